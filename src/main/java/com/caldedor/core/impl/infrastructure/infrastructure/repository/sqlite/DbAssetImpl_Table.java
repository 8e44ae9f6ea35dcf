/*
 * Holds one static query property for each column of the `asset` table plus an index on folder_id,
 * for building typed queries against DbAssetImpl rows. getAllColumnProperties lists the columns in
 * the same order as the adapter's compiled insert query. getProperty, which is also reached
 * through PROPERTY_CONVERTER, turns a column name back into its property.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DbAssetImpl_Table {
    public static final LongProperty _id =
            new LongProperty(DbAssetImpl.class, "_id");
    public static final Property<String> hi_id =
            new Property<String>(DbAssetImpl.class, "hi_id");
    public static final Property<String> data =
            new Property<String>(DbAssetImpl.class, "data");
    public static final Property<String> folder_id =
            new Property<String>(DbAssetImpl.class, "folder_id");
    public static final IntProperty dirty =
            new IntProperty(DbAssetImpl.class, "dirty");
    public static final IntProperty revision =
            new IntProperty(DbAssetImpl.class, "revision");
    /**
     * Declared as Boolean, while the column holds the INTEGER 1 or 0 that the adapter writes; the
     * same holds for deleted.
     */
    public static final Property<Boolean> compact =
            new Property<Boolean>(DbAssetImpl.class, "compact");
    public static final Property<String> sort_unit =
            new Property<String>(DbAssetImpl.class, "sort_unit");
    public static final Property<String> sort_street =
            new Property<String>(DbAssetImpl.class, "sort_street");
    public static final Property<String> sort_state =
            new Property<String>(DbAssetImpl.class, "sort_state");
    public static final Property<String> sort_city =
            new Property<String>(DbAssetImpl.class, "sort_city");
    public static final Property<String> sort_building =
            new Property<String>(DbAssetImpl.class, "sort_building");
    public static final Property<String> sort_floor_plan =
            new Property<String>(DbAssetImpl.class, "sort_floor_plan");
    public static final Property<String> sort_postcode =
            new Property<String>(DbAssetImpl.class, "sort_postcode");
    public static final Property<Boolean> deleted =
            new Property<Boolean>(DbAssetImpl.class, "deleted");
    public static final Property<String> search_text =
            new Property<String>(DbAssetImpl.class, "search_text");
    public static final IntProperty inspection_count =
            new IntProperty(DbAssetImpl.class, "inspection_count");
    public static final IntProperty feature_version =
            new IntProperty(DbAssetImpl.class, "feature_version");

    /**
     * Defines an index named asset_index_folder_id over the folder_id column alone.
     */
    public static final IndexProperty<DbAssetImpl> index_asset_index_folder_id =
            new IndexProperty<DbAssetImpl>("asset_index_folder_id", false,
                    DbAssetImpl.class, DbAssetImpl_Table.folder_id);


    /**
     * Builds a new array on every call, with _id first and the other columns in the adapter's
     * insert order, so a caller that changes its copy affects no other caller.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[] {_id, hi_id, data, folder_id, dirty, revision, compact, sort_unit,
            sort_street, sort_state, sort_city, sort_building, sort_floor_plan, sort_postcode,
                deleted, search_text,inspection_count,feature_version
        };
    }

    public static BaseProperty getProperty(String columnName) {
        // The switch compares the result for columnName with backtick-wrapped names, one case for
        // each of the eighteen columns. Any other result throws IllegalArgumentException instead
        // of returning null, so a wrong table's column is reported at once.
        switch (QueryBuilder.c(columnName)) {
            case "`_id`": return _id;
            case "`hi_id`": return hi_id;
            case "`data`": return data;
            case "`folder_id`": return folder_id;
            case "`dirty`": return dirty;
            case "`revision`": return revision;
            case "`compact`": return compact;
            case "`sort_unit`": return sort_unit;
            case "`sort_street`": return sort_street;
            case "`sort_state`": return sort_state;
            case "`sort_city`": return sort_city;
            case "`sort_building`": return sort_building;
            case "`sort_floor_plan`": return sort_floor_plan;
            case "`sort_postcode`": return sort_postcode;
            case "`deleted`": return deleted;
            case "`search_text`": return search_text;
            case "`inspection_count`": return inspection_count;
            case "`feature_version`": return feature_version;
            default: throw new IllegalArgumentException(
                    "Invalid column name passed. Ensure you are calling the correct table's" +
                            " column");
        }
    }

    /**
     * Lets a content provider resolve column names through getProperty, so an unknown name throws
     * IllegalArgumentException here as well.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return DbAssetImpl_Table.getProperty(name);
        }
    };
}
