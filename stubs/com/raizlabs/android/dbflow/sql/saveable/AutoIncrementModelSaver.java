/*
 * Stand-in for DBFlow 4.x (not served by any registry here): the saver of an auto-increment table.
 * Its adapter's insert query leaves the id out, so ModelSaver's insert lets SQLite assign it and
 * hands it back through updateAutoIncrement.
 */
package com.raizlabs.android.dbflow.sql.saveable;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
}
