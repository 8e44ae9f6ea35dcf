/*
 * Defines three SQLite triggers on the inspection table, one after insert, one after delete and
 * one after an update of the compact column. Each recounts the owning asset's inspection_count as
 * the number of its inspection rows with compact = 0. createTriggers is static so another
 * migration can reuse it, and migrate only delegates to it. The statements have no IF NOT EXISTS,
 * so the triggers must not already exist when they run.
 */
package com.caldedor.core.impl.infrastructure.database;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl_Table;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import timber.log.Timber;

/**
 *
 * Migration to add triggers so that asset inspection count is kept up to date
 */
public class AssetInspectionCountCreation extends BaseMigration {

    public static void createTriggers(DatabaseWrapper database) {
        // Recounting with COUNT(*) instead of adding one keeps the value exact: an asset whose
        // rows have compact 0, 0 and 1 gets 2 after any insert.
        String addScript = "CREATE TRIGGER asset_inspection_stats_inspection_ai AFTER INSERT ON inspection BEGIN\n" +
                "  UPDATE asset SET " + DbAssetImpl_Table.inspection_count+ " = (SELECT COUNT(*) FROM `inspection` as `i` WHERE `i`.asset_id = new.asset_id  AND `i`.compact = 0) WHERE hi_id = new.asset_id; END;";
        Timber.v("AssetInspCountCreation", "Running add inspection trigger SQL: " + addScript);
        database.a(addScript);

        // On delete only old.* exists, so the removed row's asset_id picks the asset, and the
        // AFTER timing means that row is no longer counted.
        String deleteScript = "CREATE TRIGGER asset_inspection_stats_inspection_ad AFTER DELETE ON inspection BEGIN\n" +
                "  UPDATE asset SET " + DbAssetImpl_Table.inspection_count+ " = (SELECT COUNT(*) FROM `inspection` as `i` WHERE `i`.asset_id = old.asset_id  AND `i`.compact = 0) WHERE hi_id = old.asset_id; END;";
        Timber.v("AssetInspCountCreation", "Running delete inspection trigger SQL: " + deleteScript);

        database.a(deleteScript);

        // Fires only when compact is in the update's SET list; setting one inspection from compact
        // 0 to 1 lowers its asset's count by one.
        String updateScript = "CREATE TRIGGER asset_inspection_stats_inspection_au AFTER update OF `compact` ON inspection BEGIN\n" +
                "  UPDATE asset SET " + DbAssetImpl_Table.inspection_count+ " = (SELECT COUNT(*) FROM `inspection` as `i` WHERE `i`.asset_id = old.asset_id  AND `i`.compact = 0) WHERE hi_id = old.asset_id; END;";
        Timber.v("AssetInspCountCreation", "Running update inspection trigger SQL: " + updateScript);

        database.a(updateScript);
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        createTriggers(database);

    }
}
