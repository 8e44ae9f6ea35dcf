/*
 * Turns an asset's type string and dirty value into resource ids or quantity strings; both type
 * lookups accept only "Unit" or "Property" and throw RuntimeException for any other type.
 */
package com.caldedor.mildred.ui.formatter;

import android.content.res.Resources;

import com.caldedor.core.model.Asset;

public class AssetFormatter {

  public static int getIconRes(Asset asset) {
    String type = asset.getType();
    switch (type) {
      case "Unit":
      case "Property":
        return 2131231105;
      default:
        throw new RuntimeException("Invalid Asset Type: " + type);
    }
  }

  public static String getTypeString(Asset asset, Resources res) {
    String type = asset.getType();
    switch (type) {
      case "Unit":
        // Quantity 1 asks for the single-item plural form.
        return res.getQuantityString(2131689481, 1);
      case "Property":
        return res.getQuantityString(2131689478, 1);
      default:
        throw new RuntimeException("Invalid Asset Type: " + type);
    }
  }

  public static int getSyncStatusTextRes(Asset asset) {
    // Any nonzero dirty value selects the id; otherwise 0 is returned, which is not a valid
    // resource id, so callers must check for it.
    if(asset.getDirty() != 0) {
      return 2131821217;
    } else {
      return 0;
    }
  }
}
