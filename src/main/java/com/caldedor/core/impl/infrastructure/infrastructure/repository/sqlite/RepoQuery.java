/*
 * Builds a SELECT statement for one model's table from optional projection, selection and
 * sort-order parts, leaving out each part that is null. query() passes that text, together with
 * the separate selection arguments, to the database FlowManager resolves for the model class.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;

public class RepoQuery<ModelClass extends Model>
    implements Query {
    private Class<ModelClass> mModelClass;
    private final String[] mProjection;
    private final String mSelection;
    private final String[] mSelectionArgs;
    private final String mSortOrder;

    public RepoQuery(Class<ModelClass> modelClass, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        mModelClass = modelClass;
        mProjection = projection;
        mSelection = selection;
        mSelectionArgs = selectionArgs;
        mSortOrder = sortOrder;
    }

    public String toString() {
        return getQuery();
    }

    public String getQuery() {
        // For example, projection {id, name}, selection "id = ?" and sort "name" give SELECT
        // id,name, then the table, then WHERE id = ? and ORDER BY name.
        QueryBuilder queryBuilder = new QueryBuilder("SELECT ");
        // A null projection selects every column with *.
        if (mProjection == null) {
            queryBuilder.b((Object) "*");
        } else {
            queryBuilder.b((Object)
                    com.raizlabs.android.dbflow.sql.QueryBuilder.a(",",
                            mProjection));
        }
        queryBuilder.b((Object) " FROM ").b((Object)
                FlowManager.a(mModelClass))
                .a();
        if (mSelection != null) {
            queryBuilder.b((Object) "WHERE ").b((Object) mSelection).a();
        }
        if (mSortOrder != null) {
            queryBuilder.b((Object) "ORDER BY ").b((Object) mSortOrder);
        }
        return queryBuilder.getQuery();
    }

    public Cursor query() {
        // mSelectionArgs travels alongside the statement text; getQuery never inserts the
        // arguments into the text.
        return FlowManager.b(mModelClass).f()
                .a(getQuery(), mSelectionArgs);
    }
}
