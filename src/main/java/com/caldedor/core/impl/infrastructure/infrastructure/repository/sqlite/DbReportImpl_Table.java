/*
 * Holds one property object for each column of the `report` table, which DbReportImpl_Adapter uses
 * to key values and build its primary-key condition. getAllColumnProperties lists the twelve
 * columns in table order. getProperty maps a column name back to its property and throws for
 * anything else. PROPERTY_CONVERTER exposes that lookup to BaseContentProvider, and
 * index_report_index_folder_id describes an index on folder_id.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DbReportImpl_Table {
  /**
   * Same lookup as DbReportImpl_TablePropertyConverter, held here as an anonymous instance in a
   * constant.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return DbReportImpl_Table.getProperty(name);
    }
  };

  public static final LongProperty _id = new LongProperty(DbReportImpl.class, "_id");

  public static final Property<String> hi_id = new Property<String>(DbReportImpl.class, "hi_id");

  public static final Property<String> data = new Property<String>(DbReportImpl.class, "data");

  public static final Property<String> settings = new Property<String>(DbReportImpl.class, "settings");

  public static final Property<String> folder_id = new Property<String>(DbReportImpl.class, "folder_id");

  public static final IntProperty dirty = new IntProperty(DbReportImpl.class, "dirty");

  public static final IntProperty revision = new IntProperty(DbReportImpl.class, "revision");

  /**
   * Declared as Boolean, while the adapter writes it as the integer 1 or 0; deleted below is the
   * same.
   */
  public static final Property<Boolean> compact = new Property<Boolean>(DbReportImpl.class, "compact");

  public static final Property<String> inspection_id = new Property<String>(DbReportImpl.class, "inspection_id");

  public static final LongProperty sort_date = new LongProperty(DbReportImpl.class, "sort_date");

  public static final Property<Boolean> deleted = new Property<Boolean>(DbReportImpl.class, "deleted");

  public static final IntProperty feature_version = new IntProperty(DbReportImpl.class, "feature_version");

  /**
   * Covers folder_id only; getProperty cannot return it, since it is not a column.
   */
  public static final IndexProperty<DbReportImpl> index_report_index_folder_id = new IndexProperty<DbReportImpl>("report_index_folder_id", false, DbReportImpl.class, folder_id);

  @NonNull
  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, so a caller may change it without affecting others; the
    // order matches the CREATE TABLE column order.
    return new IProperty[]{_id,hi_id,data,settings,folder_id,dirty,revision,compact,inspection_id,sort_date,deleted,feature_version};
  }

  @NonNull
  public static BaseProperty getProperty(String columnName) {
    // The cases compare against backtick-quoted names, so the argument first passes through
    // QueryBuilder.c.
    columnName = QueryBuilder.c(columnName);
    switch (columnName) {
      case "`_id`":  {
        return _id;
      }
      case "`hi_id`":  {
        return hi_id;
      }
      case "`data`":  {
        return data;
      }
      case "`settings`":  {
        return settings;
      }
      case "`folder_id`":  {
        return folder_id;
      }
      case "`dirty`":  {
        return dirty;
      }
      case "`revision`":  {
        return revision;
      }
      case "`compact`":  {
        return compact;
      }
      case "`inspection_id`":  {
        return inspection_id;
      }
      case "`sort_date`":  {
        return sort_date;
      }
      case "`deleted`":  {
        return deleted;
      }
      case "`feature_version`":  {
        return feature_version;
      }
      default:  {
        // Any name outside the twelve columns ends here, including the index name.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
