package com.caldedor.core.model.contract;

import android.content.ContentValues;

/**
 * Helps when declaring content values for entry insertion or entry update: column names are
 * written bounded in backticks, and lookups accept both the plain and the quoted name.
 */
public class ContentValuesUtil {

  /**
   * Backtick quoting lets a column name that is a keyword or holds a dot be written as a SQL
   * identifier.
   */
  private static final char QUOTE = '`';

  /**
   * True if the key was stored plain or quoted, so callers need not know which form a writer used.
   */
  public static boolean containsKey(ContentValues values, String key) {
    return values.containsKey(key) || values.containsKey(quote(key));
  }

  public static Integer getAsInteger(ContentValues values, String key) {
    // The plain key wins when both forms are present; otherwise the quoted key is read, and a key
    // in neither form gives null.
    return values.containsKey(key) ? values.getAsInteger(key) : values.getAsInteger(quote(key));
  }

  public static String getAsString(ContentValues values, String key) {
    return values.containsKey(key) ? values.getAsString(key) : values.getAsString(quote(key));
  }

  public static Boolean getAsBoolean(ContentValues values, String key) {
    return values.containsKey(key) ? values.getAsBoolean(key) : values.getAsBoolean(quote(key));
  }

  /**
   * All put variants store only the quoted key, so read back through this class, not ContentValues
   * directly, or the plain lookup will miss. A plain key of the same column (as model adapters
   * bind it) is dropped, so the value put here is the one written.
   */
  public static void put(ContentValues values, String key, String value) {
    values.remove(key);
    values.put(quote(key), value);
  }

  public static void put(ContentValues values, String key, Byte value) {
    values.remove(key);
    values.put(quote(key), value);
  }

  public static void put(ContentValues values, String key, Short value) {
    values.remove(key);
    values.put(quote(key), value);
  }

  public static void put(ContentValues values, String key, Integer value) {
    values.remove(key);
    values.put(quote(key), value);
  }

  public static void put(ContentValues values, String key, Long value) {
    values.remove(key);
    values.put(quote(key), value);
  }

  public static void put(ContentValues values, String key, Float value) {
    values.remove(key);
    values.put(quote(key), value);
  }

  public static void put(ContentValues values, String key, Double value) {
    values.remove(key);
    values.put(quote(key), value);
  }

  public static void put(ContentValues values, String key, Boolean value) {
    values.remove(key);
    values.put(quote(key), value);
  }

  public static void put(ContentValues values, String key, byte[] value) {
    values.remove(key);
    values.put(quote(key), value);
  }

  public static void putNull(ContentValues values, String key) {
    values.remove(key);
    values.putNull(quote(key));
  }

  /**
   * Each dot splits the name into quoted parts, so "a.b" becomes "`a`.`b`" and a table-qualified
   * name stays valid; a null name throws.
   */
  public static String quote(String name) {
    return QUOTE + name.replace(".", QUOTE + "." + QUOTE) + QUOTE;
  }
}
