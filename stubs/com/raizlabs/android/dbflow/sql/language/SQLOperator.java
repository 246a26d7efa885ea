/*
 * Stand-in for DBFlow 4.x (not served by any registry here): a condition that writes itself into
 * a WHERE clause with ? placeholders and adds its values to the bound arguments.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
  void appendConditionToQuery(StringBuilder query, List<String> args);
}
