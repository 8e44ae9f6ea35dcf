/*
 * Maps DbReportTypeImpl objects to rows of the `report_type` SQLite table and back, using the
 * column descriptors from DbReportTypeImpl_Table. Writes go through bindToInsertValues or
 * bindToInsertStatement, which fill the nine non-key columns in one fixed order.
 * bindToContentValues and bindToStatement put `_id` first and then reuse those methods, for the
 * ten-column compiled query. Reads go through loadFromCursor, which falls back to a default for
 * any column that is missing or NULL. Booleans are stored as the integers 1 and 0.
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

public final class DbReportTypeImpl_Adapter extends ModelAdapter<DbReportTypeImpl> {
  /**
   * Constructs an instance of {@link DbReportTypeImpl_Adapter}
   *
   */
  public DbReportTypeImpl_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DbReportTypeImpl> getModelClass() {
    return DbReportTypeImpl.class;
  }

  @Override
  public final String getTableName() {
    return "`report_type`";
  }

  @Override
  public final void updateAutoIncrement(DbReportTypeImpl model, Number id) {
    // Writes the generated key back into the model; longValue drops any fractional part of id.
    model.mDatabaseId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DbReportTypeImpl model) {
    // A value of 0 or less means the row is not stored yet; exists relies on this.
    return model.mDatabaseId;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DbReportTypeImpl_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DbReportTypeImpl model) {
    // A null field is written as an explicit SQL NULL rather than left out, so every column key is
    // always present in values.
    if (model.mIdColumn != null) {
      values.put(DbReportTypeImpl_Table.hi_id.c(), model.mIdColumn);
    } else {
      values.putNull(DbReportTypeImpl_Table.hi_id.c());
    }

    if (model.mDataColumn != null) {
      values.put(DbReportTypeImpl_Table.data.c(), model.mDataColumn);
    } else {
      values.putNull(DbReportTypeImpl_Table.data.c());
    }

    if (model.mFolderIdColumn != null) {
      values.put(DbReportTypeImpl_Table.folder_id.c(), model.mFolderIdColumn);
    } else {
      values.putNull(DbReportTypeImpl_Table.folder_id.c());
    }

    // Primitive int fields have no null case and are always written as is.
    values.put(DbReportTypeImpl_Table.dirty.c(), model.mDirtyColumn);
    values.put(DbReportTypeImpl_Table.revision.c(), model.mRevisionColumn);
    // compact is stored as 1 or 0. loadFromCursor treats only 1 as true, so another stored integer
    // such as 2 loads as false.
    values.put(DbReportTypeImpl_Table.compact.c(), model.mCompactColumn ? 1 : 0);
    if (model.mLayoutColumn != null) {
      values.put(DbReportTypeImpl_Table.layout.c(), model.mLayoutColumn);
    } else {
      values.putNull(DbReportTypeImpl_Table.layout.c());
    }

    values.put(DbReportTypeImpl_Table.deleted.c(), model.mDeletedColumn ? 1 : 0);
    values.put(DbReportTypeImpl_Table.feature_version.c(), model.mFeatureVersionColumn);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DbReportTypeImpl model) {
    // The primary key is added before the other columns, for callers that must write `_id` too.
    values.put(DbReportTypeImpl_Table._id.c(), model.mDatabaseId);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DbReportTypeImpl model,
      int start) {
    // Positions start+1 to start+9 must follow the column order of getInsertStatementQuery: hi_id,
    // data, folder_id, dirty, revision, compact, layout, deleted, feature_version. With start 0,
    // hi_id binds to 1 and feature_version to 9.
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
    if (model.mLayoutColumn != null) {
      statement.a(start + 7, model.mLayoutColumn);
    } else {
      statement.a(start + 7);
    }

    statement.a(start + 8, model.mDeletedColumn ? 1L : 0L);
    statement.a(start + 9, model.mFeatureVersionColumn);
  }

  /**
   * `_id` takes position 1 and start is 1, so hi_id lands at 2 and feature_version at 10. This
   * matches the ten placeholders of getCompiledStatementQuery.
   */
  public final void bindToStatement(DatabaseStatement statement, DbReportTypeImpl model) {
    statement.a(1, model.mDatabaseId);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // `_id` is left out, so SQLite assigns it through AUTOINCREMENT.
    return "INSERT INTO `report_type`(`hi_id`,`data`,`folder_id`,`dirty`,`revision`,`compact`,`layout`,`deleted`,`feature_version`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same column order as the insert query, with `_id` first. Any column change must be mirrored
    // in both bind methods.
    return "INSERT INTO `report_type`(`_id`,`hi_id`,`data`,`folder_id`,`dirty`,`revision`,`compact`,`layout`,`deleted`,`feature_version`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // A second row with the same non-null hi_id makes the statement fail. SQLite's UNIQUE still
    // allows several NULL values. IF NOT EXISTS leaves an existing table and its schema untouched.
    return "CREATE TABLE IF NOT EXISTS `report_type`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`hi_id` TEXT UNIQUE ON CONFLICT FAIL,`data` TEXT,`folder_id` TEXT,`dirty` INTEGER,`revision` INTEGER,`compact` INTEGER,`layout` TEXT,`deleted` INTEGER,`feature_version` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, DbReportTypeImpl model) {
    // Each column is looked up by name. If it is absent from the cursor (-1) or NULL, the field is
    // reset to 0, false or null, so a partial projection still loads but clears the other fields.
    int index_id = cursor.getColumnIndex("_id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.mDatabaseId = cursor.getLong(index_id);
    } else {
      model.mDatabaseId = 0;
    }

    int index_hi_id = cursor.getColumnIndex("hi_id");
    if(index_hi_id != -1 && !cursor.isNull(index_hi_id)) {
      model.mIdColumn = cursor.getString(index_hi_id);
    } else {
      model.mIdColumn = null;
    }

    int index_data = cursor.getColumnIndex("data");
    if(index_data != -1 && !cursor.isNull(index_data)) {
      model.mDataColumn = cursor.getString(index_data);
    } else {
      model.mDataColumn = null;
    }

    int index_folder_id = cursor.getColumnIndex("folder_id");
    if(index_folder_id != -1 && !cursor.isNull(index_folder_id)) {
      model.mFolderIdColumn = cursor.getString(index_folder_id);
    } else {
      model.mFolderIdColumn = null;
    }

    int index_dirty = cursor.getColumnIndex("dirty");
    if(index_dirty != -1 && !cursor.isNull(index_dirty)) {
      model.mDirtyColumn = cursor.getInt(index_dirty);
    } else {
      model.mDirtyColumn = 0;
    }

    int index_revision = cursor.getColumnIndex("revision");
    if(index_revision != -1 && !cursor.isNull(index_revision)) {
      model.mRevisionColumn = cursor.getInt(index_revision);
    } else {
      model.mRevisionColumn = 0;
    }

    int index_compact = cursor.getColumnIndex("compact");
    if(index_compact != -1 && !cursor.isNull(index_compact)) {
      // Only a stored 1 reads as true; 0, 2 or any other value reads as false.
      model.mCompactColumn = cursor.getInt(index_compact) == 1;
    } else {
      model.mCompactColumn = false;
    }

    int index_layout = cursor.getColumnIndex("layout");
    if(index_layout != -1 && !cursor.isNull(index_layout)) {
      model.mLayoutColumn = cursor.getString(index_layout);
    } else {
      model.mLayoutColumn = null;
    }

    int index_deleted = cursor.getColumnIndex("deleted");
    if(index_deleted != -1 && !cursor.isNull(index_deleted)) {
      model.mDeletedColumn = cursor.getInt(index_deleted) == 1;
    } else {
      model.mDeletedColumn = false;
    }

    int index_feature_version = cursor.getColumnIndex("feature_version");
    if(index_feature_version != -1 && !cursor.isNull(index_feature_version)) {
      model.mFeatureVersionColumn = cursor.getInt(index_feature_version);
    } else {
      model.mFeatureVersionColumn = 0;
    }
  }

  @Override
  public final boolean exists(DbReportTypeImpl model, DatabaseWrapper wrapper) {
    // An id of 0 or below counts as missing without touching the database. Otherwise a Select on
    // the table filtered by getPrimaryConditionClause runs, and its result is compared with zero.
    return model.mDatabaseId > 0 && new Select(Method.a()).from(DbReportTypeImpl.class).a(getPrimaryConditionClause(model)).b(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(DbReportTypeImpl model) {
    ConditionGroup clause = ConditionGroup.c();
    // The match uses `_id` alone; hi_id plays no part in identity here.
    clause.a(DbReportTypeImpl_Table._id.a(model.mDatabaseId));
    return clause;
  }

  @Override
  public final DbReportTypeImpl newInstance() {
    return new DbReportTypeImpl();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Unknown column names throw IllegalArgumentException from DbReportTypeImpl_Table.getProperty.
    return DbReportTypeImpl_Table.getProperty(columnName);
  }
}
