/*
 * Stand-in for DBFlow 4.x (not served by any registry here): a SELECT on one table, with its
 * WHERE values and LIMIT bound as parameters; rows are read through the table's adapter.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class From<T> {
  private final String columns;

  private final ModelAdapter<T> modelAdapter;

  private String where = "";

  private final List<String> whereArgs = new ArrayList<>();

  private String orderBy = "";

  private Integer limit;

  From(String columns, Class<T> table) {
    this.columns = columns;
    this.modelAdapter = FlowManager.getInstanceAdapter(table);
  }

  /**
   * One condition; an OperatorGroup joins several.
   */
  public From<T> where(SQLOperator condition) {
    StringBuilder query = new StringBuilder(" WHERE ");
    condition.appendConditionToQuery(query, whereArgs);
    where = query.toString();
    return this;
  }

  public From<T> orderBy(IProperty property, boolean ascending) {
    // Each call replaces the previous ordering in this stub, while DBFlow's orderBy adds another
    // ORDER BY term after the earlier ones.
    orderBy = " ORDER BY " + property.getQuery() + (ascending ? " ASC" : " DESC");
    return this;
  }

  public From<T> limit(int count) {
    limit = count;
    return this;
  }

  public List<T> queryList() {
    List<T> models = new ArrayList<>();
    FlowCursor cursor = new FlowCursor(query(modelAdapter.getDatabaseDefinition().getWritableDatabase()));
    try {
      while (cursor.moveToNext()) {
        T model = modelAdapter.newInstance();
        modelAdapter.loadFromCursor(cursor, model);
        models.add(model);
      }
    } finally {
      cursor.close();
    }
    return models;
  }

  public T querySingle() {
    List<T> models = limit(1).queryList();
    return models.isEmpty() ? null : models.get(0);
  }

  /**
   * For a count query: true when the count is above 0.
   */
  public boolean hasData(DatabaseWrapper wrapper) {
    Cursor cursor = query(wrapper);
    try {
      return cursor.moveToFirst() && cursor.getLong(0) > 0;
    } finally {
      cursor.close();
    }
  }

  private Cursor query(DatabaseWrapper wrapper) {
    List<String> args = new ArrayList<>(whereArgs);
    // This stub binds WHERE values and the LIMIT as ? parameters passed as strings, while DBFlow
    // writes them into the SQL text itself.
    String query = "SELECT " + columns + " FROM " + modelAdapter.getTableName() + where + orderBy;
    if (limit != null) {
      query += " LIMIT ?";
      args.add(String.valueOf(limit));
    }
    return wrapper.rawQuery(query, args.toArray(new String[0]));
  }
}
