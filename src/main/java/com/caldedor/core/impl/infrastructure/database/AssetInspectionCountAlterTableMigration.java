/*
 * Alter-table migration on the asset table that adds one INTEGER column, whose name is taken from
 * the inspection_count property of the generated asset table class.
 */
package com.caldedor.core.impl.infrastructure.database;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class AssetInspectionCountAlterTableMigration extends AlterTableMigration<DbAssetImpl> {

    public AssetInspectionCountAlterTableMigration(Class<DbAssetImpl> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // No default is given, so SQLite leaves this column NULL in existing asset rows until
        // something writes it.
        addColumn(SQLiteType.INTEGER, DbAssetImpl_Table.inspection_count.b().a());
    }
}
