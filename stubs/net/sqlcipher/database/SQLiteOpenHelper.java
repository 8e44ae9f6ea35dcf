/*
 * Stand-in for SQLCipher for Android's SQLiteOpenHelper: the served AAR needs Android's native
 * library, which the JVM lacks. It hands on to android.database.sqlite's open helper, without
 * encryption: the password must be the one the file recorded (see SQLiteDatabase); like
 * SQLCipher, it is checked when the file is opened, not on every call for the open connection.
 */
package net.sqlcipher.database;

import android.content.Context;

/** Creates, upgrades and opens a database, like the platform helper, for a password. */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    /** The open connection whose key was checked; a cached connection is not checked again. */
    private android.database.sqlite.SQLiteDatabase keyed;

    public SQLiteOpenHelper(Context context, String name,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (database == null || database.database != db) {
            database = new SQLiteDatabase(db);
        }
        return database;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }

    public SQLiteDatabase getWritableDatabase(String password) {
        return keyed(helper.getWritableDatabase(), password);
    }

    public SQLiteDatabase getReadableDatabase(String password) {
        return keyed(helper.getReadableDatabase(), password);
    }

    private synchronized SQLiteDatabase keyed(android.database.sqlite.SQLiteDatabase db, String password) {
        if (db != keyed) {
            SQLiteDatabase.checkKey(db, password);
            keyed = db;
        }
        return wrap(db);
    }

    public void close() {
        helper.close();
    }
}
