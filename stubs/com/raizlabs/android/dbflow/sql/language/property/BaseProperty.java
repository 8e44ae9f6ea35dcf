/*
 * Stand-in for DBFlow 3.1.1's BaseProperty, which no registry serves. Written from the app's
 * callers, under the short names they use; the SQL it builds is handed on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** What every kind of column property shares. */
public abstract class BaseProperty<P extends BaseProperty<P>> implements IProperty<P> {

    protected final Class<?> table;
    protected final NameAlias nameAlias;

    protected BaseProperty(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    /** The same kind of property under another name alias. */
    protected abstract P create(NameAlias nameAlias);

    protected Condition condition(String operation, Object value) {
        return new Condition(nameAlias, operation, value);
    }

    @Override
    public P a(NameAlias tableAlias) {
        return create(new NameAlias(nameAlias.a(), tableAlias.a(), true));
    }

    /** withTable, under the name the callers of the property classes use. */
    public P b(NameAlias tableAlias) {
        return a(tableAlias);
    }

    @Override
    public NameAlias b() {
        return nameAlias;
    }

    @Override
    public String c() {
        return nameAlias.a();
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
