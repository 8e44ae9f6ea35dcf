/*
 * Stand-in for DBFlow 3.1.1's Insert, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;

/** "INSERT [OR REPLACE] INTO table(columns) VALUES (values)". */
public class Insert<T extends Model> extends BaseQuery {

    private final Class<T> table;
    private ContentValues contentValues = new ContentValues();
    private boolean orReplace;

    public Insert(Class<T> table) {
        this.table = table;
    }

    /** columnValues. */
    public Insert<T> a(ContentValues contentValues) {
        this.contentValues = contentValues;
        return this;
    }

    /** orReplace: a row with the same unique key is replaced. */
    public Insert<T> b() {
        orReplace = true;
        return this;
    }

    @Override
    void appendTo(QueryBuilder queryBuilder) {
        queryBuilder.b(orReplace ? "INSERT OR REPLACE INTO " : "INSERT INTO ").b(FlowManager.a(table));
        if (contentValues.size() == 0) {
            queryBuilder.b(" DEFAULT VALUES");
            return;
        }
        StringBuilder columns = new StringBuilder();
        for (String key : contentValues.keySet()) {
            columns.append(columns.length() == 0 ? "" : ",").append(QueryBuilder.c(key));
        }
        queryBuilder.b("(").b(columns).b(") VALUES (");
        boolean first = true;
        for (String key : contentValues.keySet()) {
            queryBuilder.b(first ? "" : ",").value(contentValues.get(key));
            first = false;
        }
        queryBuilder.b(")");
    }

    @Override
    int kind() {
        return INSERT;
    }
}
