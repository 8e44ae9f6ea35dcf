/*
 * Adds an INTEGER feature_version column to the table mapped by DbSnapTextImpl during the upgrade
 * to database version 10.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbSnapTextImpl;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import timber.log.Timber;

public class V10SnapTextMigration extends AlterTableMigration<DbSnapTextImpl> {
    /**
     * AlterTableMigration takes the target table's name from the class passed in.
     */
    public V10SnapTextMigration(Class<DbSnapTextImpl> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        Timber.v("Upgrading database to Version 10. Adding feature version column to SnapText table");
        String columnName = "feature_version";
        // The column is queued here and added by the base class after onPreMigrate returns.
        addColumn(SQLiteType.INTEGER, columnName);
    }
}
