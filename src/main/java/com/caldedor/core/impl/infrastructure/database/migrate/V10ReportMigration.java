/*
 * Adds an INTEGER feature_version column to the table mapped by DbReportImpl during the upgrade to
 * database version 10.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportImpl;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import timber.log.Timber;

public class V10ReportMigration extends AlterTableMigration<DbReportImpl> {
    /**
     * AlterTableMigration takes the report table's name from the class passed in.
     */
    public V10ReportMigration(Class<DbReportImpl> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        Timber.v("Upgrading database to Version 10. Adding feature version column to Report table");
        String columnName = "feature_version";
        // Queued here, the column is added by the base class once onPreMigrate has returned.
        addColumn(SQLiteType.INTEGER, columnName);
    }
}
