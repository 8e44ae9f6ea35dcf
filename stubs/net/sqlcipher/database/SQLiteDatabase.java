/*
 * Stand-in for SQLCipher for Android's SQLiteDatabase: the served AAR needs Android's native
 * library, which the JVM lacks. It hands on to android.database.sqlite, without encryption: every
 * file stays plain SQLite. A file written with a key records a hash of it in a table of its own,
 * and opening a file with another key than the recorded one (none for a plain file) fails, as
 * SQLCipher fails to read a file with the wrong key.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A database opened with a key. rawExecSQL takes SQLCipher's statements too: the KEY of an ATTACH
 * is kept aside, and sqlcipher_export('name') copies the main database into the attached file
 * named so, recording that file's key.
 */
public class SQLiteDatabase {

    static final String KEY_TABLE = "sqlcipher_stand_in_key";

    private static final Pattern ATTACH_KEY = Pattern.compile("(?is)^(\\s*ATTACH\\s.*?\\sAS\\s+(\\w+))\\s+KEY\\s+'((?:[^']|'')*)'\\s*;?\\s*$");
    private static final Pattern EXPORT = Pattern.compile("(?is)^\\s*SELECT\\s+sqlcipher_export\\('([^']+)'\\)\\s*;?\\s*$");

    final android.database.sqlite.SQLiteDatabase database;

    /** The keys of the attached databases, by schema name. */
    private final Map<String, String> attachedKeys = new HashMap<>();

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** SQLCipher loads its native libraries here; the platform SQLite needs none. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        android.database.sqlite.SQLiteDatabase database = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, factory);
        try {
            checkKey(database, password);
        } catch (RuntimeException wrongKey) {
            database.close();
            throw wrongKey;
        }
        return new SQLiteDatabase(database);
    }

    /** Fails when the key is not the one the database recorded (none for a plain file). */
    static void checkKey(android.database.sqlite.SQLiteDatabase database, String password) {
        String recorded = "";
        if (DatabaseUtils.longForQuery(database, "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{KEY_TABLE}) > 0) {
            recorded = DatabaseUtils.stringForQuery(database, "SELECT hash FROM " + KEY_TABLE, null);
        }
        if (!recorded.equals(hash(password))) {
            // This is the platform's SQLiteException, not net.sqlcipher's own exception class,
            // which SQLCipher throws.
            throw new android.database.sqlite.SQLiteException("file is not a database");
        }
    }

    private static String hash(String password) {
        if (password == null || password.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs SQL and drops any rows it gives. */
    public void rawExecSQL(String sql) {
        Matcher key = ATTACH_KEY.matcher(sql);
        if (key.matches()) {
            // The key is only kept for a later export. A wrong key for an existing file passes
            // here, where SQLCipher fails.
            sql = key.group(1);
            attachedKeys.put(key.group(2), key.group(3).replace("''", "'"));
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

    /**
     * The attached file is detached, written by VACUUM INTO, and attached again; then the main
     * database's key record in it gives way to the record of the attached file's key.
     */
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
        // The target file is replaced whole, where SQLCipher's export writes into the attached
        // database as it stands.
        new File(path).delete();
        database.execSQL("VACUUM INTO " + DatabaseUtils.sqlEscapeString(path));
        database.execSQL("ATTACH DATABASE " + DatabaseUtils.sqlEscapeString(path) + " AS "
                + DatabaseUtils.sqlEscapeString(schema));
        String table = "\"" + schema + "\"." + KEY_TABLE;
        database.execSQL("DROP TABLE IF EXISTS " + table);
        String hash = hash(attachedKeys.get(schema));
        if (!hash.isEmpty()) {
            database.execSQL("CREATE TABLE " + table + " (hash TEXT)");
            database.execSQL("INSERT INTO " + table + " VALUES (?)", new Object[]{hash});
        }
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public boolean isOpen() {
        return database.isOpen();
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
