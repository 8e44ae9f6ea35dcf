/*
 * Stand-in for DBFlow 3.1.1's SQLiteType, which no registry serves. Written from the app's
 * callers; part of the stand-in that hands SQL on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql;

/** Column types of SQLite, written into SQL as their names. */
public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
