/*
 * Stand-in for DBFlow 3.1.1's AndroidDatabase, which no registry serves. Written from the app's
 * callers, under the short names they use; it hands on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** A platform SQLiteDatabase as a DatabaseWrapper. */
public class AndroidDatabase implements DatabaseWrapper {

    private final SQLiteDatabase database;

    private AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /** from. */
    public static AndroidDatabase a(SQLiteDatabase database) {
        return new AndroidDatabase(database);
    }

    /** getDatabase. */
    public SQLiteDatabase e() {
        return database;
    }

    @Override
    public void a(String query) {
        database.execSQL(query);
    }

    @Override
    public Cursor a(String query, String[] selectionArgs) {
        return database.rawQuery(query, selectionArgs);
    }

    @Override
    public Cursor a(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    @Override
    public long a(String table, ContentValues values, String whereClause, String[] whereArgs,
            int conflictAlgorithm) {
        return database.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    @Override
    public void b() {
        database.setTransactionSuccessful();
    }

    @Override
    public void c() {
        database.endTransaction();
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }

    @Override
    public int getVersion() {
        return database.getVersion();
    }
}
