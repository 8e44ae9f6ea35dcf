/*
 * Names the columns, paths and MIME prefixes that a content provider uses for its resources, and
 * builds concrete paths from wildcard patterns. getSelectionIndexes turns a question-mark
 * selection and its arguments into a column-to-argument map by scanning the selection with
 * SELECTION_SELECTOR. The nested classes group column names per entity; those implementing
 * SyncableHPYModel inherit its sync columns on top of the HI_ID and DATA columns of HPYModel. Path
 * holds the patterns, and each of its helpers fills the '*' wildcards from left to right with the
 * ids it is given, in argument order.
 */
package com.caldedor.core.model.contract;

import android.text.TextUtils;
import com.fernandocejas.arrow.checks.Preconditions;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Constants used to point the content provider to the database structure and content.
 */
public class HPYContract {

  /**
   * Both prefixes follow the Android cursor MIME form and end in "vnd.", so a full type is one of
   * them followed by a vendor-specific name.
   */
  public static final String MIME_ITEM = "vnd.android.cursor.item/vnd.";
  public static final String MIME_DIR = "vnd.android.cursor.dir/vnd.";

  /**
   * Matches one "column = ?" or "column != ?" clause, either at the very start of the selection or
   * after an upper-case AND or OR surrounded by whitespace; group 1 captures the column name,
   * which may hold only letters and underscores. A lower-case "and", a leading space, a digit or
   * dot in the name, or an operator such as LIKE stops that clause from matching.
   */
  public final static String SELECTION = "(?:^|[\\s]+(?:AND|OR)[\\s]+)([A-Za-z_]+)[\\s]*!?=[\\s]*\\?";
  /**
   * Compiled once and shared by every call of getSelectionIndexes.
   */
  public final static Pattern SELECTION_SELECTOR = Pattern.compile(SELECTION);

  /**
   * Parses {@code selection} and constructs a {@link java.util.Map} of column names to the
   * selection arguments that replace their question mark placeholders, in order.
   *
   * @param selection question mark placeholder selection
   * @param selectionArgs arguments for the placeholders
   * @return Map of column names mapped to their arguments
   */
  public static Map<String, String> getSelectionIndexes(String selection, String[] selectionArgs) {
    // A column that appears in more than one matched clause keeps only the argument of its last
    // match, because each put replaces the earlier value.
    Map<String, String> indexes = new HashMap<>();
    // A null or empty selection returns an empty map without reading selectionArgs, so
    // selectionArgs may then be null.
    if (!TextUtils.isEmpty(selection)) {
      Matcher matcher = SELECTION_SELECTOR.matcher(selection);
      // Counts matches so far; arguments are consumed strictly in match order, so selectionArgs
      // needs at least as many entries as there are matched clauses, or the array access throws
      // ArrayIndexOutOfBoundsException, and extra entries are ignored.
      int index = 0;
      while (matcher.find()) {
        // For "user_id = ? AND folder_id != ?" with arguments {"u1", "f2"}, the first find yields
        // user_id with index 0 and the second folder_id with index 1, giving {user_id=u1,
        // folder_id=f2}.
        indexes.put(matcher.group(1), selectionArgs[index++]);
      }
    }
    return indexes;
  }

  public static final String METHOD_INIT = "init";
  public static final String METHOD_ENCRYPT = "encrypt";
  public static final String METHOD_UNLOCK = "unlock";

  /**
   * Asset columns: the sort_* names plus the inherited sync and model columns.
   */
  public static class Asset implements SyncableHPYModel {

    /**
     * Every nested class here except Path and the interfaces holds the contract passed to its
     * constructor; their column constants are static, so they can be read without any instance.
     */
    final HPYContract contract;
    public static final String INSPECTION_COUNT = "inspection_count";

