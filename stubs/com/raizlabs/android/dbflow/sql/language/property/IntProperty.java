/*
 * Stand-in for DBFlow 3.1.1's IntProperty, which no registry serves. Written from the app's
 * callers, under the short names they use; the SQL it builds is handed on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column holding int values. */
public class IntProperty extends BaseProperty<IntProperty> {

    public IntProperty(Class<?> table, String columnName) {
        this(table, new NameAlias(columnName, null, true));
    }

    public IntProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    @Override
    protected IntProperty create(NameAlias nameAlias) {
        return new IntProperty(table, nameAlias);
    }

    /** eq. */
    public Condition a(int value) {
        return condition("=", value);
    }

    /** eq another column. */
    public Condition a(IProperty property) {
        return condition("=", property);
    }

    /** notEq. */
    public Condition b(int value) {
        return condition("!=", value);
    }
}
