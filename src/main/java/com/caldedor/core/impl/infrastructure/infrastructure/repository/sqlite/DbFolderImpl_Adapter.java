/*
 * Maps DbFolderImpl instances to and from the folder table for DBFlow. It supplies the creation
 * and insert SQL, writes the five text fields into ContentValues or statements, reads cursor rows
 * back, and identifies a row by its autoincrement _id. The full-row binders put _id first and then
 * delegate to the insert binders, so the binding order must stay in step with both SQL column
 * lists. Column properties come from DbFolderImpl_Table.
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

public final class DbFolderImpl_Adapter extends ModelAdapter<DbFolderImpl> {

    public DbFolderImpl_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        // The holder argument is not used; only the database definition reaches the base class.
        super(databaseDefinition);
    }

    @Override
    public final Class<DbFolderImpl> getModelClass() {
        return DbFolderImpl.class;
    }

    @Override
    public final String getTableName() {
        return "`folder`";
    }

    @Override
    public final void updateAutoIncrement(DbFolderImpl model, Number id) {
        // Writes the row id from the insert back into the model, so exists and the primary-key
        // clause can find the row.
        model._id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(DbFolderImpl model) {
        return model._id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return DbFolderImpl_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DbFolderImpl model) {
        // The columns go in insert-SQL order (hi_id, name, data, synced_assets,
        // synced_inspections), with name before data unlike the field order in DbFolderImpl. Null
        // fields become SQL NULL. A duplicate non-null hi_id makes the insert fail.
        if(model.mIdColumn != null)
        {
            values.put(DbFolderImpl_Table.hi_id.c(), model.mIdColumn);
        }
        else
        {
            values.putNull(DbFolderImpl_Table.hi_id.c());
        }
        if(model.mNameColumn != null)
        {
            values.put(DbFolderImpl_Table.name.c(), model.mNameColumn);
        }
        else
        {
            values.putNull(DbFolderImpl_Table.name.c());
        }
        if(model.mDataColumn != null)
        {
            values.put(DbFolderImpl_Table.data.c(), model.mDataColumn);
        }
        else
        {
            values.putNull(DbFolderImpl_Table.data.c());
        }
        if(model.mSyncedAssetsColumn != null)
        {
            values.put(DbFolderImpl_Table.synced_assets.c(), model.mSyncedAssetsColumn);
        }
        else
        {
            values.putNull(DbFolderImpl_Table.synced_assets.c());
        }
        if(model.mSyncedInspectionsColumn != null)
        {
            values.put(DbFolderImpl_Table.synced_inspections.c(), model.mSyncedInspectionsColumn);
        }
        else
        {
            values.putNull(DbFolderImpl_Table.synced_inspections.c());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, DbFolderImpl model) {
        // Puts _id ahead of the insert columns, matching the column list of
        // getCompiledStatementQuery.
        values.put(DbFolderImpl_Table._id.c(), model._id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DbFolderImpl model, int start) {
        // Positions run from start + 1 to start + 5. With start 0 they fill the five ? of
        // getInsertStatementQuery; with start 1 they fill positions 2 to 6 of
        // getCompiledStatementQuery.
        if(model.mIdColumn != null)
        {
            statement.a(start + 1, model.mIdColumn);
        }
        else
        {
            statement.a(start + 1);
        }
        if(model.mNameColumn != null)
        {
            statement.a(start + 2, model.mNameColumn);
        }
        else
        {
            statement.a(start + 2);
        }
        if(model.mDataColumn != null)
        {
            statement.a(start + 3, model.mDataColumn);
        }
        else
        {
            statement.a(start + 3);
        }
        if(model.mSyncedAssetsColumn != null)
        {
            statement.a(start + 4, model.mSyncedAssetsColumn);
        }
        else
        {
            statement.a(start + 4);
        }
        if(model.mSyncedInspectionsColumn != null)
        {
            statement.a(start + 5, model.mSyncedInspectionsColumn);
        }
        else
        {
            statement.a(start + 5);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, DbFolderImpl model) {
        // _id takes position 1, which is why the other columns are bound with start 1.
        statement.a(1, model._id);

        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `folder`(`hi_id`,`name`,`data`,`synced_assets`,`synced_inspections`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `folder`(`_id`,`hi_id`,`name`,`data`,`synced_assets`,`synced_inspections`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Only hi_id is unique. name, data and both synced columns are plain TEXT with no
        // constraint.
        return "CREATE TABLE IF NOT EXISTS `folder`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`hi_id` TEXT UNIQUE ON CONFLICT FAIL,`name` TEXT,`data` TEXT,`synced_assets` TEXT,`synced_inspections` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, DbFolderImpl model) {
        // Each column is looked up by name. A missing column or a NULL value resets the field (0
        // for _id, null for the others), so a reused model keeps no stale values.
        int index_id = cursor.getColumnIndex("_id");
        if(index_id != -1 && !cursor.isNull(index_id)) {
            model._id = cursor.getLong(index_id);
        } else {
            model._id = 0;
        }
        int index_mIdColumn = cursor.getColumnIndex("hi_id");
        if(index_mIdColumn != -1 && !cursor.isNull(index_mIdColumn)) {
            model.mIdColumn = cursor.getString(index_mIdColumn);
        } else {
            model.mIdColumn = null;
        }
        int index_mNameColumn = cursor.getColumnIndex("name");
        if(index_mNameColumn != -1 && !cursor.isNull(index_mNameColumn)) {
            model.mNameColumn = cursor.getString(index_mNameColumn);
        } else {
            model.mNameColumn = null;
        }
        int index_mDataColumn = cursor.getColumnIndex("data");
        if(index_mDataColumn != -1 && !cursor.isNull(index_mDataColumn)) {
            model.mDataColumn = cursor.getString(index_mDataColumn);
        } else {
            model.mDataColumn = null;
        }
        int index_mSyncedAssetsColumn = cursor.getColumnIndex("synced_assets");
        if(index_mSyncedAssetsColumn != -1 && !cursor.isNull(index_mSyncedAssetsColumn)) {
            model.mSyncedAssetsColumn = cursor.getString(index_mSyncedAssetsColumn);
        } else {
            model.mSyncedAssetsColumn = null;
        }
        int index_mSyncedInspectionsColumn = cursor.getColumnIndex("synced_inspections");
        if(index_mSyncedInspectionsColumn != -1 && !cursor.isNull(index_mSyncedInspectionsColumn)) {
            model.mSyncedInspectionsColumn = cursor.getString(index_mSyncedInspectionsColumn);
        } else {
            model.mSyncedInspectionsColumn = null;
        }
    }

    @Override
    public final boolean exists(DbFolderImpl model, DatabaseWrapper wrapper) {
        // A model with _id 0 or less is reported absent without a query. Otherwise, the select
        // built on getPrimaryConditionClause must return a value greater than 0.
        return model._id > 0 && new Select(Method.a()).from(DbFolderImpl.class).a(getPrimaryConditionClause(model)).b(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(DbFolderImpl model) {
        // The row is identified by _id alone, not by hi_id.
        ConditionGroup clause = ConditionGroup.c();
        clause.a(DbFolderImpl_Table._id.a(model._id));
        return clause;
    }

    @Override
    public final DbFolderImpl newInstance() {
        return new DbFolderImpl();
    }

    @Override
    public final BaseProperty getProperty(String propname) {
        // Names outside the six columns make DbFolderImpl_Table.getProperty throw
        // IllegalArgumentException.
        return DbFolderImpl_Table.getProperty(propname);
    }
}
