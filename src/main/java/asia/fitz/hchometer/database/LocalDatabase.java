/*
 * Holds the local database's name and schema version as constants.
 */
package asia.fitz.hchometer.database;

public class LocalDatabase {
    public static final String NAME = "LocalDatabase";
    public static final int VERSION = 1;
}
