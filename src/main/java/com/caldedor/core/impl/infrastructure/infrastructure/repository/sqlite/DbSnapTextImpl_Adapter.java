/*
 * Reads and writes DbSnapTextImpl objects against the snap_text SQLite table for DBFlow, with the
 * same layout as report_workflow column for column. The model's column fields, filled by
 * DbSnapTextImpl.updateColumns through updateToData or remoteInit, are copied into ContentValues
 * or statement positions. loadFromCursor writes a row back into those same column fields, not into
 * the SnapTextImpl fields they came from. Existence and primary-key matching use mDatabaseId only.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DbSnapTextImpl_Adapter extends ModelAdapter<DbSnapTextImpl> {
  public DbSnapTextImpl_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DbSnapTextImpl> getModelClass() {
    return DbSnapTextImpl.class;
  }

  @Override
  public final String getTableName() {
    return "`snap_text`";
  }

  /**
   * Copies the id into mDatabaseId via longValue, which exists and getPrimaryConditionClause then
   * read.
   */
  @Override
  public final void updateAutoIncrement(DbSnapTextImpl model, Number id) {
    model.mDatabaseId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DbSnapTextImpl model) {
    return model.mDatabaseId;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DbSnapTextImpl_Table.getAllColumnProperties();
  }

  /**
   * Writes the eight columns other than _id. Null strings are added with putNull so their keys
   * stay present. mDeletedColumn false is stored as 0 and true as 1.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, DbSnapTextImpl model) {
    if (model.mIdColumn != null) {
      values.put(DbSnapTextImpl_Table.hi_id.c(), model.mIdColumn);
    } else {
      values.putNull(DbSnapTextImpl_Table.hi_id.c());
    }

    if (model.mDataColumn != null) {
      values.put(DbSnapTextImpl_Table.data.c(), model.mDataColumn);
    } else {
      values.putNull(DbSnapTextImpl_Table.data.c());
    }

    if (model.mFolderIdColumn != null) {
      values.put(DbSnapTextImpl_Table.folder_id.c(), model.mFolderIdColumn);
    } else {
      values.putNull(DbSnapTextImpl_Table.folder_id.c());
    }

    values.put(DbSnapTextImpl_Table.dirty.c(), model.mDirtyColumn);
    values.put(DbSnapTextImpl_Table.revision.c(), model.mRevisionColumn);
    values.put(DbSnapTextImpl_Table.compact.c(), model.mCompactColumn ? 1 :0);
    values.put(DbSnapTextImpl_Table.deleted.c(), model.mDeletedColumn ? 1 :0);
    values.put(DbSnapTextImpl_Table.feature_version.c(), model.mFeatureVersionColumn);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DbSnapTextImpl model) {
    // _id goes in first from mDatabaseId, then the same eight values as for an insert.
    values.put(DbSnapTextImpl_Table._id.c(), model.mDatabaseId);
    bindToInsertValues(values, model);
  }

  /**
   * Positions are relative to start: hi_id at start + 1 up to feature_version at start + 8. A
   * start of 0 fits the eight placeholders of getInsertStatementQuery, and bindToStatement passes
   * 1 to make room for _id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DbSnapTextImpl model,
      int start) {
    // Null strings take the single-argument form rather than the two-argument one.
    if (model.mIdColumn != null) {
      statement.a(start + 1, model.mIdColumn);
    } else {
      statement.a(start + 1);
    }

    if (model.mDataColumn != null) {
      statement.a(start + 2, model.mDataColumn);
    } else {
      statement.a(start + 2);
    }

    if (model.mFolderIdColumn != null) {
      statement.a(start + 3, model.mFolderIdColumn);
    } else {
      statement.a(start + 3);
    }

    statement.a(start + 4, model.mDirtyColumn);
    statement.a(start + 5, model.mRevisionColumn);
    statement.a(start + 6, model.mCompactColumn ? 1L : 0L);
    statement.a(start + 7, model.mDeletedColumn ? 1L : 0L);
    statement.a(start + 8, model.mFeatureVersionColumn);
  }

  /**
   * mDatabaseId fills position 1 and the rest shift to 2 through 9, in the column order of
   * getCompiledStatementQuery.
   */
  public final void bindToStatement(DatabaseStatement statement, DbSnapTextImpl model) {
    statement.a(1, model.mDatabaseId);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `snap_text`(`hi_id`,`data`,`folder_id`,`dirty`,`revision`,`compact`,`deleted`,`feature_version`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike the plain insert, this form names _id, so a non-null value bound there is kept
    // instead of SQLite choosing a new one.
    return "INSERT INTO `snap_text`(`_id`,`hi_id`,`data`,`folder_id`,`dirty`,`revision`,`compact`,`deleted`,`feature_version`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Under ON CONFLICT FAIL, a repeated non-null hi_id fails the statement, while several NULL
    // hi_id rows are allowed. Because of IF NOT EXISTS, an existing snap_text table is left as it
    // is.
    return "CREATE TABLE IF NOT EXISTS `snap_text`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`hi_id` TEXT UNIQUE ON CONFLICT FAIL,`data` TEXT,`folder_id` TEXT,`dirty` INTEGER,`revision` INTEGER,`compact` INTEGER,`deleted` INTEGER,`feature_version` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, DbSnapTextImpl model) {
    // Columns are found by name. When one is absent from the cursor or NULL, the field is reset to
    // 0, null or false rather than keeping an earlier value.
    int index_DatabaseId = cursor.getColumnIndex("_id");
    if (index_DatabaseId != -1 && !cursor.isNull(index_DatabaseId)) {
      model.mDatabaseId = cursor.getLong(index_DatabaseId);
    } else {
      model.mDatabaseId = 0;
    }

    int index_IdColumn = cursor.getColumnIndex("hi_id");
    if (index_IdColumn != -1 && !cursor.isNull(index_IdColumn)) {
      model.mIdColumn = cursor.getString(index_IdColumn);
    } else {
      model.mIdColumn = null;
    }

    int index_DataColumn = cursor.getColumnIndex("data");
    if (index_DataColumn != -1 && !cursor.isNull(index_DataColumn)) {
      model.mDataColumn = cursor.getString(index_DataColumn);
    } else {
      model.mDataColumn = null;
    }

    int index_FolderIdColumn = cursor.getColumnIndex("folder_id");
    if (index_FolderIdColumn != -1 && !cursor.isNull(index_FolderIdColumn)) {
      model.mFolderIdColumn = cursor.getString(index_FolderIdColumn);
    } else {
      model.mFolderIdColumn = null;
    }

    int index_DirtyColumn = cursor.getColumnIndex("dirty");
    if (index_DirtyColumn != -1 && !cursor.isNull(index_DirtyColumn)) {
      model.mDirtyColumn = cursor.getInt(index_DirtyColumn);
    } else {
      model.mDirtyColumn = 0;
    }

    int index_RevisionColumn = cursor.getColumnIndex("revision");
    if (index_RevisionColumn != -1 && !cursor.isNull(index_RevisionColumn)) {
      model.mRevisionColumn = cursor.getInt(index_RevisionColumn);
    } else {
      model.mRevisionColumn = 0;
    }

    int index_CompactColumn = cursor.getColumnIndex("compact");
    if (index_CompactColumn != -1 && !cursor.isNull(index_CompactColumn)) {
      // Only a stored 1 becomes true; 0 or any other number gives false.
      model.mCompactColumn = cursor.getInt(index_CompactColumn) == 1;
    } else {
      model.mCompactColumn = false;
    }

    int index_DeletedColumn = cursor.getColumnIndex("deleted");
    if (index_DeletedColumn != -1 && !cursor.isNull(index_DeletedColumn)) {
      model.mDeletedColumn = cursor.getInt(index_DeletedColumn) == 1;
    } else {
      model.mDeletedColumn = false;
    }

    int index_FeatureVersionColumn = cursor.getColumnIndex("feature_version");
    if (index_FeatureVersionColumn != -1 && !cursor.isNull(index_FeatureVersionColumn)) {
      model.mFeatureVersionColumn = cursor.getInt(index_FeatureVersionColumn);
    } else {
      model.mFeatureVersionColumn = 0;
    }

  }

  @Override
  public final boolean exists(DbSnapTextImpl model, DatabaseWrapper wrapper) {
    // Returns false at once when mDatabaseId is 0 or negative, so a model loaded from a row with
    // NULL _id is never looked up. Otherwise the query filtered by the _id clause must give a
    // result above 0.
    return model.mDatabaseId > 0 && new Select(Method.a())
    .from(DbSnapTextImpl.class).a(new SQLCondition[]{getPrimaryConditionClause(model)}).b(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(DbSnapTextImpl model) {
    ConditionGroup clause = ConditionGroup.c();
    // Only _id is matched, so a model whose mDatabaseId differs from the row's counts as a
    // different row even if hi_id agrees.
    clause.a(DbSnapTextImpl_Table._id.a(model.mDatabaseId));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return DbSnapTextImpl_Table.getProperty(name);
  }

  @Override
  public final DbSnapTextImpl newInstance() {
    return new DbSnapTextImpl();
  }
}
