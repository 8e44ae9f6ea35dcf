/*
 * Maps the app's model types to Android content URIs under a single authority, and to relative
 * path strings for remote calls. The authority is read once, during class initialization, from a
 * BuildConfig field by reflection. Every URI is built by appending a path to CONTENT_URI, and most
 * of those paths come from HPYContract.Path, so local URIs and remote paths share one layout. The
 * entity methods choose a branch from the entity's getModelClass(), cast the entity to that type
 * and pass its folder, parent and own IDs to the builders. Unsupported types throw
 * IllegalArgumentException, except in getAdditionalNotificationUris, which returns an empty array
 * instead.
 */
package com.caldedor.mildred.provider;

import android.net.Uri;
import android.text.TextUtils;

import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.ReleaseFlag;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.ReportShare;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.core.model.SnapText;
import com.caldedor.core.model.Template;
import com.caldedor.core.model.User;
import com.caldedor.core.model.contract.HPYContract;

import java.lang.reflect.Field;

/**
 * Provides URIs to various resources
 */
public class HpyUriProvider {

    // the content authority is resolved by reflection from the application's BuildConfig
    private static final String BUILD_CONFIG = "com.caldedor.mildred.BuildConfig";
    public static final String CONTENT_AUTHORITY = (String)getBuildConfigValue("CONTENT_AUTHORITY");
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.dir/vnd." + CONTENT_AUTHORITY;
    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.item/vnd." + CONTENT_AUTHORITY;

