/*
 * Stand-in for DBFlow 3.1.1's Method, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/** An SQL function used as a selected column. */
public class Method extends Property<Integer> {

    private Method(String function) {
        super(null, new NameAlias(function, null, false));
    }

    /** count: COUNT(*). */
    public static Method a() {
        return new Method("COUNT(*)");
    }
}
