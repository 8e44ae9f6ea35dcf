/*
 * Stand-in for DBFlow 3.1.1's Join, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;

/** "INNER JOIN table AS alias ON conditions" of a FROM. */
public class Join<J extends Model, F extends Model> {

    private final From<F> from;
    private final Class<J> table;
    private final ConditionGroup on = new ConditionGroup(false, " AND ");
    private String alias;

    Join(From<F> from, Class<J> table) {
        this.from = from;
        this.table = table;
    }

    /** as. */
    public Join<J, F> a(String alias) {
        this.alias = alias;
        return this;
    }

    /** on: the join conditions; goes back to the FROM. */
    public From<F> a(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            on.a(condition);
        }
        return from;
    }

    void appendTo(QueryBuilder queryBuilder) {
        queryBuilder.b(" INNER JOIN ").b(FlowManager.a(table));
        if (alias != null) {
            queryBuilder.b(" AS ").b(QueryBuilder.c(alias));
        }
        if (!on.isEmpty()) {
            queryBuilder.b(" ON ");
            on.appendConditionToQuery(queryBuilder);
        }
    }
}
