/*
 * Maps HCHORange objects to the HCHORange table for DBFlow. Property constants name the columns,
 * and the bind methods write a model's fields into ContentValues or statement slots.
 * loadFromCursor reads them back, and the query methods supply the SQL for create, insert, update
 * and delete. id is the primary key but does not autoincrement, so every insert writes the model's
 * own id into the row.
 */
package asia.fitz.hchometer.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class HCHORange_Table extends ModelAdapter<HCHORange> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(HCHORange.class, "id");

  public static final Property<Double> danger = new Property<Double>(HCHORange.class, "danger");

  public static final Property<Double> warning = new Property<Double>(HCHORange.class, "warning");

  /**
   * The order id, danger, warning matches the column order of the insert and update statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, danger, warning};

  public HCHORange_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<HCHORange> getModelClass() {
    return HCHORange.class;
  }

  @Override
  public final String getTableName() {
    return "`HCHORange`";
  }

  @Override
  public final HCHORange newInstance() {
    return new HCHORange();
  }

  /**
   * Quoting first lets "danger" and "`danger`" reach the same case. Any name other than the three
   * columns throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`danger`": {
        return danger;
      }
      case "`warning`": {
        return warning;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HCHORange model) {
    values.put("`id`", model.id);
    values.put("`danger`", model.danger);
    values.put("`warning`", model.warning);
  }

  /**
   * start shifts every slot: with start 0, id, danger and warning go to slots 1, 2 and 3, matching
   * the compiled insert query's placeholders.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HCHORange model,
      int start) {
    statement.bindLong(1 + start, model.id);
    statement.bindDouble(2 + start, model.danger);
    statement.bindDouble(3 + start, model.warning);
  }

  /**
   * Slot 1 sets the id column and slot 4 fills the WHERE clause, both from model.id, so the row
   * keeps its key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HCHORange model) {
    statement.bindLong(1, model.id);
    statement.bindDouble(2, model.danger);
    statement.bindDouble(3, model.warning);
    statement.bindLong(4, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HCHORange model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `HCHORange`(`id`,`danger`,`warning`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `HCHORange` SET `id`=?,`danger`=?,`warning`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HCHORange` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `HCHORange`(`id` INTEGER, `danger` REAL, `warning` REAL, PRIMARY KEY(`id`))";
  }

  /**
   * The OrDefault getters load a default value instead of throwing when a column is absent from
   * the cursor.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, HCHORange model) {
    model.id = cursor.getIntOrDefault("id");
    model.danger = cursor.getDoubleOrDefault("danger");
    model.warning = cursor.getDoubleOrDefault("warning");
  }

  /**
   * No id check runs before the count query, so a model with id 0 is looked up like any other.
   */
  @Override
  public final boolean exists(HCHORange model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
        .from(HCHORange.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The primary-key clause is just id equal to model.id; exists filters on it.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(HCHORange model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
