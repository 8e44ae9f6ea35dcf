/*
 * Holds one typed property object per report_share column and maps column names back to those
 * objects. getAllColumnProperties lists the ten columns in the same order as the adapter's
 * compiled insert query. getProperty passes its input through QueryBuilder.c and then matches only
 * backtick-quoted names, throwing IllegalArgumentException for anything else. The adapter and both
 * converters resolve names through getProperty, so a column added here must also be added to its
 * switch.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class DbReportShareImpl_Table {

  /**
   * Gives name-based lookups a PropertyConverter that behaves exactly like
   * DbReportShareImpl_Table$1, since both only call getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String rawProperty) {
      return DbReportShareImpl_Table.getProperty(rawProperty);
    }
  };

  /**
   * _id is a LongProperty because it holds the autoincrement key; the next four columns are String
   * properties.
   */
  public static final LongProperty _id = new LongProperty(DbReportShareImpl.class, "_id");

  public static final Property<String> hi_id = new Property<String>(DbReportShareImpl.class, "hi_id");

  public static final Property<String> data = new Property<String>(DbReportShareImpl.class, "data");

  public static final Property<String> folder_id = new Property<String>(DbReportShareImpl.class, "folder_id");

  public static final Property<String> report_id = new Property<String>(DbReportShareImpl.class, "report_id");

  public static final IntProperty dirty = new IntProperty(DbReportShareImpl.class, "dirty");

  public static final IntProperty revision = new IntProperty(DbReportShareImpl.class, "revision");

  /**
   * compact and deleted are typed Boolean here, although the adapter stores them as INTEGER 1 or
   * 0.
   */
  public static final Property<Boolean> compact = new Property<Boolean>(DbReportShareImpl.class, "compact");

  public static final Property<Boolean> deleted = new Property<Boolean>(DbReportShareImpl.class, "deleted");

  public static final IntProperty feature_version = new IntProperty(DbReportShareImpl.class, "feature_version");

  /**
   * Builds a new array on each call, so a caller changing it affects no other caller. The order is
   * _id first, then the nine insert columns.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{_id,hi_id,data,folder_id,report_id,dirty,revision,compact,deleted,feature_version};
  }

  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.c(columnName);
    // Matching is exact and case-sensitive against the quoted forms. A name that arrives as
    // `deleted` returns the deleted property, while `Deleted` falls to the default.
    switch (columnName) {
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
      case "`report_id`": {
        return report_id;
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
        // Unknown names fail at once instead of returning null, so callers never receive a missing
        // property.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
