package com.caldedor.mildred.ui.formatter;

import android.content.Context;
import android.text.format.DateUtils;

import com.caldedor.core.model.Report;

/**
 * Maps a report layout type string ("standard", "two-column-both", "two-column-left") to resource
 * ids and to localized inspection names. Unknown types give 0 from the id lookups and an empty
 * array from the name lookup, while a null type throws NullPointerException from the string
 * switch.
 */
public class ReportTypeFormatter {

  public static int getImageRes(String type) {
    switch (type)
    {
      case "standard":
        return 2131231232;
      case "two-column-both":
        return 2131231233;
      case "two-column-left":
        return 2131231234;
    }
    // 0 marks that no resource exists for an unrecognised type.
    return 0;
  }

  public static int getDescriptionRes(String type) {
    switch (type)
    {
      case "standard":
        return 2131821107;
      case "two-column-both":
        return 2131821108;
      case "two-column-left":
        return 2131821109;
    }
    return 0;
  }

  public static int getAdditionalDescriptionRes(String type) {
    switch (type) {
      case "standard":
        return 2131821104;
      case "two-column-both":
        return 2131821105;
      case "two-column-left":
        return 2131821106;
    }
    return 0;
  }

  /**
   * Same output as ReportFormatter.getGeneratedAtString.
   */
  public static String getGeneratedAtString(Context context, Report report) {
    return DateUtils.formatDateTime(context, report.getGeneratedAt().toEpochMilli(),
            DateUtils.FORMAT_ABBREV_MONTH |
                    DateUtils.FORMAT_SHOW_DATE |
                    DateUtils.FORMAT_SHOW_TIME |
                    DateUtils.FORMAT_SHOW_YEAR);
  }

  private static int getLocalizedInspectionNamesLeft() {
    return 2131821094;
  }

  private static int getLocalizedInspectionNameRight() {
    return 2131821095;
  }

  /**
   * "standard" gets no names, "two-column-both" gets the left then the right name, and
   * "two-column-left" gets only the left name; each call builds a new array.
   */
  public static String[] getLocalizedInspectionNames(Context context, String reportType) {
    switch (reportType) {
      case "standard":
        return new String[] {};
      case "two-column-both":
        return new String[]{context.getString(getLocalizedInspectionNamesLeft()),
                context.getString(getLocalizedInspectionNameRight())};
      case "two-column-left":
        return new String[]{context.getString(getLocalizedInspectionNamesLeft())};
    }

    return new String[]{};
  }
}
