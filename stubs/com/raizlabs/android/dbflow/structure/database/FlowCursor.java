/*
 * Stand-in for DBFlow 4.x (not served by any registry here): a cursor whose getters give a
 * default when the column is missing or NULL.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {
  public FlowCursor(Cursor cursor) {
    super(cursor);
  }

  private boolean hasValue(int index) {
    return index != -1 && !isNull(index);
  }

  public int getIntOrDefault(String columnName) {
    int index = getColumnIndex(columnName);
    return hasValue(index) ? getInt(index) : 0;
  }

  public double getDoubleOrDefault(String columnName) {
    return getDoubleOrDefault(columnName, 0.0);
  }

  public Double getDoubleOrDefault(String columnName, Double defValue) {
    int index = getColumnIndex(columnName);
    return hasValue(index) ? Double.valueOf(getDouble(index)) : defValue;
  }

  public String getStringOrDefault(String columnName) {
    int index = getColumnIndex(columnName);
    return hasValue(index) ? getString(index) : null;
  }
}
