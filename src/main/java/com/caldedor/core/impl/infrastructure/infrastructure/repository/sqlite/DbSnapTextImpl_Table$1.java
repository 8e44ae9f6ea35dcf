/*
 * Maps a column name to its DbSnapTextImpl_Table property through getProperty, which throws
 * IllegalArgumentException for names it does not know.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

class DbSnapTextImpl_Table$1 implements BaseContentProvider.PropertyConverter {
    @Override
    public IProperty fromName(String name) {
        return DbSnapTextImpl_Table.getProperty(name);
    }
}
