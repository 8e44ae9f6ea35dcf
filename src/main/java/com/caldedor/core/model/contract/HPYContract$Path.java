package com.caldedor.core.model.contract;

import com.fernandocejas.arrow.checks.Preconditions;

/**
 * Patterns for paths that represent the different resources of the provider, with helpers that
 * fill in their wildcards.
 */
public class HPYContract$Path {

    /**
     * Each "*" is a wildcard filled in, left to right, by the helpers below.
     */
    public static final String USERS_ID = "users/*";
    public static final String USERS = "users";
    public static final String USERS_FOLDERS = "users/*/folders";
    public static final String FOLDERS = "folders";
    public static final String FOLDERS_FILTER = "folders/filter/*";
    public static final String FOLDERS_ID = "folders/*";
    public static final String FOLDERS_USERS = "folders/*/users";
    public static final String FOLDERS_ASSETS = "folders/*/assets";
    public static final String FOLDERS_ASSETS_ID = "folders/*/assets/*";
    public static final String FOLDERS_INSPECTIONS = "folders/*/inspections";
    public static final String FOLDERS_ASSETS_INSPECTIONS = "folders/*/assets/*/inspections";
    public static final String FOLDERS_ASSETS_INSPECTIONS_ID = "folders/*/assets/*/inspections/*";
    public static final String FOLDERS_INSPECTIONS_ID = "folders/*/inspections/*";
    public static final String FOLDERS_INSPECTIONS_REPORTS = "folders/*/inspections/*/reports";
    public static final String FOLDERS_INSPECTIONS_PHOTOS = "folders/*/inspections/*/photos";
    public static final String FOLDERS_INSPECTIONS_PHOTOS_ID = "folders/*/inspections/*/photos/*";
    public static final String FOLDERS_TEMPLATES = "folders/*/templates";
    public static final String FOLDERS_TEMPLATES_ID = "folders/*/templates/*";
    public static final String PHOTOS = "photos/*";
    public static final String FOLDERS_REPORT_TYPES = "folders/*/report_types";
    /**
     * Segment is "reports_types", not "report_types", so this pattern and
     * getReportTypeByLayoutPath keep that spelling.
     */
    public static final String FOLDERS_REPORT_TYPES_LAYOUT = "folders/*/reports_types/layout/*";
    public static final String FOLDERS_REPORT_TYPES_ID = "folders/*/report_types/*";
    public static final String FOLDERS_REPORTS = "folders/*/reports";
    public static final String FOLDERS_REPORTS_ID = "folders/*/reports/*";
    public static final String FOLDERS_REPORTS_SHARES = "folders/*/reports/*/share";
    public static final String FOLDERS_REPORTS_SIGNATURES = "folders/*/reports/*/signature_images/*";
    /**
     * This "reports photos" path is nested under report_types, and its middle wildcard is a report
     * type id.
     */
    public static final String FOLDERS_REPORTS_PHOTOS_ID = "folders/*/report_types/*/images/*";
    /**
     * Segment is "reports_shares", while the single-share path uses "report_shares".
     */
    public static final String FOLDERS_REPORT_SHARES = "folders/*/reports_shares";
    public static final String FOLDERS_REPORT_SHARES_ID = "folders/*/report_shares/*";
    /**
     * Segment is "reports_workflows", while the single-workflow path uses "report_workflows".
     */
    public static final String FOLDERS_REPORT_WORKFLOWS = "folders/*/reports_workflows";
    public static final String FOLDERS_REPORT_WORKFLOWS_ID = "folders/*/report_workflows/*";
    public static final String FOLDERS_SNAPTEXT = "folders/*/snap_text";
    public static final String FOLDERS_SNAPTEXT_ID = "folders/*/snap_text/*";
    public static final String BUSINESS_RELEASE_FLAGS = "release_flag/business";
    public static final String BUSINESS_RELEASE_FLAGS_ID = "release_flag/business/*";
    public static final String FOLDERS_UPLOAD = "folders/*/upload";

