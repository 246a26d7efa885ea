/*
 * Stand-in for DBFlow 4.x (not served by any registry here): the open SQLite database.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
  private final SQLiteDatabase database;

  public DatabaseWrapper(SQLiteDatabase database) {
    this.database = database;
  }

  public DatabaseStatement compileStatement(String query) {
    return new DatabaseStatement(database.compileStatement(query));
  }

  public Cursor rawQuery(String query, String[] selectionArgs) {
    return database.rawQuery(query, selectionArgs);
  }
}
