/*
 * Holds the string keys of named release flags as public static final constants, so other code can
 * refer to a flag by a Java identifier instead of repeating the literal. Each constant's value is
 * the key itself, mostly in upper camel case, while the identifier spells the same words in upper
 * snake case behind a FLAG_ prefix. The class has no methods and no mutable state; it only maps
 * identifiers to literal strings, and blank lines just group related keys.
 */
package com.caldedor.core.flags;

/**
 * Every field is a String initialised from a literal, which makes each one a compile-time
 * constant: the Java compiler copies the value into any class that reads it, so editing a value
 * here reaches callers only once they are recompiled too. Names and values are independent, so
 * renaming an identifier leaves the key unchanged, while editing a literal changes the key every
 * caller sees.
 */
public class ReleaseFlags {
    /**
     * No two constants here share a value; a duplicated literal would give two identifiers the
     * same key, and nothing in the language would catch it, so new entries need a distinct string.
     */
    public static final String FLAG_USE_NEW_PHOTO_GALLERY = "UseNewPhotoGallery";
    public static final String FLAG_CAN_FETCH_DELEGATED_INSPECTIONS = "CanFetchDelegatedInspections";
    public static final String FLAG_VALIDATE_INSPECTION_ON_COMPLETE_BACKEND = "ValidateInspectionOnCompleteBackend";
    public static final String FLAG_TASKS_IN_NEXT_GEN = "TasksInNextGen";
    public static final String FLAG_NEW_INSPECTION_EDITOR_IN_MANAGE = "NewInspectionEditorInManage";
    public static final String FLAG_INSPECTION_TEMPLATES_IN_NEXT_GEN = "InspectionTemplatesInNextGen";
    public static final String FLAG_PROJECTS_IN_NEXT_GEN = "ProjectsInNextGen";

