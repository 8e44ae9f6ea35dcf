/*
 * Stand-in for DBFlow 3.1.1's Select, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;

/** SELECT of the given columns, or of every column when none is given. */
public class Select implements Query {

    private final IProperty[] properties;
    private boolean distinct;

    public Select() {
        this(new IProperty[0]);
    }

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T extends Model> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    @Override
    public String getQuery() {
        QueryBuilder queryBuilder = new QueryBuilder("SELECT ");
        if (distinct) {
            queryBuilder.b("DISTINCT ");
        }
        String[] columns = new String[properties.length];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = properties[i].getQuery();
        }
        return queryBuilder.b(columns.length == 0 ? "*" : QueryBuilder.a(", ", columns)).getQuery();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
