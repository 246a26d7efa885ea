/*
 * Stand-in for DBFlow 4.x (not served by any registry here): save updates a stored row or inserts
 * a new one, each through the adapter's compiled statement and bind method.
 */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {
  private ModelAdapter<T> modelAdapter;

  public void setModelAdapter(ModelAdapter<T> modelAdapter) {
    this.modelAdapter = modelAdapter;
  }

  public boolean save(T model, DatabaseWrapper wrapper) {
    return modelAdapter.exists(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) > -1;
  }

  /**
   * Returns the new row id, -1 on failure, and hands it to the adapter's updateAutoIncrement.
   */
  public long insert(T model, DatabaseWrapper wrapper) {
    DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getInsertStatementQuery());
    modelAdapter.bindToInsertStatement(statement, model, 0);
    long id = statement.executeInsert();
    if (id > -1) {
      modelAdapter.updateAutoIncrement(model, id);
    }
    return id;
  }

  public boolean update(T model, DatabaseWrapper wrapper) {
    DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
    modelAdapter.bindToUpdateStatement(statement, model);
    return statement.executeUpdateDelete() > 0;
  }

  public boolean delete(T model, DatabaseWrapper wrapper) {
    DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery());
    modelAdapter.bindToDeleteStatement(statement, model);
    return statement.executeUpdateDelete() > 0;
  }
}
