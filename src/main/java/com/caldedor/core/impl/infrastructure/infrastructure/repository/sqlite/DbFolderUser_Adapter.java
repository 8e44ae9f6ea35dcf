/*
 * Moves DbFolderUser rows between the model and the folder_user SQLite table for DBFlow. On write
 * it binds model fields into ContentValues or prepared statements, and on read it fills the model
 * from a Cursor. Identity is the _id primary key. The insert paths bind only folder_id and user_id
 * so SQLite generates _id, which is written back through updateAutoIncrement. Column lookups and
 * the ordered property list come from DbFolderUser_Table, so the column order there, in the SQL
 * strings and in the statement positions must stay in step.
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
 * Model adapter for the {@code folder_user} table.
 */
public final class DbFolderUser_Adapter extends ModelAdapter<DbFolderUser> {

    /**
     * @param databaseHolder unused.
     * @param databaseDefinition The database this adapter belongs to.
     */
    public DbFolderUser_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
    }

    @Override
    public final Class<DbFolderUser> getModelClass() {
        return DbFolderUser.class;
    }

    @Override
    public final String getTableName() {
        return "`folder_user`";
    }

    @Override
    public final void updateAutoIncrement(DbFolderUser model, Number id) {
        model.mDatabaseId = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(DbFolderUser model) {
        return model.mDatabaseId;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return DbFolderUser_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DbFolderUser model) {
        // A null field is written as an explicit NULL rather than left out, so both keys are
        // always present in values.
        if (model.mFolderIdColumn != null) {
            values.put(DbFolderUser_Table.folder_id.c(), model.mFolderIdColumn);
        } else {
          values.putNull(DbFolderUser_Table.folder_id.c());
        }
        if (model.mUserIdColumn != null) {
            values.put(DbFolderUser_Table.user_id.c(), model.mUserIdColumn);
        } else {
          values.putNull(DbFolderUser_Table.user_id.c());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, DbFolderUser model) {
        // Puts _id first, then reuses the insert binding for the two text columns so both paths
        // write them the same way.
        values.put(DbFolderUser_Table._id.c(), model.mDatabaseId);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DbFolderUser model, int start) {
        // Positions are offset by start. With start 0, folder_id and user_id take parameters 1 and
        // 2 of the insert query; with start 1 they take 2 and 3 of the compiled query.
        if (model.mFolderIdColumn != null) {
            statement.a(start + 1, model.mFolderIdColumn);
        } else {
          statement.a(start + 1);
        }
        if (model.mUserIdColumn != null) {
            statement.a(start + 2, model.mUserIdColumn);
        } else {
          statement.a(start + 2);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, DbFolderUser model) {
        // _id takes parameter 1, so the other columns are bound with start 1, matching the (_id,
        // folder_id, user_id) order of getCompiledStatementQuery.
        statement.a(1, model.mDatabaseId);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
         return "INSERT INTO `folder_user`(`folder_id`,`user_id`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
         return "INSERT INTO `folder_user`(`_id`,`folder_id`,`user_id`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
         // folder_id and user_id have no NOT NULL constraint, which is why every binder and
         // loadFromCursor handle null for them.
         return "CREATE TABLE IF NOT EXISTS `folder_user`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`folder_id` TEXT,`user_id` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, DbFolderUser model) {
        {
            // Each column is found by name, so cursor column order does not matter. A missing
            // column (index -1) or an SQL NULL resets the field to 0 or null, so a reused model
            // keeps no stale value.
            final int id = cursor.getColumnIndex("_id");
                           if (id != -1 && !cursor.isNull(id)) {
                               model.mDatabaseId = cursor.getLong(id);
                           } else {
                               model.mDatabaseId = 0;
                           }
        }
        int index_folder_id = cursor.getColumnIndex("folder_id");
        if(index_folder_id != -1 && !cursor.isNull(index_folder_id)) {
            model.mFolderIdColumn = cursor.getString(index_folder_id);
        } else {
            model.mFolderIdColumn = null;
        }
        int index_user_id = cursor.getColumnIndex("user_id");
        if(index_user_id != -1 && !cursor.isNull(index_user_id)) {
            model.mUserIdColumn = cursor.getString(index_user_id);
        } else {
            model.mUserIdColumn = null;
        }
    }

    @Override
    public final boolean exists(DbFolderUser model, DatabaseWrapper wrapper) {
        // An id of 0 or less, such as the 0 that loadFromCursor sets when _id is absent, returns
        // false without querying. Otherwise a select filtered by getPrimaryConditionClause must
        // return a value above zero.
        return model.mDatabaseId > 0 && new Select(Method.a()).from(DbFolderUser.class).a(getPrimaryConditionClause(model)).b(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(DbFolderUser model) {
        ConditionGroup clause = ConditionGroup.c();
        // The clause matches on _id alone, so two rows may hold the same folder_id and user_id
        // pair.
        clause.a(DbFolderUser_Table._id.a(model.mDatabaseId));
        return clause;
    }

    @Override
    public final DbFolderUser newInstance() {
        return new DbFolderUser();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return DbFolderUser_Table.getProperty(name);
    }
}
