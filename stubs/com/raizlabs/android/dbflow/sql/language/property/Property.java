/*
 * Stand-in for DBFlow 3.1.1's Property, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column holding values of type T. */
public class Property<T> extends BaseProperty<Property<T>> {

    public Property(Class<?> table, String columnName) {
        this(table, new NameAlias(columnName, null, true));
    }

    public Property(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    @Override
    protected Property<T> create(NameAlias nameAlias) {
        return new Property<>(table, nameAlias);
    }

    /** eq. */
    public Condition a(T value) {
        return condition("=", value);
    }

    /** eq another column. */
    public Condition a(IProperty property) {
        return condition("=", property);
    }

    /** eq the result of a sub-query. */
    public Condition a(Query query) {
        return condition("=", query);
    }

    /** notEq. */
    public Condition b(T value) {
        return condition("!=", value);
    }
}
