/*
 * Maps HCHOTest objects to rows of the `HCHOTest` SQLite table and back, for DBFlow's ModelAdapter
 * machinery. Static Property fields name each column for queries, while the instance methods
 * supply the SQL text and bind model fields into placeholder positions that must line up with that
 * text. The two Date fields pass through one DateConverter, taken from the database holder at
 * construction and reached from the static begin and end properties through the adapter instance
 * that FlowManager holds. The id column autoincrements, so the insert paths leave it out and the
 * saver writes the new row id back into the model.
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

public final class HCHOTest_Table extends ModelAdapter<HCHOTest> {

  /**
   * Primary Key
   **/
  public static final Property<Integer> id = new Property<Integer>(HCHOTest.class, "id");

  public static final Property<Integer> count = new Property<Integer>(HCHOTest.class, "count");

  public static final TypeConvertedProperty<Long, Date> begin = new TypeConvertedProperty<Long, Date>(HCHOTest.class,
      "begin", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // A static field cannot reach an instance converter directly, so the getter asks
          // FlowManager for the adapter registered for the model class when the property is used
          // and borrows its converter.
          HCHOTest_Table adapter = (HCHOTest_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> end = new TypeConvertedProperty<Long, Date>(HCHOTest.class,
      "end", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          HCHOTest_Table adapter = (HCHOTest_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  public static final Property<Double> high = new Property<Double>(HCHOTest.class, "high");

  public static final Property<Double> low = new Property<Double>(HCHOTest.class, "low");

  public static final Property<Double> average = new Property<Double>(HCHOTest.class, "average");

  /**
   * Listed in the same order as the columns of the compiled insert and creation queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, count, begin, end, high, low, average};

  /**
   * Shared by every bind and load method so Dates are written and read back through the same
   * converter; it is set once in the constructor.
   */
  private final DateConverter global_typeConverterDateConverter;

  public HCHOTest_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder supplies the converter registered for Date, and the cast makes construction fail
    // with ClassCastException if that converter is not a DateConverter.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<HCHOTest> getModelClass() {
    return HCHOTest.class;
  }

  @Override
  public final String getTableName() {
    return "`HCHOTest`";
  }

  @Override
  public final HCHOTest newInstance() {
    return new HCHOTest();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both "high" and "`high`" reach the same case; any other name throws
    // rather than returning null.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`": {
        return id;
      }
      case "`count`": {
        return count;
      }
      case "`begin`": {
        return begin;
      }
      case "`end`": {
        return end;
      }
      case "`high`": {
        return high;
      }
      case "`low`": {
        return low;
      }
      case "`average`": {
        return average;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(HCHOTest model, Number id) {
    // Receives the row id produced by an insert; intValue narrows it to the int id field.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(HCHOTest model) {
    // exists() treats an id of 0 or less as a model with no stored row.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<HCHOTest> createSingleModelSaver() {
    // This saver works with the autoincrement hooks above, so the id assigned on insert is written
    // back into the model.
    return new AutoIncrementModelSaver<HCHOTest>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HCHOTest model) {
    // id is left out so SQLite assigns it; bindToContentValues adds it when the id is to be
    // written explicitly.
    values.put("`count`", model.count);
    Long refbegin = null;
    Date modelbegin = model.begin;
    if (modelbegin != null) {
      // A null Date skips the converter and is stored as SQL NULL.
      refbegin = global_typeConverterDateConverter.getDBValue(modelbegin);
    }
    values.put("`begin`", refbegin);
    Long refend = null;
    Date modelend = model.end;
    if (modelend != null) {
      refend = global_typeConverterDateConverter.getDBValue(modelend);
    }
    values.put("`end`", refend);
    values.put("`high`", model.high);
    values.put("`low`", model.low);
    values.put("`average`", model.average);
  }

  @Override
  public final void bindToContentValues(ContentValues values, HCHOTest model) {
    // id goes in first, then the shared insert columns follow, so one value set carries every
    // column.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HCHOTest model, int start) {
    // Positions are offset by start: with start 0 this fills the six placeholders of
    // getInsertStatementQuery, count at 1 through average at 6.
    statement.bindLong(1 + start, model.count);
    Long refbegin = null;
    Date modelbegin = model.begin;
    if (modelbegin != null) {
      refbegin = global_typeConverterDateConverter.getDBValue(modelbegin);
    }
    statement.bindNumberOrNull(2 + start, refbegin);
    Long refend = null;
    Date modelend = model.end;
    if (modelend != null) {
      refend = global_typeConverterDateConverter.getDBValue(modelend);
    }
    statement.bindNumberOrNull(3 + start, refend);
    statement.bindDoubleOrNull(4 + start, model.high);
    statement.bindDoubleOrNull(5 + start, model.low);
    statement.bindDoubleOrNull(6 + start, model.average);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, HCHOTest model) {
    statement.bindLong(1, model.id);
    // Passing start 1 shifts the six columns to positions 2 to 7 behind id, which matches the
    // seven placeholders of getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HCHOTest model) {
    // Positions 1 to 7 fill the SET list in column order, and position 8 binds id again for the
    // WHERE clause, so the row updated is the one whose id equals the model's id.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.count);
    Long refbegin = null;
    Date modelbegin = model.begin;
    if (modelbegin != null) {
      refbegin = global_typeConverterDateConverter.getDBValue(modelbegin);
    }
    statement.bindNumberOrNull(3, refbegin);
    Long refend = null;
    Date modelend = model.end;
    if (modelend != null) {
      refend = global_typeConverterDateConverter.getDBValue(modelend);
    }
    statement.bindNumberOrNull(4, refend);
    statement.bindDoubleOrNull(5, model.high);
    statement.bindDoubleOrNull(6, model.low);
    statement.bindDoubleOrNull(7, model.average);
    statement.bindLong(8, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HCHOTest model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `HCHOTest`(`count`,`begin`,`end`,`high`,`low`,`average`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `HCHOTest`(`id`,`count`,`begin`,`end`,`high`,`low`,`average`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `HCHOTest` SET `id`=?,`count`=?,`begin`=?,`end`=?,`high`=?,`low`=?,`average`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HCHOTest` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `HCHOTest`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `count` INTEGER, `begin` TEXT, `end` TEXT, `high` REAL, `low` REAL, `average` REAL)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, HCHOTest model) {
    // The int columns fall back to a default value when the column is missing or NULL instead of
    // failing.
    model.id = cursor.getIntOrDefault("id");
    model.count = cursor.getIntOrDefault("count");
    int index_begin = cursor.getColumnIndex("begin");
    // A missing column (index -1) and a NULL value both hand null to the converter, so the Date
    // comes from the converter's handling of no data.
    if (index_begin != -1 && !cursor.isNull(index_begin)) {
      model.begin = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_begin));
    } else {
      model.begin = global_typeConverterDateConverter.getModelValue(null);
    }
    int index_end = cursor.getColumnIndex("end");
    if (index_end != -1 && !cursor.isNull(index_end)) {
      model.end = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_end));
    } else {
      model.end = global_typeConverterDateConverter.getModelValue(null);
    }
    // Passing null as the default keeps the boxed Double null when the column is absent or NULL.
    model.high = cursor.getDoubleOrDefault("high", null);
    model.low = cursor.getDoubleOrDefault("low", null);
    model.average = cursor.getDoubleOrDefault("average", null);
  }

  @Override
  public final boolean exists(HCHOTest model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without any query; otherwise it counts rows matching the
    // primary key clause.
    return model.id > 0 && SQLite.selectCountOf()
        .from(HCHOTest.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HCHOTest model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key clause is only id equal to the model's id; exists() builds its query from it.
    clause.and(id.eq(model.id));
    return clause;
  }
}
