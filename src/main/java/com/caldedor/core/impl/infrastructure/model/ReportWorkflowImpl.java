/*
 * Models a report workflow as a syncable repository object read from snake_case JSON keys. It
 * holds automation and report-generation flags, a revision, a conflict count, the id of the last
 * updater, a folder id, default presets and an automatic layout. Most accessors read and write
 * fields directly; getPreviewReports derives its answer from the generation flag, and
 * getDefaultPresets creates its list on demand. remoteInit and isCompact only defer to the base
 * class.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.AutomaticReportLayout;
import com.caldedor.core.model.DefaultPreset;
import com.caldedor.core.model.ReportWorkflow;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ReportWorkflowImpl extends SyncableRepositoryObjectImpl<ReportWorkflow>
        implements ReportWorkflow {

    @SerializedName(value = "automated")
    @Expose
    private boolean automated;

    @SerializedName(value = "revision")
    @Expose
    private int revision;

    @SerializedName(value = "conflict_count")
    @Expose
    private int conflictCount;

    @SerializedName(value = "generate_reports")
    @Expose
    private boolean generateReports;

    @SerializedName(value = "preview_reports")
    @Expose
    private boolean previewReports;

    @SerializedName(value = "updated_by_id")
    @Expose
    private String updatedById;

    @Override
    public String getUpdatedById() {
        return this.updatedById;
    }

    @Override
    public void setUpdatedById(String updatedById) {
        this.updatedById = updatedById;
    }

    @SerializedName(value = "default_presets")
    @Expose
    private List<DefaultPreset> defaultPresets;

    @SerializedName(value = "folder_id")
    @Expose
    private String folderId;

    @SerializedName(value = "automatic_report_layout")
    @Expose
    private AutomaticReportLayout automaticReportLayout;

    @Override
    public void remoteInit() {
        super.remoteInit();
    }

    @Override
    public Class<ReportWorkflow> getModelClass() {
        return ReportWorkflow.class;
    }

    @Override
    public int getConflictCount() {
        return this.conflictCount;
    }

    @Override
    public void setConflictCount(int conflictCount) {
        this.conflictCount = conflictCount;
    }

    @Override
    public boolean getAutomated() {
        return this.automated;
    }

    @Override
    public void setAutomated(boolean automated) {
        this.automated = automated;
    }

    @Override
    public boolean getGenerateReports() {
        return this.generateReports;
    }

    @Override
    public void setGenerateReports(boolean generate_reports) {
        this.generateReports = generate_reports;
    }

    // reports are always previewed when they are not generated
    @Override
    public boolean getPreviewReports() {
        // With generateReports false and previewReports false the result is still true. Only when
        // generation is on does the stored flag decide.
        return generateReports ? previewReports : true;
    }

    @Override
    public void setPreviewReports(boolean preview_reports) {
        this.previewReports = preview_reports;
    }

    @Override
    public AutomaticReportLayout getAutomaticReportLayout() {
        return this.automaticReportLayout;
    }

    @Override
    public void setAutomaticReportLayout(AutomaticReportLayout automatic_report_layout) {
        this.automaticReportLayout = automatic_report_layout;
    }

    @Override
    public List<DefaultPreset> getDefaultPresets() {
        // Creates and keeps an empty list so callers never get null. The returned list is the live
        // field, so items added to it are serialized by the next updateToData.
        if (this.defaultPresets == null) {
            this.defaultPresets = new ArrayList<>();
        }

        return this.defaultPresets;
    }

    @Override
    public void setDefaultPresets(List<DefaultPreset> default_presets) {
        // Stores the caller's list as is. Null is accepted, and the getter replaces it with a new
        // empty list on its next call.
        this.defaultPresets = default_presets;
    }

    @Override
    public String getFolderId() {
        return this.folderId;
    }

    @Override
    public void setFolderId(String folder_id) {
        this.folderId = folder_id;
    }

    @Override
    public int getRevision() {
        return this.revision;
    }

    @Override
    public void setRevision(int revision) {
        this.revision = revision;
    }

    @Override
    public boolean isCompact() {
        return super.isCompact();
    }

    @Override
    public String getRemoteOperationDescription() {
        // Uses only the id, which is "INVALID" until one is set.
        return String.format("%s", getId());
    }
}
