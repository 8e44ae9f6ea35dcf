/*
 * Part of the stand-in for DBFlow 3.1.1 (no registry serves it): the common base of the statements
 * the query language builds. Each runs through a DatabaseWrapper, which hands it on to
 * android.database.sqlite with its values bound as parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public abstract class BaseQuery implements Query {

    static final int SELECT = 0;
    static final int UPDATE = 1;
    static final int DELETE = 2;
    static final int INSERT = 3;

    /** Writes the statement into the builder, values as the builder takes them. */
    abstract void appendTo(QueryBuilder queryBuilder);

    /** SELECT, UPDATE, DELETE or INSERT: decides how the statement runs. */
    abstract int kind();

    @Override
    public String getQuery() {
        QueryBuilder queryBuilder = new QueryBuilder();
        appendTo(queryBuilder);
        return queryBuilder.getQuery();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    /** count: a SELECT gives its first column; an UPDATE or DELETE runs and gives the rows changed. */
    public long b(DatabaseWrapper database) {
        DatabaseStatement statement = compile(database);
        try {
            if (kind() == SELECT) {
                return statement.simpleQueryForLong();
            }
            return kind() == INSERT ? statement.executeInsert() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** query. */
    public Cursor c(DatabaseWrapper database) {
        QueryBuilder queryBuilder = QueryBuilder.bound();
        appendTo(queryBuilder);
        List<Object> args = queryBuilder.getArgs();
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            Object arg = args.get(i);
            selectionArgs[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : arg.toString();
        }
        return database.a(queryBuilder.getQuery(), selectionArgs);
    }

    /** execute. */
    public void d(DatabaseWrapper database) {
        if (kind() == SELECT) {
            c(database).close();
        } else {
            b(database);
        }
    }

    private DatabaseStatement compile(DatabaseWrapper database) {
        QueryBuilder queryBuilder = QueryBuilder.bound();
        appendTo(queryBuilder);
        DatabaseStatement statement = database.compileStatement(queryBuilder.getQuery());
        List<Object> args = queryBuilder.getArgs();
        for (int i = 0; i < args.size(); i++) {
            Object arg = args.get(i);
            if (arg instanceof Boolean) {
                statement.a(i + 1, (Boolean) arg ? 1L : 0L);
            } else if (arg instanceof Float || arg instanceof Double) {
                statement.a(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                statement.a(i + 1, ((Number) arg).longValue());
            } else if (arg instanceof byte[]) {
                statement.bindBlob(i + 1, (byte[]) arg);
            } else {
                statement.a(i + 1, arg.toString());
            }
        }
        return statement;
    }
}
