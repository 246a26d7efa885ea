/*
 * Maps HCHORecord objects to the HCHORecord table for DBFlow. Property constants name the columns,
 * the bind methods write a model into ContentValues or statement slots, loadFromCursor reads a row
 * back, and the query methods supply the SQL. The id column autoincrements, so plain inserts leave
 * it out and the generated key goes back into the model through updateAutoIncrement. Both Date
 * fields pass through one DateConverter, taken from the DatabaseHolder in the constructor, which
 * turns a Date into a Long and back, while a null Date is bound as NULL.
 */
package asia.fitz.hchometer.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class HCHORecord_Table extends ModelAdapter<HCHORecord> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(HCHORecord.class, "id");

  public static final Property<Integer> serial = new Property<Integer>(HCHORecord.class, "serial");

  public static final Property<Integer> counter = new Property<Integer>(HCHORecord.class, "counter");

  public static final Property<Integer> battery = new Property<Integer>(HCHORecord.class, "battery");

  /**
   * The static properties exist before any adapter instance does, so the converter is fetched
   * through FlowManager when it is needed and read from that adapter's field.
   */
  public static final TypeConvertedProperty<Long, Date> connectDate = new TypeConvertedProperty<Long, Date>(HCHORecord.class, "connectDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      HCHORecord_Table adapter = (HCHORecord_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> date = new TypeConvertedProperty<Long, Date>(HCHORecord.class, "date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      HCHORecord_Table adapter = (HCHORecord_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  public static final Property<Double> hchpPPM = new Property<Double>(HCHORecord.class, "hchpPPM");

  public static final Property<Double> temperature = new Property<Double>(HCHORecord.class, "temperature");

  public static final Property<Double> humidity = new Property<Double>(HCHORecord.class, "humidity");

  public static final Property<Integer> hour = new Property<Integer>(HCHORecord.class, "hour");

  public static final Property<Integer> minute = new Property<Integer>(HCHORecord.class, "minute");

  public static final Property<Integer> second = new Property<Integer>(HCHORecord.class, "second");

  /**
   * The order matches the twelve columns of the compiled insert and update statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, serial, counter, battery, connectDate, date, hchpPPM, temperature, humidity, hour, minute, second};

  /**
   * Shared by connectDate and date. The cast in the constructor requires the holder's converter
   * for Date to be a DateConverter.
   */
  private final DateConverter global_typeConverterDateConverter;

  public HCHORecord_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<HCHORecord> getModelClass() {
    return HCHORecord.class;
  }

  @Override
  public final String getTableName() {
    return "`HCHORecord`";
  }

  @Override
  public final HCHORecord newInstance() {
    return new HCHORecord();
  }

  /**
   * Quoting first lets bare and backquoted names reach the same case. A name outside the twelve
   * columns throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`serial`": {
        return serial;
      }
      case "`counter`": {
        return counter;
      }
      case "`battery`": {
        return battery;
      }
      case "`connectDate`": {
        return connectDate;
      }
      case "`date`": {
        return date;
      }
      case "`hchpPPM`": {
        return hchpPPM;
      }
      case "`temperature`": {
        return temperature;
      }
      case "`humidity`": {
        return humidity;
      }
      case "`hour`": {
        return hour;
      }
      case "`minute`": {
        return minute;
      }
      case "`second`": {
        return second;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Receives the key generated by an insert and narrows it to int with intValue.
   */
  @Override
  public final void updateAutoIncrement(HCHORecord model, Number id) {
    model.id = id.intValue();
  }

  /**
   * Gives 0 for a record that was never inserted, the same value that makes exists report false.
   */
  @Override
  public final Number getAutoIncrementingId(HCHORecord model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Chooses DBFlow's auto-increment saver, which works with the three id methods above.
   */
  @Override
  public final ModelSaver<HCHORecord> createSingleModelSaver() {
    return new AutoIncrementModelSaver<HCHORecord>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * id is left out, to match getInsertStatementQuery, so the database assigns it. Each Date
   * becomes a Long through the converter, or null when the field is null.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, HCHORecord model) {
    values.put("`serial`", model.serial);
    values.put("`counter`", model.counter);
    values.put("`battery`", model.battery);
    Long refconnectDate = model.connectDate != null ? global_typeConverterDateConverter.getDBValue(model.connectDate) : null;
    values.put("`connectDate`", refconnectDate);
    Long refdate = model.date != null ? global_typeConverterDateConverter.getDBValue(model.date) : null;
    values.put("`date`", refdate);
    values.put("`hchpPPM`", model.hchpPPM);
    values.put("`temperature`", model.temperature);
    values.put("`humidity`", model.humidity);
    values.put("`hour`", model.hour);
    values.put("`minute`", model.minute);
    values.put("`second`", model.second);
  }

  /**
   * Writes the same values as the insert, with id put first, for writes that must carry an
   * existing key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, HCHORecord model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Slots start after start: with start 0, serial goes to 1 and second to 11, matching the eleven
   * placeholders of getInsertStatementQuery. The nullable Long and Double fields use the OrNull
   * binders, so a null field is bound as SQL NULL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HCHORecord model,
      int start) {
    statement.bindLong(1 + start, model.serial);
    statement.bindLong(2 + start, model.counter);
    statement.bindLong(3 + start, model.battery);
    Long refconnectDate = model.connectDate != null ? global_typeConverterDateConverter.getDBValue(model.connectDate) : null;
    statement.bindNumberOrNull(4 + start, refconnectDate);
    Long refdate = model.date != null ? global_typeConverterDateConverter.getDBValue(model.date) : null;
    statement.bindNumberOrNull(5 + start, refdate);
    statement.bindDoubleOrNull(6 + start, model.hchpPPM);
    statement.bindDoubleOrNull(7 + start, model.temperature);
    statement.bindDoubleOrNull(8 + start, model.humidity);
    statement.bindLong(9 + start, model.hour);
    statement.bindLong(10 + start, model.minute);
    statement.bindLong(11 + start, model.second);
  }

  /**
   * Binds id at slot 1 and shifts the rest by one, so serial lands at 2 and second at 12, matching
   * the twelve placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, HCHORecord model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Slots 1 to 12 follow the SET list of getUpdateStatementQuery, and slot 13 fills WHERE id. Both
   * id slots come from model.id, so the row keeps its key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HCHORecord model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.serial);
    statement.bindLong(3, model.counter);
    statement.bindLong(4, model.battery);
    Long refconnectDate = model.connectDate != null ? global_typeConverterDateConverter.getDBValue(model.connectDate) : null;
    statement.bindNumberOrNull(5, refconnectDate);
    Long refdate = model.date != null ? global_typeConverterDateConverter.getDBValue(model.date) : null;
    statement.bindNumberOrNull(6, refdate);
    statement.bindDoubleOrNull(7, model.hchpPPM);
    statement.bindDoubleOrNull(8, model.temperature);
    statement.bindDoubleOrNull(9, model.humidity);
    statement.bindLong(10, model.hour);
    statement.bindLong(11, model.minute);
    statement.bindLong(12, model.second);
    statement.bindLong(13, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HCHORecord model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `HCHORecord`(`serial`,`counter`,`battery`,`connectDate`,`date`,`hchpPPM`,`temperature`,`humidity`,`hour`,`minute`,`second`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `HCHORecord`(`id`,`serial`,`counter`,`battery`,`connectDate`,`date`,`hchpPPM`,`temperature`,`humidity`,`hour`,`minute`,`second`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `HCHORecord` SET `id`=?,`serial`=?,`counter`=?,`battery`=?,`connectDate`=?,`date`=?,`hchpPPM`=?,`temperature`=?,`humidity`=?,`hour`=?,`minute`=?,`second`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HCHORecord` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `HCHORecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `serial` INTEGER, `counter` INTEGER, `battery` INTEGER, `connectDate` TEXT, `date` TEXT, `hchpPPM` REAL, `temperature` REAL, `humidity` REAL, `hour` INTEGER, `minute` INTEGER, `second` INTEGER)";
  }

  /**
   * Columns are read by name. Each Date column is checked for index -1, so a query that selects
   * only some columns, as HCHORecord.getLastConnectDate does, still loads. A missing or NULL date
   * column goes to the converter as null, which replaces the creation-time default of date.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, HCHORecord model) {
    model.id = cursor.getIntOrDefault("id");
    model.serial = cursor.getIntOrDefault("serial");
    model.counter = cursor.getIntOrDefault("counter");
    model.battery = cursor.getIntOrDefault("battery");
    int index_connectDate = cursor.getColumnIndex("connectDate");
    if (index_connectDate != -1 && !cursor.isNull(index_connectDate)) {
      model.connectDate = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_connectDate));
    } else {
      model.connectDate = global_typeConverterDateConverter.getModelValue(null);
    }
    int index_date = cursor.getColumnIndex("date");
    if (index_date != -1 && !cursor.isNull(index_date)) {
      model.date = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_date));
    } else {
      model.date = global_typeConverterDateConverter.getModelValue(null);
    }
    // The Double columns default to null rather than 0, so a missing value stays distinct from a
    // zero value.
    model.hchpPPM = cursor.getDoubleOrDefault("hchpPPM", null);
    model.temperature = cursor.getDoubleOrDefault("temperature", null);
    model.humidity = cursor.getDoubleOrDefault("humidity", null);
    model.hour = cursor.getIntOrDefault("hour");
    model.minute = cursor.getIntOrDefault("minute");
    model.second = cursor.getIntOrDefault("second");
  }

  /**
   * An id of 0 or less marks a record never inserted, so exists reports false without a query. For
   * example, a record fresh from the Map constructor has id 0.
   */
  @Override
  public final boolean exists(HCHORecord model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf()
        .from(HCHORecord.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Matches on id alone.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(HCHORecord model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
