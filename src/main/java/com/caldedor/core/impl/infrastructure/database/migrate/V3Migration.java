/*
 * Runs three schema and data steps in order. First it adds a migration_push_table flag to the user
 * table and sets it true on the existing rows. Next it fills in report type layouts that are
 * missing. Last it rebuilds the remote_operation table empty. Each step builds its SQL as a
 * string, or as a query through DBFlow's FlowManager table names, and hands it to the database
 * wrapper. fixReportTypeMissingLayouts is public and static, so it needs only the wrapper and
 * shares no state with the migration instance.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import android.content.ContentValues;
import android.database.Cursor;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportTypeImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportTypeImpl_Table;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbUserImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbUserImpl_Table;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import timber.log.Timber;

public class V3Migration extends BaseMigration {
    /**
     * Fills in the layout of report types that have none, computing it from the hi_id.
     */
    public static void fixReportTypeMissingLayouts(DatabaseWrapper database) {
        // Only hi_id is selected. IFNULL maps a NULL layout to '', so a single comparison matches
        // both NULL and empty layouts.
        Cursor cursor = database.a(FlowManager.a(DbReportTypeImpl.class), new String[] {DbReportTypeImpl_Table.hi_id.toString()}, "IFNULL(" + DbReportTypeImpl_Table.layout + ", '') = ''", null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Example: hi_id 'rt_standard' yields layout 'standard', and 'a_b_c' yields 'b_c'.
                // With no '_', indexOf returns -1, so the whole hi_id becomes the layout.
                String hiId = cursor.getString(0);
                // the layout is the part of hiId after the first '_'
                String layout = hiId.substring(hiId.indexOf('_') + 1, hiId.length());
                ContentValues contentValues = new ContentValues();
                contentValues.put(DbReportTypeImpl_Table.layout.toString(), layout);
                // The update matches on hi_id, so every row that shares this hi_id gets the same
                // layout.
                database.a(FlowManager.a(DbReportTypeImpl.class), contentValues, DbReportTypeImpl_Table.hi_id.toString() + "=?", new String[]{hiId}, ConflictAction.a(ConflictAction.FAIL));
            }
            // The cursor is closed only after every row has been handled, and a null cursor skips
            // the whole pass.
            cursor.close();
        }
    }


    @Override
    public void migrate(DatabaseWrapper database) {
        // DEFAULT 0 lets the NOT NULL column be added to a user table that already holds rows.
        String migrationPush = new QueryBuilder()
            .b("ALTER")
            .a("TABLE")
            .b(FlowManager.a(DbUserImpl.class))
            .a("ADD COLUMN")
            .b(DbUserImpl_Table.migration_push_table.toString())
            .a("INTEGER NOT NULL DEFAULT 0")
            .getQuery();

        Timber.v("Adding migration_push_table to user table: " + migrationPush);
        database.a(migrationPush);

        // No condition is attached to this update, so every user row present at this point gets
        // migration_push_table set to true.
        String setNewUser = new Update(DbUserImpl.class)
            .a(DbUserImpl_Table.migration_push_table.a(true))
            .getQuery();

        Timber.v("set migration_push_table to true in user table: " + setNewUser);
        database.a(setNewUser);

        // These run after the user flag work. fixReportTypeMissingLayouts can also be called on
        // its own because it is static.
        fixReportTypeMissingLayouts(database);
        createRemoteOpTable(database);
    }

    private void createRemoteOpTable(DatabaseWrapper database) {
        // Dropping first discards any old remote_operation table and its rows, so the CREATE below
        // always builds exactly the columns listed.
        String remOpDrop = "DROP TABLE IF EXISTS remote_operation";
        Timber.v("drop remote op table if exists: " + remOpDrop);
        database.a(remOpDrop);

        // _id autoincrements. hi_id, user_id, url, action, type, description, in_flight and error
        // are required. token, payload and error_text may be NULL.
        String createRemoteOpTable = "CREATE TABLE IF NOT EXISTS `remote_operation`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `hi_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `token` TEXT, `url` TEXT NOT NULL, `action` INTEGER NOT NULL, `type` INTEGER NOT NULL, `payload` TEXT, `description` TEXT NOT NULL, `in_flight` INTEGER NOT NULL, `error` INTEGER NOT NULL, `error_text` TEXT);";
        Timber.v("create remote op table: " + createRemoteOpTable);
        database.a(createRemoteOpTable);
    }
}
