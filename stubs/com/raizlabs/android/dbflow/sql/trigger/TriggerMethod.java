/*
 * Stand-in for DBFlow 3.1.1's TriggerMethod, which no registry serves. Written from the app's
 * callers, under the short names they use; the SQL it runs is handed on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.trigger;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.structure.Model;

/** The event and table of a trigger, followed by its body. */
public class TriggerMethod<T extends Model> {

    private final Trigger trigger;
    private final String event;
    private final Class<T> table;

    TriggerMethod(Trigger trigger, String event, Class<T> table) {
        this.trigger = trigger;
        this.event = event;
        this.table = table;
    }

    /** begin: the statement the trigger runs, its values written as literals. */
    public CompletedTrigger<T> a(Query statement) {
        return new CompletedTrigger<>(trigger.getQuery() + " " + event + " ON " + FlowManager.a(table)
                + " BEGIN " + statement.getQuery() + "; END");
    }
}
