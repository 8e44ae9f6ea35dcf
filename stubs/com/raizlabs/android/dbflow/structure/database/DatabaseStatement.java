/*
 * Stand-in for DBFlow 3.1.1's DatabaseStatement, which no registry serves. Written from the app's
 * callers, under the short names they use; it hands on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement with 1-based parameters. */
public class DatabaseStatement {

    private final SQLiteStatement statement;

    public DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** bindString. */
    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    /** bindLong. */
    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    /** bindDouble. */
    public void a(int index, double value) {
        statement.bindDouble(index, value);
    }

    /** bindNull. */
    public void a(int index) {
        statement.bindNull(index);
    }

    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public void close() {
        statement.close();
    }
}
