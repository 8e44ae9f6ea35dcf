/*
 * Declares one typed property per column of the `user` table and resolves column names back to
 * those properties. The adapter uses getAllColumnProperties and getProperty, and
 * PROPERTY_CONVERTER exposes the same lookup to content-provider code.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DbUserImpl_Table {
  /**
   * Delegates to getProperty, so an unknown column name throws the same IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    public IProperty fromName(String columnName) {
      return DbUserImpl_Table.getProperty(columnName);
    }
  };

  public static final LongProperty _id = new LongProperty(DbUserImpl.class, "_id");

  public static final Property<String> hi_id = new Property<String>(DbUserImpl.class, "hi_id");

  public static final Property<String> data = new Property<String>(DbUserImpl.class, "data");

  /**
   * Declared as Boolean, although the adapter writes these columns as the integers 1 and 0.
   */
  public static final Property<Boolean> migration_push_table = new Property<Boolean>(DbUserImpl.class, "migration_push_table");

  public static final Property<Boolean> migration_remove_file_upload_table = new Property<Boolean>(DbUserImpl.class, "migration_remove_file_upload_table");

  /**
   * Builds a fresh array on every call, in the same column order as the table's creation query.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{_id,hi_id,data,migration_push_table,migration_remove_file_upload_table};
  }

  public static BaseProperty getProperty(String columnName) {
    // The result is compared with backtick-quoted names, and the match is exact and
    // case-sensitive.
    columnName = QueryBuilder.c(columnName);
    switch (columnName) {
      case "`_id`":
        return _id;
      case "`hi_id`":
        return hi_id;
      case "`data`":
        return data;
      case "`migration_push_table`":
        return migration_push_table;
      case "`migration_remove_file_upload_table`":
        return migration_remove_file_upload_table;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
