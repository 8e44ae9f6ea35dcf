/*
 * Turns a raw column name into its property by delegating to DbReportShareImpl_Table.getProperty,
 * for code that expects a PropertyConverter.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider$PropertyConverter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

class DbReportShareImpl_Table$1 implements BaseContentProvider$PropertyConverter {
    public IProperty fromName(String rawProperty) {
        return DbReportShareImpl_Table.getProperty(rawProperty);
    }
}
