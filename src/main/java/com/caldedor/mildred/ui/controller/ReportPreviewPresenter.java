/*
 * Drives a report preview screen. It builds a report in a WebView by running a bundled JavaScript
 * builder on inspection data plus preset settings, and it also loads and watches stored reports,
 * manages presets and logos, records signatories and drawn signatures, and shares reports by
 * email. Its work runs as restartable jobs keyed by request ids: start(id) reruns a job, which
 * works on the io scheduler and delivers on the main thread. The jobs share their state through
 * fields: the settings JSON, the data the builder returned, the current report and preset, and the
 * granted permissions. requestGenerateReport or requestReport must run first, since they set the
 * ids, the WebView and the jobs that later calls rely on.
 */
package com.caldedor.mildred.ui.controller;

import android.app.Application;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.fernandocejas.arrow.strings.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.caldedor.core.impl.infrastructure.GsonHelper;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbReportImpl;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.ReportService;
import com.caldedor.core.model.ReportShare;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportTypePreset;
import com.caldedor.core.model.Signatory;
import com.caldedor.core.model.User;
import com.caldedor.core.model.contract.HPYContract;
import com.caldedor.core.permission.Permission;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.files.PhotoCacheFolder;
import com.caldedor.mildred.files.PhotoUploadFolder;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.ReportPreviewActivity;
import com.caldedor.mildred.ui.report.ReportBuilder;
import com.caldedor.mildred.util.HpyUuid;
import com.caldedor.mildred.util.IOUtils;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import nucleus5.view.OptionalView;

import org.threeten.bp.Clock;
import org.threeten.bp.Instant;

import timber.log.Timber;

public class ReportPreviewPresenter extends BaseActivityPresenter<ReportPreviewPresenter, ReportPreviewActivity> {

    /**
     * Joins the parts of the generated script and the lines read back from the builder asset, so
     * both use the platform line separator.
     */
    public static final String NEWLINE = System.getProperty("line.separator");
    /**
     * Each of these ids keys one restartable job registered in onCreate, and start(id) reruns that
     * job. The values only need to differ from each other.
     */
    private static final int REQUEST_GENERATE_REPORT = 402;
    private static final int REQUEST_PERMISSIONS = 403;
    private static final int REQUEST_REPORT_TYPE_PERMISSIONS = 404;
    private static final int REQUEST_REPORT = 405;
    private static final int AWAIT_REPORT_SYNC = 406;

    /**
     * A single parser shared for every JSON string here: preset data, saved settings state,
     * WebView results and stored report data.
     */
    static final JsonParser JSON_PARSER = new JsonParser();

    ContentManagerImpl mContentManager;

    @State
    String mInspectionId;

    @State
    String mReportTypeId;

    @State
    String mPresetId;

    JsonObject mSettings = null;
    @State
    boolean mSettingsChanged;
    @State
    String mReportData;
    @State
    String mSettingsState;

    Application mApplication;
    Clock mClock;
    /**
     * Built once and then reused on every regeneration, so a settings change only reruns the
     * script. It is not kept in state, so after recreation it is built again, and that also
     * creates a fresh draft mReport.
     */
    String mReportBuilderInput;
    @PhotoCacheFolder
    File mPhotoCacheFolder;
    @PhotoUploadFolder
    File mPhotoUploadFolder;

    @State
    String mReportId;

    Gson mLocalGson;

    ReportType mReportType;

    ReportTypePreset mPreset;

    WebView mWebView;

    /**
     * Holds either the draft created by generateReportInput or a report delivered by
     * REQUEST_REPORT. The signatory, signature and share methods all act on whichever is current.
     */
    Report mReport;

    @State
    boolean mPreviewReport;

    ReportService mReportService;

    private ContentObserver mContentObserver;

    /**
     * Holds every photo and signature observer registered for loaded reports, so onDestroy can
     * unregister them all together.
     */
    List<ContentObserver> mImageContentObservers = new ArrayList<>();

    /**
     * This class only adds to the set, from both permission jobs. A permission missing here reads
     * as not granted.
     */
    Set<String> mGrantedPermissions = new HashSet<>();

    /**
     * Assigned only when REQUEST_PERMISSIONS delivers. updateSetting, setLogo,
     * changeSelectedPreset and createPreset call it directly, so they depend on that delivery
     * having happened.
     */
    ReportPreviewActivity reportView;

    /**
     * Maps a signature image id to the pair (signatory name, upload file path). It keeps
     * signatures drawn while the report has no id, and uploadSignatures queues them after a save
     * returns an id.
     */
    private Map<String, Pair<String, String>> mReportSignatures = new HashMap<>();

