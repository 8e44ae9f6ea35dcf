/*
 * Adds a TEXT settings column to the report table during the upgrade to database version 8, using
 * DBFlow's AlterTableMigration.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportImpl;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import timber.log.Timber;

public class V8Migration extends AlterTableMigration<DbReportImpl> {
    public V8Migration(Class<DbReportImpl> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        Timber.v("Upgrading database to Version 8. Adding column settings to reports table");
        String columnName = "settings";
        // addColumn queues the column, and AlterTableMigration adds it after this hook, leaving
        // NULL in existing reports since no default is given.
        addColumn(SQLiteType.TEXT, columnName);
    }
}