    /**
     * Unlike most helpers this one makes no null check before filling in the id.
     */
    public static String getFolderUsers(String folderId) {
      // replaceFirst treats the id as a replacement string, so a "$" or "\\" in it is read as a
      // group reference or escape, not a literal.
      return HPYContract$Path.FOLDERS_USERS.replaceFirst("\\*", folderId);
    }

    /**
     * Also unchecked; a null id throws from replaceFirst instead of from Preconditions.
     */
    public static String getFolderPath(String folderId) {
      return FOLDERS_ID.replaceFirst("\\*", folderId);
    }

    public static String getAssetsPath(String folderId) {
      // Preconditions.a is called on every id before it is put into the path.
      Preconditions.a(folderId);
      return FOLDERS_ASSETS.replaceFirst("\\*", folderId);
    }

    public static String getAssetPath(String folderId, String assetId) {
      Preconditions.a(folderId);
      Preconditions.a(assetId);
      // Wildcards are filled left to right, so the argument order must follow the pattern, e.g.
      // ("f1", "a2") gives "folders/f1/assets/a2".
      return FOLDERS_ASSETS_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", assetId);
    }

    public static String getInspectionsPath(String folderId) {
      Preconditions.a(folderId);
      return FOLDERS_INSPECTIONS.replaceFirst("\\*", folderId);
    }

    /**
     * Overload scoped to one asset; it gives "folders/f/assets/a/inspections".
     */
    public static String getInspectionsPath(String folderId, String assetId) {
      Preconditions.a(folderId);
      Preconditions.a(assetId);
      return FOLDERS_ASSETS_INSPECTIONS.replaceFirst("\\*", folderId).replaceFirst("\\*", assetId);
    }

    public static String getInspectionPath(String folderId, String inspectionId) {
      Preconditions.a(folderId);
      Preconditions.a(inspectionId);
      return FOLDERS_INSPECTIONS_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", inspectionId);
    }

    /**
     * Three ids fill the three wildcards in order: folder, asset, inspection.
     */
    public static String getInspectionPath(String folderId, String assetId, String inspectionId) {
      Preconditions.a(folderId);
      Preconditions.a(assetId);
      Preconditions.a(inspectionId);
      return FOLDERS_ASSETS_INSPECTIONS_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", assetId)
              .replaceFirst("\\*", inspectionId);
    }

    public static String getTemplatesPath(String folderId) {
      Preconditions.a(folderId);
      return FOLDERS_TEMPLATES.replaceFirst("\\*", folderId);
    }

    public static String getTemplatePath(String folderId, String templateId) {
      Preconditions.a(folderId);
      Preconditions.a(templateId);
      return FOLDERS_TEMPLATES_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", templateId);
    }

    public static String getUserFoldersPath(String userId) {
      Preconditions.a(userId);
      return HPYContract$Path.USERS_FOLDERS.replaceFirst("\\*", userId);
    }

    public static String getInspectionPhotosPath(String folderId, String inspectionId) {
      Preconditions.a(folderId);
      Preconditions.a(inspectionId);
      return HPYContract$Path.FOLDERS_INSPECTIONS_PHOTOS.replaceFirst("\\*", folderId).replaceFirst("\\*", inspectionId);
    }

    /**
     * Photo paths stand alone, with no folder segment.
     */
    public static String getPhotoPath(String photoId) {
      Preconditions.a(photoId);
      return HPYContract$Path.PHOTOS.replaceFirst("\\*", photoId);
    }

    public static String getReportsPath(String folderId) {
      Preconditions.a(folderId);
      return HPYContract$Path.FOLDERS_REPORTS.replaceFirst("\\*", folderId);
    }

    /**
     * Reports for one inspection, nested under that inspection rather than the folder.
     */
    public static String getReportsPath(String folderId, String inspectionId) {
      Preconditions.a(folderId);
      Preconditions.a(inspectionId);
      return FOLDERS_INSPECTIONS_REPORTS.replaceFirst("\\*", folderId).replaceFirst("\\*", inspectionId);
    }

    public static String getReportTypesPath(String folderId) {
      Preconditions.a(folderId);
      return FOLDERS_REPORT_TYPES.replaceFirst("\\*", folderId);
    }

