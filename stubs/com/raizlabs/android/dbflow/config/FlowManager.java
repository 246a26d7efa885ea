/*
 * Stand-in for DBFlow 4.x (not served by any registry here): init(Context) loads the app's
 * GeneratedDatabaseHolder once at start; adapters are then found by model class.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {
  private static Context context;

  private static DatabaseHolder holder;

  public static void init(Context context) {
    FlowManager.context = context;
    holder = new GeneratedDatabaseHolder();
  }

  public static Context getContext() {
    return context;
  }

  public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> modelClass) {
    return holder.getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
  }
}
