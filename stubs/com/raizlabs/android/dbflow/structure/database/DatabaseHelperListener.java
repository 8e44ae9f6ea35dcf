/*
 * Stand-in for DBFlow 3.1.1's DatabaseHelperListener, which no registry serves. Written from the
 * app's callers, under the short names they use; it hands on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure.database;

/** Told when the database is opened, created or upgraded. */
public interface DatabaseHelperListener {

    void onOpen(DatabaseWrapper database);

    void onCreate(DatabaseWrapper database);

    void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion);
}
