/*
 * Maps DbReportShareImpl objects to and from rows of the report_share SQLite table for DBFlow's
 * ModelAdapter. Writes can use ContentValues (bindToInsertValues, bindToContentValues) or numbered
 * statement slots (bindToInsertStatement, bindToStatement). Slot order must match the column lists
 * in getInsertStatementQuery and getCompiledStatementQuery. Reads go through loadFromCursor. The
 * autoincrement key lives in mDatabaseId and is the only column getPrimaryConditionClause and
 * exists use. Column names and typed properties come from DbReportShareImpl_Table, so both classes
 * must list the same ten columns.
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

/**
 * This is generated code. Please do not modify
 */
public final class DbReportShareImpl_Adapter extends ModelAdapter<DbReportShareImpl> {

  /**
   * The holder argument is accepted but never used; only the database definition reaches the base
   * class.
   */
  public DbReportShareImpl_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DbReportShareImpl> getModelClass() {
    return DbReportShareImpl.class;
  }

  @Override
  public final String getTableName() {
    // The backticks quote the name the same way as the literal SQL strings below.
    return "`report_share`";
  }

  @Override
  public final void updateAutoIncrement(DbReportShareImpl model, Number id) {
    // Writes the assigned autoincrement id back into the model, narrowing any Number to a long; a
    // null id throws NullPointerException.
    model.mDatabaseId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DbReportShareImpl model) {
    return model.mDatabaseId;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DbReportShareImpl_Table.getAllColumnProperties();
  }

