/*
 * Stand-in for DBFlow 4.x (not served by any registry here): a column whose model value goes
 * through a TypeConverter, fetched when first needed, before it is compared.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class TypeConvertedProperty<T, V> extends Property<V> {
  public interface TypeConverterGetter {
    TypeConverter getTypeConverter(Class<?> modelClass);
  }

  private final Class<?> table;

  private final boolean convertToDB;

  private final TypeConverterGetter getter;

  public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
      TypeConverterGetter getter) {
    super(table, columnName);
    this.table = table;
    this.convertToDB = convertToDB;
    this.getter = getter;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Operator eq(V value) {
    return new Operator(getQuery(), convertToDB ? getter.getTypeConverter(table).getDBValue(value) : value);
  }
}
