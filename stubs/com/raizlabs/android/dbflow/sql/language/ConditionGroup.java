/*
 * Stand-in for DBFlow 3.1.1's ConditionGroup, which no registry serves. Written from the app's
 * callers, under the short names they use; the SQL it builds is handed on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.StringUtils;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND (or by commas, for the SET list of an UPDATE). */
public class ConditionGroup implements SQLCondition {

    private final List<SQLCondition> conditions = new ArrayList<>();
    private final boolean parentheses;
    private final String joiner;
    private String separator;

    ConditionGroup(boolean parentheses, String joiner) {
        this.parentheses = parentheses;
        this.joiner = joiner;
    }

    /** clause: a group written in parentheses. */
    public static ConditionGroup c() {
        return new ConditionGroup(true, " AND ");
    }

    /** and. */
    public ConditionGroup a(SQLCondition condition) {
        conditions.add(condition);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        if (parentheses) {
            queryBuilder.b("(");
        }
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                // Always the group's joiner; a condition's own separator is stored but never
                // written, unlike DBFlow, which joins by it.
                queryBuilder.b(joiner);
            }
            conditions.get(i).appendConditionToQuery(queryBuilder);
        }
        if (parentheses) {
            queryBuilder.b(")");
        }
    }

    @Override
    public String columnName() {
        return "";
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
        return "";
    }

    @Override
    public Object value() {
        return "";
    }
}
