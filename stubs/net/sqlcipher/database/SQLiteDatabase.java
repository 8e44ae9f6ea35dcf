/*
 * Stand-in for SQLCipher for Android's SQLiteDatabase: the served AAR needs Android's native
 * library, which the JVM lacks. It hands on to android.database.sqlite, without encryption: keys
 * are accepted and ignored, so every file stays plain SQLite.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A database opened with a key. rawExecSQL takes SQLCipher's statements too: the KEY of an ATTACH
 * is dropped, and sqlcipher_export('name') copies the main database into the attached file
 * named so (both unencrypted).
 */
public class SQLiteDatabase {

    private static final Pattern ATTACH_KEY = Pattern.compile("(?is)^(\\s*ATTACH\\s.*?)\\s+KEY\\s+'(?:[^']|'')*'\\s*;?\\s*$");
    private static final Pattern EXPORT = Pattern.compile("(?is)^\\s*SELECT\\s+sqlcipher_export\\('([^']+)'\\)\\s*;?\\s*$");

    final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** SQLCipher loads its native libraries here; the platform SQLite needs none. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, factory));
    }

    /** Runs SQL and drops any rows it gives. */
    public void rawExecSQL(String sql) {
        Matcher key = ATTACH_KEY.matcher(sql);
        if (key.matches()) {
            sql = key.group(1);
        }
        Matcher export = EXPORT.matcher(sql);
        if (export.matches()) {
            exportTo(export.group(1));
            return;
        }
        int type = DatabaseUtils.getSqlStatementType(sql);
        if (type == DatabaseUtils.STATEMENT_SELECT || type == DatabaseUtils.STATEMENT_PRAGMA) {
            database.rawQuery(sql, null).close();
        } else {
            database.execSQL(sql);
        }
    }

    /** The attached file is detached, written by VACUUM INTO, and attached again. */
    private void exportTo(String schema) {
        String path = null;
        try (Cursor cursor = database.rawQuery("PRAGMA database_list", null)) {
            while (cursor.moveToNext()) {
                if (schema.equals(cursor.getString(1))) {
                    path = cursor.getString(2);
                }
            }
        }
        if (path == null) {
            throw new android.database.sqlite.SQLiteException("unknown database " + schema);
        }
        database.execSQL("DETACH DATABASE " + DatabaseUtils.sqlEscapeString(schema));
        new File(path).delete();
        database.execSQL("VACUUM INTO " + DatabaseUtils.sqlEscapeString(path));
        database.execSQL("ATTACH DATABASE " + DatabaseUtils.sqlEscapeString(path) + " AS "
                + DatabaseUtils.sqlEscapeString(schema));
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public int updateWithOnConflict(String table, ContentValues values, String whereClause,
            String[] whereArgs, int conflictAlgorithm) {
        return database.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    /** The platform statement: the stand-in has no statement type of its own. */
    public SQLiteStatement compileStatement(String sql) {
        return database.compileStatement(sql);
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void beginTransactionWithListener(final SQLiteTransactionListener listener) {
        database.beginTransactionWithListener(new android.database.sqlite.SQLiteTransactionListener() {
            @Override
            public void onBegin() {
                listener.onBegin();
            }

            @Override
            public void onCommit() {
                listener.onCommit();
            }

            @Override
            public void onRollback() {
                listener.onRollback();
            }
        });
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public boolean yieldIfContendedSafely() {
        return database.yieldIfContendedSafely();
    }

    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return database.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    public int getVersion() {
        return database.getVersion();
    }

    public void close() {
        database.close();
    }
}
