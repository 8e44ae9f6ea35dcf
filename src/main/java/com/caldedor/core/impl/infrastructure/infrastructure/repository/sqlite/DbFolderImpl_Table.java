/*
 * Declares the six folder columns as property objects tied to DbFolderImpl, and maps column names
 * back to them. getAllColumnProperties lists them with _id first, in the same order as the
 * adapter's creation query. getProperty passes a name through QueryBuilder.c and matches the
 * result against backtick-quoted column names. Any other name throws IllegalArgumentException, and
 * both converter objects rely on that behaviour.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DbFolderImpl_Table {
    /**
     * Gives name-based lookups a converter object that behaves like DbFolderImpl_Table$1, since
     * both call getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String propname) {
            return DbFolderImpl_Table.getProperty(propname);
        }
    };

    public static final LongProperty _id = new LongProperty(DbFolderImpl.class, "_id");
    public static final Property<String> hi_id = new Property(DbFolderImpl.class, "hi_id");
    public static final Property<String> name = new Property(DbFolderImpl.class, "name");
    public static final Property<String> data = new Property(DbFolderImpl.class, "data");
    public static final Property<String> synced_assets = new Property(DbFolderImpl.class, "synced_assets");
    public static final Property<String> synced_inspections = new Property(DbFolderImpl.class, "synced_inspections");

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, in creation-query order, so a caller that changes it
        // affects no later call.
        return new IProperty[]{_id,hi_id,name,data,synced_assets,synced_inspections};
    }

    public static BaseProperty getProperty(String columnName) {
        // The case labels carry backticks, so the result of QueryBuilder.c must be in that form.
        // For example, a result of `synced_assets` returns synced_assets.
        switch (QueryBuilder.c(columnName)) {
            case "`_id`": {
                return _id;
            }
            case "`hi_id`": {
                return hi_id;
            }
            case "`name`": {
                return name;
            }
            case "`data`": {
                return data;
            }
            case "`synced_assets`": {
                return synced_assets;
            }
            case "`synced_inspections`": {
                return synced_inspections;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
