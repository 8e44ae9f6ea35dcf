/*
 * Stand-in for DBFlow 3.1.1's AlterTableMigration, which no registry serves. Written from the
 * app's callers, under the short names they use; the SQL it runs is handed on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** Adds the columns named in onPreMigrate to the table of T, one ALTER TABLE each. */
public class AlterTableMigration<T extends Model> extends BaseMigration {

    private final Class<T> table;
    private final List<String> columns = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        columns.add(QueryBuilder.c(columnName) + " " + type.name());
        return this;
    }

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        for (String column : columns) {
            // Unlike DBFlow, columns already in the table aren't skipped; SQLite fails on them.
            database.a("ALTER TABLE " + FlowManager.a(table) + " ADD COLUMN " + column);
        }
    }

    @Override
    public void onPostMigrate() {
        columns.clear();
    }
}
