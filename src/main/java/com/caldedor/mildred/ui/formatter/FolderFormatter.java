/*
 * Chooses between two string resources by whether the folder's industry is exactly "multi_family";
 * any other industry, including null, takes the second resource.
 */
package com.caldedor.mildred.ui.formatter;

import android.content.res.Resources;

import com.caldedor.core.model.Folder;

public class FolderFormatter {
  public static String getAssetTypeString(Folder folder, Resources res, int size) {
    if ("multi_family".equals(folder.getIndustry())) {
      // size picks the plural form within the chosen resource.
      return res.getQuantityString(2131689481, size);
    }

    return res.getQuantityString(2131689478, size);
  }

  public static String getAssetTypeWithCountString(Folder folder, Resources res, int count) {
    if ("multi_family".equals(folder.getIndustry())) {
      return res.getString(2131821241, count);
    }

    return res.getString(2131821089, count);
  }
}
