/*
 * Stand-in for DBFlow 3.1.1's ConflictAction, which no registry serves. Written from the app's
 * callers, under the short names they use; the algorithm numbers are android.database.sqlite's.
 */
package com.raizlabs.android.dbflow.annotation;

import android.database.sqlite.SQLiteDatabase;

public enum ConflictAction {
    NONE, ROLLBACK, ABORT, FAIL, IGNORE, REPLACE;

    /** getSQLiteDatabaseAlgorithmInt: the SQLiteDatabase.CONFLICT_* value of an action. */
    public static int a(ConflictAction action) {
        switch (action) {
            case ROLLBACK: return SQLiteDatabase.CONFLICT_ROLLBACK;
            case ABORT: return SQLiteDatabase.CONFLICT_ABORT;
            case FAIL: return SQLiteDatabase.CONFLICT_FAIL;
            case IGNORE: return SQLiteDatabase.CONFLICT_IGNORE;
            case REPLACE: return SQLiteDatabase.CONFLICT_REPLACE;
            default: return SQLiteDatabase.CONFLICT_NONE;
        }
    }
}
