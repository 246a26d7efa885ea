/*
 * Stand-in for DBFlow 4.x (not served by any registry here): a compiled statement whose
 * parameters the adapters bind; executing it closes it.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class DatabaseStatement {
  private final SQLiteStatement statement;

  DatabaseStatement(SQLiteStatement statement) {
    this.statement = statement;
  }

  public void bindLong(int index, long value) {
    statement.bindLong(index, value);
  }

  public void bindDouble(int index, double value) {
    statement.bindDouble(index, value);
  }

  public void bindStringOrNull(int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  public void bindNumberOrNull(int index, Number value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value.longValue());
    }
  }

  public void bindDoubleOrNull(int index, Double value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindDouble(index, value);
    }
  }

  /**
   * Running the statement closes it in this stub, so each statement runs only once, unlike
   * DBFlow's DatabaseStatement, which stays open for reuse until close is called.
   */
  public long executeInsert() {
    try {
      return statement.executeInsert();
    } finally {
      statement.close();
    }
  }

  public int executeUpdateDelete() {
    try {
      return statement.executeUpdateDelete();
    } finally {
      statement.close();
    }
  }
}
