/*
 * Adds a TEXT name column to the folder table. The ALTER TABLE statement is built with
 * QueryBuilder from the table name FlowManager gives for DbFolderImpl and from the generated name
 * property.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbFolderImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbFolderImpl_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import timber.log.Timber;

public class V5Migration extends BaseMigration {

    @Override
    public void migrate(DatabaseWrapper database) {
        // No default is given, so existing folders hold NULL in name until something writes it.
        String addFolderName = new QueryBuilder()
            .b("ALTER")
            .a("TABLE")
            .b(FlowManager.a(DbFolderImpl.class))
            .a("ADD COLUMN")
            .b(DbFolderImpl_Table.name.toString())
            .a("TEXT").toString();

        Timber.v("Adding name column to folder table: " + addFolderName);
        database.a(addFolderName);
    }
}
