/*
 * Stand-in for DBFlow 3.1.1's Condition, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.StringUtils;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * "column operation value". The value is another column, a sub-query in parentheses, or a value
 * (a parameter or a literal, as the builder takes it).
 */
public class Condition implements SQLCondition {

    private final NameAlias column;
    private final String operation;
    private final Object value;
    private String separator;

    public Condition(NameAlias column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.b(column.getQuery()).b(operation);
        if (value instanceof IProperty) {
            queryBuilder.b(((IProperty) value).getQuery());
        } else if (value instanceof BaseQuery) {
            queryBuilder.b("(");
            ((BaseQuery) value).appendTo(queryBuilder);
            queryBuilder.b(")");
        } else if (value instanceof Query) {
            queryBuilder.b("(").b(((Query) value).getQuery()).b(")");
        } else {
            queryBuilder.value(value);
        }
    }

    @Override
    public String columnName() {
        return column.a();
    }

    @Override
    public String separator() {
        return separator;
    }

    @Override
    public SQLCondition separator(String separator) {
        this.separator = separator;
        return this;
    }

    @Override
    public boolean hasSeparator() {
        return StringUtils.a(separator);
    }

    @Override
    public String operation() {
        return operation;
    }

    @Override
    public Object value() {
        return value;
    }
}
