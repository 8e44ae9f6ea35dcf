/*
 * Stand-in for DBFlow 3.1.1's FlowSQLiteOpenHelper, which no registry serves. Written from the
 * app's callers, under the short names they use; it hands on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

/** The platform open helper of a DatabaseDefinition, its callbacks handed to the delegate. */
public class FlowSQLiteOpenHelper extends SQLiteOpenHelper implements OpenHelper {

    private final DatabaseHelperDelegate delegate;
    private AndroidDatabase database;

    public FlowSQLiteOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        super(FlowManager.b(), databaseDefinition.i() ? null : databaseDefinition.h(), null,
                databaseDefinition.j());
        // This stub always passes null as the delegate's backup helper, whereas DBFlow's
        // FlowSQLiteOpenHelper creates a backup open helper to pass here when the database
        // definition has backups enabled.
        delegate = new DatabaseHelperDelegate(listener, databaseDefinition, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        getDelegate().a(AndroidDatabase.a(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        getDelegate().a(AndroidDatabase.a(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        getDelegate().b(AndroidDatabase.a(db));
    }

    @Override
    public DatabaseHelperDelegate getDelegate() {
        return delegate;
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return getDelegate().c();
    }

    @Override
    public void backupDB() {
        getDelegate().e();
    }

    @Override
    public DatabaseWrapper getDatabase() {
        if (database == null) {
            database = AndroidDatabase.a(getWritableDatabase());
        }
        return database;
    }

    @Override
    public void setDatabaseListener(DatabaseHelperListener listener) {
        getDelegate().a(listener);
    }

    @Override
    public void closeDB() {
        close();
        database = null;
    }
}
