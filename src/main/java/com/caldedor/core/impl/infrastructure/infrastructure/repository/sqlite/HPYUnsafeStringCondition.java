package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.StringUtils;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

/**
 * Provides an unsafe (still escaped) string condition for custom conditions. Typically should not be
 * used because of {@link com.raizlabs.android.dbflow.sql.language.Condition} are more safe and
 * "DBFlow" way.
 */
public class HPYUnsafeStringCondition implements SQLCondition {

    /**
     * "AND"/"OR" to combine separate Where statements together
     */
    private String separator = "";

    /**
     * Final SQL text with every argument already inlined; no bound parameters remain.
     */
    private final String conditionString;

    /**
     * @param conditionString condition with "?" placeholders, or null to match every row
     * @param args values that replace the placeholders in order, each as a quoted SQL string literal
     */
    public HPYUnsafeStringCondition(String conditionString, String[] args) {
        if (conditionString == null) {
            // A null condition becomes "1=1", which is true for every row; args are then ignored.
            this.conditionString = "1=1";
        } else {
            StringBuilder builder = new StringBuilder();
            int position = 0;
            // Each arg fills the next "?"; extra args past the last placeholder are skipped, and
            // placeholders without an arg stay in the text. A null args array or null element
            // throws here.
            for (String arg : args) {
                // escape using SQLite rules
                String escaped = "'" + arg.replaceAll("'", "''") + "'";
                // only placeholders of the original condition are replaced, never ones inside inserted values
                int index = conditionString.indexOf('?', position);
                if (index == -1) {
                    continue;
                }
                // Example: "a=? AND b=?" with "x", "it's" gives "a='x' AND b='it''s'".
                builder.append(conditionString, position, index).append(escaped);
                position = index + 1;
            }
            // Copies whatever follows the last replaced placeholder unchanged.
            builder.append(conditionString.substring(position));
            this.conditionString = builder.toString();
        }
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.b((Object) conditionString);
    }

    @Override
    public String columnName() {
        // Empty column name, value and operation: the whole condition is carried in
        // conditionString.
        return "";
    }

    @Override
    public String separator() {
        return separator;
    }

    @Override
    public SQLCondition separator(String s) {
        this.separator = s;
        return this;
    }

    @Override
    public boolean hasSeparator() {
        return StringUtils.a(separator);
    }

    public String operation() {
        return "";
    }

    @Override
    public Object value() {
        return "";
    }
}
