/*
 * Adds TEXT columns sort_unit and sort_postcode to the asset table, and V7MigrationUpdateData
 * later writes values into them from each asset's JSON data.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import timber.log.Timber;

/**
 * Add the sort_unit and sort_postcode field to the assets table.
 */
public class V7MigrationAlterTable extends AlterTableMigration<DbAssetImpl> {
    public V7MigrationAlterTable(Class<DbAssetImpl> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        Timber.v("Upgrading database to Version 7. Adding column sort_unit to assets table");
        String columnName1 = "sort_unit";
        String columnName2 = "sort_postcode";
        // Both columns are only queued here. V7MigrationUpdateData writes to them, so it depends
        // on this ALTER TABLE having run first.
        addColumn(SQLiteType.TEXT, columnName1);
        Timber.v("Adding column sort_postcode to assets table");
        addColumn(SQLiteType.TEXT, columnName2);
    }
}
