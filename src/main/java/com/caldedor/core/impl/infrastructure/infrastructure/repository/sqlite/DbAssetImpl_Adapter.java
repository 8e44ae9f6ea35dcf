/*
 * Maps DbAssetImpl's column fields onto the `asset` SQLite table for the DBFlow library. It writes
 * rows through ContentValues or prepared statements, reads them back from a Cursor, and identifies
 * each row by the autoincrement _id held in mDatabaseId. The same seventeen data columns appear in
 * one fixed order in three places: getInsertStatementQuery, the bind indexes of
 * bindToInsertStatement, and, after _id, the creation query and
 * DbAssetImpl_Table.getAllColumnProperties. Adding or moving a column means changing all of them
 * together.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DbAssetImpl_Adapter extends ModelAdapter<DbAssetImpl> {
    /**
     * The database holder argument is not used; only the definition reaches the superclass.
     */
    public DbAssetImpl_Adapter(DatabaseHolder databaseHolder,
            DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DbAssetImpl> getModelClass() {
        return DbAssetImpl.class;
    }

    @Override
    public final String getTableName() {
        return "`asset`";
    }

    @Override
    public final void updateAutoIncrement(DbAssetImpl model, Number id) {
        model.mDatabaseId = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(DbAssetImpl model) {
        return model.mDatabaseId;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return DbAssetImpl_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DbAssetImpl model) {
        if (model.mIdColumn != null) {
            values.put(DbAssetImpl_Table.hi_id.c(), model.mIdColumn);
        } else {
            values.putNull(DbAssetImpl_Table.hi_id.c());
        }

        if (model.mDataColumn != null) {
            values.put(DbAssetImpl_Table.data.c(), model.mDataColumn);
        } else {
            values.putNull(DbAssetImpl_Table.data.c());
        }

        if (model.mFolderIdColumn != null) {
            values.put(DbAssetImpl_Table.folder_id.c(), model.mFolderIdColumn);
        } else {
            values.putNull(DbAssetImpl_Table.folder_id.c());
        }

        // Primitive fields can never be null, so they are put directly, and an unset int goes in
        // as 0.
        values.put(DbAssetImpl_Table.dirty.c(), model.mDirtyColumn);
        values.put(DbAssetImpl_Table.revision.c(), model.mRevisionColumn);
        values.put(DbAssetImpl_Table.compact.c(), model.mCompactColumn ? 1 : 0);

        if (model.mSortUnitColumn != null) {
            values.put(DbAssetImpl_Table.sort_unit.c(), model.mSortUnitColumn);
        } else {
            values.putNull(DbAssetImpl_Table.sort_unit.c());
        }

        if (model.mSortStreetColumn != null) {
            values.put(DbAssetImpl_Table.sort_street.c(), model.mSortStreetColumn);
        } else {
            values.putNull(DbAssetImpl_Table.sort_street.c());
        }

        if (model.mSortStateColumn != null) {
            values.put(DbAssetImpl_Table.sort_state.c(), model.mSortStateColumn);
        } else {
            values.putNull(DbAssetImpl_Table.sort_state.c());
        }

        if (model.mSortCityColumn != null) {
            values.put(DbAssetImpl_Table.sort_city.c(), model.mSortCityColumn);
        } else {
            values.putNull(DbAssetImpl_Table.sort_city.c());
        }

        if (model.mSortBuildingColumn != null) {
            values.put(DbAssetImpl_Table.sort_building.c(), model.mSortBuildingColumn);
        } else {
            values.putNull(DbAssetImpl_Table.sort_building.c());
        }

        if (model.mSortFloorPlanColumn != null) {
            values.put(DbAssetImpl_Table.sort_floor_plan.c(), model.mSortFloorPlanColumn);
        } else {
            values.putNull(DbAssetImpl_Table.sort_floor_plan.c());
        }

        if (model.mSortPostcodeColumn != null) {
            values.put(DbAssetImpl_Table.sort_postcode.c(), model.mSortPostcodeColumn);
        } else {
            values.putNull(DbAssetImpl_Table.sort_postcode.c());
        }

        // The flag is still written even though the model field is deprecated, so every row keeps
        // a deleted value.
        values.put(DbAssetImpl_Table.deleted.c(), model.mDeletedColumn ? 1 : 0);

        if (model.mSearchString != null) {
            values.put(DbAssetImpl_Table.search_text.c(), model.mSearchString);
        } else {
            values.putNull(DbAssetImpl_Table.search_text.c());
        }

        values.put(DbAssetImpl_Table.inspection_count.c(), model.mInspectionCountColumn);
        values.put(DbAssetImpl_Table.feature_version.c(), model.mFeatureVersionColumn);
    }

    @Override
    public final void bindToContentValues(ContentValues values, DbAssetImpl model) {
        // Puts _id before the other columns, for writes that name an existing row; an mDatabaseId
        // of 0 is put as is.
        values.put(DbAssetImpl_Table._id.c(), model.mDatabaseId);
        bindToInsertValues(values, model);
    }

    /**
     * Each field goes to index start + n, where n is its column's place in
     * getInsertStatementQuery: with start 0, hi_id is 1, compact is 6 and feature_version is 17. A
     * null string passes only its index, and booleans pass as 1L or 0L.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DbAssetImpl model,
            int start) {

        if (model.mIdColumn != null) {
            statement.a(start + 1, model.mIdColumn);
        } else {
            statement.a(start + 1);
        }

        if (model.mDataColumn != null) {
            statement.a(start + 2, model.mDataColumn);
        } else {
            statement.a(start + 2);
        }

        if (model.mFolderIdColumn != null) {
            statement.a(start + 3, model.mFolderIdColumn);
        } else {
            statement.a(start + 3);
        }

        statement.a(start + 4, model.mDirtyColumn);
        statement.a(start + 5, model.mRevisionColumn);
        statement.a(start + 6, model.mCompactColumn ? 1L : 0L);

        if (model.mSortUnitColumn != null) {
            statement.a(start + 7, model.mSortUnitColumn);
        } else {
            statement.a(start + 7);
        }

        if (model.mSortStreetColumn != null) {
            statement.a(start + 8, model.mSortStreetColumn);
        } else {
            statement.a(start + 8);
        }

        if (model.mSortStateColumn != null) {
            statement.a(start + 9, model.mSortStateColumn);
        } else {
            statement.a(start + 9);
        }

        if (model.mSortCityColumn != null) {
            statement.a(start + 10, model.mSortCityColumn);
        } else {
            statement.a(start + 10);
        }

        if (model.mSortBuildingColumn != null) {
            statement.a(start + 11, model.mSortBuildingColumn);
        } else {
            statement.a(start + 11);
        }

        if (model.mSortFloorPlanColumn != null) {
            statement.a(start + 12, model.mSortFloorPlanColumn);
        } else {
            statement.a(start + 12);
        }

        if (model.mSortPostcodeColumn != null) {
            statement.a(start + 13, model.mSortPostcodeColumn);
        } else {
            statement.a(start + 13);
        }

        statement.a(start + 14, model.mDeletedColumn ? 1L : 0L);

        if (model.mSearchString != null) {
            statement.a(start + 15, model.mSearchString);
        } else {
            statement.a(start + 15);
        }

        statement.a(start + 16, model.mInspectionCountColumn);
        statement.a(start + 17, model.mFeatureVersionColumn);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, DbAssetImpl model) {
        // _id takes index 1, and a start of 1 shifts the other columns to indexes 2 through 18,
        // matching the eighteen placeholders of getCompiledStatementQuery.
        statement.a(1, model.mDatabaseId);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out _id so the database assigns it; the seventeen placeholders line up with
        // bindToInsertStatement called with start 0.
        return "INSERT INTO `asset`(`hi_id`,`data`,`folder_id`,`dirty`,`revision`,`compact`,`sort_unit`,`sort_street`,`sort_state`,`sort_city`,`sort_building`,`sort_floor_plan`,`sort_postcode`,`deleted`,`search_text`,`inspection_count`,`feature_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same column list as the insert query but with _id first, matching the index layout that
        // bindToStatement uses.
        return "INSERT INTO `asset`(`_id`,`hi_id`,`data`,`folder_id`,`dirty`,`revision`,`compact`,`sort_unit`,`sort_street`,`sort_state`,`sort_city`,`sort_building`,`sort_floor_plan`,`sort_postcode`,`deleted`,`search_text`,`inspection_count`,`feature_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // hi_id is UNIQUE with ON CONFLICT FAIL, so writing a second row with the same non-null
        // hi_id makes the statement fail with a constraint error. SQLite still allows several NULL
        // hi_id values. Booleans are stored as INTEGER 1 or 0. Because of IF NOT EXISTS, an
        // existing table is kept as it is, so column changes made here do not reach a table that
        // was already created.
        return "CREATE TABLE IF NOT EXISTS `asset`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`hi_id` TEXT UNIQUE ON CONFLICT FAIL,`data` TEXT,`folder_id` TEXT,`dirty` INTEGER,`revision` INTEGER,`compact` INTEGER,`sort_unit` TEXT,`sort_street` TEXT,`sort_state` TEXT,`sort_city` TEXT,`sort_building` TEXT,`sort_floor_plan` TEXT,`sort_postcode` TEXT,`deleted` INTEGER,`search_text` TEXT,`inspection_count` INTEGER,`feature_version` INTEGER);";
    }

    /**
     * Reads each column by name, so the cursor may hold any subset of columns in any order. A
     * column that is missing (index -1) or NULL resets its field to a default: 0 for numbers, null
     * for strings and false for flags. No value left in the model from earlier use survives the
     * load.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, DbAssetImpl model) {
        int index_mDatabaseId = cursor.getColumnIndex("_id");
        if (index_mDatabaseId != -1 && !cursor.isNull(index_mDatabaseId)) {
            model.mDatabaseId = cursor.getLong(index_mDatabaseId);
        } else {
            model.mDatabaseId = 0;
        }

        int index_mIdColumn = cursor.getColumnIndex("hi_id");
        if (index_mIdColumn != -1 && !cursor.isNull(index_mIdColumn)) {
            model.mIdColumn = cursor.getString(index_mIdColumn);
        } else {
            model.mIdColumn = null;
        }

        int index_mDataColumn = cursor.getColumnIndex("data");
        if (index_mDataColumn != -1 && !cursor.isNull(index_mDataColumn)) {
            model.mDataColumn = cursor.getString(index_mDataColumn);
        } else {
            model.mDataColumn = null;
        }

        int index_mFolderIdColumn = cursor.getColumnIndex("folder_id");
        if (index_mFolderIdColumn != -1 && !cursor.isNull(index_mFolderIdColumn)) {
            model.mFolderIdColumn = cursor.getString(index_mFolderIdColumn);
        } else {
            model.mFolderIdColumn = null;
        }

        int index_mDirtyColumn = cursor.getColumnIndex("dirty");
        if (index_mDirtyColumn != -1 && !cursor.isNull(index_mDirtyColumn)) {
            model.mDirtyColumn = cursor.getInt(index_mDirtyColumn);
        } else {
            model.mDirtyColumn = 0;
        }

        int index_mRevisionColumn = cursor.getColumnIndex("revision");
        if (index_mRevisionColumn != -1 && !cursor.isNull(index_mRevisionColumn)) {
            model.mRevisionColumn = cursor.getInt(index_mRevisionColumn);
        } else {
            model.mRevisionColumn = 0;
        }

        int index_mCompactColumn = cursor.getColumnIndex("compact");
        if (index_mCompactColumn != -1 && !cursor.isNull(index_mCompactColumn)) {
            // Only a stored 1 reads as true; 0, 2 or any other number reads as false, and the
            // deleted column below follows the same rule.
            model.mCompactColumn = cursor.getInt(index_mCompactColumn) == 1;
        } else {
            model.mCompactColumn = false;
        }

        int index_mSortUnitColumn = cursor.getColumnIndex("sort_unit");
        if (index_mSortUnitColumn != -1 && !cursor.isNull(index_mSortUnitColumn)) {
            model.mSortUnitColumn = cursor.getString(index_mSortUnitColumn);
        } else {
            model.mSortUnitColumn = null;
        }

        int index_mSortStreetColumn = cursor.getColumnIndex("sort_street");
        if (index_mSortStreetColumn != -1 && !cursor.isNull(index_mSortStreetColumn)) {
            model.mSortStreetColumn = cursor.getString(index_mSortStreetColumn);
        } else {
            model.mSortStreetColumn = null;
        }

        int index_mSortStateColumn = cursor.getColumnIndex("sort_state");
        if (index_mSortStateColumn != -1 && !cursor.isNull(index_mSortStateColumn)) {
            model.mSortStateColumn = cursor.getString(index_mSortStateColumn);
        } else {
            model.mSortStateColumn = null;
        }

        int index_mSortCityColumn = cursor.getColumnIndex("sort_city");
        if (index_mSortCityColumn != -1 && !cursor.isNull(index_mSortCityColumn)) {
            model.mSortCityColumn = cursor.getString(index_mSortCityColumn);
        } else {
            model.mSortCityColumn = null;
        }

        int index_mSortBuildingColumn = cursor.getColumnIndex("sort_building");
        if (index_mSortBuildingColumn != -1 && !cursor.isNull(index_mSortBuildingColumn)) {
            model.mSortBuildingColumn = cursor.getString(index_mSortBuildingColumn);
        } else {
            model.mSortBuildingColumn = null;
        }

        int index_mSortFloorPlanColumn = cursor.getColumnIndex("sort_floor_plan");
        if (index_mSortFloorPlanColumn != -1 && !cursor.isNull(index_mSortFloorPlanColumn)) {
            model.mSortFloorPlanColumn = cursor.getString(index_mSortFloorPlanColumn);
        } else {
            model.mSortFloorPlanColumn = null;
        }

        int index_mSortPostcodeColumn = cursor.getColumnIndex("sort_postcode");
        if (index_mSortPostcodeColumn != -1 && !cursor.isNull(index_mSortPostcodeColumn)) {
            model.mSortPostcodeColumn = cursor.getString(index_mSortPostcodeColumn);
        } else {
            model.mSortPostcodeColumn = null;
        }

        int index_mDeletedColumn = cursor.getColumnIndex("deleted");
        if (index_mDeletedColumn != -1 && !cursor.isNull(index_mDeletedColumn)) {
            model.mDeletedColumn = cursor.getInt(index_mDeletedColumn) == 1;
        } else {
            model.mDeletedColumn = false;
        }

        int index_mSearchString = cursor.getColumnIndex("search_text");
        if (index_mSearchString != -1 && !cursor.isNull(index_mSearchString)) {
            model.mSearchString = cursor.getString(index_mSearchString);
        } else {
            model.mSearchString = null;
        }

        int index_mInspectionCountColumn = cursor.getColumnIndex("inspection_count");
        if (index_mInspectionCountColumn != -1 && !cursor.isNull(index_mInspectionCountColumn)) {
            model.mInspectionCountColumn = cursor.getInt(index_mInspectionCountColumn);
        } else {
            model.mInspectionCountColumn = 0;
        }

        int index_mFeatureVersionColumn = cursor.getColumnIndex("feature_version");
        if (index_mFeatureVersionColumn != -1 && !cursor.isNull(index_mFeatureVersionColumn)) {
            model.mFeatureVersionColumn = cursor.getInt(index_mFeatureVersionColumn);
        } else {
            model.mFeatureVersionColumn = 0;
        }
    }

    /**
     * A model whose mDatabaseId is 0 or less returns false without touching the database.
     * Otherwise a select over `asset`, limited by getPrimaryConditionClause, runs on the wrapper,
     * and the row counts as existing when that query's result is above zero.
     */
    @Override
    public final boolean exists(DbAssetImpl model, DatabaseWrapper wrapper) {
        return model.mDatabaseId > 0 && new Select(Method.a())
                .from(DbAssetImpl.class).a(new SQLCondition[]{getPrimaryConditionClause(model)})
                .b(wrapper) > 0;
    }

    /**
     * Matches a row on _id alone, taken from mDatabaseId; hi_id plays no part in finding the row.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(DbAssetImpl model) {
        ConditionGroup clause = ConditionGroup.c();
        clause.a(DbAssetImpl_Table._id.a(model.mDatabaseId));
        return clause;
    }

    @Override
    public final DbAssetImpl newInstance() {
        // The new instance's inherited model state is not filled by loadFromCursor, which sets
        // only the column fields.
        return new DbAssetImpl();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Delegates to the table class, which throws IllegalArgumentException for an unknown name.
        return DbAssetImpl_Table.getProperty(name);
    }
}
