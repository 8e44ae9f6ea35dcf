/*
 * Adds an INTEGER feature_version column to the table mapped by DbReportTypeImpl during the
 * upgrade to database version 10.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportTypeImpl;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import timber.log.Timber;

public class V10ReportTypeMigration extends AlterTableMigration<DbReportTypeImpl> {
    /**
     * AlterTableMigration resolves the report type table's name from the class passed in.
     */
    public V10ReportTypeMigration(Class<DbReportTypeImpl> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        Timber.v("Upgrading database to Version 10. Adding feature version column to ReportType table");
        String columnName = "feature_version";
        // The column is queued, not added, until the base class runs its ALTER TABLE after
        // onPreMigrate.
        addColumn(SQLiteType.INTEGER, columnName);
    }
}
