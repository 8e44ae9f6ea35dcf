/*
 * Stand-in for DBFlow 3.1.1's Set, which no registry serves. Written from the app's callers, under
 * the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;

/** "UPDATE table SET column=value, ...". */
public class Set<T extends Model> extends BaseQuery {

    private final Update<T> update;
    private final ConditionGroup values = new ConditionGroup(false, ", ");

    Set(Update<T> update) {
        this.update = update;
    }

    /** conditions: column=value pairs to set. */
    public Set<T> a(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            values.a(condition);
        }
        return this;
    }

    /** conditionValues: one column=value pair per entry. */
    public Set<T> a(ContentValues contentValues) {
        for (String key : contentValues.keySet()) {
            values.a(new Condition(new NameAlias(key, null, true), "=", contentValues.get(key)));
        }
        return this;
    }

    /** where. */
    public Where<T> b(SQLCondition... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLCondition condition : conditions) {
            where.a(condition);
        }
        return where;
    }

    @Override
    void appendTo(QueryBuilder queryBuilder) {
        queryBuilder.b(update.getQuery()).b(" SET ");
        values.appendConditionToQuery(queryBuilder);
    }

    @Override
    int kind() {
        return UPDATE;
    }
}
