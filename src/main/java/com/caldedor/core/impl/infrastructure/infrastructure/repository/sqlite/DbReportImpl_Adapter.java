/*
 * Maps DbReportImpl objects to and from rows of the `report` SQLite table for DBFlow's
 * ModelAdapter. Writes take one of two paths. One is ContentValues filled by bindToInsertValues.
 * The other is a prepared statement whose placeholders bindToInsertStatement fills in the column
 * order of the two INSERT strings. bindToContentValues and bindToStatement put _id in front of
 * either path. Reads go through loadFromCursor, which sets each field to a default when its column
 * is absent or NULL. The row key is mDatabaseId: SQLite assigns it on insert, updateAutoIncrement
 * copies it back, and exists and getPrimaryConditionClause use it to find the row.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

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

public final class DbReportImpl_Adapter extends ModelAdapter<DbReportImpl> {
  public DbReportImpl_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @NonNull
  @Override
  public final Class<DbReportImpl> getModelClass() {
    return DbReportImpl.class;
  }

  @NonNull
  @Override
  public final String getTableName() {
    // Returned with backticks, the same quoted form the SQL strings below use.
    return "`report`";
  }

  @Override
  public final void updateAutoIncrement(DbReportImpl o,
      Number id) {
    // Receives the key SQLite generated; longValue accepts any Number subtype, so a Long or an
    // Integer both fit.
    o.mDatabaseId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DbReportImpl o) {
    // The primitive long is boxed to a Long on return.
    return o.mDatabaseId;
  }

  @NonNull
  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  @NonNull
  public final IProperty[] getAllColumnProperties() {
    return DbReportImpl_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(@NonNull ContentValues values, DbReportImpl
      model) {
    // Each nullable text field is written as an explicit NULL rather than left out, so the
    // ContentValues always carries all eleven non-key columns.
    if (model.mIdColumn != null) {
      values.put(DbReportImpl_Table.hi_id.c(), model.mIdColumn);
    } else {
      values.putNull(DbReportImpl_Table.hi_id.c());
    }
    if (model.mDataColumn != null) {
      values.put(DbReportImpl_Table.data.c(), model.mDataColumn);
    } else {
      values.putNull(DbReportImpl_Table.data.c());
    }
    if (model.mSettingsColumn != null) {
      values.put(DbReportImpl_Table.settings.c(), model.mSettingsColumn);
    } else {
      values.putNull(DbReportImpl_Table.settings.c());
    }
    if (model.mFolderIdColumn != null) {
      values.put(DbReportImpl_Table.folder_id.c(), model.mFolderIdColumn);
    } else {
      values.putNull(DbReportImpl_Table.folder_id.c());
    }
    // Primitive fields need no null check; dirty and revision go in as plain ints.
    values.put(DbReportImpl_Table.dirty.c(), model.mDirtyColumn);
    values.put(DbReportImpl_Table.revision.c(), model.mRevisionColumn);
    // Booleans are stored as 1 or 0, the form loadFromCursor reads back.
    values.put(DbReportImpl_Table.compact.c(), model.mCompactColumn ? 1 : 0);
    if (model.mInspectionIdColumn != null) {
      values.put(DbReportImpl_Table.inspection_id.c(), model.mInspectionIdColumn);
    } else {
      values.putNull(DbReportImpl_Table.inspection_id.c());
    }
    values.put(DbReportImpl_Table.sort_date.c(), model.mSortDateColumn);
    values.put(DbReportImpl_Table.deleted.c(), model.mDeletedColumn ? 1 : 0);
    values.put(DbReportImpl_Table.feature_version.c(), model.mFeatureVersionColumn);
  }

  @Override
  public final void bindToContentValues(@NonNull ContentValues values, DbReportImpl model) {
    // _id comes first, then the same eleven columns as an insert; a model never inserted puts 0
    // here.
    values.put(DbReportImpl_Table._id.c(), model.mDatabaseId);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(@NonNull DatabaseStatement sqLiteStatement,
      DbReportImpl model, int start) {
    // Each position is start plus the column's place in getInsertStatementQuery: with start 0,
    // hi_id is 1 and feature_version is 11. A null field takes the one-argument call at the same
    // position, so no later position shifts.
    if (model.mIdColumn != null) {
      sqLiteStatement.a(start + 1, model.mIdColumn);
    } else {
      sqLiteStatement.a(start + 1);
    }
    if (model.mDataColumn != null) {
      sqLiteStatement.a(start + 2, model.mDataColumn);
    } else {
      sqLiteStatement.a(start + 2);
    }
    if (model.mSettingsColumn != null) {
      sqLiteStatement.a(start + 3, model.mSettingsColumn);
    } else {
      sqLiteStatement.a(start + 3);
    }
    if (model.mFolderIdColumn != null) {
      sqLiteStatement.a(start + 4, model.mFolderIdColumn);
    } else {
      sqLiteStatement.a(start + 4);
    }
    sqLiteStatement.a(start + 5, model.mDirtyColumn);
    sqLiteStatement.a(start + 6, model.mRevisionColumn);
    // compact and deleted go in as 1 or 0, matching their INTEGER columns.
    sqLiteStatement.a(start + 7, model.mCompactColumn ? 1 : 0);
    if (model.mInspectionIdColumn != null) {
      sqLiteStatement.a(start + 8, model.mInspectionIdColumn);
    } else {
      sqLiteStatement.a(start + 8);
    }
    sqLiteStatement.a(start + 9, model.mSortDateColumn);
    sqLiteStatement.a(start + 10, model.mDeletedColumn ? 1 : 0);
    sqLiteStatement.a(start + 11, model.mFeatureVersionColumn);
  }

  @Override
  public final void bindToStatement(@NonNull DatabaseStatement sqLiteStatement,
      DbReportImpl model) {
    // Position 1 holds _id, so the rest are offset by 1: hi_id lands on 2 and feature_version on
    // 12, the twelve placeholders of getCompiledStatementQuery.
    sqLiteStatement.a(1, model.mDatabaseId);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @NonNull
  @Override
  public final String getInsertStatementQuery() {
    // Leaves out _id so SQLite's AUTOINCREMENT picks the key; it has eleven placeholders, in the
    // order bindToInsertStatement fills them.
    return "INSERT INTO `report`(`hi_id`,`data`,`settings`,`folder_id`,`dirty`,`revision`,`compact`,`inspection_id`,`sort_date`,`deleted`,`feature_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @NonNull
  @Override
  public final String getCompiledStatementQuery() {
    // Same as the insert query but with _id as the first of twelve placeholders, in the order
    // bindToStatement fills them.
    return "INSERT INTO `report`(`_id`,`hi_id`,`data`,`settings`,`folder_id`,`dirty`,`revision`,`compact`,`inspection_id`,`sort_date`,`deleted`,`feature_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @NonNull
  public final String getCreationQuery() {
    // hi_id carries UNIQUE ON CONFLICT FAIL, so writing a second row with an existing hi_id makes
    // the statement fail instead of replacing the row. The column order here matches
    // DbReportImpl_Table.getAllColumnProperties.
    return "CREATE TABLE IF NOT EXISTS `report`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`hi_id` TEXT UNIQUE ON CONFLICT FAIL,`data` TEXT,`settings` TEXT,`folder_id` TEXT,`dirty` INTEGER,`revision` INTEGER,`compact` INTEGER,`inspection_id` TEXT,`sort_date` INTEGER,`deleted` INTEGER,`feature_version` INTEGER);";
  }

  @Override
  public final void loadFromCursor(@NonNull Cursor cursor, @NonNull DbReportImpl
      model) {
    // Each column is found by name, so the cursor may hold any subset in any order. getColumnIndex
    // gives -1 for a column not in the result, and that or a NULL value sets the field's default:
    // 0, null or false.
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
    int index_mSettingsColumn = cursor.getColumnIndex("settings");
    if (index_mSettingsColumn != -1 && !cursor.isNull(index_mSettingsColumn)) {
      model.mSettingsColumn = cursor.getString(index_mSettingsColumn);
    } else {
      model.mSettingsColumn = null;
    }
    int index_mFolderIdColumn = cursor.getColumnIndex("folder_id");
    if (index_mFolderIdColumn != -1 && !cursor.isNull(index_mFolderIdColumn)) {
      model.mFolderIdColumn = cursor.getString(index_mFolderIdColumn);
    } else {
      model.mFolderIdColumn = null;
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
      // Only exactly 1 reads as true; a stored 2 or -1 gives false.
      model.mCompactColumn = cursor.getInt(index_mCompactColumn) == 1;
    } else {
      model.mCompactColumn = false;
    }
    int index_mInspectionIdColumn = cursor.getColumnIndex("inspection_id");
    if (index_mInspectionIdColumn != -1 && !cursor.isNull(index_mInspectionIdColumn)) {
      model.mInspectionIdColumn = cursor.getString(index_mInspectionIdColumn);
    } else {
      model.mInspectionIdColumn = null;
    }
    int index_mSortDateColumn = cursor.getColumnIndex("sort_date");
    if (index_mSortDateColumn != -1 && !cursor.isNull(index_mSortDateColumn)) {
      model.mSortDateColumn = cursor.getLong(index_mSortDateColumn);
    } else {
      model.mSortDateColumn = 0;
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
  public final boolean exists(@NonNull DbReportImpl model,
      @NonNull DatabaseWrapper wrapper) {
    // The && stops early, so a model with mDatabaseId of 0 or less gives false without querying.
    // Otherwise the query built from getPrimaryConditionClause and run on wrapper must return more
    // than zero.
    return model.mDatabaseId > 0 && new Select(Method.a()).from(DbReportImpl.class).a(getPrimaryConditionClause(model)).b(wrapper) > 0;}

  @NonNull
  @Override
  public final ConditionGroup getPrimaryConditionClause(DbReportImpl model) {
    // Matches the row on _id alone, using the model's current mDatabaseId; hi_id plays no part.
    ConditionGroup clause = ConditionGroup.c();
    clause.a(DbReportImpl_Table._id.a(model.mDatabaseId));
    return clause;
  }

  @NonNull
  @Override
  public final DbReportImpl newInstance() {
    return new DbReportImpl();
  }

  @Override
  public final BaseProperty getProperty(@NonNull String columnName) {
    // Delegates to the table's name lookup, which throws IllegalArgumentException for a name
    // outside the twelve columns.
    return DbReportImpl_Table.getProperty(columnName);
  }
}