    @Override
    protected void onCreate(final Bundle savedState) {
        // Injection happens before the jobs below are registered, because their bodies use the
        // injected content manager, services and account.
        HIApplication.getInjector().inject(this);
        mLocalGson = GsonHelper.getLocalGson();
        super.onCreate(savedState);

        // This job turns the inspection, report type and settings into one script and runs it in
        // mWebView. restartableLatestCache keeps the latest result for the attached view. Errors,
        // including IOException from reading the asset, are only logged.
        this.restartableLatestCache(REQUEST_GENERATE_REPORT,
                () -> {
                    // The ids are copied on the calling thread before the callable runs on io. One
                    // run therefore uses a consistent set, even if a later call changes the fields
                    // meanwhile.
                    final String folderId = mFolderId;
                    final String reportTypeId = mReportTypeId;
                    final String presetId = mPresetId;
                    final String inspectionId = mInspectionId;

                    // Asks for a fresh sync of the folder's report types on every run. This does
                    // not wait for the sync; the load below reads what is stored now.
                    requestReportTypeSync();

                    return wrapSingle(Single.fromCallable(() -> {

                        final String reportBuilder = getReportBuilder();

                        mReportType = mContentManager.single(HpyUriProvider.getReportTypeUri(folderId, reportTypeId),
                                ReportType.class, true);
                        Preconditions.a(mReportType);
                        // The preset is null when presetId is null or not a key among the type's
                        // presets. This re-derives mPreset from mPresetId on each run.
                        mPreset = mReportType.getPresets().get(presetId);

                        // The input is generated only on the first run. It captures the
                        // inspection, asset and user as they were then, and it creates the draft
                        // report.
                        if (mReportBuilderInput == null) {
                            mReportBuilderInput = generateReportInput(folderId, inspectionId,
                                    mReportType.getLayout());
                        }


                        final String reportBuilderInput = mReportBuilderInput;

                        // Settings come from the first available source: mSettings if already set,
                        // then mSettingsState restored from saved state, then the fixed default
                        // when there is no preset, then the preset's data. For example, with no
                        // preset and no saved state, settings become {"landScapeLayout": false}.
                        final String presetData;
                        if (null == mSettings) {
                            if (mSettingsState != null) {
                                presetData = mSettingsState;
                            } else if (null == mPreset) {
                                presetData = "{\"landScapeLayout\": false}";
                            } else {
                                presetData = mPreset.getPresetData().toString();
                            }

                            // An empty presetData leaves mSettings null, and the script then gets
                            // "var settings = null;".
                            if (!TextUtils.isEmpty(presetData)) {
                                mSettings = JSON_PARSER.parse(presetData).getAsJsonObject();
                            }
                        } else {
                            presetData = mSettings.toString();
                        }

                        final StringBuilder allBuilder = new StringBuilder();
                        // The finished script is "<build-report.js>;", then "var report =<input
                        // JSON>;", then "var settings =<settings JSON>;", then
                        // "buildReport(report, settings);", one per line. Its last statement is
                        // what the WebView reports back as the result.
                        allBuilder.append(reportBuilder).append(';').append(NEWLINE);

                        allBuilder.append("var report =").append(reportBuilderInput)
                                .append(';').append(NEWLINE);

                        if (!TextUtils.isEmpty(presetData)) {
                            allBuilder.append("var settings =")
                                    .append(presetData).append(";").append(NEWLINE);
                        } else {
                            allBuilder.append("var settings = null;").append(NEWLINE);
                        }

                        allBuilder.append("buildReport(report, settings);");

                        return allBuilder.toString();
                    }))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());
                },
                (activity, s) -> mWebView.evaluateJavascript(s, s1 -> {
                    // evaluateJavascript passes the result as a JSON-encoded string. It is kept
                    // for saveReport and cast to JsonObject for the view, so buildReport must
                    // return an object.
                    mReportData = s1;
                    activity.setReportData((JsonObject) JSON_PARSER.parse(mReportData));
                }),
                (activity, throwable) -> Timber.d(throwable, "EEP")
        );

