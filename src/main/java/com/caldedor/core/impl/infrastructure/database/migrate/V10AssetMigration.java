/*
 * Adds an INTEGER feature_version column to the table mapped by DbAssetImpl as part of the upgrade
 * to database version 10.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import timber.log.Timber;

public class V10AssetMigration extends AlterTableMigration<DbAssetImpl> {
    /**
     * The table class handed in lets AlterTableMigration find the asset table's name.
     */
    public V10AssetMigration(Class<DbAssetImpl> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        Timber.v("Upgrading database to Version 10. Adding feature version column to Asset table");
        String columnName = "feature_version";
        // addColumn only queues the column, and AlterTableMigration issues the ALTER TABLE after
        // onPreMigrate returns.
        addColumn(SQLiteType.INTEGER, columnName);
    }
}
