/*
 * Sets up full-text search over assets: an fts3 virtual table asset_fts with one search-text
 * column whose docid mirrors the asset rowid, plus four triggers on asset that keep it in step. An
 * update is handled as delete then insert, with asset_bu removing the old entry before the row
 * changes and asset_au adding the new text afterwards, while asset_bd and asset_ai cover deletes
 * and inserts.
 */
package com.caldedor.core.impl.infrastructure.database;

import android.util.Log;

import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl_Table;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class FTSCreation  extends BaseMigration {

    @Override
    public void migrate(DatabaseWrapper database) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE VIRTUAL TABLE asset_fts USING fts3(");
        builder.append(DbAssetImpl_Table.search_text);

        builder.append(");");

        database.a(builder.toString());

        // This has to run BEFORE the update so the entry keyed by old.rowid is removed while that
        // rowid is still known.
        String assetBU = "CREATE TRIGGER asset_bu BEFORE UPDATE ON asset BEGIN\n" +
                "  DELETE FROM asset_fts WHERE docid=old.rowid;\n" +
                "END;\n";
        Log.i("FTSCREATION", "Running SQL: "+assetBU);
        database.a(assetBU);

        String assetBD = "CREATE TRIGGER asset_bd BEFORE DELETE ON asset BEGIN\n" +
                "  DELETE FROM asset_fts WHERE docid=old.rowid;\n" +
                "END;\n";
        Log.i("FTSCREATION", "Running SQL: "+assetBD);
        database.a(assetBD);

        builder = new StringBuilder();
        builder.append("CREATE TRIGGER asset_au AFTER UPDATE ON asset BEGIN\n");
        // Keying the entry on new.rowid keeps docid equal to the asset rowid, so asset rowid 7 is
        // still docid 7 after its text changes.
        builder.append("  INSERT INTO asset_fts(docid, ").append(DbAssetImpl_Table.search_text).append(") VALUES(new.rowid, new.").append(DbAssetImpl_Table.search_text).append(");\n");
        builder.append("END;\n");

        Log.i("FTSCREATION", "Running SQL: "+builder.toString());
        database.a(builder.toString());

        builder = new StringBuilder();
        // Every newly inserted asset gets its own asset_fts entry, so search covers rows added
        // after this migration.
        builder.append("CREATE TRIGGER asset_ai AFTER INSERT ON asset BEGIN\n");
        builder.append("  INSERT INTO asset_fts(docid, ").append(DbAssetImpl_Table.search_text).append(") VALUES(new.rowid, new.").append(DbAssetImpl_Table.search_text).append(");\n");
        builder.append("END;");

        Log.i("FTSCREATION", "Running SQL: "+builder.toString());
        database.a(builder.toString());

    }
}