    /**
     * From here the keys follow the same naming rule, with acronyms such as SSO, RP and ID kept in
     * capitals in both the identifier and the value.
     */
    public static final String FLAG_FILTER_INSPECTIONS_WITH_UNSUPPORTED_TEMPLATES = "FilterInspectionsWithUnsupportedTemplates";
    public static final String FLAG_REQUIRED_RATINGS_INSPECTION_CONDITION = "RequiredRatingsInspectionCondition";
    public static final String FLAG_FIND_INSPECTION_TEMPLATES_BY_PROPERTY = "FindInspectionTemplatesByProperty";
    public static final String FLAG_SHOW_ORIGINAL_INSPECTION_RECIPIENT = "ShowOriginalInspectionRecipient";
    public static final String FLAG_DEFAULT_BUSINESS_WIDE_TEMPLATES_TO_ALL_FOLDERS = "DefaultBusinessWideTemplatesToAllFolders";
    public static final String FLAG_ALLOW_PARTIAL_ACCESS_TO_BUSINESS_WIDE_TEMPLATES = "AllowPartialAccessToBusinessWideTemplates";
    public static final String FLAG_MAINTAIN_OUTLINES = "MaintainOutlines";
    public static final String FLAG_OPTIGO_METADATA_IN_REPORTS = "OptigoMetadataInReports";
    /**
     * The key's mixed-case IdP becomes ID_P in the identifier, so the upper snake form still marks
     * where each capital starts a new part.
     */
    public static final String FLAG_ALLOW_ID_P_INITIATED_SSO = "AllowIdPInitiatedSSO";
    public static final String FLAG_LIVE_APP_SHOW_REJOIN_SESSION_IN_LOGIN_SCREEN = "LiveAppShowRejoinSessionInLoginScreen";
    public static final String FLAG_LINK_EXISTING_TASK_TO_PROJECT = "LinkExistingTaskToProject";
    public static final String FLAG_BUILDING_INSTEAD_OF_SITE_FOR_RP_WORK_ORDER = "BuildingInsteadOfSiteForRPWorkOrder";
    public static final String FLAG_VIRTUAL_INSPECTION_FEEDBACK_FORM_IN_MANAGE = "VirtualInspectionFeedbackFormInManage";
    public static final String FLAG_RETURN_RESIDENT_EMAIL_AND_PHONE_NUMBER = "ReturnResidentEmailAndPhoneNumber";
    public static final String FLAG_IMPORT_EMAIL_AND_PHONE_NUMBER_FROM_REAL_PAGE = "ImportEmailAndPhoneNumberFromRealPage";
    public static final String FLAG_MASK_MOBILE_NUMBER_WHEN_CALLING_RESIDENT_IN_TASKS = "MaskMobileNumberWhenCallingResidentInTasks";
    public static final String FLAG_GUEST_INSPECTIONS_EMAIL_LIST_LINK = "GuestInspectionsEmailListLink";
    public static final String FLAG_MULTIPLE_ROLES_FOR_USERS = "MultipleRolesForUsers";
    public static final String FLAG_SUPPORT_PERSISTENT_SSOID = "SupportPersistentSSOID";
    public static final String FLAG_NEXT_GEN_MANAGE_UNIT_LIST = "NextGenManageUnitList";
    public static final String FLAG_NEXT_GEN_MANAGE_PROPERTY_LIST_SETTINGS = "NextGenManagePropertyListSettings";
    public static final String FLAG_ADD_SCHEDULED_VIRTUAL_INSPECTION_TIME_TO_CALENDAR = "AddScheduledVirtualInspectionTimeToCalendar";
    public static final String FLAG_SYNC_REPORTING_RESIDENT_FOR_TASK_IMPORT = "SyncReportingResidentForTaskImport";
    public static final String FLAG_SYNC_FUTURE_OCCUPANTS_FROM_REAL_PAGE = "SyncFutureOccupantsFromRealPage";
    public static final String FLAG_BUSINESS_WIDE_REPORT_PRESETS = "BusinessWideReportPresets";
    public static final String FLAG_MANAGE_USERS_IN_BUSINESS_SETTINGS = "ManageUsersInBusinessSettings";
    /**
     * Digits stay attached to the preceding word, so DueDiligence101 becomes DUE_DILIGENCE101
     * rather than DUE_DILIGENCE_101.
     */
    public static final String FLAG_DISPLAY_DUE_DILIGENCE101_COURSE = "DisplayDueDiligence101Course";
    public static final String FLAG_USE_REFRESH_TOKEN_IN_DROPBOX_OAUTH = "UseRefreshTokenInDropboxOauth";
    public static final String FLAG_SHOW_NETWORK_QUALITY_TO_VIRTUAL_INSPECTORS = "ShowNetworkQualityToVirtualInspectors";
    public static final String FLAG_LIVE_APP_SHOW_UNSTABLE_NETWORK_NOTIFICATION = "LiveAppShowUnstableNetworkNotification";
    /**
     * The same digit rule gives CAMERA2API for Camera2API, with the trailing acronym kept as one
     * run.
     */
    public static final String FLAG_LIVE_APP_ALLOW_ANDROID_CAMERA2API_USAGE = "LiveAppAllowAndroidCamera2APIUsage";
    public static final String FLAG_INSPECT_IOS_INCLUDE_POLICY_SOURCE_IN_DEVICE_UPLOAD = "InspectIOSIncludePolicySourceInDeviceUpload";
    public static final String FLAG_PREVENT_TEMPLATES_BEING_UNSHARED_OR_ARCHIVED = "PreventTemplatesBeingUnsharedOrArchived";
    public static final String FLAG_REMOTE_INSPECTIONS_IN_MOBILE_COMMON_INSPECTION = "RemoteInspectionsInMobileCommonInspection";
    public static final String FLAG_REQUIRED_ITEM_ALERT_IN_MOBILE_COMMON_INSPECTION = "RequiredItemAlertInMobileCommonInspection";
    public static final String FLAG_DISABLE_IOS_TEMPLATE_EDITOR = "DisableIOSTemplateEditor";
    public static final String FLAG_SCHEDULES_IN_NEXT_GEN = "SchedulesInNextGen";
    public static final String FLAG_PROJECT_BOARD_SETTINGS_IN_NEXT_GEN = "ProjectBoardSettingsInNextGen";
    public static final String FLAG_ERROR_IF_REPORT_INSPECTION_DOES_NOT_EXIST = "ErrorIfReportInspectionDoesNotExist";
    public static final String FLAG_WORK_TYPES_CATEGORIES_PER_BUSINESS = "WorkTypesCategoriesPerBusiness";
    public static final String FLAG_SORT_PROJECTS_BY_DUE_DATE_OR_MOVE_IN_DATE = "SortProjectsByDueDateOrMoveInDate";
    public static final String FLAG_CALL_COMPLETE_IN_MANAGE = "CallCompleteInManage";
    public static final String FLAG_BULK_UPDATE_PROJECT_IMPORTS = "BulkUpdateProjectImports";
    public static final String FLAG_BULK_UPDATE_TASK_IMPORTS = "BulkUpdateTaskImports";
    public static final String FLAG_INSIGHTS_USERS_RESTRICTED_TO_ACCESSIBLE_FOLDERS = "InsightsUsersRestrictedToAccessibleFolders";
    public static final String FLAG_REMOVE_ACTIVE_BUSINESS_MEMBERSHIP_CHECKS = "RemoveActiveBusinessMembershipChecks";
    public static final String FLAG_TASK_COMPLETION_EVIDENCE = "TaskCompletionEvidence";
    /**
     * Twirp appears in these keys with only its first letter capitalised, and the identifier
     * upper-cases it like any other word.
     */
    public static final String FLAG_TWIRP_INTEGRATION_INSPECTIONS = "TwirpIntegrationInspections";
    public static final String FLAG_PREVENT_OVERWRITING_PHOTOS = "PreventOverwritingPhotos";

