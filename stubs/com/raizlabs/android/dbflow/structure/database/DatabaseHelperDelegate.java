/*
 * Stand-in for DBFlow 3.1.1's DatabaseHelperDelegate, which no registry serves. Written from the
 * app's callers, under the short names they use; it hands on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * What an open helper does on create, upgrade and open. Create makes every table and runs the
 * migrations of version 0; upgrade makes the tables that are missing and runs the migrations of
 * each version after the old one, up to the new one, in order.
 */
public class DatabaseHelperDelegate {

    private final DatabaseDefinition databaseDefinition;
    private DatabaseHelperListener listener;

    /**
     * The backupHelper argument is dropped, unlike DBFlow's delegate, which keeps it to restore
     * the database from a backup copy.
     */
    public DatabaseHelperDelegate(DatabaseHelperListener listener, DatabaseDefinition databaseDefinition,
            OpenHelper backupHelper) {
        this.listener = listener;
        this.databaseDefinition = databaseDefinition;
    }

    /** onCreate. */
    public void a(DatabaseWrapper database) {
        if (listener != null) {
            listener.onCreate(database);
        }
        executeCreations(database);
        executeMigrations(database, -1, 0);
    }

    /** onUpgrade. */
    public void a(DatabaseWrapper database, int oldVersion, int newVersion) {
        if (listener != null) {
            listener.onUpgrade(database, oldVersion, newVersion);
        }
        executeCreations(database);
        executeMigrations(database, oldVersion, newVersion);
    }

    /** onOpen. */
    public void b(DatabaseWrapper database) {
        if (listener != null) {
            listener.onOpen(database);
        }
    }

    /** setDatabaseHelperListener. */
    public void a(DatabaseHelperListener listener) {
        this.listener = listener;
    }

    /** isDatabaseIntegrityOk. */
    public boolean c() {
        try (Cursor cursor = databaseDefinition.f().a("PRAGMA quick_check(1)", null)) {
            return cursor.moveToFirst() && "ok".equalsIgnoreCase(cursor.getString(0));
        }
    }

    /** backupDB: copies the database file to "temp-" and its name. */
    public void e() {
        File database = FlowManager.b().getDatabasePath(databaseDefinition.h());
        File backup = FlowManager.b().getDatabasePath("temp-" + databaseDefinition.h());
        try {
            Files.copy(database.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            FlowLog.a(e);
        }
    }

    private void executeCreations(DatabaseWrapper database) {
        for (ModelAdapter<?> adapter : databaseDefinition.getModelAdapters()) {
            database.a(adapter.getCreationQuery());
        }
    }

    private void executeMigrations(DatabaseWrapper database, int oldVersion, int newVersion) {
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            List<BaseMigration> migrations = databaseDefinition.getMigrations().get(version);
            if (migrations == null) {
                continue;
            }
            for (BaseMigration migration : migrations) {
                migration.onPreMigrate();
                migration.migrate(database);
                migration.onPostMigrate();
            }
        }
    }
}
