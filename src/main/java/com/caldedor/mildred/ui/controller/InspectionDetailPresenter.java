/*
 * Runs the editing screen for one inspection, held in mInspection and shown in
 * InspectionDetailActivity. Five restartable requests load report types, permissions and the
 * inspection and run two ten-second retry timers. Each edit goes through InspectionService and
 * then autosave(). A five-second timer copies the inspection data, id and auth context into three
 * preferences, and requestInspection can restore them later. Photos from addImages or the RxBus
 * become upload operations and are copied and thumbnailed in the background; three maps keyed by
 * item unique index track incomplete items and are re-keyed after moves and removals.
 */
package com.caldedor.mildred.ui.controller;

import android.app.Application;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.media.ExifInterface;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.objects.MoreObjects;
import com.fernandocejas.arrow.optional.Optional;
import com.fernandocejas.arrow.strings.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.caldedor.core.impl.infrastructure.GsonHelper;
import com.caldedor.core.impl.infrastructure.model.ReportWorkflowImpl;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.HeaderFooterField;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.InspectionService;
import com.caldedor.core.model.Item;
import com.caldedor.core.model.RatingGroup;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.ReportService;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportTypePreset;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.core.model.Section;
import com.caldedor.core.model.Template;
import com.caldedor.core.model.User;
import com.caldedor.core.model.contract.HPYContract;
import com.caldedor.core.permission.Permission.ToPermissionMap;
import com.caldedor.core.permission.Permission.ToPermissionResultList;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.files.PhotoCacheFolder;
import com.caldedor.mildred.files.PhotoPublicFolder;
import com.caldedor.mildred.files.PhotoUploadFolder;
import com.caldedor.mildred.files.ThumbnailWidthHeight;
import com.caldedor.mildred.prefs.AuthToken;
import com.caldedor.mildred.prefs.BooleanPreference;
import com.caldedor.mildred.prefs.InspectionRecoveryAuthContextPreference;
import com.caldedor.mildred.prefs.InspectionRecoveryDataPreference;
import com.caldedor.mildred.prefs.InspectionRecoveryIdPreference;
import com.caldedor.mildred.prefs.PhotoSaveGalleryPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.rn.ReactService;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil;
import com.caldedor.mildred.sync.RxBus;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.InspectionDetailActivity;
import com.caldedor.mildred.ui.camera.CameraRetainedFragment;
import com.caldedor.mildred.ui.report.ReportBuilder;
import com.caldedor.mildred.ui.util.PhotoSizeUtil;
import com.caldedor.mildred.util.ExifUtils;
import com.caldedor.mildred.util.HpyUuid;
import com.caldedor.mildred.util.IOUtils;
import com.caldedor.mildred.util.ImageUtils;
import com.caldedor.mildred.util.Size;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.Clock;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

public class InspectionDetailPresenter extends BaseActivityPresenter<InspectionDetailPresenter, InspectionDetailActivity> {

    /**
     * Every customize permission is evaluated against the inspection path, and
     * hasAnyCustomizePermission tests whether any of them was granted.
     */
    public static final List<String> CUSTOMIZE_PERMISSIONS = Arrays.asList(
            "inspect:inspection.customize.itemUpdate",
            "inspect:inspection.customize.itemCreate",
            "inspect:inspection.customize.itemDelete",
            "inspect:inspection.customize.itemMove",
            "inspect:inspection.customize.ratingsUpdate",
            "inspect:inspection.customize.ratingsCreate",
            "inspect:inspection.customize.ratingsDelete",
            "inspect:inspection.customize.sectionUpdate",
            "inspect:inspection.customize.sectionCreate",
            "inspect:inspection.customize.sectionDelete",
            "inspect:inspection.customize.sectionMove",
            "inspect:inspection.customize.sectionRename",
            "inspect:inspection.customize.sectionCreateBlank"
    );

    /**
     * Keys under which onCreate registers each restartable request and under which start() later
     * runs it; each request needs its own value.
     */
    private static final int REQUEST_INSPECTION = 400;
    /**
     * Started only by requestInspectionSync, and only while no inspection is loaded; it fires a
     * timeout after ten seconds.
     */
    private static final int REQUEST_INSPECTION_SYNC = 401;
    private static final int REQUEST_PERMISSIONS = 402;
    private static final int REQUEST_REPORT_TYPES = 403;
    /**
     * Started by requestReportWorkflowSync each time a workflow is missing locally, so lookups
     * repeat every ten seconds until one is found.
     */
    private static final int REQUEST_WORKFLOW_SYNC = 404;

    public static final String PHOTO_FILE_FORMAT = ".jpg";
    /**
     * Appended to a photo id to name its thumbnail in the cache folder.
     */
    private static final String THUMBNAIL_SUFFIX = "th";
    /**
     * Shared by saveReport to turn the report string built by the script into a JsonObject.
     */
    private static final JsonParser JSON_PARSER = new JsonParser();
    /**
     * Read once in onCreate: null selects the application injector; any other value selects the
     * single-inspection component and is kept in mToken.
     */
    public static String INSPECTION_TOKEN = null;
    /**
     * Set when getInspection commences a scheduled inspection. While true, a load does not flag
     * empty required items, and checkInspectionIncompleteItems clears it once it shows the
     * incomplete-items dialog.
     */
    public boolean mNewInspection = false;

    Application mApplication;

    Clock mClock;

    ContentResolver mContentResolver;

    ReportService mReportService;

    PermissionsService mPermissionsService;

    /**
     * Receives a ".jpg" copy of each added photo when the gallery preference is on at the time the
     * photo is added.
     */
    @PhotoPublicFolder
    java.io.File mPhotoPublicFolder;

    /**
     * Holds each added photo under its bare id with no extension, plus its thumbnail under the id
     * followed by THUMBNAIL_SUFFIX.
     */
    @PhotoCacheFolder
    java.io.File mPhotoCacheFolder;

    /**
     * Used as both the width and the height limit when thumbnails are created.
     */
    @ThumbnailWidthHeight
    int mThumbnailWidthHeight;

    /**
     * resizeAndSaveImage writes resized photos here under a new uuid.
     */
    @PhotoUploadFolder
    File mPhotoUploadFolder;

    @PhotoSaveGalleryPreference
    BooleanPreference mPhotoSaveGalleryPreference;

    /**
     * The three recovery preferences are written together by getAutoSaveObservable and deleted
     * together by discardRecoveryData; requestInspection reads all three to decide whether a
     * snapshot can be restored.
     */
    @InspectionRecoveryIdPreference
    StringPreference mInspectionRecoveryIdPreference;

    @InspectionRecoveryDataPreference
    StringPreference mInspectionRecoveryDataPreference;

    @InspectionRecoveryAuthContextPreference
    StringPreference mInspectionRecoveryAuthContextPreference;

    InspectionService mInspectionService;

    SingleInspectionUtil mSingleInspectionUtil;

    @AuthToken
    String mAuthToken;

    /**
     * Null until the first REQUEST_INSPECTION result. Methods that index sections or items assume
     * it is loaded.
     */
    Inspection mInspection;

    /**
     * Data backup that overrides freshly loaded values
     */
    @State
    String mInspectionData;

    @State
    String mInspectionId;

    /**
     * Restored together with mInspectionData; recoverInspection sets it to true, so a recovered
     * inspection counts as edited.
     */
    @State
    boolean mInspectionUnsavedChanges;

    /**
     * Passed to getFrozenAuthorizationContext, then replaced by the context id the permission
     * result returns, and stored in the recovery snapshot so a recovered session reuses it.
     */
    @State
    String mAuthContextId;

