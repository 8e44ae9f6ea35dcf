/*
 * Stand-in for DBFlow 3.1.1's OpenHelper, which no registry serves. Written from the app's
 * callers, under the short names they use; it hands on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure.database;

/** Opens the database of a DatabaseDefinition. */
public interface OpenHelper {

    DatabaseHelperDelegate getDelegate();

    boolean isDatabaseIntegrityOk();

    void backupDB();

    DatabaseWrapper getDatabase();

    void setDatabaseListener(DatabaseHelperListener listener);

    void closeDB();
}
