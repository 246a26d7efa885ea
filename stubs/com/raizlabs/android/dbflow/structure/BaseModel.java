/*
 * Stand-in for DBFlow 4.x (not served by any registry here): a model that saves and deletes
 * itself through its table's adapter.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {
  public boolean save() {
    return getModelAdapter().save(this);
  }

  public boolean delete() {
    return getModelAdapter().delete(this);
  }

  @SuppressWarnings("unchecked")
  private ModelAdapter<BaseModel> getModelAdapter() {
    return (ModelAdapter<BaseModel>) FlowManager.getInstanceAdapter(getClass());
  }
}
