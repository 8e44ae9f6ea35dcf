/*
 * Adds four SQLite triggers that keep two per-folder totals current: synced_assets counts a
 * folder's asset rows with compact = 0, and synced_inspections does the same for its inspection
 * rows. Each trigger fires after an insert or after an update of any column on its table and
 * recomputes the whole count for the folder in new.folder_id rather than adjusting it by one.
 * Deleting a row fires none of these triggers.
 */
package com.caldedor.core.impl.infrastructure.database;

import android.util.Log;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbFolderImpl_Table;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class FolderCountCreation extends BaseMigration {
    @Override
    public void migrate(DatabaseWrapper database) {
        //so that folder asset and inspection counts get updated
        String assetAU = "CREATE TRIGGER asset_au_fstats AFTER UPDATE ON asset BEGIN\n" +
                "  UPDATE folder SET " + DbFolderImpl_Table.synced_assets + " = (SELECT COUNT(*) " +
                "FROM `asset` as `a` " +
                "WHERE `a`.folder_id = new.folder_id  AND `a`.compact = 0" +
                ") WHERE hi_id = new.folder_id; END;";
        Log.i("FolderCountCreation", "Running SQL: "+assetAU);
        database.a(assetAU);

        String assetAI = "CREATE TRIGGER asset_ai_fstats AFTER INSERT ON asset BEGIN\n" +
                "  UPDATE folder SET " +
                DbFolderImpl_Table.synced_assets+ " = " +
                "(SELECT COUNT(*) " +
                "FROM `asset` as `a` " +
                "WHERE `a`.folder_id = new.folder_id  AND `a`.compact = 0" +
                ") " +
                "WHERE hi_id = new.folder_id; END;";
        Log.i("FolderCountCreation", "Running SQL: "+assetAI);
        database.a(assetAI);

        // Fires on an update of any inspection column, not only compact, so every edit recounts
        // that inspection's folder.
        String insAU = "CREATE TRIGGER inspection_au_fstats AFTER UPDATE ON inspection BEGIN\n" +
                "  UPDATE folder SET " + DbFolderImpl_Table.synced_inspections + " = (SELECT COUNT(*) " +
                "FROM `inspection` as `i` " +
                "WHERE `i`.folder_id = new.folder_id  AND `i`.compact = 0" +
                ") WHERE hi_id = new.folder_id; END;";
        Log.i("FolderCountCreation", "Running SQL: "+insAU);
        database.a(insAU);

        // Same recount as inspection_au_fstats, run when an inspection row is inserted.
        String insAI = "CREATE TRIGGER inspection_ai_fstats AFTER INSERT ON inspection BEGIN\n" +
                "  UPDATE folder SET " + DbFolderImpl_Table.synced_inspections + " = (SELECT COUNT(*) " +
                "FROM `inspection` as `i` " +
                "WHERE `i`.folder_id = new.folder_id  AND `i`.compact = 0" +
                ") WHERE hi_id = new.folder_id; END;";
        Log.i("FolderCountCreation", "Running SQL: "+insAI);

        database.a(insAI);
    }
}
