/*
 * Fills sort_unit and sort_postcode for existing assets from the address object in each asset's
 * JSON data column. It loads every asset row and parses the data with a shared Gson instance. When
 * the address has a line2 value that Strings.d accepts, it writes both values to the rows matching
 * that asset's hi_id. It then logs how many assets it updated and which ids they were. The two
 * columns must already exist, which V7MigrationAlterTable provides.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.fernandocejas.arrow.strings.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbAssetImpl_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

import timber.log.Timber;

public class V7MigrationUpdateData extends BaseMigration {

    /**
     * A Gson instance keeps no per-call state, so this single one is reused for every row.
     */
    final static Gson gson = new Gson();

    @Override
    public void migrate(DatabaseWrapper database) {
        // Collects the updated ids for the verbose log. Each id is followed by ', ', so the text
        // ends with a trailing separator.
        StringBuilder sb = new StringBuilder();
        int total = 0;
        List<DbAssetImpl> dbAssetList = SQLite.a()
                .from(DbAssetImpl.class)
                .a(database);
        for (DbAssetImpl dbAsset: dbAssetList) {
            // A row is parsed only when Strings.d accepts both its data column and its id column.
            if (Strings.d(dbAsset.getDataColumn())
                    && Strings.d(dbAsset.getIdColumn())) {
                // fromJson returns null for empty input, which the check below skips, and throws
                // JsonSyntaxException on malformed JSON.
                JsonObject o = gson.fromJson(dbAsset.getDataColumn(), JsonObject.class);
                if (o != null) {
                    // A missing address member and a JSON null address are both treated as no
                    // address.
                    JsonObject address = o.get("address") != null && !o.get("address").isJsonNull()
                            ? o.getAsJsonObject("address") : null;
                    if (address != null) {
                        JsonElement line2 = address.get("line2");
                        JsonElement postcode = address.get("postcode");

                        if (line2 != null || postcode != null) {
                            // A missing member and a JSON null both become a Java null here.
                            String sortUnit = line2 != null && !line2.isJsonNull() ? line2.getAsString() : null;
                            String sortPostcode = postcode != null && !postcode.isJsonNull() ? postcode.getAsString() : null;
                            // Only sortUnit gates the write. Example: line2 'Flat 3' with postcode
                            // null writes 'Flat 3' and NULL, while line2 null with postcode 'AB1
                            // 2CD' writes nothing.
                            if (Strings.d(sortUnit)) {
                                // The update targets every asset row whose hi_id equals this
                                // asset's id column.
                                SQLite.a(DbAssetImpl.class)
                                        .a(
                                                DbAssetImpl_Table.sort_unit.a(sortUnit),
                                                DbAssetImpl_Table.sort_postcode.a(sortPostcode)
                                        )
                                        .b(DbAssetImpl_Table.hi_id.a(dbAsset.getIdColumn()))
                                        .d(database);
                                sb.append(dbAsset.getIdColumn()).append(", ");
                                total++;
                            }
                        }
                    }
                }
            }
        }
        // Logged at info level so the count still shows when verbose logging is filtered out.
        Timber.i("Total number of assets updated:" + total);
        Timber.v("Updated the sort_unit and sort_postcode field for assets:" + sb.toString());
    }
}
