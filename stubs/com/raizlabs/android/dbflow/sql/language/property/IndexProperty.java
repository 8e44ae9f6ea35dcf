/*
 * Stand-in for DBFlow 3.1.1's IndexProperty, which no registry serves. Written from the app's
 * callers, under the short names they use; the SQL it builds is handed on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

/** An index over columns of a table; the app declares them, nothing in it creates one. */
public class IndexProperty<T> {

    private final String indexName;
    private final boolean unique;
    private final Class<T> table;
    private final IProperty[] properties;

    public IndexProperty(String indexName, boolean unique, Class<T> table, IProperty... properties) {
        this.indexName = indexName;
        this.unique = unique;
        this.table = table;
        this.properties = properties;
    }
}
