/*
 * Declares the typed column properties of the folder_user table, one named index on folder_id and
 * one on user_id, and a lookup from column name to property. DbFolderUser_Adapter and
 * DbFolderUserPropertyConverter both resolve columns through getProperty, and the adapter takes
 * its column list from getAllColumnProperties.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DbFolderUser_Table {

    /**
     * A single shared converter that only forwards to getProperty below.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new DbFolderUserPropertyConverter();

    public static final LongProperty _id = new LongProperty(com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbFolderUser.class, "_id");

    public static final Property<String> folder_id = new Property(com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbFolderUser.class, "folder_id");

    public static final Property<String> user_id = new Property(com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbFolderUser.class, "user_id");

    /**
     * Each index covers one column, so folder_id and user_id are indexed separately rather than
     * together in one composite index.
     */
    public static final IndexProperty<DbFolderUser> index_folder_user_index_folder_id = new IndexProperty<>("folder_user_index_folder_id", false, com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbFolderUser.class, folder_id);

    public static final IndexProperty<DbFolderUser> index_folder_user_index_user_id = new IndexProperty<>("folder_user_index_user_id", false, com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbFolderUser.class, user_id);

    public static final IProperty[] getAllColumnProperties() {
        // Builds a new array on every call, in the same _id, folder_id, user_id order as the
        // compiled insert and the CREATE TABLE statement.
        return new IProperty[]{_id,folder_id,user_id};
    }

    public static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.c(columnName);
        // The cases compare against backtick-quoted names, so the value reaching the switch must
        // be in that form. Any other name, including an unknown column, throws
        // IllegalArgumentException.
        switch (columnName) {
            case "`_id`": {
                return _id;
            }
            case "`folder_id`": {
                return folder_id;
            }
            case "`user_id`": {
                return user_id;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling" +
                                                           " the correct table's column");
            }
        }
    }
}
