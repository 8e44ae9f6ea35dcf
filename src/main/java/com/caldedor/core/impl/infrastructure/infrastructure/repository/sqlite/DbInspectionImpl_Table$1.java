/*
 * Resolves a column name to its property by delegating to DbInspectionImpl_Table.getProperty, the
 * same lookup PROPERTY_CONVERTER performs.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

class DbInspectionImpl_Table$1 implements BaseContentProvider.PropertyConverter {
    DbInspectionImpl_Table$1() {
    }

    public IProperty fromName(String name) {
        return DbInspectionImpl_Table.getProperty(name);
    }
}
