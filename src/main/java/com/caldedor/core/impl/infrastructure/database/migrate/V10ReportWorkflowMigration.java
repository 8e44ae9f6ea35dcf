/*
 * Adds an INTEGER feature_version column to the table mapped by DbReportWorkflowImpl during the
 * upgrade to database version 10.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportWorkflowImpl;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import timber.log.Timber;

public class V10ReportWorkflowMigration extends AlterTableMigration<DbReportWorkflowImpl> {
    /**
     * The class given here is what lets AlterTableMigration name the workflow table in its SQL.
     */
    public V10ReportWorkflowMigration(Class<DbReportWorkflowImpl> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        Timber.v("Upgrading database to Version 10. Adding feature version column to ReportWorkflow table");
        String columnName = "feature_version";
        // Only a queued column definition; the base class turns it into ALTER TABLE once this hook
        // returns.
        addColumn(SQLiteType.INTEGER, columnName);
    }
}
