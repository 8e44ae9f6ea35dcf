/*
 * Stand-in for DBFlow 3.1.1's OrderBy, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

/** An ORDER BY term written as given. */
public class OrderBy {

    private final String orderBy;

    private OrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /** fromString. */
    public static OrderBy a(String orderBy) {
        return new OrderBy(orderBy);
    }

    public String getQuery() {
        return orderBy;
    }

    @Override
    public String toString() {
        return orderBy;
    }
}
