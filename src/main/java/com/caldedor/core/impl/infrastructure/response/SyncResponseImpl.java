/*
 * Gson target for a response with seven lists of model objects and a "meta" map keyed by
 * collection name. Each list getter turns a missing list into an empty one, so callers can iterate
 * without null checks. The report workflow list is also returned as a read-only view. getMeta
 * translates a model class into its key in the meta map, and the setters replace fields directly,
 * bypassing deserialization.
 */
package com.caldedor.core.impl.infrastructure.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.infrastructure.network.Meta;
import com.caldedor.core.infrastructure.network.SyncResponse;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.core.model.SnapText;
import com.caldedor.core.model.Template;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SyncResponseImpl implements SyncResponse {
    @Expose
    @SerializedName( "inspections" )
    private List<Inspection> mInspections;

    @Expose
    @SerializedName( "assets" )
    private List<Asset> mAssets;

    @Expose
    @SerializedName( "templates" )
    private List<Template> mTemplates;

    @Expose
    @SerializedName( "reports" )
    private List<Report> mReports;

    @Expose
    @SerializedName( "report_types" )
    private List<ReportType> mReportTypes;

    @Expose
    @SerializedName( "snaptexts" )
    private List<SnapText> mSnapTexts;

    @Expose
    @SerializedName( "report_workflows" )
    private List<ReportWorkflow> mReportWorkflows;

    /**
     * Keyed by the same names as the list keys above, for example "report_types". It has no
     * default, so it stays null until Gson fills it or setMeta is called.
     */
    @Expose
    @SerializedName( "meta" )
    private Map<String, Meta> mMeta;

    /**
     * Matches clazz by exact equality, so a subclass of a listed model type falls through to the
     * exception. For example, getMeta(Asset.class) returns mMeta.get("assets"), which is null when
     * the server sent no "assets" entry. If mMeta itself is null, every listed class except
     * ReportWorkflow throws NullPointerException.
     */
    @Override
    public Meta getMeta( Class<?> clazz ) {
        Meta meta;

        if ( Inspection.class.equals( clazz ) ) {
            meta = mMeta.get( "inspections" );
        } else if ( Asset.class.equals( clazz ) ) {
            meta = mMeta.get( "assets" );
        } else if ( Template.class.equals( clazz ) ) {
            meta = mMeta.get( "templates" );
        } else if ( Report.class.equals( clazz ) ) {
            meta = mMeta.get( "reports" );
        } else if ( ReportType.class.equals( clazz ) ) {
            meta = mMeta.get( "report_types" );
        } else if ( SnapText.class.equals( clazz ) ) {
            meta = mMeta.get( "snaptexts" );
        } else if ( ReportWorkflow.class.equals( clazz ) ) {
            // Report workflows have no meta entry
            meta = null;
        } else {
            // Any class outside the seven listed ones reaches this throw. A null clazz makes every
            // equals check false, then throws NullPointerException here from getCanonicalName.
            throw new IllegalArgumentException( "No meta found for class: " + clazz.getCanonicalName() );
        }

        return meta;
    }

    /**
     * Holds nothing to release, so calling it has no effect and it never throws.
     */
    @Override
    public void close() throws Exception {

    }

    @Override
    public List<Inspection> getInspections() {
        // Returns the stored list itself, not a copy, so changes made through it reach this
        // response. The empty fallback cannot be modified.
        return mInspections != null ? mInspections : Collections.<Inspection>emptyList();
    }

    public void setInspections( List<Inspection> inspections ) {
        mInspections = inspections;
    }

    @Override
    public List<Asset> getAssets() {
        return mAssets != null ? mAssets : Collections.<Asset>emptyList();
    }

    public void setAssets( List<Asset> assets ) {
        mAssets = assets;
    }

    @Override
    public List<Template> getTemplates() {
        return mTemplates != null ? mTemplates : Collections.<Template>emptyList();
    }

    public void setTemplates( List<Template> templates ) {
        mTemplates = templates;
    }

    @Override
    public List<Report> getReports() {
        return mReports != null ? mReports : Collections.<Report>emptyList();
    }

    public void setReports( List<Report> reports ) {
        mReports = reports;
    }

    @Override
    public List<ReportType> getReportTypes() {
        return mReportTypes != null ? mReportTypes : Collections.<ReportType>emptyList();
    }

    public void setReportTypes( List<ReportType> reportTypes ) {
        mReportTypes = reportTypes;
    }

    @SuppressWarnings( "unused" )
    @Override
    public List<SnapText> getSnapTexts() {
        return mSnapTexts != null ? mSnapTexts : Collections.<SnapText>emptyList();
    }

    @SuppressWarnings( "unused" )
    public void setSnapTexts( List<SnapText> snapTexts ) {
        mSnapTexts = snapTexts;
    }

    @Override
    public List<ReportWorkflow> getReportWorkflows() {
        // Unlike the other getters, this wraps the stored list in a read-only view, so callers
        // cannot add or remove entries. Later changes to the list passed to setReportWorkflows
        // still show through the view.
        return mReportWorkflows != null ? Collections.unmodifiableList( mReportWorkflows ) : Collections.<ReportWorkflow>emptyList();
    }

    @SuppressWarnings( "unused" )
    public void setReportWorkflows( List<ReportWorkflow> reportWorkflows ) {
        mReportWorkflows = reportWorkflows;
    }

    /**
     * Replaces the whole map. getMeta reads from the map on every call, so the new entries take
     * effect immediately.
     */
    public void setMeta( Map<String, Meta> meta ) {
        mMeta = meta;
    }
}
