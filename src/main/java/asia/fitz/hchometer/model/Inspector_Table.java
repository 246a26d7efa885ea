/*
 * Maps Inspector objects, holding a name, email and telephone as text, to rows of the `Inspector`
 * SQLite table for DBFlow's ModelAdapter machinery. Here id is a plain primary key with no
 * autoincrement, so the insert, update and delete paths all bind the id already held by the model.
 * The static Property fields name columns for queries, and the bind methods fill placeholders in
 * the order the query strings list their columns.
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

public final class Inspector_Table extends ModelAdapter<Inspector> {

  /**
   * Primary Key
   **/
  public static final Property<Integer> id = new Property<Integer>(Inspector.class, "id");

  public static final Property<String> name = new Property<String>(Inspector.class, "name");

  public static final Property<String> email = new Property<String>(Inspector.class, "email");

  public static final Property<String> telephone = new Property<String>(Inspector.class, "telephone");

  /**
   * Listed in the same order as the columns of the compiled insert and creation queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, email, telephone};

  public Inspector_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Inspector> getModelClass() {
    return Inspector.class;
  }

  @Override
  public final String getTableName() {
    return "`Inspector`";
  }

  @Override
  public final Inspector newInstance() {
    return new Inspector();
  }

  @Override
  public final Property getProperty(String name) {
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        // Qualified with the class name because the name parameter shadows the static name
        // property inside this method; unqualified, name would be the String argument.
        return Inspector_Table.name;
      }
      case "`email`": {
        return email;
      }
      case "`telephone`": {
        return telephone;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Inspector model) {
    // id is written along with the text fields because the table does not assign it; whatever id
    // the model holds is what gets stored.
    values.put("`id`", model.id);
    values.put("`name`", model.name);
    values.put("`email`", model.email);
    values.put("`telephone`", model.telephone);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Inspector model, int start) {
    // Four consecutive positions after start: with start 0, id lands on 1 and telephone on 4, the
    // four placeholders of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.name);
    statement.bindStringOrNull(3 + start, model.email);
    statement.bindStringOrNull(4 + start, model.telephone);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Inspector model) {
    // Positions 1 to 4 set every column including id, and position 5 binds id again for the WHERE
    // clause, so the row updated is the one whose id equals the model's id.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.email);
    statement.bindStringOrNull(4, model.telephone);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Inspector model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Inspector`(`id`,`name`,`email`,`telephone`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Inspector` SET `id`=?,`name`=?,`email`=?,`telephone`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Inspector` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Inspector`(`id` INTEGER, `name` TEXT, `email` TEXT, `telephone` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Inspector model) {
    model.id = cursor.getIntOrDefault("id");
    // Text columns that are missing or NULL are read through getStringOrDefault rather than
    // raising an error.
    model.name = cursor.getStringOrDefault("name");
    model.email = cursor.getStringOrDefault("email");
    model.telephone = cursor.getStringOrDefault("telephone");
  }

  @Override
  public final boolean exists(Inspector model, DatabaseWrapper wrapper) {
    // There is no id guard here, so every call runs a count query on the id clause, including for
    // an id of 0.
    return SQLite.selectCountOf()
        .from(Inspector.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Inspector model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
