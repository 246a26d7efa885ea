/*
 * Stand-in for DBFlow 4.x (not served by any registry here).
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
  /**
   * Wraps a column name in backticks unless it already has them.
   */
  public static String quoteIfNeeded(String name) {
    return name.startsWith("`") ? name : "`" + name + "`";
  }
}
