/*
 * Maps DbRemoteOperationImpl objects to and from rows of the remote_operation SQLite table through
 * DBFlow's ModelAdapter contract. Writes take one of two forms: ContentValues keyed by column
 * name, or positional statement parameters whose order must match the INSERT queries below. Reads
 * go through loadFromCursor, which tolerates absent or NULL columns. SQLite assigns the _id column
 * by AUTOINCREMENT, and it is copied back into mDatabaseId. That id alone identifies a row for
 * exists and the primary condition, while column metadata comes from DbRemoteOperationImpl_Table.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DbRemoteOperationImpl_Adapter extends ModelAdapter<DbRemoteOperationImpl> {

  /**
   * The holder argument is not used; only the database definition is passed on to the superclass.
   */
  public DbRemoteOperationImpl_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DbRemoteOperationImpl> getModelClass() {
    return DbRemoteOperationImpl.class;
  }

  @Override
  public final String getTableName() {
    return "`remote_operation`";
  }

  /**
   * Receives the row id that SQLite assigned on insert; the Number is narrowed to long to fit
   * mDatabaseId.
   */
  @Override
  public final void updateAutoIncrement(DbRemoteOperationImpl model, Number id) {
    model.mDatabaseId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DbRemoteOperationImpl model) {
    return model.mDatabaseId;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DbRemoteOperationImpl_Table.getAllColumnProperties();
  }

  /**
   * Fills every column except _id, so AUTOINCREMENT picks the key. Null reference fields become
   * explicit SQL NULLs rather than being left out, and action, type, in_flight and error are
   * primitives, so they always get a value. The creation query declares hi_id, folder_id, user_id,
   * url and description NOT NULL, so those fields must be set before an insert or the row is
   * rejected by the constraint.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, DbRemoteOperationImpl model) {

    if (model.mTargetIdColumn != null) {
      values.put(DbRemoteOperationImpl_Table.hi_id.c(), model.mTargetIdColumn);
    } else {
      values.putNull(DbRemoteOperationImpl_Table.hi_id.c());
    }

    if (model.mFolderIdColumn != null) {
      values.put(DbRemoteOperationImpl_Table.folder_id.c(), model.mFolderIdColumn);
    } else {
      values.putNull(DbRemoteOperationImpl_Table.folder_id.c());
    }

    if (model.mUserIdColumn != null) {
      values.put(DbRemoteOperationImpl_Table.user_id.c(), model.mUserIdColumn);
    } else {
      values.putNull(DbRemoteOperationImpl_Table.user_id.c());
    }

    if (model.mAuthTokenColumn != null) {
      values.put(DbRemoteOperationImpl_Table.token.c(), model.mAuthTokenColumn);
    } else {
      values.putNull(DbRemoteOperationImpl_Table.token.c());
    }

    if (model.mRemotePathColumn != null) {
      values.put(DbRemoteOperationImpl_Table.url.c(), model.mRemotePathColumn);
    } else {
      values.putNull(DbRemoteOperationImpl_Table.url.c());
    }

    values.put(DbRemoteOperationImpl_Table.action.c(), model.mMethodColumn);

    if (model.mDescriptionColumn != null) {
      values.put(DbRemoteOperationImpl_Table.description.c(), model.mDescriptionColumn);
    } else {
      values.putNull(DbRemoteOperationImpl_Table.description.c());
    }

    if (model.mDataColumn != null) {
      values.put(DbRemoteOperationImpl_Table.payload.c(), model.mDataColumn);
    } else {
      values.putNull(DbRemoteOperationImpl_Table.payload.c());
    }

    values.put(DbRemoteOperationImpl_Table.type.c(), model.mEntityTypeColumn);
    // Booleans are stored as integers, true as 1 and false as 0; loadFromCursor reads only 1 back
    // as true.
    values.put(DbRemoteOperationImpl_Table.in_flight.c(), model.mInFlightColumn ? 1 : 0);
    values.put(DbRemoteOperationImpl_Table.error.c(), model.mErrorColumn);
    if (model.mErrorTextColumn != null) {
      values.put(DbRemoteOperationImpl_Table.error_text.c(), model.mErrorTextColumn);
    } else {
      values.putNull(DbRemoteOperationImpl_Table.error_text.c());
    }
  }

  /**
   * Same values as for an insert, plus the current mDatabaseId under _id, for writes that address
   * an existing row.
   */
  @Override
  public final void bindToContentValues(ContentValues values, DbRemoteOperationImpl model) {
    values.put(DbRemoteOperationImpl_Table._id.c(), model.mDatabaseId);
    bindToInsertValues(values, model);
  }

  /**
   * Parameter positions are offset by start and follow the column order of
   * getInsertStatementQuery. With start 0, hi_id is parameter 1 and error_text is parameter 12;
   * with start 1, they shift to 2 and 13. Reordering these steps without changing the queries puts
   * values into the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DbRemoteOperationImpl model, int start) {

    if (model.mTargetIdColumn != null) {
      statement.a(1 + start, model.mTargetIdColumn);
    } else {
      statement.a(1 + start);
    }

    if (model.mFolderIdColumn != null) {
      statement.a(2 + start, model.mFolderIdColumn);
    } else {
      statement.a(2 + start);
    }

    if (model.mUserIdColumn != null) {
      statement.a(3 + start, model.mUserIdColumn);
    } else {
      statement.a(3 + start);
    }

    if (model.mAuthTokenColumn != null) {
      statement.a(4 + start, model.mAuthTokenColumn);
    } else {
      statement.a(4 + start);
    }

    if (model.mRemotePathColumn != null) {
      statement.a(5 + start, model.mRemotePathColumn);
    } else {
      statement.a(5 + start);
    }

    statement.a(6 + start, model.mMethodColumn);

    if (model.mDescriptionColumn != null) {
      statement.a(7 + start, model.mDescriptionColumn);
    } else {
      statement.a(7 + start);
    }

    if (model.mDataColumn != null) {
      statement.a(8 + start, model.mDataColumn);
    } else {
      statement.a(8 + start);
    }

    statement.a(9 + start, model.mEntityTypeColumn);
    // Same 1/0 encoding as in bindToInsertValues, given as longs.
    statement.a(10 + start, model.mInFlightColumn ? 1L : 0L);
    statement.a(11 + start, model.mErrorColumn);
    if (model.mErrorTextColumn != null) {
      statement.a(12 + start, model.mErrorTextColumn);
    } else {
      statement.a(12 + start);
    }
  }

  /**
   * Puts mDatabaseId first and passes start 1, so the other twelve columns land at positions 2 to
   * 13, which lines up with the thirteen placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, DbRemoteOperationImpl model) {
    statement.a(1, model.mDatabaseId);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Twelve columns without _id, so SQLite assigns the key; the order must match
   * bindToInsertStatement with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `remote_operation`(`hi_id`,`folder_id`,`user_id`,`token`,`url`,`action`,`description`,`payload`,`type`,`in_flight`,`error`,`error_text`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `remote_operation`(`_id`,`hi_id`,`folder_id`,`user_id`,`token`,`url`,`action`,`description`,`payload`,`type`,`in_flight`,`error`,`error_text`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS makes repeated calls harmless once the table exists; token, payload and
   * error_text are the only nullable text columns.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `remote_operation`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`hi_id` TEXT NOT NULL,`folder_id` TEXT NOT NULL,`user_id` TEXT NOT NULL,`token` TEXT,`url` TEXT NOT NULL,`action` INTEGER NOT NULL,`description` TEXT NOT NULL,`payload` TEXT,`type` INTEGER NOT NULL,`in_flight` INTEGER NOT NULL,`error` INTEGER NOT NULL,`error_text` TEXT);";
  }

  /**
   * Each column is looked up by name. A column absent from the cursor (index -1) or holding NULL
   * resets the field to a default instead of keeping its previous value: 0 for numbers, null for
   * strings and false for in_flight. For example, a cursor holding only _id and url leaves every
   * other field at its default.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, DbRemoteOperationImpl model) {
    final int indexDatabaseId = cursor.getColumnIndex("_id");
    // A missing or NULL _id yields 0, which exists treats as a row that was never stored.
    if (indexDatabaseId != -1 && !cursor.isNull(indexDatabaseId)) {
      model.mDatabaseId = cursor.getLong(indexDatabaseId);
    } else {
      model.mDatabaseId = 0;
    }

    final int indexTargetIdColumn = cursor.getColumnIndex("hi_id");
    if (indexTargetIdColumn != -1 && !cursor.isNull(indexTargetIdColumn)) {
      model.mTargetIdColumn = cursor.getString(indexTargetIdColumn);
    } else {
      model.mTargetIdColumn = null;
    }

    final int indexFolderIdColumn = cursor.getColumnIndex("folder_id");
    if (indexFolderIdColumn != -1 && !cursor.isNull(indexFolderIdColumn)) {
      model.mFolderIdColumn = cursor.getString(indexFolderIdColumn);
    } else {
      model.mFolderIdColumn = null;
    }

    final int indexUserIdColumn = cursor.getColumnIndex("user_id");
    if (indexUserIdColumn != -1 && !cursor.isNull(indexUserIdColumn)) {
      model.mUserIdColumn = cursor.getString(indexUserIdColumn);
    } else {
      model.mUserIdColumn = null;
    }

    final int indexAuthTokenColumn = cursor.getColumnIndex("token");
    if (indexAuthTokenColumn != -1 && !cursor.isNull(indexAuthTokenColumn)) {
      model.mAuthTokenColumn = cursor.getString(indexAuthTokenColumn);
    } else {
      model.mAuthTokenColumn = null;
    }

    final int indexRemotePathColumn = cursor.getColumnIndex("url");
    if (indexRemotePathColumn != -1 && !cursor.isNull(indexRemotePathColumn)) {
      model.mRemotePathColumn = cursor.getString(indexRemotePathColumn);
    } else {
      model.mRemotePathColumn = null;
    }

    final int indexMethodColumn = cursor.getColumnIndex("action");
    if (indexMethodColumn != -1 && !cursor.isNull(indexMethodColumn)) {
      model.mMethodColumn = cursor.getInt(indexMethodColumn);
    } else {
      model.mMethodColumn = 0;
    }

    final int indexDescriptionColumn = cursor.getColumnIndex("description");
    if (indexDescriptionColumn != -1 && !cursor.isNull(indexDescriptionColumn)) {
      model.mDescriptionColumn = cursor.getString(indexDescriptionColumn);
    } else {
      model.mDescriptionColumn = null;
    }

    final int indexDataColumn = cursor.getColumnIndex("payload");
    if (indexDataColumn != -1 && !cursor.isNull(indexDataColumn)) {
      model.mDataColumn = cursor.getString(indexDataColumn);
    } else {
      model.mDataColumn = null;
    }

    final int indexEntityTypeColumn = cursor.getColumnIndex("type");
    if (indexEntityTypeColumn != -1 && !cursor.isNull(indexEntityTypeColumn)) {
      model.mEntityTypeColumn = cursor.getInt(indexEntityTypeColumn);
    } else {
      model.mEntityTypeColumn = 0;
    }

    final int indexInFlightColumn = cursor.getColumnIndex("in_flight");
    if (indexInFlightColumn != -1 && !cursor.isNull(indexInFlightColumn)) {
      // Only exactly 1 counts as in flight, so a stored 2 or -1 reads back as false.
      model.mInFlightColumn = cursor.getInt(indexInFlightColumn) == 1;
    } else {
      model.mInFlightColumn = false;
    }

    final int indexErrorColumn = cursor.getColumnIndex("error");
    if (indexErrorColumn != -1 && !cursor.isNull(indexErrorColumn)) {
      model.mErrorColumn = cursor.getInt(indexErrorColumn);
    } else {
      model.mErrorColumn = 0;
    }

    final int indexErrorTextColumn = cursor.getColumnIndex("error_text");
    if (indexErrorTextColumn != -1 && !cursor.isNull(indexErrorTextColumn)) {
      model.mErrorTextColumn = cursor.getString(indexErrorTextColumn);
    } else {
      model.mErrorTextColumn = null;
    }
  }

  /**
   * Returns false for ids of 0 or below without touching the database. Otherwise a query is built
   * from the primary-key condition, and its result must be above zero.
   */
  @Override
  public final boolean exists(DbRemoteOperationImpl model, DatabaseWrapper wrapper) {
    return model.mDatabaseId > 0 && new Select(Method.a()).from(DbRemoteOperationImpl.class).a(getPrimaryConditionClause(model)).b(wrapper) > 0;
  }

  /**
   * The key is _id alone, and no other column takes part in matching a row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(DbRemoteOperationImpl model) {
    ConditionGroup clause = ConditionGroup.c();
    clause.a(DbRemoteOperationImpl_Table._id.a(model.mDatabaseId));
    return clause;
  }

  @Override
  public final DbRemoteOperationImpl newInstance() {
    return new DbRemoteOperationImpl();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return DbRemoteOperationImpl_Table.getProperty(columnName);
  }
}
