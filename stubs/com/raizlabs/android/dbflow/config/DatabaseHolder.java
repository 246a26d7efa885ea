/*
 * Stand-in for DBFlow 4.x (not served by any registry here): the registry of type converters and
 * of the database that holds each table.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {
  protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

  private final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();

  public TypeConverter getTypeConverterForClass(Class<?> clazz) {
    return typeConverters.get(clazz);
  }

  public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
    databaseDefinitionMap.put(table, databaseDefinition);
  }

  public DatabaseDefinition getDatabaseForTable(Class<?> table) {
    return databaseDefinitionMap.get(table);
  }
}