    public static final String FLAG_ONLY_RENDER_INSPECTION_FORM_SECTIONS_WHEN_OPEN = "OnlyRenderInspectionFormSectionsWhenOpen";
    public static final String FLAG_PERFORM_LIVE_INSPECTIONS_RELEASE_1 = "PerformLiveInspectionsRelease1";
    public static final String FLAG_ALLOW_FORWARD_SLASH_IN_OUTLINE_NAMES = "AllowForwardSlashInOutlineNames";
    /**
     * ID stays fully upper case inside the key, and the identifier keeps it as a separate ID
     * segment between CACHE and MAPPINGS.
     */
    public static final String FLAG_CACHE_ID_MAPPINGS = "CacheIDMappings";
    public static final String FLAG_TEMPLATE_SECTION_ROOMS = "TemplateSectionRooms";
    public static final String FLAG_EXPORT_TEMPLATE_FILENAME_IN_BROWSER_TIMEZONE = "ExportTemplateFilenameInBrowserTimezone";
    public static final String FLAG_ONLY_UPDATE_CHANGED_DATA_FROM_INTEGRATIONS = "OnlyUpdateChangedDataFromIntegrations";

    public static final String FLAG_ASSET_ROOM_BASED_FLOORPLAN = "AssetRoomBasedFloorplan";

    public static final String FLAG_ASSIGNED_TO_AND_CATEGORY_FILTERS_IN_TASKS_APP = "AssignedToAndCategoryFiltersInTasksApp";

    public static final String FLAG_EDIT_INSPECTION_START_DATE = "EditInspectionStartDate";

    public static final String FLAG_TASK_DUE_DATE_DEFAULTS_TO_PROJECT_DUE_DATE = "TaskDueDateDefaultsToProjectDueDate";
    public static final String FLAG_DELEGATION_CHAIN_WONT_COMPLETE_INSPECTION = "DelegationChainWontCompleteInspection";
    public static final String FLAG_EXCLUDE_ARCHIVED_ACCESS_CONTROLS = "ExcludeArchivedAccessControls";
    /**
     * The digit in SCIMV2 stays attached to its acronym, as with the other numbered keys.
     */
    public static final String FLAG_SCIMV2_DIRECTORY_SYNC = "SCIMV2DirectorySync";
    public static final String FLAG_ENABLE_MANAGE_NEXT_TRANSITION = "EnableManageNextTransition";

    public static final String FLAG_ARCHIVE_PROJECT_INSPECTIONS_ON_ROLLBACK = "ArchiveProjectInspectionsOnRollback";


    /**
     * These two keys differ only by one extra word, so code choosing between them must pick the
     * matching constant; this class does nothing to relate them.
     */
    public static final String FLAG_ARCHIVE_MISSING_MRI_OCCUPANCIES = "ArchiveMissingMRIOccupancies";
    public static final String FLAG_ARCHIVE_MISSING_OCCUPANCIES = "ArchiveMissingOccupancies";

