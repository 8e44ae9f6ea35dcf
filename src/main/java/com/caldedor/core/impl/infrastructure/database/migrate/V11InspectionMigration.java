/*
 * Adds a TEXT assigned_id column to the table mapped by DbInspectionImpl during the upgrade to
 * database version 11.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbInspectionImpl;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import timber.log.Timber;

public class V11InspectionMigration extends AlterTableMigration<DbInspectionImpl> {
    public V11InspectionMigration(Class<DbInspectionImpl> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        Timber.v("Upgrading database to Version 11. Adding column assignToId to inspection table");
        // The column is named assigned_id, not the assignToId in the log message above, so queries
        // must use assigned_id.
        String columnName1 = "assigned_id";
        addColumn(SQLiteType.TEXT, columnName1);
    }
}
