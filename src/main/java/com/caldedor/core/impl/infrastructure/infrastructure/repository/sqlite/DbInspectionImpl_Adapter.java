/*
 * Maps DbInspectionImpl objects to and from rows of the `inspection` SQLite table through DBFlow's
 * ModelAdapter. Writes take one of two paths: ContentValues (bindToInsertValues, which
 * bindToContentValues extends with `_id`) or positional statement parameters
 * (bindToInsertStatement, which bindToStatement extends). Each path must keep the same column
 * order as its matching SQL string and as DbInspectionImpl_Table. Reads go through loadFromCursor,
 * which finds columns by name and falls back to defaults. A row is identified by the
 * auto-increment `_id`, held in the model's mDatabaseId; updateAutoIncrement writes that value
 * back, and exists and getPrimaryConditionClause use it to find the row.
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

public final class DbInspectionImpl_Adapter extends ModelAdapter<DbInspectionImpl> {
  public DbInspectionImpl_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DbInspectionImpl> getModelClass() {
    return DbInspectionImpl.class;
  }

  @Override
  public final String getTableName() {
    // The table name is returned backtick-quoted, the same quoting used in the SQL strings below.
    return "`inspection`";
  }

  @Override
  public final void updateAutoIncrement(DbInspectionImpl model, Number id) {
    // The id arrives as any Number and is narrowed with longValue(), so an Integer 42 is stored as
    // 42L.
    model.mDatabaseId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DbInspectionImpl model) {
    return model.mDatabaseId;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DbInspectionImpl_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DbInspectionImpl model) {
    // ContentValues are keyed by column name, so order does not matter here, but every column
    // except `_id` must appear. `_id` is left out so SQLite assigns it through the AUTOINCREMENT
    // key.
    values.put(DbInspectionImpl_Table.hi_id.c(), model.mIdColumn);
    values.put(DbInspectionImpl_Table.data.c(), model.mDataColumn);
    values.put(DbInspectionImpl_Table.folder_id.c(), model.mFolderIdColumn);
    values.put(DbInspectionImpl_Table.asset_id.c(), model.mAssetIdColumn);
    values.put(DbInspectionImpl_Table.asset_data.c(), model.mAssetDataColumn);
    values.put(DbInspectionImpl_Table.dirty.c(), model.mDirtyColumn);
    values.put(DbInspectionImpl_Table.revision.c(), model.mRevisionColumn);
    // Booleans are written as the integers 1 or 0 for the INTEGER column, and loadFromCursor reads
    // back true only for exactly 1.
    values.put(DbInspectionImpl_Table.compact.c(), model.mCompactColumn ? 1 : 0);
    values.put(DbInspectionImpl_Table.sort_date.c(), model.mSortDateColumn);
    values.put(DbInspectionImpl_Table.sort_status.c(), model.mSortStatusColumn);
    values.put(DbInspectionImpl_Table.sort_type.c(), model.mSortTypeColumn);
    values.put(DbInspectionImpl_Table.assigned_id.c(), model.mAssignedToIdColumn);
    values.put(DbInspectionImpl_Table.deleted.c(), model.mDeletedColumn ? 1 : 0);
    values.put(DbInspectionImpl_Table.feature_version.c(), model.mFeatureVersionColumn);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DbInspectionImpl model) {
    // `_id` is put first and the other 14 columns follow, giving a full row of values that
    // includes the key.
    values.put(DbInspectionImpl_Table._id.c(), model.mDatabaseId);

    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      DbInspectionImpl model, int start) {
    // Each parameter position is the column's place in getInsertStatementQuery plus start. With
    // start 0, hi_id is 1 and feature_version is 14. With start 1 (from bindToStatement) they
    // become 2 and 15, which leaves position 1 for `_id`. Reference-typed fields choose, depending
    // on null, between the two-argument call with the value and the one-argument call with only
    // the position.
    if (model.mIdColumn != null) {
      sqLiteStatement.a(1 + start, model.mIdColumn);
    } else {
      sqLiteStatement.a(1 + start);
    }
    if (model.mDataColumn != null) {
      sqLiteStatement.a(2 + start, model.mDataColumn);
    } else {
      sqLiteStatement.a(2 + start);
    }
    if (model.mFolderIdColumn != null) {
      sqLiteStatement.a(3 + start, model.mFolderIdColumn);
    } else {
      sqLiteStatement.a(3 + start);
    }
    if (model.mAssetIdColumn != null) {
      sqLiteStatement.a(4 + start, model.mAssetIdColumn);
    } else {
      sqLiteStatement.a(4 + start);
    }
    if (model.mAssetDataColumn != null) {
      sqLiteStatement.a(5 + start, model.mAssetDataColumn);
    } else {
      sqLiteStatement.a(5 + start);
    }
    // The primitive fields dirty, revision, sort_date and feature_version cannot be null, so they
    // are passed directly with no null branch.
    sqLiteStatement.a(6 + start, model.mDirtyColumn);
    sqLiteStatement.a(7 + start, model.mRevisionColumn);
    // Booleans go into the statement as 1L or 0L, matching the integers used in
    // bindToInsertValues.
    sqLiteStatement.a(8 + start, model.mCompactColumn ? 1L : 0L);
    sqLiteStatement.a(9 + start, model.mSortDateColumn);
    if (model.mSortStatusColumn != null) {
      sqLiteStatement.a(10 + start, model.mSortStatusColumn);
    } else {
      sqLiteStatement.a(10 + start);
    }
    if (model.mSortTypeColumn != null) {
      sqLiteStatement.a(11 + start, model.mSortTypeColumn);
    } else {
      sqLiteStatement.a(11 + start);
    }
    if (model.mAssignedToIdColumn != null) {
      sqLiteStatement.a(12 + start, model.mAssignedToIdColumn);
    } else {
      sqLiteStatement.a(12 + start);
    }
    sqLiteStatement.a(13 + start, model.mDeletedColumn ? 1L : 0L);
    sqLiteStatement.a(14 + start, model.mFeatureVersionColumn);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, DbInspectionImpl model) {
    // `_id` takes position 1 of the 15 placeholders in getCompiledStatementQuery, and the
    // remaining columns follow through start 1.
    sqLiteStatement.a(1, model.mDatabaseId);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // This query has 14 columns and 14 placeholders and leaves out `_id`. Its column order must
    // stay the same as the positions used in bindToInsertStatement with start 0.
    return "INSERT INTO `inspection`(`hi_id`,`data`,`folder_id`,`asset_id`,`asset_data`,`dirty`,`revision`,`compact`,`sort_date`,`sort_status`,`sort_type`,`assigned_id`,`deleted`,`feature_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the insert query with `_id` added first, giving 15 placeholders that line up with
    // bindToStatement.
    return "INSERT INTO `inspection`(`_id`,`hi_id`,`data`,`folder_id`,`asset_id`,`asset_data`,`dirty`,`revision`,`compact`,`sort_date`,`sort_status`,`sort_type`,`assigned_id`,`deleted`,`feature_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // hi_id is UNIQUE ON CONFLICT FAIL, so inserting a second row with the same non-null hi_id
    // fails rather than replacing the first row. The boolean columns and sort_date are plain
    // INTEGER columns.
    return "CREATE TABLE IF NOT EXISTS `inspection`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`hi_id` TEXT UNIQUE ON CONFLICT FAIL,`data` TEXT,`folder_id` TEXT,`asset_id` TEXT,`asset_data` TEXT,`dirty` INTEGER,`revision` INTEGER,`compact` INTEGER,`sort_date` INTEGER,`sort_status` TEXT,`sort_type` TEXT,`assigned_id` TEXT,`deleted` INTEGER,`feature_version` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, DbInspectionImpl model) {
    // Every column is looked up by name, so the cursor may list columns in any order or leave some
    // out. A missing column (index -1) and a SQL NULL both reset the field to its default (0, 0L,
    // false or null) instead of keeping the old value.
    int index_mDatabaseId = cursor.getColumnIndex("_id");
    if(index_mDatabaseId != -1 && !cursor.isNull(index_mDatabaseId)) {
      model.mDatabaseId = cursor.getLong(index_mDatabaseId);
    } else {
      model.mDatabaseId = 0L;
    }
    int index_mIdColumn = cursor.getColumnIndex("hi_id");
    if(index_mIdColumn != -1 && !cursor.isNull(index_mIdColumn)) {
      model.mIdColumn = cursor.getString(index_mIdColumn);
    } else {
      model.mIdColumn = null;
    }
    int index_mDataColumn = cursor.getColumnIndex("data");
    if(index_mDataColumn != -1 && !cursor.isNull(index_mDataColumn)) {
      model.mDataColumn = cursor.getString(index_mDataColumn);
    } else {
      model.mDataColumn = null;
    }
    int index_mFolderIdColumn = cursor.getColumnIndex("folder_id");
    if(index_mFolderIdColumn != -1 && !cursor.isNull(index_mFolderIdColumn)) {
      model.mFolderIdColumn = cursor.getString(index_mFolderIdColumn);
    } else {
      model.mFolderIdColumn = null;
    }
    int index_mAssetIdColumn = cursor.getColumnIndex("asset_id");
    if(index_mAssetIdColumn != -1 && !cursor.isNull(index_mAssetIdColumn)) {
      model.mAssetIdColumn = cursor.getString(index_mAssetIdColumn);
    } else {
      model.mAssetIdColumn = null;
    }
    int index_mAssetDataColumn = cursor.getColumnIndex("asset_data");
    if(index_mAssetDataColumn != -1 && !cursor.isNull(index_mAssetDataColumn)) {
      model.mAssetDataColumn = cursor.getString(index_mAssetDataColumn);
    } else {
      model.mAssetDataColumn = null;
    }
    int index_mDirtyColumn = cursor.getColumnIndex("dirty");
    if(index_mDirtyColumn != -1 && !cursor.isNull(index_mDirtyColumn)) {
      model.mDirtyColumn = cursor.getInt(index_mDirtyColumn);
    } else {
      model.mDirtyColumn = 0;
    }
    int index_mRevisionColumn = cursor.getColumnIndex("revision");
    if(index_mRevisionColumn != -1 && !cursor.isNull(index_mRevisionColumn)) {
      model.mRevisionColumn = cursor.getInt(index_mRevisionColumn);
    } else {
      model.mRevisionColumn = 0;
    }
    int index_mCompactColumn = cursor.getColumnIndex("compact");
    if(index_mCompactColumn != -1 && !cursor.isNull(index_mCompactColumn)) {
      // Only a stored 1 gives true: a stored 0, or any other integer such as 2, gives false.
      model.mCompactColumn = cursor.getInt(index_mCompactColumn) == 1;
    } else {
      model.mCompactColumn = false;
    }
    int index_mSortDateColumn = cursor.getColumnIndex("sort_date");
    if(index_mSortDateColumn != -1 && !cursor.isNull(index_mSortDateColumn)) {
      model.mSortDateColumn = cursor.getLong(index_mSortDateColumn);
    } else {
      model.mSortDateColumn = 0L;
    }
    int index_mSortStatusColumn = cursor.getColumnIndex("sort_status");
    if(index_mSortStatusColumn != -1 && !cursor.isNull(index_mSortStatusColumn)) {
      model.mSortStatusColumn = cursor.getString(index_mSortStatusColumn);
    } else {
      model.mSortStatusColumn = null;
    }
    int index_mSortTypeColumn = cursor.getColumnIndex("sort_type");
    if(index_mSortTypeColumn != -1 && !cursor.isNull(index_mSortTypeColumn)) {
      model.mSortTypeColumn = cursor.getString(index_mSortTypeColumn);
    } else {
      model.mSortTypeColumn = null;
    }
    int index_mAssignedToIdColumn = cursor.getColumnIndex("assigned_id");
    if(index_mAssignedToIdColumn != -1 && !cursor.isNull(index_mAssignedToIdColumn)) {
      model.mAssignedToIdColumn = cursor.getString(index_mAssignedToIdColumn);
    } else {
      model.mAssignedToIdColumn = null;
    }
    int index_mDeletedColumn = cursor.getColumnIndex("deleted");
    if(index_mDeletedColumn != -1 && !cursor.isNull(index_mDeletedColumn)) {
      model.mDeletedColumn = cursor.getInt(index_mDeletedColumn) == 1;
    } else {
      model.mDeletedColumn = false;
    }
    int index_mFeatureVersionColumn = cursor.getColumnIndex("feature_version");
    if(index_mFeatureVersionColumn != -1 && !cursor.isNull(index_mFeatureVersionColumn)) {
      model.mFeatureVersionColumn = cursor.getInt(index_mFeatureVersionColumn);
    } else {
      model.mFeatureVersionColumn = 0;
    }
  }

  @Override
  public final boolean exists(DbInspectionImpl model, DatabaseWrapper wrapper) {
    // The && short-circuits. A model with mDatabaseId 0 (never inserted, or loaded from a row
    // without `_id`) or a negative id reports false without running a query. Otherwise a Select
    // filtered by getPrimaryConditionClause runs against the given wrapper, and its result is
    // compared with 0.
    return model.mDatabaseId > 0 && new Select(Method.a()).from(DbInspectionImpl.class).a(new SQLCondition[]{getPrimaryConditionClause(model)}).b(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(DbInspectionImpl model) {
    // The group holds a single condition, on `_id` built from mDatabaseId, so a row is identified
    // by the auto-increment key alone and not by hi_id.
    ConditionGroup clause = ConditionGroup.c();
    clause.a(DbInspectionImpl_Table._id.a(model.mDatabaseId));
    return clause;
  }

  @Override
  public final DbInspectionImpl newInstance() {
    // A blank instance is returned through the no-argument constructor; loadFromCursor then sets
    // every mapped field.
    return new DbInspectionImpl();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // DbInspectionImpl_Table.getProperty throws IllegalArgumentException for any name it has no
    // case for.
    return DbInspectionImpl_Table.getProperty(name);
  }
}
