/*
 * Stand-in for DBFlow 3.1.1's BaseMigration, which no registry serves. Written from the app's
 * callers, under the short names they use; the SQL it runs is handed on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** One step of a database upgrade; onPreMigrate, migrate and onPostMigrate run in that order. */
public abstract class BaseMigration {

    public void onPreMigrate() {
    }

    public abstract void migrate(DatabaseWrapper database);

    public void onPostMigrate() {
    }
}
