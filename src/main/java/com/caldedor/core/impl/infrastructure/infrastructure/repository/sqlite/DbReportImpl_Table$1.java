/*
 * Resolves a column name for BaseContentProvider by delegating to DbReportImpl_Table.getProperty,
 * which throws IllegalArgumentException on unknown names.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

class DbReportImpl_TablePropertyConverter implements BaseContentProvider.PropertyConverter {
  public IProperty fromName(@NonNull String name) {
    return DbReportImpl_Table.getProperty(name);
  }
}
