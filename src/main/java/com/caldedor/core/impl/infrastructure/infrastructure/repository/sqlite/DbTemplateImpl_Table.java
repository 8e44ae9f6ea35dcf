/*
 * Describes the columns of the table that holds DbTemplateImpl rows as typed DBFlow property
 * constants, with a non-unique index on folder_id. It matches the snap text table column for
 * column and adds sort_name. getAllColumnProperties lists every column for full-row selections,
 * and getProperty maps a name back to its constant. PROPERTY_CONVERTER exposes that lookup to a
 * content provider.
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

/**
 * This is generated code. Please do not modify
 * <p/>
 * This is used internally by DBFlow to perform various database operations on the model
 */
public final class DbTemplateImpl_Table {
    public static final Property<String> hi_id = new Property<>(DbTemplateImpl.class, "hi_id");

    public static final Property<String> data = new Property<>(DbTemplateImpl.class, "data");

    public static final Property<String> folder_id = new Property<>(DbTemplateImpl.class, "folder_id");

    public static final IntProperty dirty = new IntProperty(DbTemplateImpl.class, "dirty");

    public static final IntProperty revision = new IntProperty(DbTemplateImpl.class, "revision");

    public static final Property<Boolean> compact = new Property<>(DbTemplateImpl.class, "compact");

    /**
     * sort_name is the only column missing from the snap text table, so a snap text lookup by this
     * name fails.
     */
    public static final Property<String> sort_name = new Property<>(DbTemplateImpl.class, "sort_name");

    public static final Property<Boolean> deleted = new Property<>(DbTemplateImpl.class, "deleted");

    public static final IntProperty feature_version = new IntProperty(DbTemplateImpl.class, "feature_version");

    /**
     * _id is declared last but placed first in getAllColumnProperties.
     */
    public static final LongProperty _id = new LongProperty(DbTemplateImpl.class, "_id");

    /**
     * The false argument makes the index non-unique, so several templates may share one folder_id.
     */
    public static final IndexProperty<DbTemplateImpl> index_template_index_folder_id =
            new IndexProperty<>("template_index_folder_id", false, DbTemplateImpl.class, folder_id);

    /**
     * Returns ten properties in a new array on each call, in the order _id, hi_id, data,
     * folder_id, dirty, revision, compact, sort_name, deleted, feature_version.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, hi_id, data, folder_id, dirty, revision, compact,
                sort_name, deleted, feature_version};
    }

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return DbTemplateImpl_Table.getProperty(name);
        }
    };

    public static BaseProperty getProperty(String columnName) {
        // Every case is a backtick-quoted name, so a match depends on QueryBuilder.c yielding that
        // form for the caller's name.
        columnName = QueryBuilder.c(columnName);
        switch (columnName) {
            case "`hi_id`": {
                return hi_id;
            }
            case "`data`": {
                return data;
            }
            case "`folder_id`": {
                return folder_id;
            }
            case "`dirty`": {
                return dirty;
            }
            case "`revision`": {
                return revision;
            }
            case "`compact`": {
                return compact;
            }
            case "`sort_name`": {
                return sort_name;
            }
            case "`deleted`": {
                return deleted;
            }
            case "`feature_version`": {
                return feature_version;
            }
            case "`_id`": {
                return _id;
            }
            // Any other name throws instead of returning null, so callers never receive a missing
            // property.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
