/*
 * Stand-in for DBFlow 4.x (not served by any registry here): a typed column of a table.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
  private final String columnName;

  public Property(Class<?> table, String columnName) {
    this.columnName = columnName;
  }

  @Override
  public String getQuery() {
    return QueryBuilder.quoteIfNeeded(columnName);
  }

  public Operator eq(T value) {
    return new Operator(getQuery(), value);
  }
}
