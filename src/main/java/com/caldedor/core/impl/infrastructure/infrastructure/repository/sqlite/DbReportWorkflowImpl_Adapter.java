/*
 * Maps DbReportWorkflowImpl objects onto the report_workflow SQLite table for DBFlow. It supplies
 * the creation SQL and two INSERT forms, copies the model's column fields into ContentValues or a
 * statement, fills those fields back from a Cursor row, and checks existence by _id. The nine
 * columns keep one fixed order throughout: _id, hi_id, data, folder_id, dirty, revision, compact,
 * deleted, feature_version. The binding offsets depend on that order.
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

public final class DbReportWorkflowImpl_Adapter extends ModelAdapter<DbReportWorkflowImpl> {
  public DbReportWorkflowImpl_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DbReportWorkflowImpl> getModelClass() {
    return DbReportWorkflowImpl.class;
  }

  @Override
  public final String getTableName() {
    return "`report_workflow`";
  }

  /**
   * Stores the given id in mDatabaseId, narrowing any Number with longValue. This is the field
   * that getPrimaryConditionClause and exists read.
   */
  @Override
  public final void updateAutoIncrement(DbReportWorkflowImpl model, Number id) {
    model.mDatabaseId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DbReportWorkflowImpl model) {
    return model.mDatabaseId;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DbReportWorkflowImpl_Table.getAllColumnProperties();
  }

  /**
   * Fills the eight columns other than _id. Null strings are added with putNull rather than left
   * out, so every one of the eight keys is present. Booleans become 1 or 0, so mCompactColumn true
   * stores 1.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, DbReportWorkflowImpl model) {
    if (model.mIdColumn != null) {
      values.put(DbReportWorkflowImpl_Table.hi_id.c(), model.mIdColumn);
    } else {
      values.putNull(DbReportWorkflowImpl_Table.hi_id.c());
    }

    if (model.mDataColumn != null) {
      values.put(DbReportWorkflowImpl_Table.data.c(), model.mDataColumn);
    } else {
      values.putNull(DbReportWorkflowImpl_Table.data.c());
    }

    if (model.mFolderIdColumn != null) {
      values.put(DbReportWorkflowImpl_Table.folder_id.c(), model.mFolderIdColumn);
    } else {
      values.putNull(DbReportWorkflowImpl_Table.folder_id.c());
    }

    values.put(DbReportWorkflowImpl_Table.dirty.c(), model.mDirtyColumn);
    values.put(DbReportWorkflowImpl_Table.revision.c(), model.mRevisionColumn);
    values.put(DbReportWorkflowImpl_Table.compact.c(), model.mCompactColumn ? 1 :0);
    values.put(DbReportWorkflowImpl_Table.deleted.c(), model.mDeletedColumn ? 1 :0);
    values.put(DbReportWorkflowImpl_Table.feature_version.c(), model.mFeatureVersionColumn);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DbReportWorkflowImpl model) {
    // Puts _id ahead of the rest, with whatever mDatabaseId holds: 0 after loadFromCursor met a
    // NULL or absent _id.
    values.put(DbReportWorkflowImpl_Table._id.c(), model.mDatabaseId);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DbReportWorkflowImpl model, int start) {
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
    // Booleans go in as 1L or 0L, matching the 1/0 convention of bindToInsertValues and the == 1
    // test in loadFromCursor.
    statement.a(start + 6, model.mCompactColumn ? 1L : 0L);
    statement.a(start + 7, model.mDeletedColumn ? 1L : 0L);
    statement.a(start + 8, model.mFeatureVersionColumn);
  }

  /**
   * Puts mDatabaseId at position 1 and passes start 1, so the other columns land at 2 to 9. These
   * are the nine placeholders of getCompiledStatementQuery, in the same order.
   */
  public final void bindToStatement(DatabaseStatement statement, DbReportWorkflowImpl model) {
    statement.a(1, model.mDatabaseId);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves _id out so SQLite assigns it; the eight placeholders follow the order of
    // bindToInsertStatement.
    return "INSERT INTO `report_workflow`(`hi_id`,`data`,`folder_id`,`dirty`,`revision`,`compact`,`deleted`,`feature_version`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `report_workflow`(`_id`,`hi_id`,`data`,`folder_id`,`dirty`,`revision`,`compact`,`deleted`,`feature_version`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // With ON CONFLICT FAIL, a second row with the same non-null hi_id fails the statement, though
    // SQLite allows several NULL hi_id rows. IF NOT EXISTS leaves an existing table's columns
    // unchanged.
    return "CREATE TABLE IF NOT EXISTS `report_workflow`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`hi_id` TEXT UNIQUE ON CONFLICT FAIL,`data` TEXT,`folder_id` TEXT,`dirty` INTEGER,`revision` INTEGER,`compact` INTEGER,`deleted` INTEGER,`feature_version` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, DbReportWorkflowImpl model) {
    // Columns are found by name, so the cursor's column order does not matter. A missing column
    // (-1) or SQL NULL sets 0, null or false. Every field is set on both branches, so a reused
    // model keeps nothing from an earlier row.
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
      // Only exactly 1 reads as true; a stored 2 would load as false.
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
  public final boolean exists(DbReportWorkflowImpl model, DatabaseWrapper wrapper) {
    // A model whose mDatabaseId is 0 or below is reported absent without querying. Otherwise the
    // query is limited by getPrimaryConditionClause, and its result must be above 0.
    return model.mDatabaseId > 0 && new Select(Method.a())
    .from(DbReportWorkflowImpl.class).a(new SQLCondition[]{getPrimaryConditionClause(model)}).b(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(DbReportWorkflowImpl model) {
    ConditionGroup clause = ConditionGroup.c();
    // The clause matches on _id alone, so hi_id plays no part in finding the row.
    clause.a(DbReportWorkflowImpl_Table._id.a(model.mDatabaseId));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return DbReportWorkflowImpl_Table.getProperty(name);
  }

  @Override
  public final DbReportWorkflowImpl newInstance() {
    return new DbReportWorkflowImpl();
  }
}
