/*
 * Stand-in for DBFlow 3.1.1's Update, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.structure.Model;

/** "UPDATE table", followed by its SET. */
public class Update<T extends Model> implements Query {

    private final Class<T> table;

    public Update(Class<T> table) {
        this.table = table;
    }

    /** set: the SET clause, starting with the given column=value pairs (none is allowed). */
    public Set<T> a(SQLCondition... conditions) {
        return new Set<>(this).a(conditions);
    }

    @Override
    public String getQuery() {
        return "UPDATE " + FlowManager.a(table);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
