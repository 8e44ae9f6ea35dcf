/*
 * Builds a SELECT statement that names only the columns passed to the constructor, where DBFlow's
 * plain Select would fetch whole rows. from wraps this object in a From, so the getQuery defined
 * here supplies the SELECT part of the statement. distinct sets a qualifier that is written right
 * after SELECT.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.Model;

public class SelectProjection extends Select {

    /**
     * Qualifier codes kept in mSelectQualifier. NONE, the default, writes no keyword.
     */
    public static final int NONE = -1;
    public static final int DISTINCT = 0;
    public static final int ALL = 1;

    private int mSelectQualifier = NONE;
    private String[] propertyList = null;

    public SelectProjection(String... propertyList) {
        super();
        this.propertyList = propertyList;
    }


    @Override
    public <ModelClass extends Model> From<ModelClass> from(Class<ModelClass> table) {
        return new From<>(this, table);
    }

    @Override
    public Select distinct() {
        return selectQualifier(DISTINCT);
    }

    private Select selectQualifier(int selectQualifier) {
        this.mSelectQualifier = selectQualifier;
        return this;
    }


    /**
     * Gives the same SQL text as getQuery, so string conversion of the query matches.
     */
    @Override
    public String toString() {
        return getQuery();
    }

    @Override
    public String getQuery() {
        QueryBuilder query = new QueryBuilder("SELECT ");
        if (mSelectQualifier !=  NONE) {
            if (mSelectQualifier ==  DISTINCT) {
                query.b((Object) "DISTINCT");
            } else if (mSelectQualifier == ALL) {
                query.b((Object) "ALL");
            }
            query.a();
        }

        // With null or empty columns the literal "* " is written, which is how
        // queryRemoteOperations with no columns selects everything. Otherwise the column names and
        // the "," separator are passed to QueryBuilder.
        if (propertyList != null && propertyList.length > 0) {
            query.b((Object) QueryBuilder.a(",", propertyList));
            query.a();
        } else {
            query.b((Object) "* ");
        }


        return query.getQuery();
    }
}
