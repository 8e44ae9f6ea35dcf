package com.caldedor.core.model.contract;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Constants used to point the content provider to the database structure and content.
 */
public class HPYContract {

  /**
   * Prefixes for item and directory MIME types; a vendor suffix is appended after "vnd.".
   */
  public static final String MIME_ITEM = "vnd.android.cursor.item/vnd.";
  public static final String MIME_DIR = "vnd.android.cursor.dir/vnd.";

  /**
   * Matches "column = ?" or "column != ?" at the start or after AND/OR; group 1 is the column
   * name, letters and underscores only.
   */
  public final static String SELECTION = "(?:^|[\\s]+(?:AND|OR)[\\s]+)([A-Za-z_]+)[\\s]*!?=[\\s]*\\?";
  public final static Pattern SELECTION_SELECTOR = Pattern.compile(SELECTION);

  /**
   * Parses {@code selection} and constructs a {@link java.util.Map} of column names to the
   * selection arguments that replace their question mark placeholders, in order.
   *
   * @param selection question mark placeholder selection
   * @param selectionArgs arguments for the placeholders
   * @return Map of column names mapped to their arguments
   */
  public static Map<String, String> getSelectionIndexes(String selection, String[] selectionArgs) {
    // An empty selection gives an empty map rather than null.
    Map<String, String> indexes = new HashMap<>();
    if (!TextUtils.isEmpty(selection)) {
      Matcher matcher = SELECTION_SELECTOR.matcher(selection);
      int index = 0;
      // Arguments are taken in match order, so they must line up with the matched placeholders;
      // more matches than arguments throws ArrayIndexOutOfBoundsException, and a repeated column
      // keeps its last argument.
      while (matcher.find()) {
        indexes.put(matcher.group(1), selectionArgs[index++]);
      }
    }
    return indexes;
  }

  public static final String METHOD_INIT = "init";
  public static final String METHOD_ENCRYPT = "encrypt";
  public static final String METHOD_UNLOCK = "unlock";
}
