package asia.fitz.hchometer.database;

import asia.fitz.hchometer.model.HCHORange_Table;
import asia.fitz.hchometer.model.HCHORecord_Table;
import asia.fitz.hchometer.model.HCHOTest_Table;
import asia.fitz.hchometer.model.Inspector_Table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * DBFlow definition of LocalDatabase with its four tables. The holder must already hold the Date
 * converter that the HCHORecord and HCHOTest adapters take from it.
 */
public final class LocalDatabase_Database extends DatabaseDefinition {
  public LocalDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new HCHORange_Table(this), holder);
    addModelAdapter(new HCHORecord_Table(holder, this), holder);
    addModelAdapter(new HCHOTest_Table(holder, this), holder);
    addModelAdapter(new Inspector_Table(this), holder);
  }

  @Override
  public final String getDatabaseName() {
    return LocalDatabase.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    return LocalDatabase.VERSION;
  }
}