    public static String getReportTypePath(String folderId, String reportTypeId) {
      Preconditions.a(folderId);
      Preconditions.a(reportTypeId);
      return FOLDERS_REPORT_TYPES_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", reportTypeId);
    }

    /**
     * The layout value is put into the path as given, so it must not hold a "/".
     */
    public static String getReportTypeByLayoutPath(String folderId, String layout) {
      Preconditions.a(folderId);
      Preconditions.a(layout);
      return FOLDERS_REPORT_TYPES_LAYOUT.replaceFirst("\\*", folderId).replaceFirst("\\*", layout);
    }

    public static String getReportPath(String folderId, String reportId) {
      Preconditions.a(folderId);
      Preconditions.a(reportId);
      return FOLDERS_REPORTS_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", reportId);
    }

    public static String getUserPath(String userId) {
      Preconditions.a(userId);
      return HPYContract$Path.USERS_ID.replaceFirst("\\*", userId);
    }

    public static String getInspectionPhotoPath(String folderId, String inspectionId, String photoId) {
      Preconditions.a(folderId);
      Preconditions.a(inspectionId);
      Preconditions.a(photoId);

      return FOLDERS_INSPECTIONS_PHOTOS_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", inspectionId)
              .replaceFirst("\\*", photoId);
    }

    /**
     * The middle id fills the report_types wildcard, giving "folders/f/report_types/t/images/i".
     */
    public static String getReportPhotoPath(String folderId, String reportTypeId, String imageId) {
      Preconditions.a(folderId);
      Preconditions.a(reportTypeId);
      Preconditions.a(imageId);

      return FOLDERS_REPORTS_PHOTOS_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", reportTypeId)
              .replaceFirst("\\*", imageId);
    }

    /**
     * Uses the folder-wide shares list pattern.
     */
    public static String getReportSharesPath(String folderId) {
      Preconditions.a(folderId);
      return FOLDERS_REPORT_SHARES.replaceFirst("\\*", folderId);
    }

    public static String getReportSharePath(String folderId, String reportshareId) {
      Preconditions.a(folderId);
      Preconditions.a(reportshareId);
      return FOLDERS_REPORT_SHARES_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", reportshareId);
    }

    public static String getReportSharesPath(String folderId, String reportId) {
      Preconditions.a(folderId);
      Preconditions.a(reportId);
      return FOLDERS_REPORTS_SHARES.replaceFirst("\\*", folderId).replaceFirst("\\*", reportId);
    }

    public static String getReportWorkflowsPath(String folderId) {
      Preconditions.a(folderId);
      return FOLDERS_REPORT_WORKFLOWS.replaceFirst("\\*", folderId);
    }

    public static String getReportWorkflowPath(String folderId, String reportWorkflowId) {
      Preconditions.a(folderId);
      Preconditions.a(reportWorkflowId);

      return FOLDERS_REPORT_WORKFLOWS_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", reportWorkflowId);
    }

    public static String getSnapTextsPath(String folderId) {
      Preconditions.a(folderId);
      return FOLDERS_SNAPTEXT.replaceFirst("\\*", folderId);
    }

    public static String getSnapTextPath(String folderId, String snapTextId) {
      Preconditions.a(folderId);
      Preconditions.a(snapTextId);
      return FOLDERS_SNAPTEXT_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", snapTextId);
    }

    /**
     * Fills the single-business pattern; the list-wide pattern has no helper.
     */
    public static String getBusinessReleaseFlagsPath(String businessId) {
      Preconditions.a(businessId);
      return BUSINESS_RELEASE_FLAGS_ID.replaceFirst("\\*", businessId);
    }

    /**
     * Path for a report's signature image: folder, report, then signature id.
     */
    public static String getSignatureUploadPath(String folderId, String reportId, String signatureId) {
      Preconditions.a(folderId);
      Preconditions.a(reportId);
      Preconditions.a(signatureId);
      return FOLDERS_REPORTS_SIGNATURES.replaceFirst("\\*", folderId).replaceFirst("\\*", reportId)
              .replaceFirst("\\*", signatureId);
    }
  }
