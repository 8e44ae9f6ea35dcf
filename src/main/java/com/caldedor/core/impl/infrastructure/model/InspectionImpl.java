/*
 * Holds one inspection's state as a model object: status, template identity, timestamps, asset,
 * sections, rating groups, and header and footer fields, on top of a syncable repository base
 * class. Fields marked @Expose carry their JSON key names; mAssetId, mAssetData and
 * mUnsavedChanges have none and are filled in other ways. remoteInit takes the asset id from the
 * object's location, and updateFromData decodes mAssetData into mAsset while mAsset is still null.
 * Collection setters copy their input and point each section or field back at this inspection, and
 * getters return read-only views, or empty collections in place of null.
 */
package com.caldedor.core.impl.infrastructure.model;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.impl.infrastructure.GsonHelper;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.HeaderFooterField;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Item;
import com.caldedor.core.model.RatingGroup;
import com.caldedor.core.model.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

public class InspectionImpl extends SyncableRepositoryObjectImpl<Inspection> implements Inspection {


    /**
     * Static and not final, so every instance reports the same value through
     * getSupportedFeatureVersion, and changing it changes that value for all instances.
     */
    private static int mSupportedFeatureVersion = 7;
    @Expose
    @SerializedName(value = "asset")
    protected Asset mAsset;
    /**
     * Stays "INVALID" until a constructor, setAssetId or remoteInit assigns a real id. equals and
     * hashCode call methods on it, so it must never be null.
     */
    protected String mAssetId = "INVALID";
    @Expose
    @SerializedName(value = "reportWorkflowId")
    protected Optional<String> mReportWorkflowId = Optional.e();
    @Expose
    @SerializedName(value = "assignedToId")
    protected Optional<String> mAssignedToID = Optional.e();
    @Expose
    @SerializedName(value = "assignedToName")
    Optional<String> mAssignedToName = Optional.e();
    @Expose
    @SerializedName(value = "status")
    protected String mStatus;
    @Expose
    @SerializedName(value = "userStartedAt")
    protected Instant mUserStartedAt;
    @Expose
    @SerializedName(value = "startedAt")
    protected Instant mStartedAt;
    @Expose
    @SerializedName(value = "endedAt")
    protected Instant mEndedAt;
    @Expose
    @SerializedName(value = "userEndedAt")
    protected Instant mUserEndedAt;
    @Expose
    @SerializedName(value = "templateId")
    protected String mTemplateId;
    @Expose
    @SerializedName(value = "templateName")
    protected String mTemplateName;
    @Expose
    @SerializedName(value = "templateEdition")
    protected Integer mTemplateEdition;
    @Expose
    @SerializedName(value = "outline")
    protected String mOutline;

    @Expose
    @SerializedName(value = "sections")
    protected List<Section> mSections;
    @Expose
    @SerializedName(value = "ratingGroups")
    protected Map<String, RatingGroup> mRatingGroups;
    @Expose
    @SerializedName(value = "headerFields")
    protected List<HeaderFooterField> mHeaderFields;
    @Expose
    @SerializedName(value = "footerFields")
    protected List<HeaderFooterField> mFooterFields;
    /**
     * Not given a JSON key. hasUnsavedChanges ORs it with the base dirty state, so setting it
     * marks the inspection unsaved whatever that state is.
     */
    protected boolean mUnsavedChanges;
    @Expose
    @SerializedName(value = "inspectorId")
    protected String mInspectorId;
    /**
     * Raw JSON text of the asset. updateFromData decodes it only while mAsset is null.
     */
    protected String mAssetData;
    @Expose
    @SerializedName(value = "photoQuality")
    protected int mPhotoSize;

    /**
     * Sets id, folder and asset id directly and passes the rest through setValues. setValues
     * copies sections, rating groups, header fields and footer fields with copy constructors, so
     * each of them must be non-null or construction throws NullPointerException. Footer fields
     * come before header fields in this parameter list, but they reach setValues in its own
     * header-then-footer order.
     */
    public InspectionImpl(String id, final String folderId, final String assetId, final String status, final String templateId, final String templateName,
                          final Integer templateEdition, String outline, String inspectorId, final Asset asset, List<Section> sections, Map<String, RatingGroup>
                                  ratingGroups, final List<HeaderFooterField> footerFields, final List<HeaderFooterField> headerFields, int photoSize, final Instant startedAt, final
                          Instant endedAt, final Instant userStartedAt,
                          final Instant userEndedAt, final Optional<String> reportWorkflowId) {
        mId = id;
        mFolderId = folderId;
        mAssetId = assetId;
        setValues(status, templateId, templateName, templateEdition, outline, asset, sections, ratingGroups, headerFields, footerFields, photoSize, startedAt, endedAt, userStartedAt, userEndedAt, Preconditions.a(reportWorkflowId), inspectorId);
    }

