/*
 * Stand-in for DBFlow 3.1.1's LongProperty, which no registry serves. Written from the app's
 * callers, under the short names they use; the SQL it builds is handed on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column holding long values. */
public class LongProperty extends BaseProperty<LongProperty> {

    public LongProperty(Class<?> table, String columnName) {
        this(table, new NameAlias(columnName, null, true));
    }

    public LongProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    @Override
    protected LongProperty create(NameAlias nameAlias) {
        return new LongProperty(table, nameAlias);
    }

    /** eq. */
    public Condition a(long value) {
        return condition("=", value);
    }

    /** eq another column. */
    public Condition a(IProperty property) {
        return condition("=", property);
    }

    /** notEq. */
    public Condition b(long value) {
        return condition("!=", value);
    }
}