    public static final String FILTER = "filter";
    //sorting columns
    public static final String SORT_CITY = "sort_city";
    public static final String SORT_STATE = "sort_state";
    public static final String SORT_STREET = "sort_street";
    public static final String SORT_UNIT = "sort_unit";
    public static final String SORT_POSTCODE = "sort_postcode";
    public static final String SORT_FLOOR_PLAN = "sort_floor_plan";
    public static final String SORT_BUILDING = "sort_building";

    public Asset(HPYContract contract) {
      this.contract = contract;
    }
  }

  public static class BusinessReleaseFlag implements SyncableHPYModel {

    final HPYContract contract;

    public static final String BUSINESS_ID = "business_ID";

    public BusinessReleaseFlag(HPYContract contract) {
      this.contract = contract;
    }
  }

  /**
   * Entity type names, which are singular strings such as "asset" and are separate from the plural
   * segments used in Path patterns such as "assets".
   */
  public static class ContentType {

    public static final String RELEASE_FLAGS = "release_flags";
    public static final String USER_FOLDER = "user_folder";
    public static final String USER = "user";
    public static final String FOLDER = "folder";
    public static final String ASSET = "asset";
    public static final String INSPECTION = "inspection";
    public static final String TEMPLATE = "template";
    public static final String REPORT = "report";
    public static final String REPORT_SHARE = "report_share";
    public static final String REPORT_TYPE = "report_type";
    public static final String SNAP_TEXT = "snap_text";
    public static final String REPORT_WORKFLOW = "report_workflow";

    final HPYContract contract;

    public ContentType(HPYContract contract) {
      this.contract = contract;
    }
  }

  /**
   * Implements only HPYModel, so unlike the syncable entities it inherits no REVISION, DIRTY,
   * DELETED or FOLDER_ID column names.
   */
  public static class Folder implements HPYModel {

    final HPYContract contract;

    public static final String NAME = "name";
    public static final String USER_ID = "user_id";
    public static final String SYNCED_ASSETS = "synced_assets";
    public static final String SYNCED_INSPECTIONS = "synced_inspections";

    public Folder(HPYContract contract) {
      this.contract = contract;
    }
  }

  /**
   * Column names linking a user to a folder; USER_ID holds the same "user_id" string as
   * Folder.USER_ID and Sync.USER_ID.
   */
  public interface FolderUser {

    String USER_ID = "user_id";
    String FOLDER_ID = "folder_id";
  }

  /**
   * Base columns shared by every model; interface fields are implicitly public static final, so
   * implementing classes expose them as their own constants.
   */
  public interface HPYModel {

    String HI_ID = "hi_id";
    String DATA = "data";
  }

  /**
   * Inspection columns, with ASSET_ID tying an inspection to its asset alongside the inherited
   * FOLDER_ID.
   */
  public static class Inspection implements SyncableHPYModel {

    final HPYContract contract;

    public static final String ASSET_ID = "asset_id";
    public static final String SORT_STATUS = "sort_status";
    public static final String SORT_DATE = "sort_date";
    public static final String ASSET_DATA = "asset_data";
    public static final String SORT_TYPE = "sort_type";
    public static final String ASSIGNED_ID = "assigned_id";

    public Inspection(HPYContract contract) {
      this.contract = contract;
    }
  }

  /**
 * Patterns for paths that represent the different resources of the provider, with helpers that
 * fill in their wildcards.
 */
  public static class Path {

