/*
 * Resolves a column name to its property descriptor by delegating to
 * DbReportTypeImpl_Table.getProperty; unknown names throw.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider$PropertyConverter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

class DbReportTypeImpl_Table$1 implements BaseContentProvider$PropertyConverter {
  public IProperty fromName(String s) {
    return DbReportTypeImpl_Table.getProperty(s);
  }
}
