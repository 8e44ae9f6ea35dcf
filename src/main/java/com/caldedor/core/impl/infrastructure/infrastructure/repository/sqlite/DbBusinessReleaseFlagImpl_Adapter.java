/*
 * Maps DbBusinessReleaseFlagImpl instances to and from the business_release_flags table for
 * DBFlow. It supplies the table's creation and insert SQL, writes model fields into ContentValues
 * or statements, reads cursor rows back into fields, and identifies a row by its autoincrement
 * _id. The insert binders cover hi_id, business_ID and the flag column. The full-row binders put
 * _id first and then delegate, so the binding order must match the column lists in both SQL
 * strings. Column names come from DbBusinessReleaseFlagImpl_Table.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DbBusinessReleaseFlagImpl_Adapter extends ModelAdapter<DbBusinessReleaseFlagImpl> {

    /**
     * The holder argument is not used; only the database definition reaches the base class.
     */
    public DbBusinessReleaseFlagImpl_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DbBusinessReleaseFlagImpl> getModelClass() {
        return DbBusinessReleaseFlagImpl.class;
    }

    @Override
    public final String getTableName() {
        return "`business_release_flags`";
    }

    @Override
    public final void updateAutoIncrement(DbBusinessReleaseFlagImpl model, Number id) {
        // Writes the row id from the insert back into the model, so exists and
        // getPrimaryConditionClause can later find the row.
        model.mDatabaseId = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(DbBusinessReleaseFlagImpl model) {
        return model.mDatabaseId;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return DbBusinessReleaseFlagImpl_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DbBusinessReleaseFlagImpl model) {
        // Null strings become SQL NULL. Both text columns are UNIQUE ON CONFLICT FAIL, so a second
        // row with the same non-null business id makes the insert fail.
        if(model.mIdColumn != null)
        {
            values.put(DbBusinessReleaseFlagImpl_Table.hi_id.c(), model.mIdColumn);
        }
        else
        {
            values.putNull(DbBusinessReleaseFlagImpl_Table.hi_id.c());
        }
        if(model.businessId != null)
        {
            values.put(DbBusinessReleaseFlagImpl_Table.business_ID.c(), model.businessId);
        }
        else
        {
            values.putNull(DbBusinessReleaseFlagImpl_Table.business_ID.c());
        }
        // The Boolean goes through FlowManager.d(Boolean.class).b and the result is cast to
        // Integer. When the flag or that result is null, 1 is written instead, so this path never
        // stores NULL in the column.
        Integer addExistingInspectionPromptToInspectAppsSqlInt = null;
        if(model.addExistingInspectionPromptToInspectApps != null)
        {
            addExistingInspectionPromptToInspectAppsSqlInt = (Integer) FlowManager.d(Boolean.class).b(model.addExistingInspectionPromptToInspectApps);
        }
        if(addExistingInspectionPromptToInspectAppsSqlInt != null)
        {
            values.put(DbBusinessReleaseFlagImpl_Table.AddExistingInspectionPromptToInspectApps.c(), addExistingInspectionPromptToInspectAppsSqlInt);
        }
        else
        {
            values.put(DbBusinessReleaseFlagImpl_Table.AddExistingInspectionPromptToInspectApps.c(), 1);
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, DbBusinessReleaseFlagImpl model) {
        // Puts _id ahead of the insert columns, matching the column list of
        // getCompiledStatementQuery.
        values.put(DbBusinessReleaseFlagImpl_Table._id.c(), model.mDatabaseId);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DbBusinessReleaseFlagImpl model, int start) {
        // Positions run from start + 1 to start + 3 in insert-column order. With start 0 they fill
        // the three ? of getInsertStatementQuery; with start 1 they fill positions 2 to 4 of
        // getCompiledStatementQuery.
        if(model.mIdColumn != null)
        {
            statement.a(start + 1, model.mIdColumn);
        }
        else
        {
            statement.a(start + 1);
        }
        if(model.businessId != null)
        {
            statement.a(start + 2, model.businessId);
        }
        else
        {
            statement.a(start + 2);
        }
        Integer addExistingInspectionPromptToInspectAppsSqlInt = null;
        if(model.addExistingInspectionPromptToInspectApps != null)
        {
            addExistingInspectionPromptToInspectAppsSqlInt = (Integer) FlowManager.d(Boolean.class).b(model.addExistingInspectionPromptToInspectApps);
        }
        if(addExistingInspectionPromptToInspectAppsSqlInt != null)
        {
            statement.a(start + 3, addExistingInspectionPromptToInspectAppsSqlInt.intValue());
        }
        else
        {
            // A null flag becomes 1 here, as in bindToInsertValues, so both write paths store the
            // same value.
            statement.a(start + 3, 1L);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, DbBusinessReleaseFlagImpl model) {
        // _id takes position 1, which is why the remaining columns are bound with start 1.
        statement.a(1, model.mDatabaseId);

        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `business_release_flags`(`hi_id`,`business_ID`,`AddExistingInspectionPromptToInspectApps`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `business_release_flags`(`_id`,`hi_id`,`business_ID`,`AddExistingInspectionPromptToInspectApps`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // hi_id and business_ID each reject a duplicate value by failing the statement, while _id
        // is assigned by SQLite.
        return "CREATE TABLE IF NOT EXISTS `business_release_flags`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`hi_id` TEXT UNIQUE ON CONFLICT FAIL,`business_ID` TEXT UNIQUE ON CONFLICT FAIL,`AddExistingInspectionPromptToInspectApps` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, DbBusinessReleaseFlagImpl model) {
        // Each column is looked up by name. A missing column or a NULL value resets the field (0
        // for _id, null for the others), so a reused model keeps no stale values.
        int index_mDatabaseId = cursor.getColumnIndex("_id");
        if(index_mDatabaseId != -1 && !cursor.isNull(index_mDatabaseId)) {
            model.mDatabaseId = cursor.getLong(index_mDatabaseId);
        } else {
            model.mDatabaseId = 0;
        }
        int index_mIdColumn = cursor.getColumnIndex("hi_id");
        if(index_mIdColumn != -1 && !cursor.isNull(index_mIdColumn)) {
            model.mIdColumn = cursor.getString(index_mIdColumn);
        } else {
            model.mIdColumn = null;
        }
        int index_businessId = cursor.getColumnIndex("business_ID");
        if(index_businessId != -1 && !cursor.isNull(index_businessId)) {
            model.businessId = cursor.getString(index_businessId);
        } else {
            model.businessId = null;
        }
        int index_addExistingInspectionPromptToInspectApps = cursor.getColumnIndex("AddExistingInspectionPromptToInspectApps");
        if(index_addExistingInspectionPromptToInspectApps != -1 && !cursor.isNull(index_addExistingInspectionPromptToInspectApps)) {
            // The stored integer is passed back through FlowManager.d(Boolean.class).a and cast to
            // Boolean. A NULL column gives a null flag here, even though the binders never write
            // NULL.
            model.addExistingInspectionPromptToInspectApps = (Boolean) FlowManager.d(Boolean.class).a(cursor.getInt(index_addExistingInspectionPromptToInspectApps));
        } else {
            model.addExistingInspectionPromptToInspectApps = null;
        }
    }

    @Override
    public final boolean exists(DbBusinessReleaseFlagImpl model, DatabaseWrapper wrapper) {
        // A model with _id 0 or less is reported absent without a query. Otherwise, the select
        // built on getPrimaryConditionClause must return a value greater than 0.
        return model.mDatabaseId > 0 && new Select(Method.a()).from(DbBusinessReleaseFlagImpl.class).a(getPrimaryConditionClause(model)).b(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(DbBusinessReleaseFlagImpl model) {
        // The row is identified by _id alone, not by hi_id or business_ID.
        ConditionGroup clause = ConditionGroup.c();
        clause.a(DbBusinessReleaseFlagImpl_Table._id.a(model.mDatabaseId));
        return clause;
    }

    @Override
    public final DbBusinessReleaseFlagImpl newInstance() {
        return new DbBusinessReleaseFlagImpl();
    }

    @Override
    public final BaseProperty getProperty(String propname) {
        // Names outside the four columns make DbBusinessReleaseFlagImpl_Table.getProperty throw
        // IllegalArgumentException.
        return DbBusinessReleaseFlagImpl_Table.getProperty(propname);
    }
}
