/*
 * Stand-in for DBFlow 4.x (not served by any registry here): one SQLite database, opened on first
 * use, whose tables are made from each registered adapter's creation query.
 */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseDefinition {
  private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

  private DatabaseWrapper database;

  public abstract String getDatabaseName();

  public abstract int getDatabaseVersion();

  protected void addModelAdapter(ModelAdapter<?> modelAdapter, DatabaseHolder holder) {
    holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
    modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
  }

  @SuppressWarnings("unchecked")
  public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
    return (ModelAdapter<T>) modelAdapters.get(table);
  }

  public synchronized DatabaseWrapper getWritableDatabase() {
    if (database == null) {
      SQLiteOpenHelper helper = new SQLiteOpenHelper(FlowManager.getContext(),
          getDatabaseName() + ".db", null, getDatabaseVersion()) {
        @Override
        public void onCreate(SQLiteDatabase db) {
          for (ModelAdapter<?> modelAdapter : modelAdapters.values()) {
            db.execSQL(modelAdapter.getCreationQuery());
          }
        }

        // onUpgrade does nothing in this stub, so raising the database version leaves existing
        // tables unchanged, unlike DBFlow, which runs the database's migrations on upgrade.
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
      };
      database = new DatabaseWrapper(helper.getWritableDatabase());
    }
    return database;
  }
}