    public static final Uri CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY + "/");

    public static Uri getFoldersUri() {
        return Uri.withAppendedPath(CONTENT_URI, "folders");
    }

    public static Uri getFoldersFilterUri() {
        // The final segment is the literal text "*"; nothing is substituted for it here.
        return Uri.withAppendedPath(CONTENT_URI, "folders/filter/*");
    }

    public static Uri getFolderUri(String folderId) {
        // Folder-scoped builders like this one take their relative path from HPYContract.Path.
        // getRemotePutPath and getRemoteDeletePath call the same Path methods, so a remote path
        // matches the path part of the corresponding local URI.
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getFolderPath(folderId));
    }

    public static Uri getFolderUsers(String folderId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getFolderUsers(folderId));
    }

    public static Uri getAssetsUri(String folderId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getAssetsPath(folderId));
    }

    public static Uri getAssetUri(String folderId, String assetId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getAssetPath(folderId, assetId));
    }

    public static Uri getInspectionsUri(String folderId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getInspectionsPath(folderId));
    }

    /**
     * getInsertUri and getAdditionalNotificationUris use this overload, which scopes the
     * inspection list by asset as well as by folder. getInspectionUri(folderId, inspectionId)
     * leaves the asset out.
     */
    public static Uri getInspectionsUri(String folderId, String assetId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getInspectionsPath(folderId, assetId));
    }

    public static Uri getInspectionUri(String folderId, String inspectionId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getInspectionPath(folderId, inspectionId));
    }

    /**
     * getRemotePutPath uses this three-ID path for inspections. getQueryUri and
     * getRemoteDeletePath use the two-ID form instead.
     */
    public static Uri getInspectionUri(String folderId, String assetId, String inspectionId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getInspectionPath(folderId, assetId, inspectionId));
    }

    public static Uri getTemplatesUri(String folderId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getTemplatesPath(folderId));
    }

    public static Uri getTemplateUri(String folderId, String templateId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getTemplatePath(folderId, templateId));
    }

    public static Uri getUserFoldersUri(String userId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getUserFoldersPath(userId));
    }

    public static Uri getInspectionPhotosUri(String folderId, String inspectionId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getInspectionPhotosPath(folderId, inspectionId));
    }

    public static Uri getInspectionPhotoUri(String folderId, String inspectionId, String photoId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getInspectionPhotoPath(folderId, inspectionId, photoId));
    }

    public static Uri getReportPhotoUri(String folderId, String inspectionId, String photoId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getReportPhotoPath(folderId, inspectionId, photoId));
    }

    public static Uri getPhotoUri(String photoId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getPhotoPath(photoId));
    }

    public static Uri getPhotosUri() {
        return Uri.withAppendedPath(CONTENT_URI, "photos/*");
    }

    public static Uri getReportsUri(String folderId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getReportsPath(folderId));
    }

    public static Uri getReportSharesUri(String folderId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getReportSharesPath(folderId));
    }

    /**
     * Shares of one report. Inserts, remote puts and notifications for a ReportShare are all
     * scoped by folder and report in this way, not by the share's own ID.
     */
    public static Uri getReportSharesUri(String folderId, String reportId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getReportSharesPath(folderId, reportId));
    }

    public static Uri getReportShareUri(String folderId, String shareId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getReportSharePath(folderId, shareId));
    }

    public static Uri getReportWorkflowsUri(String folderId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getReportWorkflowsPath(folderId));
    }

    public static Uri getReportWorkflowUri(String folderId, String workflowId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getReportWorkflowPath(folderId, workflowId));
    }

    /**
     * getInsertUri calls this only after checking that both IDs are non-empty.
     * getAdditionalNotificationUris passes them to it unchecked.
     */
    public static Uri getReportsUri(String folderId, String inspectionId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getReportsPath(folderId, inspectionId));
    }

    public static Uri getReportTypesUri(String folderId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getReportTypesPath(folderId));
    }

    public static Uri getReportTypeUri(String folderId, String reportTypeId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getReportTypePath(folderId, reportTypeId));
    }

    public static Uri getReportTypeByLayoutUri(String folderId, String layout) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getReportTypeByLayoutPath(folderId, layout));
    }

    public static Uri getReportUri(String folderId, String reportId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getReportPath(folderId, reportId));
    }

    public static Uri getUsersUri() {
        return Uri.withAppendedPath(CONTENT_URI, "users");
    }

    public static Uri getUserUri(String userId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getUserPath(userId));
    }

    public static Uri getSnapTextsUri(String folderId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getSnapTextsPath(folderId));
    }

    public static Uri getSnapTextUri(String folderId, String snapTextId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getSnapTextPath(folderId, snapTextId));
    }

    /**
     * This no-ID form is used only when inserting a ReleaseFlag. Queries, remote paths and
     * notifications use the business-scoped overload below.
     */
    public static Uri getBusinessReleaseFlagsUri() {
        return Uri.withAppendedPath(CONTENT_URI, "release_flag/business");
    }

    public static Uri getBusinessReleaseFlagsUri(String businessId) {
        return Uri.withAppendedPath(CONTENT_URI, HPYContract.Path.getBusinessReleaseFlagsPath(businessId));
    }


    // reads a static BuildConfig field; null if it can't be read
    public static Object getBuildConfigValue(String fieldName){
        // Stays null unless every reflective step succeeds, so any caught failure falls through to
        // the null return.
        Object result = null;
        try {
            // Class.forName(String) initializes the class, so BuildConfig's static initializer
            // runs here if it has not run yet.
            Class<?> clazz = Class.forName("com.caldedor.mildred.BuildConfig");
            // getField finds only public fields, including inherited ones. A missing or non-public
            // name throws NoSuchFieldException, and the method then returns null.
            Field field = clazz.getField(fieldName);
            field.setAccessible(true);
            // A null receiver works for a static field. For an instance field, Field.get throws
            // NullPointerException, which none of the catch blocks below handle.
            result = field.get(null);
        } catch (ClassNotFoundException e) {
            // Each failure is only printed to standard error, so callers see nothing except the
            // null result.
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    // content URI used to insert the given entity
    public static <T extends RepositoryObject<T>> Uri getInsertUri(T entity) {
        // Every branch below either assigns a URI or throws, so this initial null is never
        // returned.
        Uri uri = null;

        // Dispatch uses the model class the entity reports, not its runtime class. Each branch
        // casts on the strength of that match, so an entity whose getModelClass disagrees with its
        // real type throws ClassCastException.
        Class<T> clazz = entity.getModelClass();
        if (clazz.equals(Folder.class)) {
            uri = HpyUriProvider.getFoldersUri();
        }else if(clazz.equals(User.class)){
            uri = HpyUriProvider.getUsersUri();
        }else if (clazz.equals(Inspection.class)) {
            Inspection inspection = (Inspection) entity;
            // Inserts go to the asset-scoped list, so an inspection's asset ID is part of its
            // insert URI but not of its query URI.
            uri = HpyUriProvider.getInspectionsUri(inspection.getFolderId(), inspection.getAssetId());
        } else if (clazz.equals(Asset.class)) {
            Asset asset = (Asset) entity;
            uri = HpyUriProvider.getAssetsUri(asset.getFolderId());
        } else if (clazz.equals(Template.class)) {
            Template template = (Template) entity;
            uri = HpyUriProvider.getTemplatesUri(template.getFolderId());
        } else if (clazz.equals(Report.class)) {
            Report report = (Report) entity;
            // TextUtils.isEmpty treats both null and "" as empty. For example, a report with
            // folder "f1" and inspection "" throws, and the message ends with inspection ID: [],
            // folder ID: [f1].
            if (TextUtils.isEmpty(report.getInspectionId()) || TextUtils.isEmpty(report.getFolderId())) {
                throw new IllegalArgumentException(String.format("Inspection or folder ID empty; inspection ID: [%s], folder ID: [%s]", report.getInspectionId(), report.getFolderId()));
            }
            uri = HpyUriProvider.getReportsUri(report.getFolderId(), report.getInspectionId());
        } else if (clazz.equals(ReportType.class)) {
            ReportType reportType = (ReportType) entity;
            uri = HpyUriProvider.getReportTypesUri(reportType.getFolderId());
        } else if (clazz.equals(ReportShare.class)) {
            ReportShare share = (ReportShare) entity;
            uri = HpyUriProvider.getReportSharesUri(share.getFolderId(), share.getReportId());
        } else if (clazz.equals(ReportWorkflow.class)) {
            ReportWorkflow workflow = (ReportWorkflow) entity;
            uri = HpyUriProvider.getReportWorkflowsUri(workflow.getFolderId());
        } else if (clazz.equals(SnapText.class)) {
            SnapText snapText = (SnapText) entity;
            uri = HpyUriProvider.getSnapTextsUri(snapText.getFolderId());
        } else if (clazz.equals(ReleaseFlag.class)) {
            // The insert uses the unscoped release flag URI, and no business ID is read here.
            uri = HpyUriProvider.getBusinessReleaseFlagsUri();
        } else {
            // Only the eleven model types above are accepted. Any other type, including a newly
            // added model class, throws until it gets its own branch.
            throw new IllegalArgumentException("Unknown entity: " + entity.getModelClass());
        }
        return uri;
    }

    // content URI used to query the given entity
    public static <T extends RepositoryObject<T>> Uri getQueryUri(T entity) {
        Uri uri;

        // Dispatches by getModelClass over the same eleven types as getInsertUri. Each branch here
        // addresses a single item by its own ID instead of a collection.
        Class<T> clazz = entity.getModelClass();
        if (clazz.equals(User.class)) {
            User user = (User) entity;
            uri = HpyUriProvider.getUserUri(user.getId());
        } else if (clazz.equals(Folder.class)) {
            Folder folder = (Folder) entity;
            uri = HpyUriProvider.getFolderUri(folder.getId());
        } else if(clazz.equals(ReleaseFlag.class)){
            ReleaseFlag release = (ReleaseFlag) entity;
            // Release flags are queried by business ID, not by the flag's own ID.
            uri = HpyUriProvider.getBusinessReleaseFlagsUri(release.getBusinessId());
        } else if (clazz.equals(Inspection.class)) {
            Inspection inspection = (Inspection) entity;
            // Unlike the insert URI, this uses the two-ID inspection form, which leaves out the
            // asset ID.
            uri = HpyUriProvider.getInspectionUri(inspection.getFolderId(), inspection.getId());
        } else if (clazz.equals(Asset.class)) {
            Asset asset = (Asset) entity;
            uri = HpyUriProvider.getAssetUri(asset.getFolderId(), asset.getId());
        } else if (clazz.equals(Template.class)) {
            Template template = (Template) entity;
            uri = HpyUriProvider.getTemplateUri(template.getFolderId(), template.getId());
        } else if (clazz.equals(Report.class)) {
            Report report = (Report) entity;
            uri = HpyUriProvider.getReportUri(report.getFolderId(), report.getId());
        } else if (clazz.equals(ReportType.class)) {
            ReportType reportType = (ReportType) entity;
            uri = HpyUriProvider.getReportTypeUri(reportType.getFolderId(), reportType.getId());
        } else if (clazz.equals(ReportShare.class)) {
            ReportShare reportShare = (ReportShare) entity;
            uri = HpyUriProvider.getReportShareUri(reportShare.getFolderId(), reportShare.getId());
        } else if (clazz.equals(ReportWorkflow.class)) {
            ReportWorkflow reportWorkflow = (ReportWorkflow) entity;
            uri = HpyUriProvider.getReportWorkflowUri(reportWorkflow.getFolderId(), reportWorkflow.getId());
        }else if (clazz.equals(SnapText.class)) {
            SnapText snapText = (SnapText) entity;
            uri = HpyUriProvider.getSnapTextUri(snapText.getFolderId(), snapText.getId());
        }else {
            throw new IllegalArgumentException("Unknown entity: " + entity.getModelClass());
        }
        return uri;
    }

    /**
     * Returns a bare relative path from HPYContract.Path, with no content scheme or authority.
     * Folder and User have no branch here, so passing either throws IllegalArgumentException.
     */
    public static <T extends RepositoryObject<T>> String getRemotePutPath(T entity) {
        String path;

        Class<T> clazz = entity.getModelClass();
        if (clazz.equals(Inspection.class)) {
            Inspection inspection = (Inspection) entity;
            // Puts use the three-ID inspection path, which includes the asset. Deletes use the
            // two-ID form.
            path = HPYContract.Path.getInspectionPath(inspection.getFolderId(), inspection.getAssetId(), inspection.getId());
        } else if (clazz.equals(Asset.class)) {
            Asset asset = (Asset) entity;
            path = HPYContract.Path.getAssetPath(asset.getFolderId(),  asset.getId());
        } else if (clazz.equals(Template.class)) {
            Template template = (Template) entity;
            path = HPYContract.Path.getTemplatePath(template.getFolderId(),  template.getId());
        } else if (clazz.equals(Report.class)) {
            Report report = (Report) entity;
            path = HPYContract.Path.getReportPath(report.getFolderId(), report.getId());
        } else if (clazz.equals(ReportType.class)) {
            ReportType reportType = (ReportType) entity;
            path = HPYContract.Path.getReportTypePath(reportType.getFolderId(),  reportType.getId());
        } else if (clazz.equals(ReportShare.class)) {
            ReportShare reportShare = (ReportShare) entity;
            // A share is put to its report's shares collection path, built from the folder and
            // report IDs, and the share's own ID is not used. Delete instead addresses the single
            // share by its ID.
            path = HPYContract.Path.getReportSharesPath(reportShare.getFolderId(), reportShare.getReportId());
        } else if (clazz.equals(ReportWorkflow.class)) {
            ReportWorkflow reportWorkflow = (ReportWorkflow) entity;
            path = HPYContract.Path.getReportWorkflowPath(reportWorkflow.getFolderId(),  reportWorkflow.getId());
        } else if(clazz.equals(ReleaseFlag.class)){
            ReleaseFlag flag = (ReleaseFlag) entity;
            // Put and delete both use the business-scoped release flag path, so the flag's own ID
            // plays no part.
            path = HPYContract.Path.getBusinessReleaseFlagsPath(flag.getBusinessId());
        } else if (clazz.equals(SnapText.class)) {
            SnapText snapText = (SnapText) entity;
            path = HPYContract.Path.getSnapTextPath(snapText.getFolderId(), snapText.getId());
        } else {
            throw new IllegalArgumentException("Unknown remote put path for entity: " + entity.getModelClass());
        }
        return path;
    }

    /**
     * Handles eight types. Folder, User and ReportWorkflow have no branch here and throw, even
     * though getRemotePutPath accepts ReportWorkflow.
     */
    public static <T extends RepositoryObject<T>> String getRemoteDeletePath(T entity) {
        String path;

        Class<T> clazz = entity.getModelClass();
        if (clazz.equals(Inspection.class)) {
            Inspection inspection = (Inspection) entity;
            // The two-ID form without the asset, unlike the three-ID path that getRemotePutPath
            // builds for the same inspection.
            path = HPYContract.Path.getInspectionPath(inspection.getFolderId(), inspection.getId());
        } else if (clazz.equals(Asset.class)) {
            Asset asset = (Asset) entity;
            path = HPYContract.Path.getAssetPath(asset.getFolderId(), asset.getId());
        } else if (clazz.equals(Template.class)) {
            Template template = (Template) entity;
            path = HPYContract.Path.getTemplatePath(template.getFolderId(), template.getId());
        }  else if (clazz.equals(Report.class)) {
            Report report = (Report) entity;
            path = HPYContract.Path.getReportPath(report.getFolderId(), report.getId());
        } else if (clazz.equals(ReportType.class)) {
            ReportType reportType = (ReportType) entity;
            path = HPYContract.Path.getReportTypePath(reportType.getFolderId(), reportType.getId());
         } else if (clazz.equals(SnapText.class)) {
            SnapText snapText = (SnapText) entity;
            path = HPYContract.Path.getSnapTextPath(snapText.getFolderId(), snapText.getId());
        } else if (clazz.equals(ReportShare.class)) {
            ReportShare reportShare = (ReportShare) entity;
            // The delete targets the single share by its own ID, unlike the put, which uses the
            // report's shares collection.
            path = HPYContract.Path.getReportSharePath(reportShare.getFolderId(), reportShare.getId());
        } else if(clazz.equals(ReleaseFlag.class)){
            ReleaseFlag flag = (ReleaseFlag) entity;
            path = HPYContract.Path.getBusinessReleaseFlagsPath(flag.getBusinessId());
        }else {
            throw new IllegalArgumentException("Unknown remote delete path for entity: " + entity.getModelClass());
        }
        return path;
    }


    /**
     * Returns, for five types, a one-element array holding the collection URI that contains the
     * entity. For example, a Report in folder f1 under inspection i1 yields the reports URI for
     * (f1, i1). Every other type gets an empty array rather than null or an exception, so callers
     * can loop over the result without a check.
     */
    public static <T extends RepositoryObject<T>> Uri[] getAdditionalNotificationUris(T entity) {
        Uri[] uris;

        Class<T> clazz = entity.getModelClass();
        if (clazz.equals(Inspection.class)) {
            Inspection inspection = (Inspection) entity;
            uris = new Uri[] { HpyUriProvider.getInspectionsUri(inspection.getFolderId(), inspection.getAssetId()) };
        } else if (clazz.equals(Report.class)) {
            Report report = (Report) entity;
            uris = new Uri[] { HpyUriProvider.getReportsUri(report.getFolderId(), report.getInspectionId()) };
        } else if (clazz.equals(ReportShare.class)) {
            ReportShare reportShare = (ReportShare) entity;
            uris = new Uri[] { HpyUriProvider.getReportSharesUri(reportShare.getFolderId(), reportShare.getReportId()) };
        } else if (clazz.equals(ReportWorkflow.class)) {
            ReportWorkflow reportWorkflow = (ReportWorkflow) entity;
            uris = new Uri[] { HpyUriProvider.getReportWorkflowsUri(reportWorkflow.getFolderId()) };
        } else if(clazz.equals(ReleaseFlag.class)){
            ReleaseFlag flag = (ReleaseFlag) entity;
            // Uses the business-scoped flags URI, not the unscoped one that getInsertUri returns
            // for the same entity.
            uris = new Uri[] {HpyUriProvider.getBusinessReleaseFlagsUri(flag.getBusinessId())};
        }else {
            // Folder, User, Asset, Template, ReportType and SnapText, along with any unknown type,
            // end up here with no extra URIs.
            uris = new Uri[] { };
        }

        return uris;
    }


}
