/*
 * Display callbacks for the add-report dialog; the presenter delivers the loaded report types
 * through setReportTypes.
 */
package com.caldedor.mildred.ui.controller;

import com.caldedor.core.model.ReportType;

import java.util.List;

public interface AddReportView {
    void dismiss();

    void setReportTypes(List<ReportType> e);

    void showError(int message);
}
