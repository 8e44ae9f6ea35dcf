/*
 * Stand-in for DBFlow 3.1.1's Model, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it runs is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure;

/** A row type of a table. */
public interface Model {

    void save();

    void delete();

    void update();

    void insert();

    boolean exists();
}
