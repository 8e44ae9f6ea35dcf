/*
 * Stand-in for DBFlow 3.1.1's DatabaseWrapper, which no registry serves. Written from the app's
 * callers, under the short names they use; it hands on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;

/** An open database. */
public interface DatabaseWrapper {

    /** execSQL. */
    void a(String query);

    /** rawQuery. */
    Cursor a(String query, String[] selectionArgs);

    /** query. */
    Cursor a(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy);

    /** updateWithOnConflict. */
    long a(String table, ContentValues values, String whereClause, String[] whereArgs,
            int conflictAlgorithm);

    /** setTransactionSuccessful. */
    void b();

    /** endTransaction. */
    void c();

    void beginTransaction();

    DatabaseStatement compileStatement(String query);

    int getVersion();
}
