/*
 * Adds an INTEGER feature_version column to the table mapped by DbTemplateImpl during the upgrade
 * to database version 10.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbTemplateImpl;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import timber.log.Timber;

public class V10TemplateMigration extends AlterTableMigration<DbTemplateImpl> {
    /**
     * The class argument lets AlterTableMigration resolve the template table's name.
     */
    public V10TemplateMigration(Class<DbTemplateImpl> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        Timber.v("Upgrading database to Version 10. Adding feature version column to Template table");
        String columnName = "feature_version";
        // addColumn queues the column, and the base class applies it with ALTER TABLE after this
        // hook.
        addColumn(SQLiteType.INTEGER, columnName);
    }
}
