package com.caldedor.mildred.ui.formatter;

import android.content.Context;
import android.text.format.DateUtils;

import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Inspection;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.Instant;

/**
 * Derives display values for an inspection: resource ids chosen by its status string and compact
 * flag, start-time text, the assignee name and an asset address. Status lookups accept only
 * "incomplete", "scheduled" and "complete" and throw RuntimeException for anything else. Both
 * start-time methods fall back from the user start time to the recorded start time.
 */
public class InspectionFormatter {

  public static int getStatusColor(Inspection inspection) {
    String inspectionStatus = inspection.getInspectionStatus();
    switch (inspectionStatus) {
      case "incomplete":
        // Compact inspections take a separate id for each status, so six ids are used in all.
        return inspection.isCompact() ? 2131099779 :
                2131099778;
      case "scheduled":
        return inspection.isCompact() ? 2131099782 : 2131099781;
      case "complete":
        return inspection.isCompact() ? 2131099777 :
                2131099776;
      default:
        throw new RuntimeException("Invalid Inspection Status: " + inspectionStatus);
    }

  }

  public static int getStatusTextRes(Inspection inspection) {

    String inspectionStatus = inspection.getInspectionStatus();
    switch (inspectionStatus) {
      case "complete":
        return 2131820855;
      case "incomplete":
        return 2131820856;
      case "scheduled":
        return 2131820857;
      default:
        throw new RuntimeException("Invalid Inspection Status: " + inspectionStatus);
    }
  }

  public static String getStartedAtText(Context context, Inspection inspection) {
    Instant userStartedAt = inspection.getUserStartedAt();
    // Prefers the user-entered start time, falls back to getStartedAt, and returns an empty string
    // when both are null.
    if (userStartedAt == null) {
      userStartedAt = inspection.getStartedAt();
    }
    if (userStartedAt == null)
      return "";

    // Shows abbreviated month, date, time and year, formatted through the context so the device's
    // locale and clock settings apply.
    return DateUtils.formatDateTime(context, userStartedAt.toEpochMilli(),
            DateUtils.FORMAT_ABBREV_MONTH |
                    DateUtils.FORMAT_SHOW_DATE |
                    DateUtils.FORMAT_SHOW_TIME |
                    DateUtils.FORMAT_SHOW_YEAR);
  }

  public static String getStartedAtDateText(Inspection inspection) {
    Instant userStartedAt = inspection.getUserStartedAt();
    if (userStartedAt == null) {
      userStartedAt = inspection.getStartedAt();
    }
    if (userStartedAt == null)
      return "";
    Date date = new Date(userStartedAt.toEpochMilli());
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale
            .getDefault());
    DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale
            .getDefault());

    // Joins the default locale's short date and short time patterns with ", "; unlike
    // getStartedAtText, no context is consulted.
    return dateFormat.format(date) + ", " + timeFormat.format(date);
  }

  public static String getInspector(Inspection inspection) {
    // An absent name gives the fixed English text "Unassigned" rather than a string resource.
    if (inspection.getAssignedToName().isPresent()) {
      return inspection.getAssignedToName().get();
    } else {
      return "Unassigned";
    }
  }

  public static String getAddressText(Asset asset) {
    // A null asset gives an empty string instead of failing.
    if (asset == null)
      return "";
    return asset.getSingleLineAddress();
  }

  public static int getIconRes(String status) {
    switch (status) {
      case "incomplete":
        return 2131231073;
      case "scheduled":
        return 2131231094;
      case "complete":
        return 2131231032;
      default:
        throw new RuntimeException("Invalid Inspection Status: " + status);

    }
  }

}
