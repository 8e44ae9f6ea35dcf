/*
 * Declares the typed column properties of the remote_operation table and the lookups that turn a
 * column name back into its property, which DbRemoteOperationImpl_Adapter uses for binding and
 * conditions. The property array, the name switch and the adapter's queries all cover the same
 * thirteen columns, so they must change together.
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

public final class DbRemoteOperationImpl_Table {

  /**
   * Delegates to getProperty, so an unknown column name throws here as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  public static final LongProperty _id = new LongProperty(DbRemoteOperationImpl.class, "_id");

  public static final Property<String> hi_id = new Property<String>(DbRemoteOperationImpl.class, "hi_id");

  public static final Property<String> folder_id = new Property<String>(DbRemoteOperationImpl.class, "folder_id");

  public static final Property<String> user_id = new Property<String>(DbRemoteOperationImpl.class, "user_id");

  public static final Property<String> token = new Property<String>(DbRemoteOperationImpl.class, "token");

  public static final Property<String> url = new Property<String>(DbRemoteOperationImpl.class, "url");

  public static final IntProperty action = new IntProperty(DbRemoteOperationImpl.class, "action");

  public static final Property<String> description = new Property<String>(DbRemoteOperationImpl.class, "description");

  public static final Property<String> payload = new Property<String>(DbRemoteOperationImpl.class, "payload");

  public static final IntProperty type = new IntProperty(DbRemoteOperationImpl.class, "type");

  /**
   * Typed as Boolean although the column is declared INTEGER and the adapter writes 1 or 0.
   */
  public static final Property<Boolean> in_flight = new Property<Boolean>(DbRemoteOperationImpl.class, "in_flight");

  public static final IntProperty error = new IntProperty(DbRemoteOperationImpl.class, "error");

  public static final Property<String> error_text = new Property<String>(DbRemoteOperationImpl.class, "error_text");

  /**
   * Named indexes over single columns: type here, then user_id and error below.
   */
  public static final IndexProperty<DbRemoteOperationImpl> index_remote_operation_index_type = new IndexProperty<>("remote_operation_index_type", false, DbRemoteOperationImpl.class, type);

  public static final IndexProperty<DbRemoteOperationImpl> index_remote_operation_index_user_id = new IndexProperty<>("remote_operation_index_user_id", false, DbRemoteOperationImpl.class, user_id);

  public static final IndexProperty<DbRemoteOperationImpl> index_remote_operation_index_error = new IndexProperty<>("remote_operation_index_error", false, DbRemoteOperationImpl.class, DbRemoteOperationImpl_Table.error);

  /**
   * Builds a new array on each call, in table order with _id first, so a caller may change it
   * without affecting later calls.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{_id, hi_id, folder_id,user_id,token,url, action, description, payload, type, in_flight, error, error_text};
  }

  /**
   * The case labels are backtick-quoted column names, and the converted name must equal one of
   * them exactly, including letter case. Any other name, including a column of another table,
   * throws IllegalArgumentException instead of returning null.
   */
  public static BaseProperty getProperty(String columnName) {
    switch (QueryBuilder.c(columnName)) {
      case "`_id`": {
        return _id;
      }
      case "`hi_id`": {
        return hi_id;
      }
      case "`folder_id`": {
        return folder_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`token`": {
        return token;
      }
      case "`url`": {
        return url;
      }
      case "`action`": {
        return action;
      }
      case "`description`": {
        return description;
      }
      case "`payload`": {
        return payload;
      }
      case "`type`": {
        return type;
      }
      case "`in_flight`": {
        return in_flight;
      }
      case "`error`": {
        return error;
      }
      case "`error_text`": {
        return error_text;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
