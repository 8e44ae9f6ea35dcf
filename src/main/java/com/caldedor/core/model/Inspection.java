/*
 * Synchronisable repository model for one inspection of an asset, holding template details, an
 * ordered section list, rating groups keyed by string, header and footer fields, four timestamps
 * and a status string. InspectionService drives it: it sets the status from the InspectionStatus
 * values, changes sections by index, and raises the unsaved-changes flag, which saveInspection
 * clears after updateToData.
 */
package com.caldedor.core.model;

import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;

import java.util.List;
import java.util.Map;

import org.threeten.bp.Instant;

public interface Inspection extends SyncableRepositoryObject<Inspection> {
    Asset getAsset();

    void setAsset(Asset asset);

    /**
     * startedAt and endedAt come from the service's clock, while userStartedAt and userEndedAt are
     * set separately; a newly scheduled inspection has only userStartedAt.
     */
    Instant getStartedAt();

    void setStartedAt(Instant startedAtTime);

    Instant getEndedAt();

    void setEndedAt(Instant endedAtTime);

    Instant getUserStartedAt();

    void setUserStartedAt(Instant userStartedAt);

    Instant getUserEndedAt();

    void setUserEndedAt(Instant userEndedAt);

    Optional<String> getReportWorkflowId();

    void setReportWorkflowId(Optional<String> reportWorkflowId);

    String getOutline();

    void setOutline(String outline);

    String getTemplateId();

    void setTemplateId(String templateId);

    String getTemplateName();

    void setTemplateName(String templateName);

    String getAssetId();

    void setAssetId(String assetId);

    /**
     * createScheduledInspection passes -1, while createInspection and commenceScheduledInspection
     * pass the template's edition.
     */
    void setTemplateEdition(Integer templateEdition);

    List<String> getPhotoIds();

    int getSectionCount();

    void setSections(List<Section> sections);

    List<Section> getSections();

    /**
     * InspectionService tests index against getSectionCount before calling this.
     */
    Section removeSection(int index);

    void addSection(int index, Section section);

    void swapSections(int first, int second);

    Map<String, RatingGroup> getRatingGroups();

    void setRatingGroups(Map<String, RatingGroup> ratingGroups);

    RatingGroup getRatingGroup(String key);

    List<HeaderFooterField> getFooterFields();

    void setFooterFields(List<HeaderFooterField> fields);

    int getFooterCount();

    List<HeaderFooterField> getHeaderFields();

    int getHeaderCount();

    void setHeaderFields(List<HeaderFooterField> fields);

    int getItemCount();

    void setValues(String id, String folderId, String assetData, Integer templateEdition, String outline, Asset asset, List<Section> sections, Map<String, RatingGroup> ratingGroups, List<HeaderFooterField> footerFields, List<HeaderFooterField> headerFields, int photoSize, Instant userEpoch, Instant createdAt, Instant userStartTime, Instant endTime, Optional<String> reportWorkflowId, String inspectionStatus);

    /**
     * InspectionService's editing methods set this to true when they change something, and
     * saveInspection sets it to false.
     */
    void setUnsavedChanges(boolean unsavedChanges);

    boolean hasUnsavedChanges();

    int getPhotoSize();

    void setPhotoSize(int size);

    String getAssetData();

    void setAssetData(String json);

    String getInspectorId();

    void setInspectorId(String inspectorId);

    Optional<String> getAssignedToID();

    Optional<String> getAssignedToName();

    String getInspectionStatus();

    void setInspectionStatus(String inspectionStatus);
}
