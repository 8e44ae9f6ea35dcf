/*
 * Checks the SQLite schema that HIDatabase ends up with when opened through OpenHelperImpl under
 * Robolectric. The first test opens a fresh database and checks its version, its tables and its
 * trigger count. The second writes a file by hand in the shape of version 3, with rows in it, then
 * opens it and checks what the migrations did to each row. Both tests open through the
 * configuration that setUp installs, so setUp has to run before any open.
 */
package com.caldedor.core.impl.infrastructure.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.OpenHelperImpl;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database is made at the current version, or brought there from an older one. */
@RunWith(RobolectricTestRunner.class)
public class HIDatabaseTest {

    private Context context;

    @Before
    public void initFlowLikeTheApplication() {
        context = RuntimeEnvironment.getApplication();
        // The configuration names HIDatabase and passes the OpenHelperImpl constructor, so the
        // databases below are opened through that helper class.
        FlowManager.a(new FlowConfig.Builder(context)
                .a(new DatabaseConfig.Builder(HIDatabase.class).a(OpenHelperImpl::new).a())
                .a());
    }

    private SQLiteDatabase open() {
        // The cast confirms that the registered helper is an OpenHelperImpl. The version checks
        // after each open rely on this step creating the database, or upgrading it first.
        OpenHelperImpl helper = (OpenHelperImpl) FlowManager.a(HIDatabase.NAME).e();
        return ((AndroidDatabase) helper.getDatabase()).e();
    }

    /**
     * Returns the first column of the first row as text, or null when there are no rows. A COUNT
     * query always has one row, so its number comes back as a string such as "4".
     */
    private static String one(SQLiteDatabase db, String sql, String... args) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void freshDatabaseHasEveryTableAndTheCreationTriggers() {
        SQLiteDatabase db = open();

        assertEquals(HIDatabase.VERSION, db.getVersion());
        // sqlite_master holds one row per table name. For a missing table, one returns null and
        // the assertion message names that table.
        for (String table : new String[]{"folder", "user", "folder_user", "asset", "inspection",
                "template", "report", "report_type", "report_share", "report_workflow", "snap_text",
                "remote_operation", "business_release_flags", "asset_fts"}) {
            assertEquals(table, table, one(db, "SELECT name FROM sqlite_master WHERE name = ?", table));
        }
        // the migrations of version 0: full-text index, folder counts, asset data, inspection counts
        assertEquals("15", one(db, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'trigger'"));
    }

    @Test
    public void version3DatabaseIsUpgradedThroughTheMigrationsKeepingItsRows() {
        // the tables as version 3 had them: without the columns later migrations add
        Map<String, String> later = Map.of("`asset`", "sort_unit|sort_postcode|feature_version",
                "`inspection`", "feature_version|assigned_id",
                "`report`", "settings|inspection_id|feature_version",
                "`remote_operation`", "folder_id", "`folder`", "name",
                "`user`", "migration_remove_file_upload_table",
                "`business_release_flags`", "AddExistingInspectionPromptToInspectApps");
        File file = context.getDatabasePath(HIDatabase.NAME);
        file.getParentFile().mkdirs();
        // The file is written at the path the helper opens, so the next open finds a version 3
        // database instead of creating a new one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (ModelAdapter<?> adapter : FlowManager.a(HIDatabase.NAME).getModelAdapters()) {
            // getTableName returns the name quoted in backticks, which is why the map keys carry
            // them. Tables not in the map lose only feature_version.
            String columns = later.getOrDefault(adapter.getTableName(), "feature_version");
            // The regex cuts each listed column out of today's CREATE statement: a comma, the
            // quoted name, one word of type and an optional NOT NULL. That leaves the table as it
            // was before the later migrations.
            old.execSQL(adapter.getCreationQuery().replaceAll(",`(" + columns + ")` \\w+( NOT NULL)?", ""));
        }
        // report_inspection is the old link table; the upgrade is expected to copy its pair into
        // report.inspection_id and then drop it.
        old.execSQL("CREATE TABLE report_inspection(_id INTEGER PRIMARY KEY, report_id TEXT, inspection_id TEXT)");
        // Four address shapes: full, absent, null, and present with null fields. Only a1 should
        // get sort values.
        old.execSQL("INSERT INTO asset(hi_id, data) VALUES ('a1', "
                + "'{\"address\":{\"line2\":\"Unit 4\",\"postcode\":\"2000\"}}'), ('a2', '{}'), "
                + "('a3', '{\"address\":null}'), ('a4', '{\"address\":{\"line2\":null,\"postcode\":null}}')");
        old.execSQL("INSERT INTO inspection(hi_id, asset_id) VALUES ('i1', 'a2')");
        old.execSQL("INSERT INTO report(hi_id) VALUES ('r1')");
        old.execSQL("INSERT INTO report_inspection(report_id, inspection_id) VALUES ('r1', 'i1')");
        old.execSQL("INSERT INTO user(hi_id, migration_push_table) VALUES ('u1', 0)");
        old.execSQL("INSERT INTO remote_operation(hi_id, user_id, url, action, description, type, "
                + "in_flight, error) VALUES ('i1', 'u1', '/folders/f1', 1, 'put', 2, 0, 0)");
        old.execSQL("INSERT INTO business_release_flags(hi_id, business_ID) VALUES ('b1', 'b1')");
        // Setting version 3 and closing the file makes the next open see an older version and run
        // every migration after it.
        old.setVersion(3);
        old.close();

        SQLiteDatabase db = open();

        assertEquals(HIDatabase.VERSION, db.getVersion());
        assertEquals("4", one(db, "SELECT COUNT(*) FROM asset"));
        // V4: the report takes its inspection, urls lose the leading '/', users are flagged
        assertEquals("i1", one(db, "SELECT inspection_id FROM report WHERE hi_id = 'r1'"));
        assertNull(one(db, "SELECT name FROM sqlite_master WHERE name = 'report_inspection'"));
        // folder_id IS NULL picks out the one remote operation, inserted without a folder because
        // that column did not exist at version 3.
        assertEquals("folders/f1", one(db, "SELECT url FROM remote_operation WHERE folder_id IS NULL"));
        assertEquals("1", one(db, "SELECT migration_remove_file_upload_table FROM user WHERE hi_id = 'u1'"));
        // V4's trigger refreshes an inspection's copy of its asset data when the inspection changes
        db.execSQL("UPDATE inspection SET asset_id = 'a1' WHERE hi_id = 'i1'");
        assertEquals("a1", one(db, "SELECT hi_id FROM asset WHERE data = "
                + "(SELECT asset_data FROM inspection WHERE hi_id = 'i1')"));
        // V7 filled the new sort columns from the address; V5, V8, V10, V11 added empty columns
        assertEquals("Unit 4", one(db, "SELECT sort_unit FROM asset WHERE hi_id = 'a1'"));
        assertEquals("2000", one(db, "SELECT sort_postcode FROM asset WHERE hi_id = 'a1'"));
        assertEquals("0", one(db, "SELECT COUNT(sort_unit) FROM asset WHERE hi_id IN ('a2', 'a3', 'a4')"));
        assertEquals("0", one(db, "SELECT COUNT(name) + COUNT(settings) + COUNT(i.feature_version) "
                + "+ COUNT(assigned_id) FROM folder, report, inspection AS i"));
        // V13 added the release flag with its default
        assertEquals("0", one(db, "SELECT AddExistingInspectionPromptToInspectApps FROM business_release_flags"));
    }
}
