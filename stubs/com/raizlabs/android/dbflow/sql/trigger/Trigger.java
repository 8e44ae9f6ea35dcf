/*
 * Stand-in for DBFlow 3.1.1's Trigger, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it runs is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.trigger;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;

/** "CREATE TRIGGER name AFTER ...", followed by the event it fires on. */
public class Trigger {

    private final String name;
    private String timing = "";

    private Trigger(String name) {
        this.name = name;
    }

    /** create. */
    public static Trigger a(String name) {
        return new Trigger(name);
    }

    /** after. */
    public Trigger a() {
        timing = " AFTER";
        return this;
    }

    /** insert: fires on each row inserted into the table. */
    public <T extends Model> TriggerMethod<T> a(Class<T> table) {
        return new TriggerMethod<>(this, "INSERT", table);
    }

    /** update: fires on each row updated in the given columns, or in any column when none. */
    public <T extends Model> TriggerMethod<T> a(Class<T> table, IProperty... columns) {
        String event = "UPDATE";
        if (columns.length > 0) {
            String[] names = new String[columns.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = columns[i].getQuery();
            }
            event += " OF " + QueryBuilder.a(", ", names);
        }
        return new TriggerMethod<>(this, event, table);
    }

    String getQuery() {
        // Unlike DBFlow, no IF NOT EXISTS, so creating an existing trigger fails in SQLite.
        return "CREATE TRIGGER " + QueryBuilder.c(name) + timing;
    }
}
