/*
 * Stand-in for DBFlow 3.1.1's CompletedTrigger, which no registry serves. Written from the app's
 * callers, under the short names they use; the SQL it runs is handed on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.trigger;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.structure.Model;

/** A whole CREATE TRIGGER statement. */
public class CompletedTrigger<T extends Model> implements Query {

    /**
     * No enable or disable, unlike DBFlow's.
     */
    private final String query;

    CompletedTrigger(String query) {
        this.query = query;
    }

    @Override
    public String getQuery() {
        return query;
    }
}
