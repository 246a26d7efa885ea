/*
 * Stand-in for DBFlow 4.x (not served by any registry here): where queries start.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {
  /**
   * Selects the given columns, or every column when none is given.
   */
  public static Select select(IProperty... properties) {
    StringBuilder columns = new StringBuilder(properties.length == 0 ? "*" : "");
    for (IProperty property : properties) {
      columns.append(columns.length() == 0 ? "" : ",").append(property.getQuery());
    }
    return new Select(columns.toString());
  }

  public static Select selectCountOf() {
    return new Select("COUNT(*)");
  }
}