    /**
     * Leaves every field at its declared default: mAssetId is "INVALID" and the collections are
     * null. The collection getters and count methods still return empty results in that state.
     */
    public InspectionImpl() {

    }

    /**
     * Builds a scheduled inspection with template edition -1 and no sections, so getSectionCount
     * is 0. Because the status is "scheduled", isCompact returns false.
     */
    public InspectionImpl(final String id, final String folderId, final Instant userStartedAt, final String templateId, final String templateName, String outline, String assetId) {
        mId = id;
        mFolderId = folderId;
        mStatus = "scheduled";
        mUserStartedAt = userStartedAt;
        mTemplateId = templateId;
        mTemplateName = templateName;
        mTemplateEdition = -1;
        mAssetId = assetId;
        mOutline = outline;

    }

    /**
     * True when the base dirty flag holds exactly 3, or when the local unsaved flag is set.
     */
    public boolean hasUnsavedChanges() {
        return mDirty == 3 || mUnsavedChanges;
    }

    @Override
    public int getPhotoSize() {
        return mPhotoSize;
    }

    public void setPhotoSize(final int photoSize) {
        mPhotoSize = photoSize;
    }

    /**
     * Creates the list on the first insert. pos must lie in 0..size, or ArrayList.add throws
     * IndexOutOfBoundsException. The back reference is set only after the insert succeeds.
     */
    public void addSection(final int pos, @NonNull final Section section) {

        if (mSections == null) //on add, if sections is null then create an empty list
        {
            mSections = new ArrayList<>();
        }

        mSections.add(pos, section);
        section.setInspection(this);
    }

    /**
     * Fails with IllegalArgumentException when there is no list. Out-of-range indices make
     * Collections.swap throw. For example, [A, B, C] with swap(0, 2) becomes [C, B, A].
     */
    public void swapSections(final int f, final int t) {

        if (mSections == null) {
            throw new IllegalArgumentException("Sections is null, cannot swap elements");
        }
        Collections.swap(mSections, f, t);
    }

    /**
     * Clears the removed section's back reference, so the detached section no longer resolves to
     * this inspection.
     */
    public Section removeSection(final int pos) {

        if (mSections == null) {
            throw new IllegalArgumentException("Sections is null, cannot remove section");
        }

        final Section result = mSections.remove(pos);
        result.setInspection(null);
        return result;
    }

    public void setUnsavedChanges(final boolean unsaved) {
        this.mUnsavedChanges = unsaved;
    }

    @Override
    @NonNull
    public String getTemplateId() {
        return mTemplateId;
    }

    @Override
    public void setTemplateId(@NonNull final String templateId) {
        this.mTemplateId = templateId;
    }

    @Override
    public String getOutline() {
        return mOutline;
    }

    @Override
    public void setOutline(final String outline) {
        mOutline = outline;
    }


    @NonNull
    @Override
    public List<Section> getSections() {
        // The view is read-only, so changes must go through addSection, removeSection,
        // swapSections or setSections, which keep the list and the back references consistent.
        return mSections != null ? Collections.unmodifiableList(mSections) : Collections.<Section>emptyList();
    }

    @Override
    public void setSections(@NonNull final List<Section> sections) {
        // Copies the caller's list so later changes to it don't reach this inspection, then links
        // every section back here.
        mSections = new ArrayList<>(sections);
        for (Section section : mSections) {
            section.setInspection(this);
        }
    }

    @Override
    @NonNull
    public Map<String, RatingGroup> getRatingGroups() {
        return mRatingGroups != null ? Collections.unmodifiableMap(mRatingGroups) : Collections.<String, RatingGroup>emptyMap();
    }

    @Override
    public void setRatingGroups(final Map<String, RatingGroup> ratingGroup) {
        // Copies the map. Unlike sections and fields, rating groups are not linked back to the
        // inspection.
        mRatingGroups = new HashMap<>(ratingGroup);
    }

    @Override
    @NonNull
    public List<HeaderFooterField> getHeaderFields() {
        return mHeaderFields != null ? Collections.unmodifiableList(mHeaderFields) : Collections.<HeaderFooterField>emptyList();
    }

