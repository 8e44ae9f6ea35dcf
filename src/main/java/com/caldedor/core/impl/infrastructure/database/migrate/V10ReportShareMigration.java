/*
 * Adds an INTEGER feature_version column to the table mapped by DbReportShareImpl during the
 * upgrade to database version 10.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportShareImpl;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import timber.log.Timber;

public class V10ReportShareMigration extends AlterTableMigration<DbReportShareImpl> {
    /**
     * The class argument tells AlterTableMigration which table the queued columns belong to.
     */
    public V10ReportShareMigration(Class<DbReportShareImpl> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        Timber.v("Upgrading database to Version 10. Adding feature version column to ReportShare table");
        String columnName = "feature_version";
        // addColumn records the column, and the ALTER TABLE itself runs in the base class after
        // this hook.
        addColumn(SQLiteType.INTEGER, columnName);
    }
}
