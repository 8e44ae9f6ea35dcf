/*
 * Stand-in for DBFlow 3.1.1's SQLite, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.Model;

/** Starting points of the query language. */
public final class SQLite {

    private SQLite() {
    }

    /** select: every column. */
    public static Select a() {
        return new Select();
    }

    /** selectCountOf: COUNT(*). */
    public static Select b() {
        return new Select(Method.a());
    }

    /** update. */
    public static <T extends Model> Update<T> a(Class<T> table) {
        return new Update<>(table);
    }
}
