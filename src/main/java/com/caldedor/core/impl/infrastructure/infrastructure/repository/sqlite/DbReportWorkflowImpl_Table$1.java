/*
 * Resolves a column name by delegating to DbReportWorkflowImpl_Table.getProperty, so unknown names
 * throw the same IllegalArgumentException.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider$PropertyConverter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

class DbReportWorkflowImpl_Table$1 implements BaseContentProvider$PropertyConverter {
  public IProperty fromName(String name) {
    return DbReportWorkflowImpl_Table.getProperty(name);
  }
}
