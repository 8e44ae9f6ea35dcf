/*
 * Stand-in for DBFlow 3.1.1's Where, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.StringUtils;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;
import java.util.List;

/** A FROM or SET followed by WHERE (conditions joined by AND), ORDER BY and LIMIT. */
public class Where<T extends Model> extends BaseQuery {

    private final BaseQuery base;
    private final ConditionGroup conditions = new ConditionGroup(false, " AND ");
    private final List<String> orderBys = new ArrayList<>();
    private int limit = -1;

    Where(BaseQuery base) {
        this.base = base;
    }

    /** and. */
    public Where<T> a(SQLCondition condition) {
        conditions.a(condition);
        return this;
    }

    /** orderBy: an empty or null term adds nothing. */
    public Where<T> a(OrderBy orderBy) {
        if (StringUtils.a(orderBy.getQuery())) {
            orderBys.add(orderBy.getQuery());
        }
        return this;
    }

    /** limit. */
    public Where<T> a(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    void appendTo(QueryBuilder queryBuilder) {
        base.appendTo(queryBuilder);
        if (!conditions.isEmpty()) {
            queryBuilder.b(" WHERE ");
            conditions.appendConditionToQuery(queryBuilder);
        }
        if (!orderBys.isEmpty()) {
            queryBuilder.b(" ORDER BY ").b(QueryBuilder.a(", ", orderBys.toArray()));
        }
        if (limit >= 0) {
            queryBuilder.b(" LIMIT ").b(limit);
        }
    }

    @Override
    int kind() {
        return base.kind();
    }
}