    /**
     * Ids of photos added in this session; discardChanges deletes their upload operations when the
     * inspection is kept.
     */
    @State
    ArrayList<String> mPhotosAdded = new ArrayList<>();

    /**
     * Photos that arrive before the inspection or view is ready, grouped by (section index, item
     * index); several photos for one item share one list until processPhotoAddEvents replays them.
     */
    Map<Pair<Integer, Integer>, List<Uri>> mPhotoAddEvents = new HashMap<>();

    /**
     * Empty until the permission request succeeds, so every permission check returns false before
     * then or when there is no auth token.
     */
    Set<String> mGrantedPermissions = Collections.emptySet();
    /**
     * Filled from the report-type evaluation through ToPermissionMap, or set to an empty map when
     * the report-type query returns no cursor.
     */
    Map<String, Set<String>> mGrantedReportTypePermissions = Collections.emptyMap();

    /**
     * Set when the first inspection result is delivered. Autosave messages, row updates and banner
     * refreshes go through it.
     */
    private InspectionDetailActivity mView;
    /**
     * The three maps are keyed by Item.getUniqueIndex(), and one item may sit in several of them;
     * getNumberOfIncompleteItems counts their union.
     */
    private Map<String, Item> mRequiredItems = new HashMap<>();
    private Map<String, Item> mItemsThatRequirePhotos = new HashMap<>();
    private Map<String, Item> mItemsThatRequireNotes = new HashMap<>();
    /**
     * mAutoSave is the periodic recovery timer, and getAutoSaveObservable checks whether it is
     * disposed. mPhotoAdd is the RxBus subscription for camera photos.
     */
    private Disposable mAutoSave, mPhotoAdd;
    /**
     * Registered on the first inspection load and unregistered before each save, in discardChanges
     * and in onDestroy.
     */
    private ContentObserver mContentObserver;
    /**
     * Starts as a plain ReportWorkflowImpl; getReportWorkflow replaces it and returns null when
     * ids are missing or no workflow is stored locally.
     */
    private ReportWorkflow mReportWorkflow = new ReportWorkflowImpl();

    /**
     * Token used to find the retained single inspection component
     */
    @State
    String mToken;

    /**
     * Fallback when the inspection's own photo size fails PhotoSizeUtil.isValid;
     * resizeAndSaveImage also uses it to pick the output size and quality.
     */
    int mPhotoSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mToken = INSPECTION_TOKEN;
        if (mToken == null) {
            HIApplication.getInjector().inject(this);
        } else {
            SingleInspectionUtil.getAppContentComponent(mToken).inject(this);
        }

        super.onCreate(savedInstanceState);

