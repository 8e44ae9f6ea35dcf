/*
 * Declares one typed DBFlow property per report_workflow column, plus an index over folder_id, and
 * maps column names back to those properties. getAllColumnProperties returns them in table order
 * with _id first. PROPERTY_CONVERTER and DbReportWorkflowImpl_Adapter.getProperty both route
 * through getProperty here.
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

public final class DbReportWorkflowImpl_Table {
  /**
   * Resolves names through getProperty, so an unknown name throws the same
   * IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return DbReportWorkflowImpl_Table.getProperty(name);
    }
  };

  public static final LongProperty _id = new LongProperty(DbReportWorkflowImpl.class, "_id");

  public static final Property<String> hi_id = new Property<String>(DbReportWorkflowImpl.class, "hi_id");

  public static final Property<String> data = new Property<String>(DbReportWorkflowImpl.class, "data");

  public static final Property<String> folder_id = new Property<String>(DbReportWorkflowImpl.class, "folder_id");

  public static final IntProperty dirty = new IntProperty(DbReportWorkflowImpl.class, "dirty");

  public static final IntProperty revision = new IntProperty(DbReportWorkflowImpl.class, "revision");

  /**
   * compact and deleted are typed Boolean here, while the adapter writes them as INTEGER 1 or 0.
   */
  public static final Property<Boolean> compact = new Property<Boolean>(DbReportWorkflowImpl.class, "compact");

  public static final Property<Boolean> deleted = new Property<Boolean>(DbReportWorkflowImpl.class, "deleted");

  public static final IntProperty feature_version = new IntProperty(DbReportWorkflowImpl.class, "feature_version");

  /**
   * Index named report_workflow_index_folder_id over folder_id alone; the adapter's CREATE TABLE
   * query does not include it.
   */
  public static final IndexProperty<DbReportWorkflowImpl> index_report_workflow_index_folder_id = new IndexProperty<>("report_workflow_index_folder_id", false, DbReportWorkflowImpl.class, folder_id);

  /**
   * Builds a new array on each call, in the column order of the compiled insert, so a caller
   * changing it affects no one else.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{_id,hi_id,data,folder_id,dirty,revision,compact,deleted,feature_version};
  }

  public static BaseProperty getProperty(String columnName) {
    // The result of QueryBuilder.c is compared with backtick-quoted names using exact,
    // case-sensitive String matching. Anything else, including another table's column, throws.
    switch (QueryBuilder.c(columnName)) {
      case "`_id`": {
        return _id;
        }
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
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
