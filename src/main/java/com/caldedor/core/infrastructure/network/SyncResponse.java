/*
 * Carries the result of a bulk or single sync fetch as typed entity lists, with per-type Meta
 * looked up by class. Because it extends AutoCloseable, it can be held in try-with-resources; note
 * that close() may throw Exception.
 */
package com.caldedor.core.infrastructure.network;

import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.core.model.SnapText;
import com.caldedor.core.model.Template;

import java.util.List;

public interface SyncResponse extends AutoCloseable {
    Meta getMeta(Class<?> clazz);

    List<SnapText> getSnapTexts();
    List<ReportType> getReportTypes();
    List<Template> getTemplates();

    List<ReportWorkflow> getReportWorkflows();
    List<Asset> getAssets();
    List<Inspection> getInspections();
    List<Report> getReports();

}
