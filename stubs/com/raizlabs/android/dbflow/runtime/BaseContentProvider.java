/*
 * Stand-in for DBFlow 3.1.1's BaseContentProvider, which no registry serves. Written from the
 * app's callers: they use only its nested PropertyConverter.
 */
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider extends ContentProvider {

    /** Turns a column name into the table's property for it. */
    public interface PropertyConverter {
        IProperty fromName(String columnName);
    }
}
