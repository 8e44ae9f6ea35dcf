/*
 * Maps DbUserImpl objects to and from rows of the SQLite `user` table for DBFlow's ModelAdapter
 * machinery. Writes go through either ContentValues or positional statement binding, both keyed by
 * the column properties declared in DbUserImpl_Table, and loadFromCursor rebuilds a model from a
 * query row. The `_id` column is the autoincrement key. It is left out of the four-column insert
 * path so SQLite can assign it, and it is written back through updateAutoIncrement. It is also the
 * only column used by getPrimaryConditionClause and exists.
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

public final class DbUserImpl_Adapter extends ModelAdapter<DbUserImpl> {
  public DbUserImpl_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DbUserImpl> getModelClass() {
    return DbUserImpl.class;
  }

  @Override
  public final String getTableName() {
    return "`user`";
  }

  @Override
  public final void updateAutoIncrement(DbUserImpl model, Number id) {
    // Stores the key SQLite generated for a freshly inserted row, so later updates and exists
    // checks can find the row by `_id`.
    model._id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DbUserImpl model) {
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DbUserImpl_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, DbUserImpl model) {
    // Null strings become explicit NULL values, and the two booleans are stored as 1 or 0 to fit
    // the INTEGER columns of the creation query.
    if (model.mIdColumn != null) {
      contentValues.put(DbUserImpl_Table.hi_id.c(), model.mIdColumn);
    } else {
      contentValues.putNull(DbUserImpl_Table.hi_id.c());
    }
    if (model.mDataColumn != null) {
      contentValues.put(DbUserImpl_Table.data.c(), model.mDataColumn);
    } else {
      contentValues.putNull(DbUserImpl_Table.data.c());
    }
    contentValues.put(DbUserImpl_Table.migration_push_table.c(), model.mMigrationPushTableColumn ? 1 : 0);
    contentValues.put(DbUserImpl_Table.migration_remove_file_upload_table.c(), model.mMigrationRemoveFileUploadTableColumn ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, DbUserImpl model) {
    // Unlike the insert variant, the full value set includes `_id`, so the key is put first and
    // the other four columns are added by reusing bindToInsertValues.
    contentValues.put(DbUserImpl_Table._id.c(), model._id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement database, DbUserImpl model,
      int start) {
    // Positions start + 1 through start + 4 follow the column order hi_id, data,
    // migration_push_table, migration_remove_file_upload_table. With start 0 they fill the four
    // placeholders of getInsertStatementQuery.
    if (model.mIdColumn != null) {
      database.a(start + 1, model.mIdColumn);
    } else {
      database.a(start + 1);
    }
    if (model.mDataColumn != null) {
      database.a(start + 2, model.mDataColumn);
    } else {
      database.a(start + 2);
    }
    database.a(start + 3, model.mMigrationPushTableColumn ? 1L : 0L);
    database.a(start + 4, model.mMigrationRemoveFileUploadTableColumn ? 1L : 0L);
  }

  public final void bindToStatement(DatabaseStatement database, DbUserImpl model) {
    // `_id` takes position 1, and calling with start 1 shifts the other columns to positions 2 to
    // 5, matching the five placeholders of getCompiledStatementQuery.
    database.a(1, model._id);
    bindToInsertStatement(database, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `user`(`hi_id`,`data`,`migration_push_table`,`migration_remove_file_upload_table`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `user`(`_id`,`hi_id`,`data`,`migration_push_table`,`migration_remove_file_upload_table`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // UNIQUE ON CONFLICT FAIL makes an insert or update that repeats an existing hi_id fail
    // instead of replacing the old row.
    return "CREATE TABLE IF NOT EXISTS `user`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`hi_id` TEXT UNIQUE ON CONFLICT FAIL,`data` TEXT,`migration_push_table` INTEGER,`migration_remove_file_upload_table` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, DbUserImpl model) {
    // Each column is looked up by name, so a cursor that selected only some columns still loads.
    // Missing or NULL columns reset the field to 0, null or false.
    int index_Id = cursor.getColumnIndex("_id");
    if (index_Id != -1 && !cursor.isNull(index_Id)) {
      model._id = cursor.getLong(index_Id);
    } else {
      model._id = 0;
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

    int index_MigrationPushTableColumn = cursor.getColumnIndex("migration_push_table");
    if (index_MigrationPushTableColumn != -1 && !cursor.isNull(index_MigrationPushTableColumn)) {
      // Only a stored 1 reads as true; any other integer, such as 2, reads as false.
      model.mMigrationPushTableColumn = cursor.getInt(index_MigrationPushTableColumn) == 1;
    } else {
      model.mMigrationPushTableColumn = false;
    }

    int index_MigrationRemoveFileUploadTableColumn = cursor.getColumnIndex("migration_remove_file_upload_table");
    if (index_MigrationRemoveFileUploadTableColumn != -1 && !cursor.isNull(index_MigrationRemoveFileUploadTableColumn)) {
      model.mMigrationRemoveFileUploadTableColumn = cursor.getInt(index_MigrationRemoveFileUploadTableColumn) == 1;
    } else {
      model.mMigrationRemoveFileUploadTableColumn = false;
    }
  }

  @Override
  public final boolean exists(DbUserImpl model, DatabaseWrapper wrapper) {
    // The `_id > 0` test short-circuits, so a model whose key is still 0, as after loading a row
    // without `_id`, counts as absent and the table is not queried.
    return model._id > 0 && new Select(Method.a()).from(DbUserImpl.class).a(getPrimaryConditionClause(model)).b(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(DbUserImpl model) {
    ConditionGroup clause = ConditionGroup.c();
    // Rows are identified by `_id` alone; hi_id is not part of the key even though it is unique.
    clause.a(DbUserImpl_Table._id.a(model._id));
    return clause;
  }

  @Override
  public final DbUserImpl newInstance() {
    return new DbUserImpl();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return DbUserImpl_Table.getProperty(name);
  }
}
