/*
 * Puts the inspection count triggers in place through AssetInspectionCountCreation.createTriggers,
 * then fills the count column for every existing asset with one UPDATE.
 */
package com.caldedor.core.impl.infrastructure.database;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl_Table;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 *
 * Migration to pre-populate the current inspection counts of all assets, after re-adding the
 * inspection count triggers
 *
 */
public class AssetInspectionCountMigration extends BaseMigration {



    @Override
    public void migrate(DatabaseWrapper database) {
        AssetInspectionCountCreation.createTriggers(database);

        // The correlated subquery is evaluated per asset row against asset.hi_id, so an asset with
        // no uncompacted inspections gets 0 rather than NULL.
        String updateScript = "UPDATE asset SET " + DbAssetImpl_Table.inspection_count+ " = (SELECT COUNT(*) " +
                "FROM `inspection` as `i` " +
                "WHERE `i`.asset_id = asset.hi_id  AND `i`.compact = 0" +
                ")";

        database.a(updateScript);
    }
}