  /**
   * Fills every column except _id, so the database picks the key. The four reference fields become
   * SQL NULL when null; the other five fields are written directly, with compact and deleted
   * encoded as 1 or 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, DbReportShareImpl model) {
    if (model.mIdColumn != null) {
      values.put(DbReportShareImpl_Table.hi_id.c(), model.mIdColumn);
    } else {
      values.putNull(DbReportShareImpl_Table.hi_id.c());
    }

    if (model.mDataColumn != null) {
      values.put(DbReportShareImpl_Table.data.c(), model.mDataColumn);
    } else {
      values.putNull(DbReportShareImpl_Table.data.c());
    }

    if (model.mFolderIdColumn != null) {
      values.put(DbReportShareImpl_Table.folder_id.c(), model.mFolderIdColumn);
    } else {
      values.putNull(DbReportShareImpl_Table.folder_id.c());
    }

    if (model.mReportIdColumn != null) {
      values.put(DbReportShareImpl_Table.report_id.c(), model.mReportIdColumn);
    } else {
      values.putNull(DbReportShareImpl_Table.report_id.c());
    }

    values.put(DbReportShareImpl_Table.dirty.c(), model.mDirtyColumn);
    values.put(DbReportShareImpl_Table.revision.c(), model.mRevisionColumn);
    // Booleans are stored as INTEGER 1 or 0. loadFromCursor treats only exactly 1 as true, so a
    // true value survives the round trip.
    values.put(DbReportShareImpl_Table.compact.c(), model.mCompactColumn ? 1 : 0);
    values.put(DbReportShareImpl_Table.deleted.c(), model.mDeletedColumn ? 1 : 0);
    values.put(DbReportShareImpl_Table.feature_version.c(), model.mFeatureVersionColumn);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DbReportShareImpl model) {
    // Puts _id first and reuses bindToInsertValues for the other nine, giving all ten columns of
    // the table.
    values.put(DbReportShareImpl_Table._id.c(), model.mDatabaseId);
    bindToInsertValues(values, model);
  }

  /**
   * Slots are 1-based and shifted by start. With start 0 the nine fields fill slots 1 to 9,
   * matching the nine placeholders of getInsertStatementQuery. bindToStatement passes start 1, so
   * they fill slots 2 to 10 behind _id. The one-argument call is the branch taken for a null
   * String field.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DbReportShareImpl model,
      int start) {
    if (model.mIdColumn != null) {
      statement.a(1 + start, model.mIdColumn);
    } else {
      statement.a(1 + start);
    }

    if (model.mDataColumn != null) {
      statement.a(2 + start, model.mDataColumn);
    } else {
      statement.a(2 + start);
    }

    if (model.mFolderIdColumn != null) {
      statement.a(3 + start, model.mFolderIdColumn);
    } else {
      statement.a(3 + start);
    }

    if (model.mReportIdColumn != null) {
      statement.a(4 + start, model.mReportIdColumn);
    } else {
      statement.a(4 + start);
    }

    statement.a(5 + start, model.mDirtyColumn);
    statement.a(6 + start, model.mRevisionColumn);
    statement.a(7 + start, model.mCompactColumn ? 1 : 0);
    statement.a(8 + start, model.mDeletedColumn ? 1 : 0);
    statement.a(9 + start, model.mFeatureVersionColumn);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DbReportShareImpl model) {
    // Slot 1 holds _id, which is why the rest are bound with start 1, following the ten-column
    // order of getCompiledStatementQuery.
    statement.a(1, model.mDatabaseId);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Column order must match the slot order of bindToInsertStatement with start 0; _id is left
    // out so SQLite assigns it.
    return "INSERT INTO `report_share`(`hi_id`,`data`,`folder_id`,`report_id`,`dirty`,`revision`,`compact`,`deleted`,`feature_version`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the insert query but with _id first; column order must match bindToStatement.
    return "INSERT INTO `report_share`(`_id`,`hi_id`,`data`,`folder_id`,`report_id`,`dirty`,`revision`,`compact`,`deleted`,`feature_version`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // hi_id is UNIQUE ON CONFLICT FAIL, so inserting a second row with the same non-null hi_id
    // fails that statement. Several NULL hi_id rows are still allowed, because SQLite treats NULLs
    // as distinct in UNIQUE columns. IF NOT EXISTS makes repeated creation a no-op.
    return "CREATE TABLE IF NOT EXISTS `report_share`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`hi_id` TEXT UNIQUE ON CONFLICT FAIL,`data` TEXT,`folder_id` TEXT,`report_id` TEXT,`dirty` INTEGER,`revision` INTEGER,`compact` INTEGER,`deleted` INTEGER,`feature_version` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, DbReportShareImpl model) {
    // Each column is looked up by name, so a cursor lacking some columns still loads. A missing
    // column (index -1) or a SQL NULL resets the field to null, 0 or false rather than keeping its
    // previous value.
    int index_mDatabaseId = cursor.getColumnIndex("_id");
    if (index_mDatabaseId != -1 && !cursor.isNull(index_mDatabaseId)) {
      model.mDatabaseId = cursor.getLong(index_mDatabaseId);
    } else {
      model.mDatabaseId = 0;
    }

    int index_mIdColumn = cursor.getColumnIndex("hi_id");
    if (index_mIdColumn != -1 && !cursor.isNull(index_mIdColumn)) {
      model.mIdColumn = cursor.getString(index_mIdColumn);
    } else {
      model.mIdColumn = null;
    }

    int index_mDataColumn = cursor.getColumnIndex("data");
    if (index_mDataColumn != -1 && !cursor.isNull(index_mDataColumn)) {
      model.mDataColumn = cursor.getString(index_mDataColumn);
    } else {
      model.mDataColumn = null;
    }

    int index_mFolderIdColumn = cursor.getColumnIndex("folder_id");
    if (index_mFolderIdColumn != -1 && !cursor.isNull(index_mFolderIdColumn)) {
      model.mFolderIdColumn = cursor.getString(index_mFolderIdColumn);
    } else {
      model.mFolderIdColumn = null;
    }

    int index_mReportIdColumn = cursor.getColumnIndex("report_id");
    if (index_mReportIdColumn != -1 && !cursor.isNull(index_mReportIdColumn)) {
      model.mReportIdColumn = cursor.getString(index_mReportIdColumn);
    } else {
      model.mReportIdColumn = null;
    }

    int index_mDirtyColumn = cursor.getColumnIndex("dirty");
    if (index_mDirtyColumn != -1 && !cursor.isNull(index_mDirtyColumn)) {
      model.mDirtyColumn = cursor.getInt(index_mDirtyColumn);
    } else {
      model.mDirtyColumn = 0;
    }

    int index_mRevisionColumn = cursor.getColumnIndex("revision");
    if (index_mRevisionColumn != -1 && !cursor.isNull(index_mRevisionColumn)) {
      model.mRevisionColumn = cursor.getInt(index_mRevisionColumn);
    } else {
      model.mRevisionColumn = 0;
    }

    int index_mCompactColumn = cursor.getColumnIndex("compact");
    if (index_mCompactColumn != -1 && !cursor.isNull(index_mCompactColumn)) {
      // Only a stored 1 gives true; 0, 2 or any other integer gives false.
      model.mCompactColumn = cursor.getInt(index_mCompactColumn) == 1;
    } else {
      model.mCompactColumn = false;
    }

    int index_mDeletedColumn = cursor.getColumnIndex("deleted");
    if (index_mDeletedColumn != -1 && !cursor.isNull(index_mDeletedColumn)) {
      model.mDeletedColumn = cursor.getInt(index_mDeletedColumn) == 1;
    } else {
      model.mDeletedColumn = false;
    }

    int index_mFeatureVersionColumn = cursor.getColumnIndex("feature_version");
    if (index_mFeatureVersionColumn != -1 && !cursor.isNull(index_mFeatureVersionColumn)) {
      model.mFeatureVersionColumn = cursor.getInt(index_mFeatureVersionColumn);
    } else {
      model.mFeatureVersionColumn = 0;
    }
  }

  @Override
  public final boolean exists(DbReportShareImpl model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or below counts as absent without any query. Otherwise the query built
    // from getPrimaryConditionClause decides, and the model exists when its result is above 0.
    return model.mDatabaseId > 0 && new Select(Method.a()).from(DbReportShareImpl.class).a(getPrimaryConditionClause(model)).b(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(DbReportShareImpl model) {
    ConditionGroup clause = ConditionGroup.c();
    // Rows are identified by _id alone; hi_id, though unique, is not part of the clause.
    clause.a(DbReportShareImpl_Table._id.a(model.mDatabaseId));
    return clause;
  }

  @Override
  public final DbReportShareImpl newInstance() {
    return new DbReportShareImpl();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, which throws IllegalArgumentException for unknown column
    // names.
    return DbReportShareImpl_Table.getProperty(name);
  }
}
