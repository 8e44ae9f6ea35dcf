/*
 * Stand-in for DBFlow 3.1.1's Delete, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.structure.Model;

/** "DELETE", followed by its FROM. */
public class Delete implements Query {

    /** from. */
    public <T extends Model> From<T> a(Class<T> table) {
        return new From<>(this, table);
    }

    @Override
    public String getQuery() {
        return "DELETE";
    }
}
