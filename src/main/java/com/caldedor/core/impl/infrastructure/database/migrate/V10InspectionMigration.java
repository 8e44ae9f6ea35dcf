/*
 * Adds an INTEGER feature_version column to the table mapped by DbInspectionImpl during the
 * upgrade to database version 10.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbInspectionImpl;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import timber.log.Timber;

public class V10InspectionMigration extends AlterTableMigration<DbInspectionImpl> {
    /**
     * The table class passed here is how AlterTableMigration knows which table to alter.
     */
    public V10InspectionMigration(Class<DbInspectionImpl> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        Timber.v("Upgrading database to Version 10. Adding feature version column to Inspection table");
        String columnName = "feature_version";
        // The column is only queued here, and the base class runs the ALTER TABLE after this hook.
        addColumn(SQLiteType.INTEGER, columnName);
    }
}
