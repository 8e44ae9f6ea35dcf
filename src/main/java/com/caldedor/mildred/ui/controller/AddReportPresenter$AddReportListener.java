package com.caldedor.mildred.ui.controller;

import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportTypePreset;

/**
 * Implemented by the activity that hosts the add-report dialog.
 */
public interface AddReportPresenter$AddReportListener {
    /**
     * The third argument receives the workflow's preview-reports value.
     */
    void onAddReport(ReportType type, ReportTypePreset preset, boolean reportAutoDisplayEnabled);

    void dismiss();
}
