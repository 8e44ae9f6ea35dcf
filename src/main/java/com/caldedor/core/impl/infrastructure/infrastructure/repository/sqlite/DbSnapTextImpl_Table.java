/*
 * Describes the columns of the table that holds DbSnapTextImpl rows as typed DBFlow property
 * constants, one per column, plus a non-unique index on folder_id. Queries build their conditions
 * from these constants, and getAllColumnProperties lists them for full-row selections. getProperty
 * resolves a column name back to its constant, and PROPERTY_CONVERTER wraps that lookup so a
 * content provider can turn names into properties.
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
public final class DbSnapTextImpl_Table {
    public static final Property<String> hi_id = new Property<>(DbSnapTextImpl.class, "hi_id");

    public static final Property<String> data = new Property<>(DbSnapTextImpl.class, "data");

    public static final Property<String> folder_id = new Property<>(DbSnapTextImpl.class, "folder_id");

    public static final IntProperty dirty = new IntProperty(DbSnapTextImpl.class, "dirty");

    public static final IntProperty revision = new IntProperty(DbSnapTextImpl.class, "revision");

    /**
     * compact and deleted are typed Boolean while dirty, revision and feature_version are int, so
     * conditions on them take values of those types.
     */
    public static final Property<Boolean> compact = new Property<>(DbSnapTextImpl.class, "compact");

    public static final Property<Boolean> deleted = new Property<>(DbSnapTextImpl.class, "deleted");

    public static final IntProperty feature_version = new IntProperty(DbSnapTextImpl.class, "feature_version");

    /**
     * _id is declared last but comes first in getAllColumnProperties.
     */
    public static final LongProperty _id = new LongProperty(DbSnapTextImpl.class, "_id");

    /**
     * The false argument marks the index as not unique, so many rows may share one folder_id.
     */
    public static final IndexProperty<DbSnapTextImpl> index_snap_text_index_folder_id =
            new IndexProperty<>("snap_text_index_folder_id", false, DbSnapTextImpl.class, folder_id);

    /**
     * A new array is built on each call, so a caller that changes it does not affect later calls.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, hi_id, data, folder_id, dirty, revision,
                compact, deleted, feature_version};
    }

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return DbSnapTextImpl_Table.getProperty(name);
        }
    };

    public static BaseProperty getProperty(String columnName) {
        // Every case below compares against a backtick-quoted name, so a match depends on
        // QueryBuilder.c yielding that form for the caller's name.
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
            case "`deleted`": {
                return deleted;
            }
            case "`feature_version`": {
                return feature_version;
            }
            case "`_id`": {
                return _id;
            }
            // Names from other tables throw here; for example, sort_name exists only in the
            // template table.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