    @Override
    public void setHeaderFields(@NonNull final List<HeaderFooterField> headerFields) {
        // Copies the list, then points each field at this inspection. setFooterFields does the
        // same for footer fields.
        mHeaderFields = new ArrayList<>(headerFields);
        for (HeaderFooterField field : mHeaderFields) {
            field.setInspection(this);
        }
    }

    @Override
    @NonNull
    public List<HeaderFooterField> getFooterFields() {
        return mFooterFields != null ? Collections.unmodifiableList(mFooterFields) : Collections.<HeaderFooterField>emptyList();
    }

    @Override
    public void setFooterFields(@NonNull final List<HeaderFooterField> footerFields) {
        mFooterFields = new ArrayList<>(footerFields);

        for (HeaderFooterField field : mFooterFields) {
            field.setInspection(this);
        }
    }

    @Override
    public Instant getEndedAt() {
        return mEndedAt;
    }

    @Override
    public void setEndedAt(@NonNull final Instant endedAt) {
        mEndedAt = endedAt;

    }

    @Override
    public Instant getUserEndedAt() {
        return mUserEndedAt;
    }

    @Override
    public void setUserEndedAt(@NonNull final Instant userEndedAt) {
        mUserEndedAt = userEndedAt;

    }

    @Override
    public int getSectionCount() {
        // Null-safe: returns 0 before any section is set or added.
        return mSections == null ? 0 : mSections.size();
    }

    @Override
    public void setValues(final String status,
                          final String templateId, final String templateName,
                          final Integer templateEdition, final String outline, final Asset asset, List<Section> sections,
                          Map<String, RatingGroup> ratingGroups, final List<HeaderFooterField> headerFields, final List<HeaderFooterField> footerFields,
                          final int photoSize,
                          final Instant startedAt, final Instant endedAt, final Instant userStartedAt,
                          final Instant userEndedAt, final Optional<String> reportWorkflowId, String inspectorId) {
        // Overwrites every field except id, folder and asset id. The four collections are copied,
        // and a null one throws NullPointerException. This path does not call setInspection on
        // sections or fields; setSections, setHeaderFields and setFooterFields do.
        mStatus = status;
        mTemplateId = templateId;
        mTemplateName = templateName;
        mTemplateEdition = templateEdition;
        mOutline = outline;
        mInspectorId = inspectorId;

        mAsset = asset;
        mSections = new ArrayList<>(sections);
        mRatingGroups = new HashMap<>(ratingGroups);
        mFooterFields = new ArrayList<>(footerFields);
        mHeaderFields = new ArrayList<>(headerFields);
        mPhotoSize = photoSize;
        mStartedAt = startedAt;
        mEndedAt = endedAt;
        mUserStartedAt = userStartedAt;
        mUserEndedAt = userEndedAt;
        mReportWorkflowId = reportWorkflowId;
    }

    @Override
    public String getTemplateName() {
        return mTemplateName;
    }

    @Override
    public void setTemplateName(final String templateName) {
        mTemplateName = templateName;
    }

    @Override
    public String getInspectionStatus() {
        return mStatus;
    }

    @Override
    public void setInspectionStatus(final String status) {
        mStatus = status;
    }

    @Override
    public Instant getUserStartedAt() {
        return mUserStartedAt;
    }

    @Override
    public void setUserStartedAt(final Instant startedAt) {
        mUserStartedAt = startedAt;
    }

    @Override
    public Instant getStartedAt() {
        return mStartedAt;
    }

    @Override
    public void setStartedAt(final Instant startedAt) {
        mStartedAt = startedAt;
    }

    @Override
    public Asset getAsset() {
        return mAsset;
    }

    @Override
    public void setAsset(final Asset asset) {
        mAsset = asset;
    }

    @Override
    @NonNull
    public String getAssetId() {
        return mAssetId;
    }

    @Override
    public void setAssetId(@NonNull final String assetId) {
        mAssetId = assetId;
    }

    @Override
    public int getItemCount() {
        // Sums the item counts of all sections. For example, sections holding 3 and 5 items give
        // 8. With no section list the result is 0.
        int result = 0;
        if (mSections != null) {
            for (final Section section : mSections) {
                result += section.getItemCount();
            }
        }
        return result;
    }

    @Override
    public int getHeaderCount() {
        return mHeaderFields == null ? 0 : mHeaderFields.size();
    }

    @Override
    public int getFooterCount() {
        return mFooterFields == null ? 0 : mFooterFields.size();
    }

