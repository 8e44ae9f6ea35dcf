/*
 * Holds static descriptors for the `report_type` table: one per column, plus two non-unique
 * indexes on folder_id and layout. The adapter uses getAllColumnProperties and the column names of
 * these descriptors to build values and statements. getProperty turns a column name back into its
 * descriptor, and PROPERTY_CONVERTER exposes the same lookup to content-provider code.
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

public final class DbReportTypeImpl_Table {
  /**
   * Delegates to getProperty, so content-provider lookups and adapter lookups accept exactly the
   * same names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String s) {
      return DbReportTypeImpl_Table.getProperty(s);
    }
  };

  public static final LongProperty _id = new LongProperty(DbReportTypeImpl.class, "_id");

  public static final Property<String> hi_id = new Property<String>(DbReportTypeImpl.class, "hi_id");

  public static final Property<String> data = new Property<String>(DbReportTypeImpl.class, "data");

  public static final Property<String> folder_id = new Property<String>(DbReportTypeImpl.class, "folder_id");

  public static final IntProperty dirty = new IntProperty(DbReportTypeImpl.class, "dirty");

  public static final IntProperty revision = new IntProperty(DbReportTypeImpl.class, "revision");

  /**
   * Typed Boolean, but the adapter stores the value as the integer 1 or 0; deleted works the same
   * way.
   */
  public static final Property<Boolean> compact = new Property<Boolean>(DbReportTypeImpl.class, "compact");

  public static final Property<String> layout = new Property<String>(DbReportTypeImpl.class, "layout");

  public static final Property<Boolean> deleted = new Property<Boolean>(DbReportTypeImpl.class, "deleted");

  public static final IntProperty feature_version = new IntProperty(DbReportTypeImpl.class, "feature_version");

  /**
   * The false argument makes this index non-unique, so many rows may share a folder_id.
   */
  public static final IndexProperty<DbReportTypeImpl> index_report_type_index_folder_id = new IndexProperty<DbReportTypeImpl>("report_type_index_folder_id", false,DbReportTypeImpl.class, folder_id);

  public static final IndexProperty<DbReportTypeImpl> index_report_type_index_layout = new IndexProperty<DbReportTypeImpl>("report_type_index_layout", false,DbReportTypeImpl.class, layout);

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the CREATE TABLE column order. A new array is built on each call, so a
    // caller that edits it changes no shared state.
    return new IProperty[]{_id,hi_id,data,folder_id,dirty,revision,compact,layout,deleted,feature_version};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is passed through QueryBuilder.c before matching, and the cases compare against
    // backquoted forms such as `hi_id`.
    columnName = QueryBuilder.c(columnName);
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
      case "`dirty`": {
        return dirty;
      }
      case "`revision`": {
        return revision;
      }
      case "`compact`": {
        return compact;
      }
      case "`layout`": {
        return layout;
      }
      case "`deleted`": {
        return deleted;
      }
      case "`feature_version`": {
        return feature_version;
      }
      // Any name other than the ten column names throws, including the index names declared above.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
