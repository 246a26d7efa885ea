/*
 * Stand-in for DBFlow 4.x (not served by any registry here): column = value, the value bound as
 * a parameter.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator implements SQLOperator {
  private final String columnName;

  private final Object value;

  public Operator(String columnName, Object value) {
    this.columnName = columnName;
    this.value = value;
  }

  @Override
  public void appendConditionToQuery(StringBuilder query, List<String> args) {
    query.append(columnName).append("=?");
    args.add(String.valueOf(value));
  }
}