        // Evaluates the report-level actions the user may perform on this screen. With no auth
        // token it emits nothing, so nothing is delivered and no permission is granted.
        this.restartableLatestCache(REQUEST_PERMISSIONS,
                () -> {
                    final String folderId = mFolderId;
                    final String businessId = mBusinessId;
                    if (mAuthToken == null) {
                        Timber.e("No auth token, deny everything");
                        return Observable.empty();
                    } else {
                        // Freezes an authorization context first. It then evaluates four actions
                        // against the report path the service builds from the business, the folder
                        // and the literal "${newIdentifier}", and maps the outcome to a permission
                        // result tied to that context.
                        return wrapSingle(
                                getFrozenAuthorizationContext()
                                        .flatMap(
                                                (freezeContext) -> mPermissionsService.evaluateAll(
                                                        freezeContext,
                                                        mPermissionsService.getReportPath(
                                                                businessId,
                                                                folderId,
                                                                "${newIdentifier}"),
                                                        new String[]{
                                                                "inspect:report.updateSettings",
                                                                "inspect:report.share",
                                                                "inspect:report.signAsSignatory",
                                                                "inspect:report.addSignatory",
                                                        },
                                                        null)
                                                        .map(new Permission.ToPermissionResult(
                                                                freezeContext))));
                    }
                },
                (reportView, permissionResult) -> {
                    // Remembers which authorization context the granted permissions came from.
                    mAuthContextId = permissionResult.authContextId;
                    mGrantedPermissions.addAll(permissionResult.permissions);
                    reportView.onPermissionsUpdated();
                    this.reportView = reportView;
                },
                (view, throwable) -> {
                    Timber.d(throwable, "Error freezing or evaluating permissions");
                    // A policy this app cannot read asks the user to update the app. Any other
                    // failure shows a general permission error.
                    if (PermissionsService.isIncompatiblePolicyError(throwable)) {
                        view.showUpdateAppError();
                    } else {
                        view.showPermissionError();
                    }
                }
        );

        // Evaluates the preset create and delete actions on the current report type. It needs
        // mReportTypeId set, which requestGenerateReport does before starting this job.
        this.restartableLatestCache(REQUEST_REPORT_TYPE_PERMISSIONS,
                () -> {
                    final String folderId = mFolderId;
                    final String businessId = mBusinessId;
                    if (mAuthToken == null) {
                        Timber.e("No auth token, deny everything");
                        return Observable.empty();
                    } else {
                        return wrapSingle(
                                getFrozenAuthorizationContext()
                                        .flatMap(
                                                (freezeContext) -> mPermissionsService.evaluateAll(
                                                        freezeContext,
                                                        mPermissionsService.getReportTypePath(
                                                                businessId,
                                                                folderId,
                                                                mReportTypeId),
                                                        new String[]{
                                                                "inspect:reporttype.preset.create",
                                                                "inspect:reporttype.preset.delete",
                                                        },
                                                        null)
                                                        .map(new Permission.ToPermissionResult(
                                                                freezeContext))));
                    }
                },
                (reportView, permissionResult) -> mGrantedPermissions.addAll(permissionResult.permissions),
                (reportView, throwable) -> {
                    Timber.d(throwable, "Error freezing or evaluating permissions");
                    if (PermissionsService.isIncompatiblePolicyError(throwable)) {
                        reportView.showUpdateAppError();
                    } else {
                        reportView.showPermissionError();
                    }
                }
        );

        // Loads the report named by mReportId from storage on io and hands full reports to the
        // view.
        this.restartableLatestCache(REQUEST_REPORT,
                () -> {
                    // The report observer is registered before the fetch. Later changes to that
                    // report URI then restart this job, which is how a compact or missing report
                    // is reloaded once sync stores it.
                    addContentObserver();
                    final String folderId = mFolderId;
                    final String reportId = mReportId;

                    return wrapSingle(Single.fromCallable(() -> {
                        return fetchReport(folderId, reportId);
                    }));
                },
                (activity, report) -> {
                    mReport = report;
                    // A compact report is kept in mReport but not shown; fetchReport has already
                    // asked for its sync. A full report is shown with its sorted signatories, and
                    // observers are attached to its images.
                    if (!mReport.isCompact()) {
                        activity.setReport(report);
                        activity.setSignatures(mLocalGson.toJson(mReport.createSortedSignatories()));
                        addSignatureAndPhotoObservers(report);
                        // The stored report data replaces any earlier builder result, so a later
                        // saveReport would finalize with it.
                        mReportData = mReport.getReportData().toString();
                    }
                }
        );

