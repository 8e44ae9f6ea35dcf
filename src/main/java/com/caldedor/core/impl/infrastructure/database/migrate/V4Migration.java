/*
 * Moves the database forward through a fixed sequence of steps. It installs a trigger named
 * inspection_au_asset that copies an asset's data into the matching inspection's asset_data. It
 * adds report.inspection_id and fills it from the report_inspection link table before dropping
 * that table. It adds remote_operation.folder_id and strips one leading '/' from remote_operation
 * urls. Finally it adds a migration_remove_file_upload_table flag to users and sets it true. The
 * fill has to run after its column is added and before the drop, because report_inspection is its
 * only source, so reordering those three steps would lose the report-to-inspection links.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.caldedor.core.impl.infrastructure.database.InspectionAssetTriggers;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl_Table;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbInspectionImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbInspectionImpl_Table;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbRemoteOperationImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbRemoteOperationImpl_Table;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportImpl_Table;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbUserImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbUserImpl_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.sql.trigger.Trigger;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import timber.log.Timber;

public class V4Migration extends BaseMigration {
    @Override
    public void migrate(DatabaseWrapper database) {
        // The trigger body reads the inspection row through
        // InspectionAssetTriggers.NEW_NAME_ALIAS. It uses that row's asset_id to select the
        // asset's data and its hi_id to limit the update to that single inspection.
        String createInspectionAssetTrigger = Trigger.a("inspection_au_asset")
                .a()
                .a(DbInspectionImpl.class, new IProperty[0])
                .a(new Update(DbInspectionImpl.class)
                        .a(DbInspectionImpl_Table.asset_data.a(new Select(DbAssetImpl_Table.data)
                                .from(DbAssetImpl.class)
                                .a(DbAssetImpl_Table.hi_id.a(DbInspectionImpl_Table.asset_id.b(InspectionAssetTriggers.NEW_NAME_ALIAS)))))
                        .b(DbInspectionImpl_Table.hi_id.a(DbInspectionImpl_Table.hi_id.b(InspectionAssetTriggers.NEW_NAME_ALIAS))))
                .getQuery();

        Timber.v("Adding Trigger inspection_au_asset: " + createInspectionAssetTrigger);

        database.a(createInspectionAssetTrigger);

        // Add an inspection_id column to the report table
        String addInspectionId = new QueryBuilder()
            .b("ALTER")
            .a("TABLE")
            .b(FlowManager.a(DbReportImpl.class))
            .a("ADD COLUMN")
            .b(DbReportImpl_Table.inspection_id.toString())
            .a("TEXT").toString();

        // inspection_id is TEXT with no default, so existing reports hold NULL until the update
        // below runs.
        Timber.v("Adding inspection_id column to report table: " + addInspectionId);
        database.a(addInspectionId);

        // Now set the inspection_id from the report_inspection table
        String setInspectionId = new QueryBuilder()
            .b("UPDATE")
            .a(FlowManager.a(DbReportImpl.class))
            .a("SET")
            .b(DbReportImpl_Table.inspection_id.toString())
            .a("= (SELECT `inspection_id` FROM `report_inspection` WHERE `report_id` = `hi_id` ORDER BY `_id` ASC LIMIT 1)")
            .toString();

        // The subquery takes the report_inspection row with the lowest _id for each report.
        // Example: links with _id 4 to inspection A and _id 9 to inspection B leave the report
        // with A. Reports with no link stay NULL.
        Timber.v("set inspection_id column in report table: " + setInspectionId);
        database.a(setInspectionId);

        // From here on the links survive only as report.inspection_id.
        String dropRIS = "DROP TABLE `report_inspection`";
        Timber.v("drop report_inspection table: " + dropRIS);
        database.a(dropRIS);

        // folder_id is added as TEXT with no default, so existing remote operations hold NULL.
        String addFolderId = new QueryBuilder()
            .b("ALTER")
            .a("TABLE")
            .b(FlowManager.a(DbRemoteOperationImpl.class))
            .a("ADD COLUMN")
            .b(DbRemoteOperationImpl_Table.folder_id.toString())
            .a("TEXT").getQuery();

        Timber.v("Adding folder_id column to remote_operation table: " + addFolderId);
        database.a(addFolderId);

        // Example: url '/files/a.jpg' becomes 'files/a.jpg', while 'files/a.jpg' is left alone.
        // '//x' loses only its first slash and becomes '/x'.
        String fixPaths = new QueryBuilder()
            .b("UPDATE")
            .a(FlowManager.a(DbRemoteOperationImpl.class))
            .a("SET")
            .b(DbRemoteOperationImpl_Table.url.toString())
            .a("= SUBSTR(")
            .b(DbRemoteOperationImpl_Table.url.toString())
            .b(",2) WHERE SUBSTR(")
            .b(DbRemoteOperationImpl_Table.url.toString())
            .b(",1,1) = '/'").getQuery();

        Timber.v("Remove leading / from any urls in remote_operation table: " + fixPaths);
        database.a(fixPaths);

        // DEFAULT 0 lets this NOT NULL column be added to a user table that already holds rows.
        String mungedUpgrade = new QueryBuilder()
            .b("ALTER")
            .a("TABLE")
            .b(FlowManager.a(DbUserImpl.class))
            .a("ADD COLUMN")
            .b(DbUserImpl_Table.migration_remove_file_upload_table.toString())
            .a("INTEGER NOT NULL DEFAULT 0")
            .getQuery();

        Timber.v("Adding migration_remove_file_upload to user table: " + mungedUpgrade);
        database.a(mungedUpgrade);

        // No condition is attached, so every user row present now is flagged true. Rows inserted
        // later without the column get the default 0.
        String mungedSetNewUser = new Update(DbUserImpl.class)
            .a(DbUserImpl_Table.migration_remove_file_upload_table.a(true))
            .getQuery();

        Timber.v("set migration_remove_file_upload to true in user table: " + mungedSetNewUser);
        database.a(mungedSetNewUser);
    }
}
