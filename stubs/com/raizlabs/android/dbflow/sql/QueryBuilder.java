/*
 * Stand-in for DBFlow 3.1.1's QueryBuilder, which no registry serves. Written from the app's
 * callers, under the short names they use; the SQL it builds is handed on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds SQL text. A builder made by {@link #bound()} writes each value as a "?" parameter and
 * collects the values in order; any other builder writes values as SQL literals (as trigger
 * bodies and logged queries need).
 */
public class QueryBuilder {

    private final StringBuilder query = new StringBuilder();
    private List<Object> args;

    public QueryBuilder() {
    }

    public QueryBuilder(Object object) {
        b(object);
    }

    /** A builder that takes values as parameters. */
    public static QueryBuilder bound() {
        QueryBuilder builder = new QueryBuilder();
        builder.args = new ArrayList<>();
        return builder;
    }

    /** append. */
    public QueryBuilder b(Object object) {
        query.append(object);
        return this;
    }

    /** appendSpace: one space, unless the text is empty or already ends with one. */
    public QueryBuilder a() {
        // Skips the space on empty text or after a space; DBFlow's appendSpace always adds one.
        if (query.length() > 0 && query.charAt(query.length() - 1) != ' ') {
            query.append(' ');
        }
        return this;
    }

    /** appendSpaceSeparated. */
    public QueryBuilder a(Object object) {
        return a().b(object).a();
    }

    /** Writes a value: a parameter on a bound builder (NULL stays literal), else a literal. */
    public QueryBuilder value(Object value) {
        if (args == null || value == null) {
            return b(literal(value));
        }
        args.add(value);
        return b("?");
    }

    /** The values taken as parameters, in order (empty when values are written as literals). */
    public List<Object> getArgs() {
        return args == null ? new ArrayList<>() : args;
    }

    public String getQuery() {
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    /** quoteIfNeeded: backtick-quotes a name unless it is already quoted or is "*". */
    public static String c(String name) {
        if (name == null || name.equals("*") || name.startsWith("`")) {
            return name;
        }
        return "`" + name + "`";
    }

    /** join. */
    public static String a(CharSequence delimiter, Object[] tokens) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < tokens.length; i++) {
            if (i > 0) {
                joined.append(delimiter);
            }
            joined.append(tokens[i]);
        }
        return joined.toString();
    }

    /** An SQL literal: NULL, 1 or 0 for a Boolean, a number as written, anything else quoted. */
    public static String literal(Object value) {
        if (value == null) {
            return "NULL";
        } else if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        } else if (value instanceof Number) {
            return value.toString();
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }
}