        // Started by requestReportSync. After 10 seconds it checks whether any report has been
        // delivered, and if mReport is still null it tells the view the sync timed out.
        this.restartableLatestCache(AWAIT_REPORT_SYNC, () -> Observable.timer(10, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()),
                (presenterView, aLong) -> {
                    if (this.mReport == null) {
                        presenterView.reportSyncTimeout();
                    }
                });
    }

    public JsonObject getSettings() {
        return mSettings;
    }

    @Override
    protected void onSave(final Bundle state) {
        // The JSON object itself is not saved in state, so its text is kept in mSettingsState for
        // the generate job to parse after recreation.
        if (null != mSettings)
            mSettingsState = mSettings.toString();

        super.onSave(state);
    }

    /**
     * Loads the inspection, its asset, the signed-in user and a supplementary inspection chosen by
     * ReportBuilder for this layout. From these it builds the JSON input for the builder script.
     * As a side effect it replaces mReport with a new draft report.
     */
    String generateReportInput(String folderId, String inspectionId, String layout) {

        Inspection forInspection = mContentManager.single(HpyUriProvider.getInspectionUri(folderId,
                inspectionId), Inspection.class, true);

        // The asset is found through the inspection's asset id, so the inspection must exist in
        // storage.
        Asset asset = mContentManager.single(HpyUriProvider.getAssetUri(folderId, forInspection.getAssetId()), Asset.class,
                true);

        User user = mContentManager.single(HpyUriProvider.getUserUri(mAccountManager.getUserData(mAccount, "user_id")),
                User.class, true);

        Inspection supplementary = ReportBuilder.getOtherInspection(mContentManager,
                folderId, layout, forInspection);

        // updateToData runs on the inspection before it is used, both for the draft report and for
        // the builder input.
        forInspection.updateToData();
        // The account's device_id must parse as a long. Otherwise a NumberFormatException fails
        // this generate run.
        long deviceId = Long.parseLong(mAccountManager.getUserData(mAccount, "device_id"));

        // The draft gets a new id derived from the device id, and its folder comes from mFolderId.
        mReport = mReportService.createDraftReport(HpyUuid.newUuid(deviceId).toString(),
                mFolderId, forInspection, supplementary, asset, layout);

        ReportBuilder reportBuilder = new ReportBuilder(layout, forInspection, asset, user, supplementary, mClock);
        JsonObject data = reportBuilder.buildReportBuilderInput(mApplication, mContentManager);

        return data.toString();
    }

    /**
     * Reads the bundled reports/build-report.js asset as UTF-8 and returns it as one string.
     */
    String getReportBuilder() throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStream reportBuilderStream = app.getAssets().open("reports/build-report.js");
        BufferedReader input = new BufferedReader(new InputStreamReader(reportBuilderStream, "UTF-8"));
        String line;
        while (null != (line = input.readLine())) {
            // readLine drops line endings, so each line gets NEWLINE appended again, and the
            // script keeps its line structure.
            sb.append(line).append(NEWLINE);
        }
        input.close();
        return sb.toString();
    }

    /**
     * Entry point for previewing a new report. The fields must be set before the starts, because
     * each job reads them when it starts.
     */
    public void requestGenerateReport(String inspectionId, String reportTypeId, String presetId, WebView webView) {
        mInspectionId = inspectionId;
        mReportTypeId = reportTypeId;
        mPresetId = presetId;
        mWebView = webView;
        start(REQUEST_GENERATE_REPORT);
        start(REQUEST_PERMISSIONS);
        start(REQUEST_REPORT_TYPE_PERMISSIONS);

    }

    /**
     * Requires mSettings to be non-null, so a generate run must already have set it. Regeneration
     * then uses mSettings directly, so the change shows at once; for example, a "landScapeLayout"
     * value of true yields settings {"landScapeLayout":true}.
     */
    public void updateSetting(final String name, final boolean value) {
        mSettings.addProperty(name, value);
        mSettingsChanged = true;
        reportView.changeSaveNewPresetVisibility();
        start(REQUEST_GENERATE_REPORT);
    }

    /**
     * Same as the boolean overload but stores a string property. setLogo uses it to put the logo
     * id under "letterhead/logo".
     */
    public void updateSetting(final String name, final String value) {
        mSettings.addProperty(name, value);
        mSettingsChanged = true;
        reportView.changeSaveNewPresetVisibility();
        start(REQUEST_GENERATE_REPORT);
    }

    /**
     * Finalizes the report with the current report data and saves it.
     */
    public Single<Optional> saveReport() {
        // Nothing has been built or loaded yet, so the save fails without touching storage.
        if (mReportData == null) {
            return Single.error(new NullPointerException("Report data does not exist."));
        }
        // Finalizes whichever report mReport holds, either the draft from generateReportInput or a
        // loaded report, using the last builder result and the selected preset, which may be null.
        // The save Single is returned to the caller.
        mReportService.finalizeReport(mReport, JSON_PARSER.parse(mReportData)
                .getAsJsonObject(), mPreset);
        return mContentManager.save(mReport);
    }

    /**
     * Copies the picked image into the upload folder under a new id, and copies that file into the
     * cache folder under the same id. It then queues an upload to the report type's photo path.
     * The Single emits the id, or fails on any IO error.
     */
    private Single<String> saveLogo(Uri logoUri, String presetId, String reportTypeId) {
        return Single.fromCallable(() -> {
            final String logoId = newUuid();
            String logoPath = mPhotoUploadFolder.getAbsolutePath() + File.separator + logoId;

            InputStream localImageStream = mContentManager.openInputStream(logoUri);

            // The upload copy is closed before it is read back, so the cache copy gets the
            // complete file.
            FileOutputStream uploadFileStream = new FileOutputStream(logoPath);
            IOUtils.copy(localImageStream, uploadFileStream);
            uploadFileStream.flush();
            uploadFileStream.close();
            localImageStream.close();

            InputStream currentStream = new FileInputStream(logoPath);

            String cachePath = mPhotoCacheFolder.getAbsolutePath() + File.separator + logoId;
            FileOutputStream cacheFileStream = new FileOutputStream(cachePath);

            IOUtils.copy(currentStream, cacheFileStream);

            cacheFileStream.flush();
            cacheFileStream.close();
            currentStream.close();

            // Add upload operation
            mContentManager.insertFileUploadOperation(logoId, this.mFolderId,
                    HPYContract.Path.getReportPhotoPath(
                            this.mFolderId, reportTypeId, logoId),
                    logoPath,
                    "Logo for Preset: " + presetId + " on ReportType: " + reportTypeId);
            return logoId;
        });
    }

    @Override
    public User getUser() {
        // The user id comes from the account's user_id data and is looked up in storage.
        final String userId = mAccountManager.getUserData(mAccount, "user_id");
        return mContentManager.single(HpyUriProvider.getUserUri(userId), User.class, true);
    }

    public void setLogo(final Uri uri) {
        // The file copying runs on io. The result is applied on the main thread because it updates
        // settings and the view.
        saveLogo(uri, this.mPresetId, this.mReportTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logoId -> {
                    // Stores the new logo id in the settings, which also marks them changed and
                    // regenerates the preview.
                    updateSetting("letterhead/logo", logoId);
                    reportView.updateLogo();
                }, error -> {
                    Timber.e("Cannot save logo", error);
                    reportView.showError("Cannot save logo");
                });
    }

    public boolean presetChanged() {
        // With no preset, this reports whether anything was changed since the last preset switch.
        // With a preset, it compares the preset's stored data with the current settings as JSON.
        return mPreset == null ? mSettingsChanged : !mPreset.getPresetData().equals(mSettings);
    }

    public void changeSelectedPreset(final String presetKey) {
        // A non-empty key selects that preset, and an empty key goes back to the defaults.
        if (!TextUtils.isEmpty(presetKey)) {
            for (Map.Entry pair : mReportType.getPresets().entrySet()) {
                // Acts only on a key that exists among the presets and differs from the current
                // one. An unknown key, or the key already selected, does nothing.
                if (presetKey.equals(pair.getKey()) && !Objects.equals(mPresetId, pair.getKey())) {
                    // Remembers the choice per report type name and folder. For example, type
                    // "Routine" in folder "f1" uses the key "Routine_last_used_preset_f1".
                    PreferenceManager.getDefaultSharedPreferences(this.reportView).edit()
                            .putString(String.format("%s_last_used_preset_%s", this.mReportType.getName(), this.mFolderId), (String) pair.getKey())
                            .apply();

                    mPreset = (ReportTypePreset) pair.getValue();
                    mPresetId = (String) pair.getKey();
                    // The settings switch to the new preset's data, so the next generate run uses
                    // these settings and not saved state or defaults.
                    mSettings = ((ReportTypePreset) pair.getValue()).getPresetData();
                    mSettingsChanged = true;
                    reportView.clearSettingsViews();
                    start(REQUEST_GENERATE_REPORT);
                    break;
                }
            }
        } else {
            // Clearing all three sources makes the next generate run fall back to
            // {"landScapeLayout": false}.
            mPreset = null;
            mPresetId = null;
            mSettings = null;
            // Settings saved with the state belong to the preset left, not to the defaults.
            mSettingsState = null;
            mSettingsChanged = true;
            reportView.clearSettingsViews();
            start(REQUEST_GENERATE_REPORT);
        }
    }

    /**
     * Builds a preset from the current settings with a new id and adds it to the report type in
     * memory before the save. Only after the save succeeds does it switch to the new preset and
     * regenerate.
     */
    public void createPreset(String presetName) {
        String presetId = newUuid();

        final ReportTypePreset preset = mReportService.createPreset(presetId, presetName, mSettings);
        mReportService.addPresetToReportType(mReportType, preset);

        mContentManager.save(mReportType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionalReportType -> {
                    mPresetId = preset.getId();
                    mPreset = preset;
                    mSettings = preset.getPresetData();
                    mSettingsChanged = true;
                    reportView.clearSettingsViews();
                    reportView.changeSaveNewPresetVisibility();
                    start(REQUEST_GENERATE_REPORT);
                }, error -> {
                    Timber.e("Cannot create preset", error);
                    reportView.showError("Cannot create preset.");
                });
    }

    public String getPresetName() {
        return mPreset != null ? mPreset.getName() : null;
    }

    public boolean hasUpdateSettingsPermission() {
        // False until REQUEST_PERMISSIONS has delivered a result that includes this action.
        return mGrantedPermissions.contains("inspect:report.updateSettings");
    }

    public String getCurrentSignatures() {
        // Serializes the signatories in the report's own order, while the view is otherwise given
        // createSortedSignatories.
        return GsonHelper.getLocalGson().toJson(mReport.getSignatories());
    }

    /**
     * Registers observers on every photo of the report and on each signatory image, all of which
     * restart the report load through the report URI.
     */
    void addSignatureAndPhotoObservers(Report report) {
        final Uri reportUri = HpyUriProvider.getReportUri(report.getFolderId(), report.getId());
        for (String imageId : report.getPhotos()) {
            // Each observer sends a change on the report URI, not on the URI it observes, so the
            // report reloads with the image. The observers are kept so onDestroy can unregister
            // them.
            ContentObserver observer = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    mApplication.getContentResolver().notifyChange(reportUri, null, true);
                }
            };
            mContentManager.registerContentObserver(HpyUriProvider.getPhotoUri(imageId), false, observer);
            mImageContentObservers.add(observer);
        }
        for (Signatory signature : report.getSignatories().values()) {
            // Only signatories whose image id passes Strings.d are handled. Their image is
            // force-synced so it can arrive, and its change then reloads the report.
            if (Strings.d(signature.getImageId())) {
                Uri uri = HpyUriProvider.getPhotoUri(signature.getImageId());
                SyncHelper.forceSync(mAccount, uri.toString());

                ContentObserver imageObserver = new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        // Trigger content change to cause the signature to reload
                        mApplication.getContentResolver().notifyChange(reportUri, null, true);
                    }
                };

                mContentManager.registerContentObserver(HpyUriProvider.getPhotoUri(signature.getImageId()),
                        false, imageObserver);
                mImageContentObservers.add(imageObserver);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both kinds of observer are removed here; they stay registered with the content manager
        // until then.
        super.onDestroy();
        if (mContentObserver != null) {
            mContentManager.unregisterContentObserver(mContentObserver);
        }
        for (ContentObserver observer : mImageContentObservers) {
            mContentManager.unregisterContentObserver(observer);
        }
        mImageContentObservers.clear();
    }


    /**
     * Registers at most one report observer per presenter. The URI is fixed by mFolderId and
     * mReportId at the first call.
     */
    void addContentObserver() {
        if (mContentObserver == null) {
            // With no Handler, onChange runs on the thread that delivers the change. It only
            // restarts REQUEST_REPORT, and that job does its own threading.
            mContentObserver = new ContentObserver(null) {
                @Override
                public void onChange(final boolean selfChange) {
                    start(REQUEST_REPORT);
                }
            };
            mContentManager.registerContentObserver(HpyUriProvider.getReportUri(mFolderId, mReportId),
                    false, mContentObserver);
        }
    }

    /**
     * Returns the stored report, or null when there is none or no id was given. A compact or
     * missing report also starts a sync, so the observer can trigger a reload.
     */
    Report fetchReport(String folderId, String reportId) {
        Report report = null;
        if (reportId != null) {
            report = mContentManager.singleOrNull(
                    HpyUriProvider.getReportUri(folderId, reportId), Report.class, true);
        }

        if (report != null) {
            // A compact report is only a summary, so the full report is synced, and the observer
            // is made sure to be registered.
            if (report.isCompact()) {
                requestReportSync(reportId);
                addContentObserver();
            }
        } else {
            report = null;
            // A report not stored yet is synced; its observer runs this job again once it is.
            requestReportSync(reportId);
        }

        return report;
    }

    /**
     * Entry point for opening an existing report. It clears mReport so the sync timeout can detect
     * that nothing has loaded, then starts the load and the permission check.
     */
    public void requestReport(String reportId) {
        Preconditions.a(reportId);
        mReport = null;
        mReportId = reportId;
        start(REQUEST_REPORT);
        start(REQUEST_PERMISSIONS);
    }

    public void requestReportSync(String reportId) {
        Preconditions.a(reportId);

        // Report types are synced together with the report.
        requestReportTypeSync();

        Uri reportUri = HpyUriProvider.getReportUri(mFolderId, reportId);
        SyncHelper.forceSync(mAccount, reportUri.toString());

        // The 10-second timeout starts only while the wanted report is not the one already loaded.
        if (mReport == null || !reportId.equals(mReport.getId())) {
            start(AWAIT_REPORT_SYNC);
        }
    }

    public void requestReportTypeSync() {
        Uri reportTypesUri = HpyUriProvider.getReportTypesUri(mFolderId);
        SyncHelper.forceSync(mAccount, reportTypesUri.toString());
    }

    /**
     * Creates a share record with a new id for the current report. The report is saved first when
     * saveReportIfDirty requires it, and then the share is inserted. The returned Single yields
     * the URI from that insert.
     */
    public Single<Uri> sendReport(String[] emails,
                                  String emailMessage,
                                  String[] tags,
                                  String[] ccs,
                                  String sendersName,
                                  String sendersEmail) {

        final ReportShare reportShare = mReportService.createReportShare(
                newUuid(), mFolderId, mReport.getId(), emails, sendersName, sendersEmail,
                emailMessage, tags, ccs);

        return saveReportIfDirty().flatMap(optReport -> mContentManager.insert(reportShare));
    }

    private Single<Optional> saveReportIfDirty() {
        // Only dirty values 3 and 1 cause a save, and both are stored as 1. Any other value skips
        // the save.
        if (mReport.getDirty() == 3 || mReport.getDirty() == 1) {
            mReport.setDirty(1);
            return mContentManager.save(mReport);
        } else {
            return Single.just(Optional.e());
        }
    }

    public boolean hasSharePermission() {
        return mGrantedPermissions.contains("inspect:report.share");
    }

    /**
     * Adds the signatory to mReport through the service. It is persisted at once only when the
     * report already has an id.
     */
    public Signatory createSignatory(String signatoryName) {
        String signatoryId = newUuid();
        Signatory signatory = mReportService.createSignatory(mReport, signatoryId, signatoryName);
        saveSignatories(mReport, String.format("Unable to add signatory %s for report %s", signatoryName, mReportId));
        return signatory;
    }

    public Signatory updateSignatory(Signatory signatory, String signatoryName) {
        Preconditions.a(signatory);
        Preconditions.a(signatoryName);
        // The name is set on the object before the service updates the report, so both hold the
        // new name.
        signatory.setName(signatoryName);
        mReportService.updateSignatory(mReport, signatory);
        saveSignatories(mReport, String.format("Unable to rename signatory %s for report %s", signatoryName, mReportId));
        return signatory;
    }

    public Set<String> getGrantedPermissions() {
        return mGrantedPermissions;
    }

    public boolean delete(Signatory signatory) {
        // Persists only when the service reports a removal. Unlike saveSignatories, this saves
        // even without a report id and leaves the dirty value as it is.
        boolean result = mReportService.deleteSignatory(mReport, signatory);
        if (result) {
            saveReport(mReport, String.format("Unable to remove signatory %s for report %s",
                    signatory.getName(),
                    mReportId));
        }
        return result;
    }

    /**
     * A report that has an id keeps its signatories at once and queues them for upload; a new one
     * keeps them until it is saved.
     */
    private void saveSignatories(Report report, String errorMsg) {
        if (!TextUtils.isEmpty(mReportId)) {
            // Marks the report with dirty value 1 before the save, so it is saved again and its
            // signatories are uploaded.
            report.setDirty(1);
            saveReport(report, errorMsg);
        }
    }

    /**
     * Saves on io and handles the result on the main thread. Callers get no result; failures are
     * shown through the view.
     */
    private void saveReport(Report report, String errorMsg) {
        mContentManager
                .save(report)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((optReport) -> {
                    // The saved object is cast to DbReportImpl to read its id. Storing that id
                    // makes later signatures queue directly, and the pending signatures are queued
                    // now.
                    setReportId(((DbReportImpl)optReport.c()).getId());
                    uploadSignatures();
                }, throwable -> {
                    Timber.d(throwable, errorMsg);
                    // The error goes to the first view the presenter emits, so it is shown only
                    // once a view exists.
                    getViewSafely().subscribe((rs) -> rs.a.showSignaturesSaveError(), e1 -> Timber.d(e1, "Unable to save report with signature"));
                });
    }

    public ReportType getReportType() {
        return mReportType;
    }

    public void setReportId(String reportId) {
        mReportId = reportId;
    }

    /**
     * Writes the drawn bitmap as a PNG image, records it on the signatory, and saves the report
     * when it has an id. The view's signature list is then refreshed. File work and the save run
     * on io, and the view update runs on main.
     */
    public void saveDrawnSignature(
            Signatory signatory,
            Bitmap bitmap,
            Instant signedAt,
            String signatoryName,
            Instant receivedAt) {
        Preconditions.a(signatory);
        Preconditions.a(bitmap);
        Preconditions.a(signedAt);

        // mReport is captured now, so the signature is applied to and saved with this report even
        // if mReport changes before the background work finishes.
        final Report report = mReport;

        Observable.just(new Pair<>(signatory, bitmap))
                .map(pair -> {
                    String imageId = newUuid();

                    File imageFile;
                    FileOutputStream imageOutputStream = null;
                    try {
                        // The upload copy is named by the bare image id, while the cache copy
                        // below gets ".png" appended.
                        imageFile = new File(mPhotoUploadFolder, imageId);
                        imageOutputStream = new FileOutputStream(imageFile);

                        // save the image as PNG.
                        pair.second.compress(Bitmap.CompressFormat.PNG, 100, imageOutputStream);

                        // copy into cache folder
                        InputStream currentStream = new FileInputStream(imageFile);

                        String cachePath = mPhotoCacheFolder.getAbsolutePath() + File.separator + imageId + ".png";
                        FileOutputStream cacheFileStream = new FileOutputStream(cachePath);

                        IOUtils.copy(currentStream, cacheFileStream);

                        cacheFileStream.flush();
                        cacheFileStream.close();
                        currentStream.close();


                        // Without a report id there is no upload path yet, so the file is kept in
                        // mReportSignatures until a save supplies the id.
                        if (TextUtils.isEmpty(mReportId)) {
                            mReportSignatures.put(imageId, new Pair<>(pair.first.getName(), imageFile.getPath()));
                        } else {
                            insertSignatureUploadOperation(imageId, new Pair<>(pair.first.getName(), imageFile.getPath()));
                        }
                    } catch (final IOException e) {
                        if (e instanceof FileNotFoundException) {
                            Timber.i(e, "The file name is null");
                        } else {
                            Timber.d(e, "Error opening the output stream");
                        }
                        // The signatory keeps its old image; the error callback tells the user.
                        throw e;
                    } finally {
                        try {
                            if (null != imageOutputStream) {
                                imageOutputStream.close();
                            }
                        } catch (IOException e) {
                            Timber.d(e, "Can't close stream.");
                        }
                    }

                    // Passes the same signatory object on with its new image id.
                    return new Pair<>(pair.first, imageId);
                })
                .flatMap(pair -> {
                    // The signatory is changed in place, and pair.first is the signatory passed
                    // in. signatoryName and receivedAt overwrite the stored values only when they
                    // are given.
                    pair.first.setSignedAt(signedAt);
                    pair.first.setImageId(pair.second);
                    if (signatoryName != null) {
                        pair.first.setName(signatoryName);
                    }
                    if (receivedAt != null) {
                        pair.first.setUserSignedAt(receivedAt);
                    }

                    // Updates and saves the report captured at the start, even if mReport has
                    // changed since.
                    mReportService.updateSignatory(report, signatory);
                    saveSignatories(report, String.format("Unable to save the signature of %s for report %s", signatory.getName(), mReportId));

                    // Emits the view so the signature list can be refreshed on the main thread.
                    return getViewSafely();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportPreviewActivityOptionalView -> {
                    // Refreshes only while some report is loaded and a view is attached, and uses
                    // the captured report's sorted signatories.
                    if (mReport != null && reportPreviewActivityOptionalView.a != null)
                        reportPreviewActivityOptionalView.a.setSignatures(mLocalGson.toJson(report.createSortedSignatories()));
                }, throwable -> getViewSafely().subscribe(rs -> rs.a.showSignaturesSaveError(),
                        throwable1 -> Timber.d(throwable1, "Error showing signature error message.")));
    }

    Observable<OptionalView<ReportPreviewActivity>> getViewSafely() {
        // Emits at most the first non-null OptionalView, then completes, so a subscriber runs
        // once.
        return view().filter((Predicate<OptionalView<ReportPreviewActivity>>) view -> view != null).take(1);
    }

    public List<ReportTypePreset> getReportTypePresets() {
        // Returns a new list of the presets in the map's iteration order, so callers can change
        // the list without touching the report type.
        return new ArrayList<>(mReportType.getPresets().values());
    }

    public ReportTypePreset getCurrentPreset() {
        return mPreset;
    }

    public JsonObject getCurrentReportSettings() {
        // Reads the settings stored on mReport, which must be set.
        return mReport.getReportSettings();
    }

    public Single<Optional> deletePreset(ReportTypePreset preset) {
        // Removes the preset from the in-memory report type and returns the Single that saves the
        // changed type.
        Preconditions.a(mReportType);
        mReportService.deletePreset(mReportType, preset);
        return mContentManager.save(mReportType);
    }

    public void uploadSignatures() {
        // Queues one upload for each pending signature in mReportSignatures, using the path of the
        // report that mReport now holds.
        for(Map.Entry<String, Pair<String, String>> mapElement : mReportSignatures.entrySet()) {
            String imageId = mapElement.getKey();
            insertSignatureUploadOperation(imageId, mapElement.getValue());
        }
    }

    private void insertSignatureUploadOperation(String imageId, Pair<String,String> signatoryPath) {
        // The upload path is built from mReport's folder and id, so mReport must already hold the
        // saved report.
        mContentManager.insertFileUploadOperation(imageId, this.mFolderId,
                HPYContract.Path.getSignatureUploadPath(
                        mReport.getFolderId(), mReport.getId(), imageId),
                signatoryPath.second,
                String.format("Signatory file for %s, for report %s", signatoryPath.first, mReportId));
    }

}