    /**
     * Each '*' stands for one path segment that a helper below fills in; patterns without a
     * wildcard, such as USERS or FOLDERS, are used as they are.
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
    public static final String FOLDERS_REPORT_TYPES_LAYOUT = "folders/*/reports_types/layout/*";
    public static final String FOLDERS_REPORT_TYPES_ID = "folders/*/report_types/*";
    public static final String FOLDERS_REPORTS = "folders/*/reports";
    public static final String FOLDERS_REPORTS_ID = "folders/*/reports/*";
    public static final String FOLDERS_REPORTS_SHARES = "folders/*/reports/*/share";
    public static final String FOLDERS_REPORTS_SIGNATURES = "folders/*/reports/*/signature_images/*";
    public static final String FOLDERS_REPORTS_PHOTOS_ID = "folders/*/report_types/*/images/*";
    public static final String FOLDERS_REPORT_SHARES = "folders/*/reports_shares";
    public static final String FOLDERS_REPORT_SHARES_ID = "folders/*/report_shares/*";
    public static final String FOLDERS_REPORT_WORKFLOWS = "folders/*/reports_workflows";
    public static final String FOLDERS_REPORT_WORKFLOWS_ID = "folders/*/report_workflows/*";
    public static final String FOLDERS_SNAPTEXT = "folders/*/snap_text";
    public static final String FOLDERS_SNAPTEXT_ID = "folders/*/snap_text/*";
    public static final String BUSINESS_RELEASE_FLAGS = "release_flag/business";
    public static final String BUSINESS_RELEASE_FLAGS_ID = "release_flag/business/*";
    public static final String FOLDERS_UPLOAD = "folders/*/upload";

    public static String getFolderUsers(String folderId) {
      // Fills the single wildcard, so getFolderUsers("f1") gives "folders/f1/users"; replaceFirst
      // treats '$' and '\' in the id as replacement syntax rather than literal text.
      return Path.FOLDERS_USERS.replaceFirst("\\*", folderId);
    }

    public static String getFolderPath(String folderId) {
      return FOLDERS_ID.replaceFirst("\\*", folderId);
    }

    public static String getAssetsPath(String folderId) {
      // The helpers from here on pass each id to Preconditions.a before building the path.
      Preconditions.a(folderId);
      return FOLDERS_ASSETS.replaceFirst("\\*", folderId);
    }

    public static String getAssetPath(String folderId, String assetId) {
      Preconditions.a(folderId);
      Preconditions.a(assetId);
      // Each replaceFirst fills the leftmost '*' still present, so getAssetPath("f1", "a2") gives
      // "folders/f1/assets/a2"; a folder id that itself contains '*' would have that star filled
      // by the asset id instead.
      return FOLDERS_ASSETS_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", assetId);
    }

    public static String getInspectionsPath(String folderId) {
      Preconditions.a(folderId);
      return FOLDERS_INSPECTIONS.replaceFirst("\\*", folderId);
    }

    public static String getInspectionsPath(String folderId, String assetId) {
      Preconditions.a(folderId);
      Preconditions.a(assetId);
      // Lists inspections under one asset, as in getInspectionsPath("f1", "a2") giving
      // "folders/f1/assets/a2/inspections"; the one-argument overload lists them per folder only.
      return FOLDERS_ASSETS_INSPECTIONS.replaceFirst("\\*", folderId).replaceFirst("\\*", assetId);
    }

    public static String getInspectionPath(String folderId, String inspectionId) {
      Preconditions.a(folderId);
      Preconditions.a(inspectionId);
      return FOLDERS_INSPECTIONS_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", inspectionId);
    }

    public static String getInspectionPath(String folderId, String assetId, String inspectionId) {
      Preconditions.a(folderId);
      Preconditions.a(assetId);
      Preconditions.a(inspectionId);
      // Three wildcards filled in order, so ("f1", "a2", "i3") gives
      // "folders/f1/assets/a2/inspections/i3".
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
      return Path.USERS_FOLDERS.replaceFirst("\\*", userId);
    }

    public static String getInspectionPhotosPath(String folderId, String inspectionId) {
      Preconditions.a(folderId);
      Preconditions.a(inspectionId);
      return Path.FOLDERS_INSPECTIONS_PHOTOS.replaceFirst("\\*", folderId).replaceFirst("\\*", inspectionId);
    }

    /**
     * Builds a top-level photo path such as "photos/p1", not nested under any folder.
     */
    public static String getPhotoPath(String photoId) {
      Preconditions.a(photoId);
      return Path.PHOTOS.replaceFirst("\\*", photoId);
    }

