/*
 * Stand-in for DBFlow 3.1.1's SQLCondition, which no registry serves. Written from the app's
 * callers, under the short names they use; the SQL it builds is handed on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** One condition of a WHERE or SET clause. */
public interface SQLCondition {

    void appendConditionToQuery(QueryBuilder queryBuilder);

    String columnName();

    String separator();

    SQLCondition separator(String separator);

    boolean hasSeparator();

    String operation();

    Object value();
}
