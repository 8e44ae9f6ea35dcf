/*
 * Stand-in for DBFlow 3.1.1's From, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** "... FROM table", after a SELECT or a DELETE, with an alias and joins. */
public class From<T extends Model> extends BaseQuery {

    private final Query prefix;
    private final Class<T> table;
    private final List<Join<?, T>> joins = new ArrayList<>();
    private String alias;

    public From(Query prefix, Class<T> table) {
        this.prefix = prefix;
        this.table = table;
    }

    /** as. */
    public From<T> a(String alias) {
        this.alias = alias;
        return this;
    }

    /** join (an inner join). */
    public <J extends Model> Join<J, T> a(Class<J> joinTable) {
        Join<J, T> join = new Join<>(this, joinTable);
        joins.add(join);
        return join;
    }

    /** where. */
    public Where<T> a(SQLCondition... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLCondition condition : conditions) {
            where.a(condition);
        }
        return where;
    }

    /** queryList: every row loaded into a new model through the table's adapter. */
    public List<T> a(DatabaseWrapper database) {
        ModelAdapter<T> adapter = FlowManager.f(table);
        List<T> models = new ArrayList<>();
        try (Cursor cursor = c(database)) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    @Override
    void appendTo(QueryBuilder queryBuilder) {
        queryBuilder.b(prefix.getQuery()).a().b("FROM ").b(FlowManager.a(table));
        if (alias != null) {
            queryBuilder.b(" AS ").b(QueryBuilder.c(alias));
        }
        for (Join<?, T> join : joins) {
            join.appendTo(queryBuilder);
        }
    }

    @Override
    int kind() {
        return prefix instanceof Delete ? DELETE : SELECT;
    }
}
