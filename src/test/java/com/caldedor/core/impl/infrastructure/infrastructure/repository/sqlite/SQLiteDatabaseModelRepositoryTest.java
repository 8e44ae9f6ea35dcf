/*
 * Tests SQLiteDatabaseModelRepository against the full HIDatabase schema. setUp configures DBFlow
 * for HIDatabase and opens the repository. Each test inserts rows built by row and checks queries,
 * updates and deletes through the column helper. The second test also checks the side effects on
 * related rows: an asset's inspection_count and the asset_data copied into its inspections follow
 * inserts and deletes in either order.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import com.caldedor.core.impl.infrastructure.database.HIDatabase;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rows the provider hands over are stored, found by folder and dirty flag, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteDatabaseModelRepositoryTest {

    private SQLiteDatabaseModelRepository repository;

    @Before
    public void openLikeTheApplication() {
        // Uses the same configuration as HIDatabaseTest's setup, with the OpenHelperImpl
        // constructor, before the repository is made for HIDatabase.NAME.
        FlowManager.a(new FlowConfig.Builder(RuntimeEnvironment.getApplication())
                .a(new DatabaseConfig.Builder(HIDatabase.class).a(OpenHelperImpl::new).a())
                .a());
        repository = new SQLiteDatabaseModelRepository(HIDatabase.NAME);
        repository.onCreate(RuntimeEnvironment.getApplication());
    }

    /**
     * Every row gets compact and deleted set to 0. Extra columns come as name, value pairs, so an
     * odd number of extras throws ArrayIndexOutOfBoundsException.
     */
    private static ContentValues row(String id, String folderId, int dirty, String... more) {
        ContentValues values = new ContentValues();
        values.put("hi_id", id);
        values.put("folder_id", folderId);
        values.put("dirty", dirty);
        values.put("compact", 0);
        values.put("deleted", 0);
        for (int i = 0; i < more.length; i += 2) {
            values.put(more[i], more[i + 1]);
        }
        return values;
    }

    /**
     * Reads the cursor from before its first row to its end and then closes it, so any cursor
     * passed in is used up.
     */
    private static List<String> column(Cursor cursor, String column) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void inspectionsAreStoredQueriedByFolderAndDirtyFlagAndDeleted() {
        repository.insertInspection(row("i1", "f1", 1, "asset_id", "a1"));
        repository.insertInspection(row("i2", "f1", 0, "asset_id", "a1"));
        repository.insertInspection(row("i3", "f2", 1));

        // Only i1 is dirty in f1; i3 is also dirty, but it is in f2.
        assertEquals(List.of("i1"), column(repository.queryInspections(null,
                "folder_id = ? AND dirty != ?", new String[]{"f1", "0"}, null), "hi_id"));
        // A projection of hi_id alone with DESC ordering puts i2 before i1.
        assertEquals(List.of("i2", "i1"), column(repository.queryInspections(new String[]{"hi_id"},
                "folder_id = ?", new String[]{"f1"}, "hi_id DESC"), "hi_id"));

        // Rewriting i2 with dirty 1 touches one row. Ordering by _id then follows insertion order,
        // i1 before i2.
        assertEquals(1, repository.updateInspection(row("i2", "f1", 1), "hi_id = ?", new String[]{"i2"}));
        assertEquals(List.of("i1", "i2"), column(repository.queryInspections(null,
                "folder_id = ? AND dirty = ?", new String[]{"f1", "1"}, "_id"), "hi_id"));

        // Both f1 rows go, leaving i3 in f2 as the only row.
        assertEquals(2, repository.deleteInspections("folder_id = ?", new String[]{"f1"}));
        assertEquals(List.of("i3"), column(repository.queryInspections(null, null, null, null), "hi_id"));
    }

    @Test
    public void assetsKeepTheirInspectionCountAndAreFoundByTextInTheirFolder() {
        // inspections stored before their asset are counted when it arrives
        repository.insertInspection(row("i1", "f1", 0, "asset_id", "a1"));
        repository.insertAsset(row("a1", "f1", 0, "search_text", "12 Elm Street", "data", "{\"n\":1}"));
        repository.insertAsset(row("a2", "f1", 1, "search_text", "3 Oak Road"));
        repository.insertAsset(row("a3", "f2", 0, "search_text", "5 Elm Road"));
        repository.insertInspection(row("i2", "f1", 0, "asset_id", "a1"));

        // i1, stored before a1, and i2, stored after it, make a count of 2.
        assertEquals(List.of("2"), column(repository.queryAssets(null,
                "folder_id = ? AND hi_id = ?", new String[]{"f1", "a1"}, null), "inspection_count"));
        // Both inspections of a1 carry a1's data as their asset_data.
        assertEquals(List.of("{\"n\":1}", "{\"n\":1}"), column(repository.queryInspections(null,
                "asset_id = ?", new String[]{"a1"}, null), "asset_data"));
        assertEquals(List.of("a2"), column(repository.queryAssets(null,
                "folder_id = ? AND dirty = ?", new String[]{"f1", "1"}, null), "hi_id"));
        // filter matches search_text regardless of case, so 'elm' finds '12 Elm Street'. a3's '5
        // Elm Road' is left out because it is in f2.
        assertEquals(List.of("a1"), column(repository.queryAssets(null,
                "folder_id = ? AND filter = ?", new String[]{"f1", "elm"}, null), "hi_id"));

        repository.deleteInspections("hi_id = ?", new String[]{"i2"});
        // Deleting i2 lowers a1's count to 1.
        assertEquals(List.of("1"), column(repository.queryAssets(new String[]{"inspection_count"},
                "hi_id = ?", new String[]{"a1"}, null), "inspection_count"));
        // Only a2 is dirty in f1, so one asset is deleted, and a1 and a3 remain.
        assertEquals(1, repository.deleteAssets("folder_id = ? AND dirty = ?", new String[]{"f1", "1"}));
        assertEquals(List.of("a1", "a3"), column(repository.queryAssets(null, null, null, "hi_id"), "hi_id"));
    }
}
