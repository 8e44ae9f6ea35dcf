/*
 * Maps a column name to its DbFolderUser_Table property by delegating to that table's lookup,
 * which throws IllegalArgumentException for any name other than _id, folder_id and user_id.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Resolves column names to the properties of {@link DbFolderUser_Table}.
 */
class DbFolderUserPropertyConverter implements BaseContentProvider.PropertyConverter {

    @Override
    public IProperty fromName(String propertyName) {
        return DbFolderUser_Table.getProperty(propertyName);
    }
}
