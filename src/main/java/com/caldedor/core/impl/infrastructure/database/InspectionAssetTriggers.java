/*
 * Builds four triggers with the DBFlow Trigger and Update builders to keep the asset_data column
 * of inspection rows tied to the data column of their asset. Two triggers are declared on the
 * asset class and two on the inspection class, and every action is an Update of the inspection
 * table. Each query is rendered with getQuery, logged, and handed to the database wrapper in turn.
 */
package com.caldedor.core.impl.infrastructure.database;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl_Table;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbInspectionImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbInspectionImpl_Table;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.sql.trigger.Trigger;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import timber.log.Timber;

public class InspectionAssetTriggers extends BaseMigration {

    /**
     * Built from the string "new", which inside an SQLite trigger body names the row being
     * inserted or updated; the property expressions below are combined with it to point at that
     * row.
     */
    public static final NameAlias NEW_NAME_ALIAS = NameAlias.a("new").a();

    @Override
    public void migrate(DatabaseWrapper database) {

        // Declared on DbAssetImpl together with the data property; its Update pairs inspection
        // asset_data with the asset's data and inspection asset_id with the asset's hi_id, both
        // through the new-row alias.
        String query = Trigger.a("asset_au_inspection")
                        .a()
                        .a(DbAssetImpl.class, DbAssetImpl_Table.data)
                        .a(new Update<>(DbInspectionImpl.class)
                                .a(DbInspectionImpl_Table.asset_data.a(DbAssetImpl_Table.data.b(NEW_NAME_ALIAS)))
                                .b(DbInspectionImpl_Table.asset_id.a(DbAssetImpl_Table.hi_id.b(NEW_NAME_ALIAS)))
                        ).getQuery();

        // The rendered SQL is logged at verbose level before it is handed over, so the exact
        // trigger text can be checked in logs.
        Timber.v("Adding Trigger asset_au_inspection: " + query);
        database.a(query);

        // Same Update as asset_au_inspection, but declared on DbAssetImpl with no property list.
        query = Trigger.a("asset_ai_inspection")
                .a()
                .a(DbAssetImpl.class)
                .a(new Update<>(DbInspectionImpl.class)
                        .a(DbInspectionImpl_Table.asset_data.a(DbAssetImpl_Table.data.b(NEW_NAME_ALIAS)))
                        .b(DbInspectionImpl_Table.asset_id.a(DbAssetImpl_Table.hi_id.b(NEW_NAME_ALIAS)))
                ).getQuery();

        Timber.v("Adding Trigger asset_ai_inspection: " + query);
        database.a(query);

        // Declared on DbInspectionImpl; the asset_data value comes from a Select of the asset data
        // column matched on the new inspection's asset_id, and inspection hi_id is paired with the
        // new row's hi_id.
        query = Trigger.a("inspection_ai_asset")
                .a()
                .a(DbInspectionImpl.class)
                .a(new Update<>(DbInspectionImpl.class)
                        .a(DbInspectionImpl_Table.asset_data.a(new Select(DbAssetImpl_Table.data)
                                .from(DbAssetImpl.class)
                                .a(DbAssetImpl_Table.hi_id.a(DbInspectionImpl_Table.asset_id.b(NEW_NAME_ALIAS)))))
                        .b(DbInspectionImpl_Table.hi_id.a(DbInspectionImpl_Table.hi_id.b(NEW_NAME_ALIAS)))
                ).getQuery();

        Timber.v("Adding Trigger inspection_ai_asset: " + query);
        database.a(query);

        // update trigger on any column of the inspection table
        query = Trigger.a("inspection_au_asset")
                .a()
                .a(DbInspectionImpl.class, new IProperty[0])
                .a(new Update<>(DbInspectionImpl.class)
                        .a(DbInspectionImpl_Table.asset_data.a(new Select(DbAssetImpl_Table.data)
                                .from(DbAssetImpl.class)
                                .a(DbAssetImpl_Table.hi_id.a(DbInspectionImpl_Table.asset_id.b(NEW_NAME_ALIAS)))))
                        .b(DbInspectionImpl_Table.hi_id.a(DbInspectionImpl_Table.hi_id.b(NEW_NAME_ALIAS)))
                ).getQuery();

        Timber.v("Adding Trigger inspection_au_asset: " + query);
        database.a(query);
    }
}
