/*
 * Holds one static property descriptor for each column of the `inspection` table, plus an index
 * descriptor on folder_id, all tied to DbInspectionImpl. DbInspectionImpl_Adapter uses these
 * descriptors to name columns when it binds ContentValues and builds conditions.
 * getAllColumnProperties lists them in the same order as the adapter's full-row statement.
 * getProperty and PROPERTY_CONVERTER turn a column name back into its descriptor.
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

public final class DbInspectionImpl_Table {
  /**
   * PROPERTY_CONVERTER lets a BaseContentProvider turn column names into properties. It adds no
   * logic of its own, so an unknown name throws exactly as it does in getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return DbInspectionImpl_Table.getProperty(name);
    }
  };

  public static final LongProperty _id = new LongProperty(DbInspectionImpl.class, "_id");

  public static final Property<String> hi_id = new Property<String>(DbInspectionImpl.class, "hi_id");

  public static final Property<String> data = new Property<String>(DbInspectionImpl.class, "data");

  public static final Property<String> folder_id = new Property<String>(DbInspectionImpl.class, "folder_id");

  public static final Property<String> asset_id = new Property<String>(DbInspectionImpl.class, "asset_id");

  public static final Property<String> asset_data = new Property<String>(DbInspectionImpl.class, "asset_data");

  public static final IntProperty dirty = new IntProperty(DbInspectionImpl.class, "dirty");

  public static final IntProperty revision = new IntProperty(DbInspectionImpl.class, "revision");

  /**
   * compact is declared as Boolean even though the adapter stores 0 or 1 in an INTEGER column. The
   * same holds for deleted below.
   */
  public static final Property<Boolean> compact = new Property<Boolean>(DbInspectionImpl.class, "compact");

  public static final LongProperty sort_date = new LongProperty(DbInspectionImpl.class, "sort_date");

  public static final Property<String> sort_status = new Property<String>(DbInspectionImpl.class, "sort_status");

  public static final Property<String> sort_type = new Property<String>(DbInspectionImpl.class, "sort_type");

  public static final Property<String> assigned_id = new Property<String>(DbInspectionImpl.class, "assigned_id");

  public static final Property<Boolean> deleted = new Property<Boolean>(DbInspectionImpl.class, "deleted");

  public static final IntProperty feature_version = new IntProperty(DbInspectionImpl.class, "feature_version");

  /**
   * The index covers only the folder_id descriptor declared above. That field must come earlier in
   * the class because static fields are initialised in textual order.
   */
  public static final IndexProperty<DbInspectionImpl> index_inspection_index_folder_id = new IndexProperty<DbInspectionImpl>("inspection_index_folder_id", false, DbInspectionImpl.class, folder_id);

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on every call, so a caller can change it without affecting others. The
    // order is `_id` first, then the 14 columns in the same order as getCompiledStatementQuery.
    return new IProperty[]{_id,hi_id,data,folder_id,asset_id,asset_data,dirty,revision,compact,sort_date,sort_status,sort_type,assigned_id,deleted,feature_version};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is passed through QueryBuilder.c before the switch, and every case is
    // backtick-quoted. A lookup therefore succeeds only when that result has the quoted form, such
    // as "`dirty`".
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
      case "`asset_id`": {
        return asset_id;
      }
      case "`asset_data`": {
        return asset_data;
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
      case "`sort_date`": {
        return sort_date;
      }
      case "`sort_status`": {
        return sort_status;
      }
      case "`sort_type`": {
        return sort_type;
      }
      case "`assigned_id`": {
        return assigned_id;
      }
      case "`deleted`": {
        return deleted;
      }
      case "`feature_version`": {
        return feature_version;
      }
      default: {
        // Any name without a case, including a column of another table, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
