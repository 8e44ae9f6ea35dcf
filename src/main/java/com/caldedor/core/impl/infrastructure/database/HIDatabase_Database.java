/*
 * Registers the app database's schema with DBFlow: the constructor maps migrations to schema
 * versions and adds one model adapter per table, and the overrides give DBFlow the database's key
 * class, name and version. Migrations listed under the same version keep the order in which they
 * are added, which is how an alter step is put ahead of its data step. Some versions, such as 1,
 * 6, 9 and 12, have no migration here.
 */
package com.caldedor.core.impl.infrastructure.database;

import com.caldedor.core.impl.infrastructure.database.migrate.V10AssetMigration;
import com.caldedor.core.impl.infrastructure.database.migrate.V10InspectionMigration;
import com.caldedor.core.impl.infrastructure.database.migrate.V10ReportMigration;
import com.caldedor.core.impl.infrastructure.database.migrate.V10ReportShareMigration;
import com.caldedor.core.impl.infrastructure.database.migrate.V10ReportTypeMigration;
import com.caldedor.core.impl.infrastructure.database.migrate.V10ReportWorkflowMigration;
import com.caldedor.core.impl.infrastructure.database.migrate.V10SnapTextMigration;
import com.caldedor.core.impl.infrastructure.database.migrate.V10TemplateMigration;
import com.caldedor.core.impl.infrastructure.database.migrate.V11InspectionMigration;
import com.caldedor.core.impl.infrastructure.database.migrate.V13AddExistingInspectionPromptToInspectAppsFlagMigration;
import com.caldedor.core.impl.infrastructure.database.migrate.V3Migration;
import com.caldedor.core.impl.infrastructure.database.migrate.V4Migration;
import com.caldedor.core.impl.infrastructure.database.migrate.V5Migration;
import com.caldedor.core.impl.infrastructure.database.migrate.V7MigrationAlterTable;
import com.caldedor.core.impl.infrastructure.database.migrate.V7MigrationUpdateData;
import com.caldedor.core.impl.infrastructure.database.migrate.V8Migration;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl_Adapter;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbBusinessReleaseFlagImpl_Adapter;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbFolderImpl_Adapter;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbFolderUser_Adapter;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbInspectionImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbInspectionImpl_Adapter;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbRemoteOperationImpl_Adapter;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportImpl_Adapter;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportShareImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportShareImpl_Adapter;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportTypeImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportTypeImpl_Adapter;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportWorkflowImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportWorkflowImpl_Adapter;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbSnapTextImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbSnapTextImpl_Adapter;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbTemplateImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbTemplateImpl_Adapter;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbUserImpl_Adapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * Generated-style definition of {@link HIDatabase} (written by hand: DBFlow's processor does not
 * run here). Tables come from the *_Adapter classes; a fresh database gets every table and the
 * migrations of version 0 (triggers and the full-text index), an upgrade the migrations of each
 * later version in turn. Within a version, a migration that adds a column runs before the one that
 * fills it.
 */
public final class HIDatabase_Database extends DatabaseDefinition {
    /**
     * Both addMigration and addModelAdapter only fill this definition's maps, so nothing touches
     * the database while the constructor runs.
     */
    public HIDatabase_Database(DatabaseHolder holder) {
        // The four version-0 migrations take no model class, unlike the alter-table migrations
        // below, which are each told the table they change.
        addMigration(0, new FTSCreation());
        addMigration(0, new FolderCountCreation());
        addMigration(0, new InspectionAssetTriggers());
        addMigration(0, new AssetInspectionCountCreation());
        // At version 2 the asset table's alter step is added before the count migration; swapping
        // these two lines swaps the order they run in.
        addMigration(2, new AssetInspectionCountAlterTableMigration(DbAssetImpl.class));
        addMigration(2, new AssetInspectionCountMigration());
        addMigration(3, new V3Migration());
        addMigration(4, new V4Migration());
        addMigration(5, new V5Migration());
        // Version 7 follows the same pattern for the asset table: its alter step first, then the
        // data update.
        addMigration(7, new V7MigrationAlterTable(DbAssetImpl.class));
        addMigration(7, new V7MigrationUpdateData());
        addMigration(8, new V8Migration(DbReportImpl.class));
        // Each version-10 migration is given the model class of the one table it changes, eight
        // tables in all.
        addMigration(10, new V10AssetMigration(DbAssetImpl.class));
        addMigration(10, new V10InspectionMigration(DbInspectionImpl.class));
        addMigration(10, new V10ReportMigration(DbReportImpl.class));
        addMigration(10, new V10ReportShareMigration(DbReportShareImpl.class));
        addMigration(10, new V10ReportTypeMigration(DbReportTypeImpl.class));
        addMigration(10, new V10ReportWorkflowMigration(DbReportWorkflowImpl.class));
        addMigration(10, new V10SnapTextMigration(DbSnapTextImpl.class));
        addMigration(10, new V10TemplateMigration(DbTemplateImpl.class));
        // A schema change for a new version goes under a new key, as 11 and 13 do here, because
        // DBFlow only runs migrations keyed above the version the stored database already has.
        addMigration(11, new V11InspectionMigration(DbInspectionImpl.class));
        addMigration(13, new V13AddExistingInspectionPromptToInspectAppsFlagMigration());
        // Each adapter describes one model's table; passing the holder also records there which
        // database owns that model class, so lookups by model class reach this definition.
        addModelAdapter(new DbFolderImpl_Adapter(holder, this), holder);
        addModelAdapter(new DbUserImpl_Adapter(holder, this), holder);
        addModelAdapter(new DbFolderUser_Adapter(holder, this), holder);
        addModelAdapter(new DbAssetImpl_Adapter(holder, this), holder);
        addModelAdapter(new DbInspectionImpl_Adapter(holder, this), holder);
        addModelAdapter(new DbTemplateImpl_Adapter(holder, this), holder);
        addModelAdapter(new DbReportImpl_Adapter(holder, this), holder);
        addModelAdapter(new DbReportTypeImpl_Adapter(holder, this), holder);
        addModelAdapter(new DbReportShareImpl_Adapter(holder, this), holder);
        addModelAdapter(new DbReportWorkflowImpl_Adapter(holder, this), holder);
        addModelAdapter(new DbSnapTextImpl_Adapter(holder, this), holder);
        addModelAdapter(new DbRemoteOperationImpl_Adapter(holder, this), holder);
        addModelAdapter(new DbBusinessReleaseFlagImpl_Adapter(holder, this), holder);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        // DBFlow finds this database by HIDatabase.class, so callers use that class, not this one,
        // as the key.
        return HIDatabase.class;
    }

    @Override
    public final String getDatabaseName() {
        // Name and version are read from HIDatabase, so the file name and the number that selects
        // migrations are changed there.
        return HIDatabase.NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        return HIDatabase.VERSION;
    }

    @Override
    public final boolean isInMemory() {
        // False keeps the database in a file under the name above, so data and the stored version
        // survive restarts.
        return false;
    }
}
