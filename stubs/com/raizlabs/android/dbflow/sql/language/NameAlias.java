/*
 * Stand-in for DBFlow 3.1.1's NameAlias, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** A column or table name, written quoted and, for a column, after its table name or alias. */
public class NameAlias {

    private final String name;
    private final String table;
    private final boolean quote;

    public NameAlias(String name, String table, boolean quote) {
        this.name = name;
        this.table = table;
        this.quote = quote;
    }

    /** builder. */
    public static Builder a(String name) {
        return new Builder(name);
    }

    /** name: the bare name. */
    public String a() {
        return name;
    }

    public String getQuery() {
        String column = quote ? QueryBuilder.c(name) : name;
        return table == null ? column : QueryBuilder.c(table) + "." + column;
    }

    @Override
    public String toString() {
        return getQuery();
    }

    public static class Builder {
        private final String name;

        Builder(String name) {
            this.name = name;
        }

        /** build. */
        public NameAlias a() {
            return new NameAlias(name, null, true);
        }
    }
}
