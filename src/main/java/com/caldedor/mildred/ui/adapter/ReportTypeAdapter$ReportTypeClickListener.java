package com.caldedor.mildred.ui.adapter;

import com.caldedor.core.model.ReportType;

/**
 * Receives the report type of the row the user tapped.
 */
public interface ReportTypeAdapter$ReportTypeClickListener {
    void onReportTypeClick (ReportType reportType);
}
