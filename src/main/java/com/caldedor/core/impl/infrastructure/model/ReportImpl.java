/*
 * Models a generated report as a syncable repository object whose fields Gson fills from JSON and
 * writes back to it: type, template version, timestamps, id lists for assets, inspections and
 * photos, free-form data and settings objects, a name and a map of signatories. Lists are copied
 * on set and exposed as read-only views. On a remote copy, copyFromRemote first rescues the
 * settings from the old JSON, then the base class reparses the new data and calls remoteInit,
 * which takes the last inspection id as this report's inspection. createSortedSignatories turns
 * the signatory map into one ordered by generation time.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.Signatory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

public class ReportImpl extends SyncableRepositoryObjectImpl<Report>
        implements Report {
    @Expose
    @SerializedName(value = "type")
    private String mType;

    @Expose
    @SerializedName(value = "htmlTemplateVersion")
    private int mHtmlTemplateVersion;

    @Expose
    @SerializedName(value = "generatedAt")
    protected Instant mGeneratedAt;

    @Expose
    @SerializedName(value = "finalizedAt")
    protected Instant mFinalizedAt;

    @Expose
    @SerializedName(value = "assets")
    private List<String> mAssets;

    @Expose
    @SerializedName(value = "inspections")
    private List<String> mInspections;

    @Expose
    @SerializedName(value = "photos")
    private List<String> mPhotos;

    @Expose
    @SerializedName(value = "data")
    private JsonObject mReportData;

    @Expose
    @SerializedName(value = "name")
    private String mName;

    @Expose
    @SerializedName(value = "settings")
    protected JsonObject mReportSettings;

    /**
     * Starts as "INVALID" until remoteInit sets it; it carries no Gson annotations.
     */
    protected String mInspectionId = "INVALID";

    @Override
    public String getType() { return mType; }

    @Override
    public void setType(String type) { mType = type; }

    /**
     * Autoboxes the primitive field, so this is 0 rather than null when the JSON had no version.
     */
    @Override
    public Integer getHtmlTemplateVersion() { return mHtmlTemplateVersion; }

    @Override
    public void setHtmlTemplateVersion(int htmlTemplateVersion) { mHtmlTemplateVersion = htmlTemplateVersion; }

    @Override
    public Instant getGeneratedAt() { return mGeneratedAt; }

    @Override
    public void setGeneratedAt(Instant generatedAt) { mGeneratedAt = generatedAt; }

    @Override
    public Instant getFinalizedAt() { return mFinalizedAt; }

    @Override
    public void setFinalizedAt(Instant finalizedAt) { mFinalizedAt = finalizedAt; }

    @Override
    public List<String> getAssets() {
        return mAssets != null ? Collections.unmodifiableList(mAssets) : Collections.emptyList();
    }

    @Override
    public void setAssets(List<String> v) {
        // Copies the argument so later edits by the caller do not change the report. Null clears
        // the list, and the getter then returns an empty list.
        mAssets = v == null ? null : new ArrayList<>(v);
    }

    @Override
    public List<String> getInspections() {
        return mInspections != null ? Collections.unmodifiableList(mInspections) : Collections.emptyList();
    }

    @Override
    public void setInspections(List<String> v) {
        mInspections = v == null ? null : new ArrayList<>(v);
    }

    @Override
    public List<String> getPhotos() {
        return mPhotos != null ? Collections.unmodifiableList(mPhotos) : Collections.emptyList();
    }

    @Override
    public void setPhotos(List<String> v) {
        mPhotos = v == null ? null : new ArrayList<>(v);
    }

    @Override
    public JsonObject getReportData() { return mReportData; }

    @Override
    public void setReportData(JsonObject reportData) { mReportData = reportData; }

    @Override
    public String getName() { return mName; }

    @Override
    public void setName(String name) { mName = name; }

    @Override
    public void addPhoto(String photoId) {
        // Creates the list on first use, so a report read without "photos" can still take photos.
        // Duplicate ids are not checked.
        if(mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        mPhotos.add(photoId);
    }

    @Override
    public JsonObject getReportSettings() { return mReportSettings; }

    @Override
    public void setReportSettings(JsonObject reportSettings) { mReportSettings = reportSettings; }

    @Override
    public String getInspectionId() {
        return mInspectionId;
    }

    @Override
    public void setInspectionId(String inspectionId) {
        mInspectionId = inspectionId;
    }

    @Override
    public Class<Report> getModelClass() {
        return Report.class;
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "mName='" + mName + '\'' +
                ", mType='" + mType + '\'' +
                '}';
    }

    @Override
    public void remoteInit() {
        super.remoteInit();
        // Requires at least one inspection id, because an empty list makes get(-1) throw. With ids
        // ["i1", "i2"], the report's inspection becomes "i2".
        mInspectionId = getInspections().get(getInspections().size() - 1);
    }

    @Override
    public void copyFromRemote(Report object) {
        // Runs before the super call because that call replaces mData with the remote JSON.
        // Reading mData first recovers the settings object from the data held so far.
        if(getReportSettings() == null) {
            // fromJson returns null for null text, hence the check below.
            JsonObject d = new Gson().fromJson(mData, JsonObject.class);
            if(d != null) {
                setReportSettings(d.getAsJsonObject("settings"));
            }
        }
        // The base class refills this same instance, so settings recovered above survive unless
        // the remote JSON carries its own "settings".
        super.copyFromRemote(object);
    }

    @Override
    public String getRemoteOperationDescription() {
        // Formats the generation time in the system default zone with the medium localized style,
        // so getGeneratedAt() must be non-null.
        return String.format("%s (%s)", getName(), DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).format(getGeneratedAt().atZone(ZoneId.systemDefault())));
    }

    @SerializedName(value = "signatories")
    @Expose
    private Map<String, Signatory> mSignatories = null;

    @Override
    public Map<String, Signatory> getSignatories() {
        // Returns a copy, so edits to the result do not reach the report.
        return this.mSignatories == null ? Collections.emptyMap() : new HashMap<>(this.mSignatories);
    }

    @Override
    public void setSignatories(Map<String, Signatory> signatories) {
        // Copies the argument; a null map makes the HashMap constructor throw.
        mSignatories = new HashMap<>(signatories);
    }

    @Override
    public LinkedHashMap<String, Signatory> createSortedSignatories() {
        LinkedHashMap<String, Signatory> result;
        if (mSignatories != null && !mSignatories.isEmpty()) {
            // Ordered by signatory generation time; entries whose times compare equal are ordered
            // by key, so none are dropped.
            Set<Entry<String, Signatory>> sortedSignatories = new TreeSet<>( (left, right) -> {
                int c = left.getValue().getGeneratedAt().compareTo(right.getValue().getGeneratedAt());
                return c != 0 ? c : left.getKey().compareTo(right.getKey());
            });
            sortedSignatories.addAll(mSignatories.entrySet());
            // The LinkedHashMap keeps the sorted iteration order, ascending by getGeneratedAt().
            // For example, key "b" at t1 and key "a" at a later t2 come out as b, then a.
            result = new LinkedHashMap<>(sortedSignatories.size());
            for (Entry<String, Signatory> entry : sortedSignatories) {
                result.put(entry.getKey(), entry.getValue());
            }
        } else {
            // Absent or empty signatories give a fresh empty map, never null.
            result = new LinkedHashMap<>(0);
        }
        return result;
    }
}