    public static final String FLAG_MANAGE_NEXT_FOR_BUSINESS_MEMBERS = "ManageNextForBusinessMembers";
    public static final String FLAG_MANAGE_NEXT_FOR_BUSINESS_ADMINS = "ManageNextForBusinessAdmins";

        public static final String FLAG_CALL_COMPLETE_COMMUNITY_BROADCAST_IN_MANAGE = "CallCompleteCommunityBroadcastInManage";
    public static final String FLAG_BULK_UPDATE_TASK_ASSIGNEES_IN_MANAGE = "BulkUpdateTaskAssigneesInManage";
    public static final String FLAG_UNIT_MERGE_TOOL = "UnitMergeTool";

    public static final String FLAG_CALENDAR_AND_NUMERIC_RATINGS = "CalendarAndNumericRatings";
    public static final String FLAG_MULTIPLE_OCCUPANCIES_ON_A_SINGLE_UNIT_ENTRATA = "MultipleOccupanciesOnASingleUnitEntrata";

    public static final String FLAG_EXCLUDE_RATING_SCORES_FROM_REPORT_TOTAL = "ExcludeRatingScoresFromReportTotal";

    public static final String FLAG_IGNORE_CANCELLED_OR_DENIED_YARDI_MOVE_INS = "IgnoreCancelledOrDeniedYardiMoveIns";

    public static final String FLAG_REMOVE_REPORT_PRESETS_PREVIEW_FROM_WORKFLOW = "RemoveReportPresetsPreviewFromWorkflow";

public static final String FLAG_PRODUCT_TOUR_IN_NEW_MANAGE = "ProductTourInNewManage";

    public static final String FLAG_BUSINESS_WIDE_TEMPLATES = "BusinessWideTemplates";

    /**
     * The key spells "in" in lower case and the identifier runs the two words together as
     * REPORTSIN; a case-sensitive comparison such as String.equals would not match
     * "ReportsInNextGen" against this value.
     */
    public static final String FLAG_REPORTSIN_NEXT_GEN = "ReportsinNextGen";

    public static final String FLAG_DISPLAY_LEASE_AND_OCCUPANCY_STATUS_FOR_PROJECTS = "DisplayLeaseAndOccupancyStatusForProjects";

    /**
     * Each of these keys embeds HTTPAPI as one capitalised run, which the identifier keeps as a
     * single HTTPAPI segment rather than splitting HTTP from API.
     */
    public static final String FLAG_REROUTE_PUBLIC_REPORT_HTTPAPI_TO_TWIRP = "ReroutePublicReportHTTPAPIToTwirp";
    public static final String FLAG_REROUTE_PUBLIC_ACCOUNT_HTTPAPI_TO_TWIRP = "ReroutePublicAccountHTTPAPIToTwirp";
    public static final String FLAG_REROUTE_PUBLIC_ADD_DELETE_USER_HTTPAPI_TO_TWIRP = "ReroutePublicAddDeleteUserHTTPAPIToTwirp";
    public static final String FLAG_REROUTE_PUBLIC_ASSET_HTTPAPI_TO_TWIRP = "ReroutePublicAssetHTTPAPIToTwirp";
    public static final String FLAG_DEPRECATE_PUBLIC_INSPECTION_HTTPAPI = "DeprecatePublicInspectionHTTPAPI";

    public static final String FLAG_ADD_EXISTING_INSPECTION_PROMPT_TO_INSPECT_APPS = "AddExistingInspectionPromptToInspectApps";
    /**
     * The key runs the DD acronym straight into the next word, and the identifier separates them
     * as DD_DATA.
     */
    public static final String FLAG_IMPORT_DD_DATA = "ImportDDData";
    public static final String FLAG_IMPORT_PENDING_RES_MAN_RESIDENTS = "ImportPendingResManResidents";
    /**
     * BI stays in capitals in both forms; a new key belongs inside the closing brace as another
     * public static final String initialised from a literal, so that it is also a compile-time
     * constant.
     */
    public static final String FLAG_LOAD_BI_DASHBOARDS_ON_PAGE_LOAD = "LoadBIDashboardsOnPageLoad";
}
