/*
 * Stand-in for DBFlow 4.x (not served by any registry here): what a table's generated adapter
 * fills in, and save and delete through its ModelSaver.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {
  private final DatabaseDefinition databaseDefinition;

  private ModelSaver<T> modelSaver;

  public ModelAdapter(DatabaseDefinition databaseDefinition) {
    this.databaseDefinition = databaseDefinition;
  }

  public DatabaseDefinition getDatabaseDefinition() {
    return databaseDefinition;
  }

  public boolean save(T model) {
    return getModelSaver().save(model, databaseDefinition.getWritableDatabase());
  }

  public boolean delete(T model) {
    // This stub's delete leaves the model's auto-increment id as it was, while DBFlow sets it back
    // to 0 through updateAutoIncrement after a delete succeeds.
    return getModelSaver().delete(model, databaseDefinition.getWritableDatabase());
  }

  private ModelSaver<T> getModelSaver() {
    if (modelSaver == null) {
      modelSaver = createSingleModelSaver();
      modelSaver.setModelAdapter(this);
    }
    return modelSaver;
  }

  public ModelSaver<T> createSingleModelSaver() {
    return new ModelSaver<T>();
  }

  /**
   * The insert query; an auto-increment table leaves its id out so SQLite assigns it.
   */
  public String getInsertStatementQuery() {
    return getCompiledStatementQuery();
  }

  public void bindToStatement(DatabaseStatement statement, T model) {
    bindToInsertStatement(statement, model, 0);
  }

  public void bindToContentValues(ContentValues values, T model) {
    bindToInsertValues(values, model);
  }

  public void updateAutoIncrement(T model, Number id) {
  }

  public Number getAutoIncrementingId(T model) {
    // This stub throws UnsupportedOperationException, while DBFlow throws its
    // InvalidDBConfiguration here, so code that catches that type will not catch this one.
    throw new UnsupportedOperationException(getTableName() + " has no auto-increment id");
  }

  public String getAutoIncrementingColumnName() {
    throw new UnsupportedOperationException(getTableName() + " has no auto-increment id");
  }

  public abstract Class<T> getModelClass();

  public abstract String getTableName();

  public abstract T newInstance();

  public abstract Property getProperty(String columnName);

  public abstract IProperty[] getAllColumnProperties();

  public abstract void bindToInsertValues(ContentValues values, T model);

  public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

  public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

  public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

  public abstract String getCompiledStatementQuery();

  public abstract String getUpdateStatementQuery();

  public abstract String getDeleteStatementQuery();

  public abstract String getCreationQuery();

  public abstract void loadFromCursor(FlowCursor cursor, T model);

  public abstract boolean exists(T model, DatabaseWrapper wrapper);

  public abstract OperatorGroup getPrimaryConditionClause(T model);
}