    public static String getReportsPath(String folderId) {
      Preconditions.a(folderId);
      return Path.FOLDERS_REPORTS.replaceFirst("\\*", folderId);
    }

    public static String getReportsPath(String folderId, String inspectionId) {
      Preconditions.a(folderId);
      Preconditions.a(inspectionId);
      // Reports of one inspection, as in "folders/f1/inspections/i2/reports", while the
      // one-argument overload gives the folder-wide "folders/f1/reports".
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

    public static String getReportTypeByLayoutPath(String folderId, String layout) {
      Preconditions.a(folderId);
      Preconditions.a(layout);
      // Uses the layout pattern as it is spelled, so ("f1", "grid") gives
      // "folders/f1/reports_types/layout/grid".
      return FOLDERS_REPORT_TYPES_LAYOUT.replaceFirst("\\*", folderId).replaceFirst("\\*", layout);
    }

    public static String getReportPath(String folderId, String reportId) {
      Preconditions.a(folderId);
      Preconditions.a(reportId);
      return FOLDERS_REPORTS_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", reportId);
    }

    public static String getUserPath(String userId) {
      Preconditions.a(userId);
      return Path.USERS_ID.replaceFirst("\\*", userId);
    }

    public static String getInspectionPhotoPath(String folderId, String inspectionId, String photoId) {
      Preconditions.a(folderId);
      Preconditions.a(inspectionId);
      Preconditions.a(photoId);

      return FOLDERS_INSPECTIONS_PHOTOS_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", inspectionId)
              .replaceFirst("\\*", photoId);
    }

    public static String getReportPhotoPath(String folderId, String reportTypeId, String imageId) {
      Preconditions.a(folderId);
      Preconditions.a(reportTypeId);
      Preconditions.a(imageId);

      // Fills the pattern under report types, so ("f1", "r2", "i3") gives
      // "folders/f1/report_types/r2/images/i3".
      return FOLDERS_REPORTS_PHOTOS_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", reportTypeId)
              .replaceFirst("\\*", imageId);
    }

    public static String getReportSharesPath(String folderId) {
      Preconditions.a(folderId);
      return FOLDERS_REPORT_SHARES.replaceFirst("\\*", folderId);
    }

    public static String getReportSharePath(String folderId, String reportshareId) {
      Preconditions.a(folderId);
      Preconditions.a(reportshareId);
      // Single share by its own id, as in "folders/f1/report_shares/s3".
      return FOLDERS_REPORT_SHARES_ID.replaceFirst("\\*", folderId).replaceFirst("\\*", reportshareId);
    }

    public static String getReportSharesPath(String folderId, String reportId) {
      Preconditions.a(folderId);
      Preconditions.a(reportId);
      // Shares of one report, as in ("f1", "r2") giving "folders/f1/reports/r2/share", which
      // differs from the one-argument overload's "folders/f1/reports_shares".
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

    public static String getBusinessReleaseFlagsPath(String businessId) {
      Preconditions.a(businessId);
      // Fills the id pattern, so getBusinessReleaseFlagsPath("b7") gives
      // "release_flag/business/b7"; BUSINESS_RELEASE_FLAGS has no wildcard and needs no helper.
      return BUSINESS_RELEASE_FLAGS_ID.replaceFirst("\\*", businessId);
    }

    public static String getSignatureUploadPath(String folderId, String reportId, String signatureId) {
      Preconditions.a(folderId);
      Preconditions.a(reportId);
      Preconditions.a(signatureId);
      // Three wildcards filled in order, so ("f1", "r2", "s3") gives
      // "folders/f1/reports/r2/signature_images/s3".
      return FOLDERS_REPORTS_SIGNATURES.replaceFirst("\\*", folderId).replaceFirst("\\*", reportId)
              .replaceFirst("\\*", signatureId);
    }
  }

  public static class Provider {

    public static final String SINGLE_INSPECTION_TOKEN = "single_inspection_token";

    final HPYContract contract;

    public Provider(HPYContract contract) {
      this.contract = contract;
    }
  }

  /**
   * Keys for one queued remote operation; TARGET_ID holds the same "hi_id" string as
   * HPYModel.HI_ID, and REMOTE_PATH is "url" here but "remote_path" in Sync.
   */
  public static class RemoteOperation {

    public static final String TARGET_ID = "hi_id";
    public static final String AUTH_TOKEN = "token";
    public static final String FOLDER_ID = "folder_id";
    public static final String USER_ID = "user_id";
    public static final String ENTITY_TYPE = "type";
    public static final String METHOD = "action";
    public static final String REMOTE_PATH = "url";
    public static final String DESCRIPTION = "description";
    public static final String DATA = "payload";
    public static final String IN_FLIGHT = "in_flight";
    public static final String ERROR = "error";
    public static final String ERROR_TEXT = "error_text";

    final HPYContract contract;

    public RemoteOperation(HPYContract contract) {
      this.contract = contract;
    }
  }

  public static class Report implements SyncableHPYModel {

    final HPYContract contract;

    public static final String INSPECTION_ID = "inspection_id";
    public static final String SORT_DATE = "sort_date";
    public static final String SETTINGS = "settings";

    public Report(HPYContract contract) {
      this.contract = contract;
    }
  }

  public static class ReportShare implements SyncableHPYModel {

    final HPYContract contract;

    public static final String REPORT_ID = "report_id";

    public ReportShare(HPYContract contract) {
      this.contract = contract;
    }
  }

  public static class ReportType implements SyncableHPYModel {

    final HPYContract contract;

    public static final String LAYOUT = "layout";

    public ReportType(HPYContract contract) {
      this.contract = contract;
    }
  }

  public static class ReportWorkflow implements SyncableHPYModel {

    final HPYContract contract;

    public ReportWorkflow(HPYContract contract) {
      this.contract = contract;
    }
  }

  public static class SnapText implements SyncableHPYModel {

    final HPYContract contract;

    public SnapText(HPYContract contract) {
      this.contract = contract;
    }
  }

  /**
   * Keys read or written during sync, with DESCRIPTION sharing its "description" string with
   * RemoteOperation.
   */
  public static class Sync {

    public static final String USER_ID = "user_id";
    public static final String AUTHTOKEN = "authtoken";
    public static final String CALLER_IS_SYNCADAPTER = "caller_is_syncadapter";
    public static final String DESCRIPTION = "description";
    public static final String REMOTE_PATH = "remote_path";

    final HPYContract contract;

    public Sync(HPYContract contract) {
      this.contract = contract;
    }
  }

  /**
   * Sync columns that every implementing entity inherits together with HI_ID and DATA from
   * HPYModel.
   */
  public interface SyncableHPYModel extends HPYModel {

    String REVISION = "revision";
    String FEATURE_VERSION = "feature_version";
    String DELETED = "deleted";
    String DIRTY = "dirty";
    String COMPACT = "compact";
    String FOLDER_ID = "folder_id";
  }

  /**
   * Template adds only a sort column to the inherited ones.
   */
  public static class Template implements SyncableHPYModel {

    final HPYContract contract;

    public static final String SORT_NAME = "sort_name";

    public Template(HPYContract contract) {
      this.contract = contract;
    }

  }

  public static class User implements SyncableHPYModel {

    /**
     * Names of migration steps kept with the user columns.
     */
    public static final String MIGRATION_PUSH_TABLE = "migration_push_table";
    public static final String MIGRATION_REMOVE_FILE_UPLOAD_TABLE = "migration_remove_file_upload_table";

    final HPYContract contract;

    public User(HPYContract contract) {
      this.contract = contract;
    }
  }
}