        // Report types are queried on the io scheduler and delivered on the main thread to
        // setReportTypes.
        restartableLatestCache(REQUEST_REPORT_TYPES,
                () -> {
                    // The folder id is captured when the request starts, so the background
                    // callable does not read the field later.
                    final String applicationId = mFolderId;
                    return Single.fromCallable(
                            () -> {
                                final Uri reportTypesUri = HpyUriProvider.getReportTypesUri(applicationId);
                                List<ReportType> reportTypes = mContentManager.queryList(reportTypesUri, ReportType.class, true);
                                return reportTypes;
                            })
                            .toObservable()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());
                },
                (activity, reportTypes) -> activity.setReportTypes(reportTypes));

        // Freezes an authorization context and then evaluates three permission groups: inspection
        // actions, report creation and snap-text access. Their results are merged into one list,
        // and preset permissions are then added for each report type.
        restartableLatestCache(REQUEST_PERMISSIONS,
                () -> {
                    final String folderId = mFolderId;
                    final String inspectionId = mInspectionId;
                    final String businessId = mBusinessId;

                    // With no auth token the observable completes without a value, so the result
                    // callback never runs and the granted permissions stay empty.
                    if (mAuthToken == null) {
                        Timber.e("No auth token, deny everything");
                        return Observable.empty();
                    }

                    return wrapSingle(mPermissionsService.getFrozenAuthorizationContext(mAuthContextId, mAuthToken)
                            .flatMap(authContextId -> {
                                List<String> permissions = new ArrayList<>();
                                permissions.addAll(CUSTOMIZE_PERMISSIONS);
                                permissions.addAll(Arrays.asList(
                                        "inspect:inspection.perform",
                                        "inspect:inspection.useSnapText",
                                        "inspect:inspection.unlock"
                                ));

                                // The three evaluations are merged and gathered with toList, so
                                // their order does not matter to ToPermissionResultList.
                                return mPermissionsService.evaluateAll(authContextId,
                                        mPermissionsService.getInspectionPath(businessId, folderId, inspectionId),
                                        permissions.toArray(new String[0]),
                                        null)
                                        .mergeWith(mPermissionsService.evaluateAll(authContextId,
                                                mPermissionsService.getReportPath(businessId, folderId, "${newIdentifier}"),
                                                new String[]{"inspect:report.create"},
                                                null)
                                        )
                                        .toObservable()
                                        .mergeWith(mPermissionsService.evaluateAll(authContextId,
                                                mPermissionsService.getSnapTextsPath(businessId, folderId),
                                                new String[]{"inspect:snaptexts.access"},
                                                null)
                                                .toObservable()
                                        )
                                        .toList()
                                        .map(new ToPermissionResultList(authContextId))
                                        .flatMap(evaluated -> {
                                            InspectionDetailPermissionResult permissionResult = new InspectionDetailPermissionResult();
                                            permissionResult.authContextId = authContextId;
                                            permissionResult.inspectionPermissions = evaluated.permissions;
                                            Uri reportTypesUri = HpyUriProvider.getReportTypesUri(folderId);
                                            // Only the "hi_id" column is read, so the query yields
                                            // the report type ids used as path suffixes below.
                                            Cursor cursor = mContentManager.query(reportTypesUri,
                                                    new String[]{"hi_id"},
                                                    null,
                                                    null,
                                                    null);
                                            Single<InspectionDetailPermissionResult> result;
                                            if (cursor != null) {
                                                // The array is sized from getCount and filled in
                                                // cursor order; the cursor is closed before the next
                                                // evaluation starts.
                                                String[] reportTypeIds = new String[cursor.getCount()];
                                                for (int row = 0; cursor.moveToNext(); row++) {
                                                    reportTypeIds[row] = cursor.getString(0);
                                                }
                                                cursor.close();
                                                String[] reportTypePermissions = {
                                                        "inspect:reporttype.preset.create",
                                                        "inspect:reporttype.preset.rename",
                                                        "inspect:reporttype.preset.delete",
                                                        "inspect:reporttype.preset.updateSettings",
                                                };
                                                // Each report type id is evaluated under the
                                                // report-types path plus "/", checking the four
                                                // preset permissions.
                                                result = mPermissionsService.evaluateAllForPath(evaluated.authContextId,
                                                        mPermissionsService.getReportTypesPath(businessId, folderId) + "/",
                                                        reportTypeIds,
                                                        reportTypePermissions,
                                                        null)
                                                        .map(new ToPermissionMap())
                                                        .map(reportTypePermissions1 -> {
                                                            permissionResult.reportTypePermissions = reportTypePermissions1;
                                                            return permissionResult;
                                                        });
                                            } else {
                                                permissionResult.reportTypePermissions = Collections.emptyMap();
                                                result = Single.just(permissionResult);
                                            }
                                            return result;
                                        });
                            }));
                },
                (activity, permissions) -> {
                    // The context id returned here replaces the one sent, so later permission
                    // requests and recovery snapshots use the frozen context.
                    mAuthContextId = permissions.authContextId;
                    mGrantedPermissions = permissions.inspectionPermissions;
                    mGrantedReportTypePermissions = permissions.reportTypePermissions;
                    activity.onPermissionsUpdated();
                },
                (activity, error) -> {
                    Timber.d(error, "Error freezing or evaluating permissions");
                    // An incompatible-policy error asks for an app update. A ReactException shows
                    // its code, and any other error shows a generic permission message.
                    if (PermissionsService.isIncompatiblePolicyError(error)) {
                        activity.showUpdateAppError();
                    } else if (error instanceof ReactService.ReactException) {
                        activity.showPermissionError(((ReactService.ReactException) error).getCode());
                    } else {
                        activity.showPermissionError();
                    }
                });

        // Each start registers the content observer if needed and loads the inspection off the
        // main thread; a change to the inspection URI starts this request again.
        restartableLatestCache(REQUEST_INSPECTION,
                () -> {
                    addContentObserver();
                    final String applicationId = mFolderId;
                    final String id = mInspectionId;
                    return wrapSingle(Single.fromCallable(() -> getInspection(applicationId, id)));
                },
                (activity, inspection) -> {
                    mView = activity;

                    // A missing inspection reports the requested id as invalid and skips the rest
                    // of the setup.
                    if(inspection == null) {
                        activity.invalidInspection(mInspectionId);
                        return;
                    }

                    // A reload keeps the inspection in memory when it has unsaved edits and shows
                    // that one again, so edits made since the last save are not replaced by stored
                    // values.
                    if (mInspection == null || !mInspection.hasUnsavedChanges()) {
                        mInspection = inspection;

                        // A compact inspection is not shown; getInspection has already asked to
                        // sync it, and the observer reload brings in the full one.
                        if (!mInspection.isCompact()) {
                            activity.setInspection(inspection);
                            processPhotoAddEvents(mView);

                            // Photo sync is forced only for dirty values other than 1 and 3.
                            if (1 != inspection.getDirty() &&
                                    3 != inspection.getDirty()) {
                                processMissingPhotos(inspection);
                            }
                        }
                    } else {
                        activity.setInspection(mInspection);
                        processPhotoAddEvents(mView);
                    }

                    // getReportWorkflow may show a workflow error and start the ten-second retry
                    // when the workflow is not stored locally.
                    if (mInspection.getReportWorkflowId().b()) {
                        // Determine which report workflow to use
                        mReportWorkflow = getReportWorkflow(mInspection.getFolderId(), mInspection.getReportWorkflowId().c());
                    }

                    if (mInspection.getAsset() != null && mInspection.getAsset().getAddress() != null) {
                        activity.setTitle(mInspection.getAsset().getAddress().toString());
                    }

                    if (PhotoSizeUtil.isValid(inspection.getPhotoSize())) {
                        activity.setPhotoSize(inspection.getPhotoSize());
                    } else {
                        activity.setPhotoSize(mPhotoSize);
                    }

                    // A complete inspection is only locked. Otherwise every item is checked, and
                    // required items are flagged only when the inspection was not just commenced;
                    // unsaved edits are then autosaved.
                    if ("complete".equals(mInspection.getInspectionStatus())) {
                        activity.setInspectionLockedStatus(true);
                    } else {
                        activity.setInspectionLockedStatus(false);
                        // The status is known not to be complete in this branch, so the flag
                        // reduces to !mNewInspection.
                        checkAllRequiredItems(mInspection, !mNewInspection && !"complete".equals(mInspection.getInspectionStatus()), null);
                        autosave();
                    }
                },
                (activity, error) -> {
                    Timber.d(error, "Failed to load inspection: " + mInspectionId);
                    activity.showError("Couldn't show inspection", true);
                });

        // Fires once after ten seconds; the timeout is reported only if no inspection has been
        // loaded by then.
        restartableLatestCache(REQUEST_INSPECTION_SYNC,
                () -> Observable.timer(10, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()),
                (activity, o1) -> {
                    if (mInspection == null) {
                        activity.inspectionSyncTimeout();
                    }
                });

        // The workflow lookup runs again; if it misses again, getReportWorkflow starts another
        // ten-second retry.
        restartableLatestCache(REQUEST_WORKFLOW_SYNC,
                () -> Observable.timer(10, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()),
                (activity, o1) -> {
                    if (null != mInspection) {
                        mReportWorkflow = getReportWorkflow(mFolderId, mInspection.getReportWorkflowId().c());
                    }
                });
    }

    /**
     * Checks if customize permissions are granted
     *
     * @return true if any customize permission is granted
     */
    public boolean hasAnyCustomizePermission() {
        // disjoint is false as soon as one customize permission appears in the granted set.
        return !Collections.disjoint(mGrantedPermissions, CUSTOMIZE_PERMISSIONS);
    }

    public boolean hasPerformPermission() {
        return mGrantedPermissions.contains("inspect:inspection.perform");
    }

    public boolean hasCreateReportPermission() {
        return mGrantedPermissions.contains("inspect:report.create");
    }

    /**
     * Both permissions are needed, and they come from two separate evaluations: the inspection
     * path and the snap-texts path.
     */
    public boolean hasSnapTextUsePermission() {
        return mGrantedPermissions.contains("inspect:inspection.useSnapText")
                && mGrantedPermissions.contains("inspect:snaptexts.access");
    }

    public boolean hasCustomizeMoveSectionPermission() {
        return mGrantedPermissions.contains("inspect:inspection.customize.sectionMove");
    }

    public boolean hasAddBlankSectionPermission() {
        return mGrantedPermissions.contains("inspect:inspection.customize.sectionCreateBlank");
    }

    public boolean hasUnlockInspectionPermission() {
        return mGrantedPermissions.contains("inspect:inspection.unlock");
    }

    public Map<String, Set<String>> getReportTypePermissions() {
        return mGrantedReportTypePermissions;
    }

    public Set<String> getGrantedPermissions() {
        return mGrantedPermissions;
    }

    public void onSectionsReordered(InspectionDetailActivity activity) {
        Preconditions.b(mInspection != null, "Invalid inspection, cannot refresh after sections reordered");
        // Section positions changed, so the incomplete-item maps are re-keyed before the activity
        // redraws.
        reindexIncompleteItems();
        activity.setInspection(mInspection);
        autosave();
    }

    public boolean isInspectionLocked() {
        // Locked means the status string is exactly "complete"; with no inspection the result is
        // false.
        return getInspection() != null &&
                "complete"
                        .equals(getInspection().getInspectionStatus());
    }

    public void unlockInspection() {
        // Without the unlock permission nothing happens; with it the view is unlocked before the
        // service changes the inspection.
        if (hasUnlockInspectionPermission()) {
            mView.setInspectionLockedStatus(false);
            mInspectionService.unlockInspection(mInspection);
        }
    }

    public boolean isSectionExpanded(int position) {
        return getSections().get(position).isExpanded();
    }

    public void toggleExpandCollapseSection(Section section, boolean ignoreSectionExpandedBool) {
        if (null == section) {
            return;
        }
        // A true flag always sets the section expanded, even if it already was; a false flag flips
        // the current state, so an expanded section collapses.
        if (ignoreSectionExpandedBool) {
            section.setExpanded(ignoreSectionExpandedBool);
        } else {
            section.setExpanded(!section.isExpanded());
        }
        mView.notifySectionChanged(section.getIndex());
    }

    void processPhotoAddEvents(InspectionDetailActivity mView) {
        // Add photos that were added before inspection was loaded
        if(mPhotoAddEvents.isEmpty()) {
            return;
        }

        // Each buffered list is added through addImages; the map is then cleared, so a later
        // reload does not add the same photos again.
        for(Map.Entry<Pair<Integer, Integer>, List<Uri>> entry : mPhotoAddEvents.entrySet()) {
            Pair<Integer, Integer> indexes = entry.getKey();
            addImages(mView, indexes.first, indexes.second, entry.getValue());
        }
        mPhotoAddEvents.clear();
    }

    void processMissingPhotos(Inspection inspection) {
        // Forces a sync of the inspection's photo collection so photos absent on this device are
        // fetched.
        Uri photosUri = HpyUriProvider.getInspectionPhotosUri(inspection.getFolderId(), inspection.getId());
        SyncHelper.forceSync(mAccount, photosUri.toString());
    }

    private void registerAutoSaveSubscription() {
        // Periodically store recovery data
        mAutoSave = Observable.interval(5, TimeUnit.SECONDS)
                .flatMap(tick -> getAutoSaveObservable())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe();
    }

    Observable<Optional> getAutoSaveObservable() {
        return Single.<Optional>fromCallable(
                () -> {
                    // A snapshot is written only while the timer is active, so calls from
                    // addImages or onPause after discardRecoveryData write nothing.
                    if(mInspection != null && !mAutoSave.isDisposed()) {
                        // getData is read only after updateToData, the same order onSave and
                        // generateReport use, so the stored string follows the current model.
                        mInspection.updateToData();
                        mInspectionRecoveryDataPreference.set(mInspection.getData());
                        mInspectionRecoveryIdPreference.set(mInspectionId);
                        mInspectionRecoveryAuthContextPreference.set(mAuthContextId);
                    }
                    return Optional.e();
                })
                .toObservable();
    }

    @Override
    protected void onSave(Bundle state) {
        // Save checkpoint
        if(mInspection != null) {
            // The checkpoint goes into @State fields, so getInspection can apply it on the next
            // load.
            mInspection.updateToData();
            mInspectionData = mInspection.getData();
            mInspectionUnsavedChanges = mInspection.hasUnsavedChanges();
        }
        super.onSave(state);
    }

    private ReportWorkflow getReportWorkflow(final String appId, final String workflowId) {
        ReportWorkflow workflow = null;

        // Both ids are needed; if either is null the result is null.
        if (null != appId && null != workflowId) {
            Uri reportWorkflowUri = HpyUriProvider.getReportWorkflowUri(appId, workflowId);
            workflow = mContentManager.singleOrNull(reportWorkflowUri, ReportWorkflow.class, true);
            // A workflow not stored locally shows an error, forces a sync of its URI and starts
            // the retry timer.
            if (null == workflow) {
                mView.displayReportWorkflowError();
                requestReportWorkflowSync(workflowId);
            }
        }

        return workflow;
    }

    private void requestReportWorkflowSync(final String workflowId) {
        // The URI uses the presenter's folder id, not the inspection's.
        Uri uri = HpyUriProvider.getReportWorkflowUri(mFolderId, workflowId);
        SyncHelper.forceSync(mAccount, uri.toString());
        start(REQUEST_WORKFLOW_SYNC);
    }

    public void requestReportTypeSync() {
        Uri reportTypesUri = HpyUriProvider.getReportTypesUri(mFolderId);
        SyncHelper.forceSync(mAccount, reportTypesUri.toString());
    }

    /**
     * Runs on a background thread from REQUEST_INSPECTION. A scheduled inspection is commenced for
     * the current user, asset and template. A full one gets the saved checkpoint applied, and a
     * compact one triggers a sync; report types are synced whenever an inspection is found.
     */
    Inspection getInspection(String applicationId, String id) {
        Inspection inspection = null;

        if (id != null) {
            inspection = mContentManager.singleOrNull(HpyUriProvider.getInspectionUri(applicationId, id), Inspection.class, true);

            if (inspection != null) {
                if (inspection.getInspectionStatus().equals("scheduled")) {
                    final String userId = getUserId();
                    Preconditions.b(userId != null, "Cannot commence inspection if user id is null");
                    // single is used here, unlike singleOrNull above, for the user, asset and
                    // template needed to commence.
                    User user = mContentManager.single(HpyUriProvider.getUserUri(userId), User.class, true);
                    Asset asset = mContentManager.single(HpyUriProvider.getAssetUri(applicationId, inspection.getAssetId()), Asset.class, true);
                    Template template = mContentManager.single(HpyUriProvider.getTemplateUri(applicationId, inspection.getTemplateId()), Template.class, true);

                    mInspectionService.commenceScheduledInspection(user, inspection, template, asset);
                    mNewInspection = true;

                    // Restore auto saved data
                    if (mInspectionData != null) {
                        inspection.setData(mInspectionData);
                        inspection.setUnsavedChanges(mInspectionUnsavedChanges);
                        inspection.updateFromData();
                    }

                } else {
                    if (!inspection.isCompact()) {
                        // Restore auto saved data
                        if (mInspectionData != null) {
                            inspection.setData(mInspectionData);
                            inspection.setUnsavedChanges(mInspectionUnsavedChanges);
                            inspection.updateFromData();
                        }
                    } else {
                        //the inspection is a stub
                        requestInspectionSync(id);
                    }
                }
                requestReportTypeSync();
            } else {
                Timber.w("Unable to retrieve an inspection here");
            }
        }

        return inspection;
    }

    /**
     * Runs only once a view is attached. Items are updated in section order. With a requestedItem,
     * items before it get the default flags, the match gets its own flags and the banner refresh,
     * and the loop then returns, so items after it are not visited.
     */
    public void checkAllRequiredItems(final Inspection inspection, final boolean checkRequired, final Item requestedItem) {
        if (mView != null) {
            boolean updateRequired = checkRequired;
            boolean updateConditional = true;
            for (Section section : inspection.getSections()) {
                for (Item item : section.getItems()) {
                    if (requestedItem != null && requestedItem.getUniqueIndex().equals(item.getUniqueIndex())) {
                        // Simplifies to hasValue or not a new inspection. An empty item in a new
                        // inspection skips the required update but gets the conditional one. An
                        // item with a value gets the required update (which drops it from
                        // mRequiredItems) and no conditional one.
                        updateRequired = item.hasValue() || (!item.hasValue() && !mNewInspection);
                        updateConditional = !item.hasValue();
                        updateRequiredAndConditionalItems(item, updateRequired, updateConditional);
                        mView.displayBannerIncompleteItems();
                        //return since nothing else has changed
                        return;
                    }

                    updateRequiredAndConditionalItems(item, updateRequired, updateConditional);
                }
            }
            mView.displayBannerIncompleteItems();
        }
    }

    /**
     * Ends in one of three ways: the requested id loads plainly; a stored snapshot is recovered;
     * or, when the snapshot belongs to a different inspection that still exists and recovery is
     * false, the activity is asked whether to switch.
     */
    public void requestInspection(String id, boolean recovery, InspectionDetailActivity activity) {
        String recoveryInspectionId = mInspectionRecoveryIdPreference.get();
        if(Strings.b(recoveryInspectionId)) {
            requestInspection(id);
        } else {
            String recoveryInspectionData = mInspectionRecoveryDataPreference.get();
            String recoveryInspectionAuthContextId = mInspectionRecoveryAuthContextPreference.get();

            if(Strings.b(recoveryInspectionData) || Strings.b(recoveryInspectionAuthContextId)) {
                //can't recover data
                Timber.w("Failed recovering inspection " + recoveryInspectionId + "; loading requested inspection " + id);
                discardRecoveryData();
                requestInspection(id);
            } else if(!MoreObjects.a(id, recoveryInspectionId)) {
                // The other inspection must still be stored locally; otherwise its snapshot is
                // dropped and the requested id loads.
                Inspection inspection = loadSingleInspectionOrNull(mFolderId, recoveryInspectionId);
                if(inspection == null) {
                    //can't recover data
                    Timber.i("Failed to load " + recoveryInspectionId + " from local database");
                    discardRecoveryData();
                    requestInspection(id);
                } else {
                    if(recovery) {
                        // With recovery set, the recovered inspection's id loads instead of the
                        // requested one.
                        recoverInspection(recoveryInspectionId, recoveryInspectionData, recoveryInspectionAuthContextId);
                    } else {
                        activity.showSwitchInspectionDialog(inspection);
                    }
                }
            } else {
                recoverInspection(id, recoveryInspectionData, recoveryInspectionAuthContextId);
            }
        }
    }

    private void recoverInspection(String id, String recoveryInspectionData, String recoveryInspectionAuthContextId) {
        // Snapshot values move into fields before requestInspection clears the preferences, so
        // getInspection can still apply them and the permission request reuses the saved context.
        mInspectionData = recoveryInspectionData;
        mInspectionUnsavedChanges = true;
        mAuthContextId = recoveryInspectionAuthContextId;
        requestInspection(id);
    }

    void requestInspection(String id) {
        // The id is set before the three requests start, because the permission and inspection
        // requests read it; the old snapshot is cleared first.
        mInspectionId = id;
        discardRecoveryData();
        start(REQUEST_REPORT_TYPES);
        start(REQUEST_INSPECTION);
        start(REQUEST_PERMISSIONS);
    }

    void inspectionUpdated() {
        // The result callback keeps the in-memory inspection when it has unsaved edits.
        start(REQUEST_INSPECTION);
    }

    void addContentObserver() {
        // Registered at most once per presenter and only when the inspection id is known.
        if(mContentObserver == null && mInspectionId != null) {
            mContentObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    inspectionUpdated();
                }
            };
            // false for notifyForDescendants means only changes to this exact inspection URI
            // trigger a reload.
            mContentManager.registerContentObserver(HpyUriProvider.getInspectionUri(mFolderId, mInspectionId), false, mContentObserver);

        }
    }

    public void requestInspectionSync(String id, InspectionDetailActivity activity) {
        // With dirty state 3 the refresh indicator is just stopped and no sync is forced.
        if (mInspection != null && mInspection.getDirty() == 3) {
            activity.setRefreshing(false);
        } else {
            requestInspectionSync(id);
        }
    }

    private void requestInspectionSync(String id) {
        Uri uri = HpyUriProvider.getInspectionUri(mFolderId, id);
        SyncHelper.forceSync(mAccount, uri.toString());
        // Time out only while no inspection is loaded
        if (mInspection == null) {
            start(REQUEST_INSPECTION_SYNC);
        }
    }


    /**
     * Skips locked inspections and ones without unsaved edits. It saves with dirty state 3, shows
     * "Autosaving..." on subscribe, and shows "Autosaved" one second after success.
     */
    public void autosave() {
        if(!isInspectionLocked() && hasUnsavedChanges()) {
            saveAndRequestSync(3)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe((b) -> mView.setAutosaveText("Autosaving..."))
                    .doAfterSuccess((Consumer<Optional>) (o) -> new Handler().postDelayed(() -> mView.setAutosaveText("Autosaved"), 1000))
                    .doOnError((e) -> {
                        Timber.d(e, "Autosave has failed");
                        mView.setAutosaveText("Autosave error");
                    })
                    .subscribe();
            // The save discarded the recovery data and stopped its timer; the editor stays open.
            registerAutoSaveSubscription();
        }
    }

    /**
     * Saves with dirty state 1; throws rather than returning an error when no inspection is
     * loaded.
     */
    public Single<Optional> saveAsDraft() {
        if (mInspection == null) {
            throw new IllegalStateException("Invalid inspection");
        }
        return saveAndRequestSync(1);
    }


    public boolean checkInspectionIncompleteItems() {
        checkAllRequiredItems(mInspection, true, null);
        if (mView != null && getNumberOfIncompleteItems() > 0) {
            // Once the dialog has been shown, empty required items are flagged on every later
            // check even in a new inspection.
            mNewInspection = false;
            mView.displayIncompleteItemsDialog(getNumberOfIncompleteItems());
            return true;
        }
        return false;
    }

    public void recalculateRequiredItems() {
        checkAllRequiredItems(mInspection, true, null);
    }

    public Single<Optional> saveAsComplete() {
        if (mInspection == null) {
            throw new IllegalStateException("Invalid inspection");
        }
        // After completion the status is "complete", so isInspectionLocked holds and later
        // autosave calls do nothing.
        mInspectionService.completeInspection(mInspection);
        return saveAndRequestSync(1);
    }

    public Single<Optional> saveAndRequestSync(final int dirtyState) {
        // The recovery snapshot is dropped, and its timer stopped, even when the inspection is
        // null and an error is returned.
        discardRecoveryData();

        if (mInspection == null) {
            return Single.error(new NullPointerException("Inspection is null"));
        } else {
            try {
                // An InvalidObjectException from the service becomes an error Single, so callers
                // see it on subscribe rather than as a throw.
                mInspectionService.saveInspection(mInspection, dirtyState);
            } catch (final InvalidObjectException ioe) {
                return Single.error((Throwable) ioe);
            }

            if (mContentObserver != null) {
                mContentManager.unregisterContentObserver(mContentObserver);
            }

            return mContentManager.save(mInspection);
        }
    }

    public Optional<Single<Integer>> discardChanges() {
        // The timer and snapshot are cleared before the null check, so they are gone even when
        // this throws.
        mAutoSave.dispose();
        discardRecoveryData();

        if (mInspection == null) {
            throw new IllegalStateException("Invalid inspection");
        }
        // An inspection with revision -1 and dirty state 3 is deleted, and the deletion Single is
        // returned. Otherwise the inspection is kept, and only the upload operations of photos
        // added in this session are removed.
        if (mInspection.getRevision() == -1 && mInspection.getDirty() == 3) {
            if (mContentObserver != null) {
                mContentManager.unregisterContentObserver(mContentObserver);
            }
            return Optional.b(mContentManager.delete(mInspection));
        } else {
            // Discard new photos
            for (String photoId : mPhotosAdded) {
                mContentManager.deleteFileUploadOperation(photoId);
            }
            return Optional.c(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the observer and disposes both subscriptions; each is checked first because
        // any may never have been set.
        super.onDestroy();
        if (mContentObserver != null) {
            mContentManager.unregisterContentObserver(mContentObserver);
        }
        if(mAutoSave != null) {
            mAutoSave.dispose();
        }
        if(mPhotoAdd != null) {
            mPhotoAdd.dispose();
        }
    }

    /**
     * Runs in two stages. On the calling thread it records each photo on the item, queues its
     * upload, marks the inspection unsaved and takes a snapshot. On io it copies each file, builds
     * thumbnails and notifies the photo URIs, and back on the main thread it rechecks the item and
     * autosaves.
     */
    public void addImages(final InspectionDetailActivity mView,
                          final int section,
                          final int position,
                          Collection<Uri> uris) {
        // The section and item indexes must be valid positions in the loaded inspection.
        final Item item = mInspection.getSections().get(section).getItems().get(position);
        for (Uri uri : uris) {
            // Add item to inspection and upload operations
            String photo = uri.getLastPathSegment();
            // Strip the file extension
            if (photo.lastIndexOf('.') > photo.lastIndexOf(File.separatorChar)) {
                photo = photo.substring(0, photo.lastIndexOf('.'));
            }

            mInspectionService.addPhotoToItem(item, photo);
            String filePath = uri.getPath();
            // The upload operation is keyed by the photo id and points at the file path of the
            // source URI.
            mContentManager.insertFileUploadOperation(photo, mFolderId, HPYContract.Path.getInspectionPhotoPath(mFolderId, mInspectionId, photo), filePath, "Photo for Inspection " + mInspectionId);
            mPhotosAdded.add(photo);
        }

        // Update UI without waiting for asynchronous task to complete
        mInspection.setUnsavedChanges(true);
        mView.updateRow(section, position);
        // A snapshot is written right away, so a photo added just before the app is killed is
        // still in the recovery data.
        getAutoSaveObservable().subscribeOn(Schedulers.io()).subscribe();

        // Save the picture and photo to the correct place, as the gallery setting is when added
        final boolean savePhotoToGallery = mPhotoSaveGalleryPreference.get();
        Single.fromCallable(
                () -> {
                    for (Uri uri : uris) {
                        final java.io.InputStream in = mContentManager.openInputStream(uri);
                        // The id is derived in the same way as above, so the cache file, thumbnail
                        // and upload operation share one id.
                        String photo = uri.getLastPathSegment();
                        if (photo.lastIndexOf('.') > photo.lastIndexOf(File.separatorChar)) {
                            photo = photo.substring(0, photo.lastIndexOf('.'));
                        }

                        // Save photo in hidden cache folder
                        String photoFilePath = mPhotoCacheFolder.getAbsolutePath() + File.separator + photo;

                        java.io.OutputStream out = new java.io.FileOutputStream(photoFilePath);
                        IOUtils.copy(in, out);
                        out.flush();
                        out.close();
                        in.close();

                        if (savePhotoToGallery) {
                            // Save photo in public gallery folder
                            final java.io.InputStream in2 = mContentManager.openInputStream(uri);
                            photoFilePath = mPhotoPublicFolder.getAbsolutePath() + File.separator + photo + PHOTO_FILE_FORMAT;
                            out = new java.io.FileOutputStream(photoFilePath);
                            IOUtils.copy(in2, out);
                            out.flush();
                            out.close();
                            in2.close();
                            // Update media gallery
                            MediaScannerConnection.scanFile(mView, new String[]{photoFilePath}, null, null);
                        }

                        // Create thumbnail
                        File originalPhoto = new File(photoFilePath);
                        // The thumbnail is the photo id plus "th" in the cache folder, where the
                        // provider serves it. For example, "abc" becomes "abcth".
                        File thumbnailPhoto = new File(mPhotoCacheFolder, photo + THUMBNAIL_SUFFIX);
                        ImageUtils.createThumbnail(originalPhoto, thumbnailPhoto, mThumbnailWidthHeight, mThumbnailWidthHeight);
                        // Notifying the photo URI tells observers of that photo that its thumbnail
                        // now exists.
                        mContentManager.notifyChange(HpyUriProvider.getPhotoUri(photo), null, false);
                    }

                    return Optional.e();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Optional>) o -> {
                    // Only the conditional photo and note rules are rechecked, since adding a
                    // photo does not change the item's value.
                    updateRequiredAndConditionalItems(item, false, true);
                    ((InspectionDetailActivity) getView()).displayBannerIncompleteItems();
                    mView.updatePhotoFragment(item);
                    autosave();
                }, (Consumer<Throwable>) err -> Timber.d(err, "Error saving to cache folder or creating thumbnail"));

        // The local sync is requested before the background copies finish.
        SyncHelper.requestLocalSync(mAccount);
    }

    /**
     * Each URI is rewritten into the upload folder under a new uuid, with an extension taken from
     * its MIME type ("image/jpeg" gives "jpg"). The image is rotated by its EXIF angle, resized
     * and compressed by mPhotoSize, and stamped with the source's EXIF timestamp. Results keep the
     * input order.
     */
    List<Uri> resizeAndSaveImage(List<Uri> uris) throws IOException {
        List<Uri> result = new ArrayList<>();

        for(Uri uri : uris) {

            String photo = newUuid();

            String outputPath = mPhotoUploadFolder.getAbsolutePath() + File.separator + photo;
            String type = mContentResolver.getType(uri);
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);

            // When the MIME type maps to no extension, the file is written with the bare uuid.
            if (!TextUtils.isEmpty(extension)) {
                outputPath += "." + extension;
            }

            InputStream in = mContentManager.openInputStream(uri);

            // The timestamp is read from the source before decoding, because the re-encoded output
            // is written without it.
            LocalDateTime timeStamp = ExifUtils.getTimestamp(mContentManager, uri);

            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();

            int rotation = ExifUtils.getRotation(mContentManager, uri);
            if (rotation != 0) {
                // The decoded bitmap is copied as mutable and rotated through a matrix; the
                // intermediate copy is recycled once the rotated bitmap exists.
                Bitmap src = bmp.copy(bmp.getConfig(), true);
                Matrix m = new Matrix();
                m.postRotate(rotation);
                bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
                src.recycle();
            }

            Size newSize = PhotoSizeUtil.getSize(mPhotoSize);
            int compressionQuality = PhotoSizeUtil.getCompressionQuality(mPhotoSize);

            Uri outputUri = ImageUtils.savePicture(bmp, outputPath, newSize.getWidth(), newSize.getHeight(), compressionQuality);

            // add timestamp to saved file
            if (timeStamp != null) {
                // A failure to write EXIF is only logged; the resized file is still returned.
                try {
                    android.support.media.ExifInterface exif = new ExifInterface(outputPath);
                    // EXIF date-times use colons in the date part, which is why the pattern is
                    // "yyyy:MM:dd HH:mm:ss".
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss");
                    exif.setAttribute("DateTimeOriginal", formatter.format(timeStamp));
                    exif.saveAttributes();
                } catch (Exception e) {
                    Timber.e(e.getMessage());
                }
            }

            bmp.recycle();
            result.add(outputUri);
        }

        return result;
    }


    public Observable<Uri> resizeAndSave(List<Uri> uri) {
        // All images are processed before the first one is emitted. An IOException is rethrown as
        // a RuntimeException, which Observable.create turns into onError.
        return Observable.create((ObservableOnSubscribe<Uri>) emitter -> {
            List<Uri> uris;
            try {
                uris = resizeAndSaveImage(uri);
            } catch (IOException ioe) {
                throw new RuntimeException(ioe);
            }

            for(Uri url : uris) {
                emitter.onNext(url);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    public void onResume() {
        // The bus subscription is created only when none is active, so repeated resumes do not add
        // photos twice.
        registerAutoSaveSubscription();
        registerPhotoAddSubscription();
    }

    private void registerPhotoAddSubscription() {
        if(mPhotoAdd == null || mPhotoAdd.isDisposed()) {
            mPhotoAdd = RxBus.getObservable()
                    .ofType(CameraRetainedFragment.PhotoAddEvent.class)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<CameraRetainedFragment.PhotoAddEvent>) event -> {
                        // Photos go straight in once an inspection and view exist; otherwise they
                        // are buffered by (section, item) for processPhotoAddEvents.
                        if(mInspection != null && getView() != null) {
                            addImages((InspectionDetailActivity)getView(), event.getSectionIndex(), event.getItemIndex(), Collections.singleton(event.getUri()));
                        } else {
                            Pair<Integer, Integer> key = new Pair<>(event.getSectionIndex(), event.getItemIndex());
                            if(!mPhotoAddEvents.containsKey(key))
                                mPhotoAddEvents.put(key, new ArrayList<>());
                            mPhotoAddEvents.get(key).add(event.getUri());
                        }
                    }, (Consumer<Throwable>) error -> {
                        Timber.d(error, "Could not add Photo to Inspection");
                        // Errors are logged and then rethrown.
                        throw new RuntimeException(error);
                    });
        }
    }

    public void onPause() {
        // A final recovery snapshot is taken on pause, before the timer is stopped.
        getAutoSaveObservable().subscribe();
        if(mAutoSave != null) {
            mAutoSave.dispose();
        }
    }

    /**
     * Also stops the autosave timer, so code that keeps editing afterwards has to register it
     * again, as autosave does.
     */
    public void discardRecoveryData() {
        Timber.i("Discarding recovery data for " + mInspectionRecoveryIdPreference.get());
        mAutoSave.dispose();
        mInspectionRecoveryDataPreference.delete();
        mInspectionRecoveryIdPreference.delete();
        mInspectionRecoveryAuthContextPreference.delete();
    }

    public void addItem(String title, String description, int sectionIndex, InspectionDetailActivity activity) {
        assert mInspection != null;
        final Section section = mInspection.getSections().get(sectionIndex);
        final Item item = mInspectionService.newItem(section, title, description);
        // The item is added with action 3 and the granted permissions, which the service receives
        // with every change.
        mInspectionService.addItemToSection(section, item, 3, mGrantedPermissions);
        activity.onItemCreated(sectionIndex, item);
        autosave();
    }

    public void newSection(String title, int position, InspectionDetailActivity activity) {
        assert mInspection != null;
        Section section = mInspectionService.newSection(mInspection, title, new ArrayList<>());
        // The new section goes right after the given position: position 2 places it at index 3.
        mInspectionService.addSection(mInspection, position + 1, section);
        activity.onSectionCreated(position + 1, section);
        autosave();
    }

    public void deletePhotos(Set<String> checkedPhotos, int section, int position, InspectionDetailActivity activity) {
        Item item = mInspection.getSections().get(section).getItems().get(position);
        mInspectionService.removePhotosFromItem(item, checkedPhotos);
        activity.updatePhotoFragment(item);
        autosave();
        // The changed item is passed as requestedItem, so items after it are not rechecked.
        checkAllRequiredItems(getInspection(), true, item);
    }

    public String[] getPhotoUrls(Item item) {
        List<String> urls = item.getPhotos();
        return urls.toArray(new String[urls.size()]);
    }

    public HashMap<String, String> getFlattenedRatingGroups() {
        // Each rating group is turned into a JSON string with the local Gson and keyed by its
        // rating-group key.
        HashMap<String, String> flattened = new HashMap<>();
        Gson gson = GsonHelper.getLocalGson();
        for (Map.Entry<String, RatingGroup> e : mInspection.getRatingGroups().entrySet()) {
            flattened.put(e.getKey(), gson.toJson(e.getValue()));
        }

        return flattened;
    }

    public Section removeSection(int section) {
        // Entries are removed before the service removes the section, while its items can still be
        // found; the remaining items are then re-keyed.
        removeRequiredItemsForSection(section);
        Section removed = mInspectionService.removeSection(mInspection, section);
        reindexIncompleteItems();
        autosave();
        return removed;
    }

    /**
     * The incomplete items are keyed by their position; once sections or items move or go, each
     * item still in a section is keyed by its new position.
     */
    private void reindexIncompleteItems() {
        // Items whose getSection() is null are no longer in any section and drop out of all three
        // maps; the rest are stored again under their current unique index.
        for (Map<String, Item> items : Arrays.asList(mRequiredItems, mItemsThatRequirePhotos, mItemsThatRequireNotes)) {
            List<Item> kept = new ArrayList<>(items.values());
            items.clear();
            for (Item item : kept) {
                if (item.getSection() != null) {
                    items.put(item.getUniqueIndex(), item);
                }
            }
        }
    }

    private void removeRequiredItemsForSection(int section) {
        for (Section sectionNumber : mInspection.getSections()) {
            // Sections are matched by getIndex(), not by list position.
            if (sectionNumber.getIndex() == section) {
                for (Item item : sectionNumber.getItems()) {
                    mRequiredItems.remove(item.getUniqueIndex());
                    mItemsThatRequirePhotos.remove(item.getUniqueIndex());
                    mItemsThatRequireNotes.remove(item.getUniqueIndex());
                }
            }
        }
    }

    public void setSectionName(int section, String title) {
        mInspectionService.setSectionName(mInspection.getSections().get(section), title);
        autosave();
    }

    public void setItemNotes(int section, int item, String notes) {
        final Item requestedItem = mInspection.getSections().get(section).getItems().get(item);
        mInspectionService.setItemNotes(requestedItem, notes);

        // Re-check the item's conditional requirements
        updateRequiredAndConditionalItems(requestedItem, false, true);
        mView.displayBannerIncompleteItems();

        autosave();
    }

    public void setHeaderFooterValue(HeaderFooterField field, String value) {
        mInspectionService.setHeaderFooterValue(field, value);
        autosave();
    }

    public void duplicateSection(String name, Section section, int index, InspectionDetailActivity activity) {
        assert mInspection != null;
        Section duplicated = mInspectionService.duplicateSection(mInspection, section, name);
        mInspectionService.addSection(mInspection, index + 1, duplicated);
        activity.onSectionCreated(index + 1, duplicated);
        autosave();
    }

    public List<Section> getSections() {
        return mInspection.getSections();
    }

    public boolean hasUnsavedChanges() {
        return mInspection != null && mInspection.hasUnsavedChanges() && !isInspectionLocked();
    }

    public String getSectionName(int section) {
        return mInspection.getSections().get(section).getName();
    }

    public boolean isInspectionLoaded() {
        return mInspection != null && !mInspection.isCompact();
    }

    public String getTemplateId() {
        return mInspection.getTemplateId();
    }

    public Inspection getInspection() {
        return mInspection;
    }

    public Inspection loadSingleInspectionOrNull(String applicationId, String id) {
        return mContentManager.singleOrNull(HpyUriProvider.getInspectionUri(applicationId, id), Inspection.class, true);
    }

    public void discardSingleInspection(InspectionDetailActivity activity) {
        // Both checks require the retained component token.
        Preconditions.b(mToken != null);
        assert mToken != null;
        try {
            // blockingGet blocks the calling thread until the discard finishes; a failure is shown
            // to the user and logged instead of thrown.
            mSingleInspectionUtil.discardData(mToken)
                    .observeOn(Schedulers.computation()).blockingGet();
        } catch (Exception e) {
            activity.showError(e.getMessage(), false);
            Timber.d(e, "Error discarding data");
        }
    }

    public void setItemValue(Item item, String notes, String rating, Double ratingGroupId) {
        // The service receives the granted permissions along with the new notes, rating and rating
        // group.
        mInspectionService.setItemValue(item, notes, rating, ratingGroupId, mGrantedPermissions);
        autosave();
    }

    public void swapItemsInSection(Section section, int oldPosition, int newPosition) {
        mInspectionService.swapItemsInSection(section, oldPosition, newPosition, mGrantedPermissions);
        // Swapping changes positions, so the maps are re-keyed.
        reindexIncompleteItems();
        autosave();
    }

    public void removeItemFromSection(Section oldSection, Item item, int oldPosition) {
        mInspectionService.removeItemFromSection(oldSection, item, oldPosition, mGrantedPermissions);
        // The last argument is the action: a deleted item (2) stops counting now, a moved one (1)
        // is re-keyed when it is added to its new section.
        if (oldPosition == 2) {
            reindexIncompleteItems();
        }
        // Autosave runs whether or not the maps were re-keyed.
        autosave();
    }

    public void addItemToSection(Section section, int itemIndex, Item item, int sectionIndex) {
        // Both overloads re-key the maps after inserting, so a moved item is found under its new
        // position.
        mInspectionService.addItemToSection(section, itemIndex, item, sectionIndex, mGrantedPermissions);
        reindexIncompleteItems();
        autosave();
    }

    public void addItemToSection(Section section, Item mRequestedItem, int position) {
        mInspectionService.addItemToSection(section, mRequestedItem, position, mGrantedPermissions);
        reindexIncompleteItems();
        autosave();
    }

    public int getNumberOfIncompleteItems() {
        // A key in several maps counts once: an item that is both required and short of photos
        // adds one.
        Map<String, Item> incompleteItemList = new HashMap<>();
        incompleteItemList.putAll(mRequiredItems);
        incompleteItemList.putAll(mItemsThatRequirePhotos);
        incompleteItemList.putAll(mItemsThatRequireNotes);
        return incompleteItemList.size();
    }

    public boolean isItemRequired(String uniqueIndex) {
        return mRequiredItems.containsKey(uniqueIndex);
    }

    public boolean isItemRequiredOrConditional(String uniqueIndex) {
        boolean isItemInConditionalPhoto = false;
        for (Section section : getInspection().getSections()) {
            for (Item item : section.getItems()) {
                if (item.getUniqueIndex().equals(uniqueIndex)) {
                    // The photo shortfall is computed from the live item, not from
                    // mItemsThatRequirePhotos; if several items match, the last one decides.
                    isItemInConditionalPhoto = item.calculateMinimumPhotos() > item.getPhotos().size();
                }
            }
        }

        return mRequiredItems.containsKey(uniqueIndex)
                || isItemInConditionalPhoto
                || mItemsThatRequireNotes.containsKey(uniqueIndex);
    }

    public void addItemToConditionalPhotos(Item item) {
        checkAllRequiredItems(item.getInspection(), false, item);
        // The put runs after the check, so the item stays in the photo map even if the check
        // removed it.
        mItemsThatRequirePhotos.put(item.getUniqueIndex(), item);
    }

    public void removeItemFromConditionalPhotos(Item item) {
        // Removed first, then rechecked, so the item comes back if it is still short of photos and
        // has no value.
        mItemsThatRequirePhotos.remove(item.getUniqueIndex());
        checkAllRequiredItems(item.getInspection(), false, item);
    }

    private void updateRequiredAndConditionalItems(Item item, boolean mIsItemRequired, boolean mIsItemConditional) {
        if (mIsItemRequired) {
            updateRequiredItems(item);
        }

        if (mIsItemConditional) {
            updateConditionalItems(item);
        }

        if (mView != null) {
            // The active-item indicator is refreshed after every update when a view is attached.
            mView.displayActiveItemRequiredIndicator(item);
        }
    }

    private void updateRequiredItems(Item item) {
        if (item.requiresValue()) {
            // Put and then removed if a value exists: the item stays only when it requires a value
            // and has none.
            mRequiredItems.put(item.getUniqueIndex(), item);
            if (item.hasValue()) {
                mRequiredItems.remove(item.getUniqueIndex());
            }
        } else {
            mRequiredItems.remove(item.getUniqueIndex());
        }
    }

    private void updateConditionalItems(Item item) {
        // An item stays in the photo map while it has fewer photos than calculateMinimumPhotos:
        // one photo against a minimum of two keeps it there.
        if (item.getPhotos().size() < item.calculateMinimumPhotos()) {
            mItemsThatRequirePhotos.put(item.getUniqueIndex(), item);
        } else {
            mItemsThatRequirePhotos.remove(item.getUniqueIndex());
        }
        if (item.requiresNoteConditionalValue()) {
            mItemsThatRequireNotes.put(item.getUniqueIndex(), item);
        } else {
            mItemsThatRequireNotes.remove(item.getUniqueIndex());
        }
    }

    public ReportWorkflow getReportWorkflow() {
        return mReportWorkflow;
    }

    public void generateReport(String inspectionId, ReportType reportType, ReportTypePreset preset) throws IOException {
        // Loads the inspection, its asset, the current user and the related inspection for the
        // report layout. It creates a draft report under a new device-based uuid and builds a
        // script for the activity to run.
        final Inspection inspection = mContentManager.single(HpyUriProvider.getInspectionUri(mFolderId, inspectionId), Inspection.class, true);
        final Asset asset = mContentManager.single(HpyUriProvider.getAssetUri(mFolderId, inspection.getAssetId()), Asset.class, true);
        final User user = mContentManager.single(HpyUriProvider.getUserUri(mAccountManager.getUserData(mAccount, "user_id")), User.class, true);
        final Inspection other = ReportBuilder.getOtherInspection(mContentManager, mFolderId, reportType.getLayout(), inspection);
        inspection.updateToData();

        // The device id must parse as a long; Long.parseLong throws NumberFormatException
        // otherwise.
        long deviceId = Long.parseLong(mAccountManager.getUserData(mAccount, "device_id"));
        final HpyUuid uuid = HpyUuid.newUuid(deviceId);

        final Report draftReport = mReportService.createDraftReport(uuid.toString(), mFolderId, inspection, other, asset, reportType.getLayout());

        ReportBuilder reportBuilder = new ReportBuilder(reportType.getLayout(), inspection, asset, user, other, mClock);

        StringBuilder sb = new StringBuilder();
        java.io.InputStream is = app.getAssets().open("reports/build-report.js");
        java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(is, "UTF-8"));
        // Lines of the bundled script are joined with ReportPreviewPresenter.NEWLINE.
        for(String line; (line = reader.readLine()) != null;) sb.append(line).append(ReportPreviewPresenter.NEWLINE);
        reader.close();

        String reportScript = sb.toString();
        JsonObject renderData = reportBuilder.buildReportBuilderInput(mApplication, mContentManager);
        // Default settings used when there is no preset or it has no data.
        String presetData = "{\"landScapeLayout\": false}";
        if (null != preset && null != preset.getPresetData()) {
            presetData = preset.getPresetData().toString();
        }

        // The program is the bundled script, then "var report =" with the render data, then "var
        // settings =", then a call to buildReport(report, settings).
        StringBuilder eval = new StringBuilder()
                .append(reportScript).append(';').append(ReportPreviewPresenter.NEWLINE)
                .append("var report =").append(renderData).append(';').append(ReportPreviewPresenter.NEWLINE);

        if (!TextUtils.isEmpty(presetData)) {
            eval.append("var settings =").append(presetData).append(";").append(ReportPreviewPresenter.NEWLINE);
        } else {
            eval.append("var settings = null;").append(ReportPreviewPresenter.NEWLINE);
        }

        eval.append("buildReport(report, settings);");

        // The script runs in the activity, which receives the draft report and preset for the save
        // that follows.
        mView.runReportJavascript(eval.toString(), draftReport, preset);
    }

    public Single<Optional> saveReport(String reportString, Report report, ReportTypePreset preset) {
        JsonObject reportJson;
        if (null == reportString) {
            return Single.error(new NullPointerException("Report data does not exist."));
        } else {
            // Gson's parse throws on malformed JSON, and getAsJsonObject throws if the top level
            // is not an object.
            reportJson = JSON_PARSER.parse(reportString).getAsJsonObject();
            mReportService.finalizeReport(report, reportJson, preset);
            return mContentManager.save(report);
        }
    }

    /**
     * Carries the frozen context id and both permission sets from the permission request to its
     * result callback.
     */
    private static class InspectionDetailPermissionResult {
        String authContextId;
        Set<String> inspectionPermissions;
        Map<String, Set<String>> reportTypePermissions;
    }
}
