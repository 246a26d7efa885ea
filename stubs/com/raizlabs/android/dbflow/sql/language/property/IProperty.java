/*
 * Stand-in for DBFlow 4.x (not served by any registry here): a column, written as its quoted name.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
  String getQuery();
}
