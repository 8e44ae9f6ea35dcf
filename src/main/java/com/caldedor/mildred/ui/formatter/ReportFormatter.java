/*
 * Formats a report's generation instant with abbreviated month, date, time and year through
 * DateUtils; getGeneratedAt must not return null.
 */
package com.caldedor.mildred.ui.formatter;

import android.content.Context;
import android.text.format.DateUtils;

import com.caldedor.core.model.Report;

public class ReportFormatter {
  public static String getGeneratedAtString(Context context, Report report) {
    return DateUtils.formatDateTime(context, report.getGeneratedAt().toEpochMilli(),
            DateUtils.FORMAT_ABBREV_MONTH |
            DateUtils.FORMAT_SHOW_DATE |
            DateUtils.FORMAT_SHOW_TIME |
            DateUtils.FORMAT_SHOW_YEAR);
  }
}