    @Override
    public void updateFromData() {

        super.updateFromData();

        // An asset already present in mAsset takes precedence over mAssetData. The decode runs
        // after the base class has done its own update.
        if (mAsset == null) {
            mAsset = GsonHelper.getLocalGson().fromJson(mAssetData, Asset.class);
        }
    }

    @Override
    public boolean isCompact() {
        // A "scheduled" inspection never reports compact. A null or any other status defers to the
        // base class.
        return mStatus != null && mStatus.equals("scheduled") ? false : super.isCompact();
    }

    @Override
    @NonNull
    public RatingGroup getRatingGroup(@NonNull String ratingGroupId) {
        // Throws when no rating-group map has been set at all. Otherwise it returns whatever the
        // map holds for that id.
        if (mRatingGroups == null) {
            throw new IllegalStateException("Inspection is missing rating group for id: " + ratingGroupId);
        }
        return mRatingGroups.get(ratingGroupId);
    }

    @Override
    public void remoteInit() {
        super.remoteInit();
        final Uri remoteUri = Uri.parse("remote://" + mLocation);
        mAssetId = remoteUri.getPathSegments().get(2);
    }

    @Override
    public Class<Inspection> getModelClass() {
        return Inspection.class;
    }

    @Override
    public void updateToData() {

        // Substitutes immutable empty lists for null, so the base class serialises [] for both. A
        // later setHeaderFields or setFooterFields replaces them with mutable copies.
        if (mHeaderFields == null) {
            mHeaderFields = Collections.emptyList();
        }

        if (mFooterFields == null) {
            mFooterFields = Collections.emptyList();
        }

        super.updateToData();
    }

    @Override
    public boolean equals(final Object o) {
        // The base class's equality must hold first. Two inspections that match there but have
        // different asset ids are still unequal.
        if (!super.equals(o)) return false;

        final InspectionImpl that = (InspectionImpl) o;

        return mAssetId.equals(that.mAssetId);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes the asset id into the base hash the same way equals adds it, so equal inspections
        // get equal hashes.
        result = 31 * result + mAssetId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "mAsset='" + mAsset + '\'' +
                ", mAssetId='" + mAssetId + '\'' +
                ", mStatus='" + mStatus + '\'' +
                ", mUserStartedAt='" + mUserStartedAt + '\'' +
                ", mStartedAt='" + mStartedAt + '\'' +
                '}';
    }

    /**
     * A missing asset or start time leaves its slot empty, so with neither set the result is "
     * ()". The start time is shown in the device's default zone, in the localized MEDIUM style.
     */
    @Override
    public String getRemoteOperationDescription() {
        // asset address and inspection start time + date as the operation description
        return String.format("%s (%s)",
                getAsset() == null ? "" : getAsset().getSingleLineAddress(),
                getStartedAt() == null ? "" : DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).format(getStartedAt().atZone(ZoneId.systemDefault())));
    }

    @Override
    public int getSupportedFeatureVersion() {
        return mSupportedFeatureVersion;
    }

    @Override
    public String getAssetData() {
        return mAssetData;
    }

    @Override
    public void setAssetData(final String assetData) {
        mAssetData = assetData;
    }

    @Override
    @NonNull
    public String getInspectorId() {
        return mInspectorId;
    }

    @Override
    public void setInspectorId(@NonNull final String inspectorId) {
        mInspectorId = inspectorId;
    }

    @Override
    public void setTemplateEdition(final Integer templateEdition) {
        mTemplateEdition = templateEdition;

    }

    @Override
    public List<String> getPhotoIds() {
        // Walks sections in order and then each section's items, appending every photo id.
        // Duplicates are kept, and a result built with no sections is empty.
        final List<String> photos = new ArrayList<>();
        for (final Section s : getSections()) {
            for (final Item i : s.getItems()) {
                photos.addAll(i.getPhotos());
            }
        }
        return photos;
    }

    @Override
    @NonNull
    public Optional<String> getReportWorkflowId() {
        return mReportWorkflowId;
    }

    @Override
    public void setReportWorkflowId(@NonNull final Optional<String> reportWorkflowId) {
        mReportWorkflowId = Preconditions.a(reportWorkflowId);
    }

    @NonNull
    @Override
    public Optional<String> getAssignedToID() {
        return mAssignedToID;
    }

    @NonNull
    @Override
    public Optional<String> getAssignedToName() {
        return mAssignedToName;
    }
}
