/*
 * Pulls server data into the local store and pushes queued local changes for one account. After an
 * auth token is obtained, a content URI in the extras picks which entity sync operators to queue,
 * or the account's folder is refreshed in full, and the queue then runs in order on the sync
 * thread. Photos download in parallel into a file cache with thumbnails. Uploads replay the
 * remote-operation table through shared error handlers and then run follow-up pulls. Counters on
 * the SyncResult are shared by every step and stop the loops early. Accounts with a
 * single-inspection token only fetch photos or upload.
 */
package com.caldedor.mildred.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.content.UriMatcher;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.util.Pair;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.google.gson.JsonElement;
import com.caldedor.core.impl.infrastructure.exception.NetworkException;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.network.SyncResponse;
import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Photo;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.ReportShare;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportTypePreset;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.core.model.User;
import com.caldedor.core.model.network.RemoteOperation;
import com.caldedor.core.model.network.RemoteOperationService;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.api.RetrofitException;
import com.caldedor.mildred.files.PhotoCacheFolder;
import com.caldedor.mildred.files.ThumbnailWidthHeight;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.sync.entities.AbstractEntitySyncOperator;
import com.caldedor.mildred.sync.entities.AssetSync;
import com.caldedor.mildred.sync.entities.FolderSync;
import com.caldedor.mildred.sync.entities.InspectionSync;
import com.caldedor.mildred.sync.entities.ReleaseFlagsSync;
import com.caldedor.mildred.sync.entities.ReportSync;
import com.caldedor.mildred.sync.entities.ReportTypeSync;
import com.caldedor.mildred.sync.entities.ReportWorkflowSync;
import com.caldedor.mildred.sync.entities.SnapTextSync;
import com.caldedor.mildred.sync.entities.TemplateSync;
import com.caldedor.mildred.sync.entities.UserSync;
import com.caldedor.mildred.util.IOUtils;
import com.caldedor.mildred.util.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Dependencies are field-injected in the constructor, so every injected field is set before the
 * first onPerformSync. onPerformSync runs on the thread AbstractThreadedSyncAdapter starts for
 * each sync, so the blocking network and disk calls below stay off the main thread. Only the
 * permission-policy sync is posted back to the main looper. Besides the URI matcher,
 * isSingleInspection is the only state that lasts beyond one sync call.
 */
@SuppressWarnings("deprecation")
public class HISyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * Match codes that sUriMatcher returns for the path patterns registered in initMatcher. Each
     * code is registered for exactly one pattern, and onPerformSync switches on it. Only
     * distinctness matters: the numbers are never stored or sent, and 10 is not used by any
     * pattern. A new pattern needs a code here, an addURI call and a case in the pull switch. A
     * matched code with no case only gets the release-flag pull that every pull URL receives.
     */
    private static final int FOLDERS = 1;

    private static final int FOLDERS_ASSETS = 2;

    private static final int FOLDERS_ASSETS_INSPECTIONS = 3;

    private static final int FOLDERS_TEMPLATES = 4;

    private static final int FOLDERS_INSPECTIONS = 5;

    private static final int FOLDERS_ID = 6;

    private static final int FOLDERS_INSPECTIONS_ID = 7;

    private static final int FOLDERS_ASSETS_ID = 8;

    private static final int FOLDERS_TEMPLATES_ID = 9;

    private static final int FOLDERS_SNAPTEXTS = 15;

    private static final int FOLDERS_REPORTS = 11;

    private static final int FOLDERS_REPORTS_ID = 12;

    private static final int FOLDERS_REPORT_TYPES = 14;

    private static final int USERS = 13;

    private static final int FOLDERS_INSPECTIONS_PHOTOS = 16;

    private static final int PHOTOS = 17;

    private static final int FOLDERS_REPORT_WORKFLOW = 18;

    private static final int REPORT_WORKFLOW = 19;

    /**
     * Matches release_flag/business, which has no folder segment. Its case queues a second
     * ReleaseFlagsSync behind the one every pull URL already gets.
     */
    private static final int BUSINESS_RELEASE_FLAGS = 20;

    /**
     * An instance field despite the s prefix; each adapter builds its own tree in initMatcher. The
     * root code NO_MATCH (-1) is what match returns for a URI whose authority or path fits no
     * pattern, and no case in the switch handles it.
     */
    private final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The local store. onPerformSync does nothing until isReady() is true. Every operator, the
     * photo pipeline and the remote-operation queue read and write through it.
     */
    @Inject
    ContentManagerImpl mContentManager;

    /**
     * Server API for every pull, upload and photo download. The operators receive it through their
     * builders.
     */
    @Inject
    Network mNetwork;

    /**
     * Used only by migration, to turn dirty or deleted local entities into put and delete rows of
     * the remote-operation queue.
     */
    @Inject
    RemoteOperationService mRemoteOperationService;

    /**
     * Its syncPolicies call is posted to the main looper after each run of the pull queue. Its
     * result is ignored, apart from logging a failure.
     */
    @Inject
    PermissionsService mPermissionsService;

    /**
     * Source of the auth token and of per-account user data. The keys single_inspection_token,
     * folder_id and user_id select the sync mode, the folder to refresh and the user whose
     * operations are uploaded.
     */
    @Inject
    AccountManager mAccountManager;

    /**
     * Thumbnail edge in pixels. It is both sides of the square thumbnails and one side of the
     * non-square ones.
     */
    @ThumbnailWidthHeight
    @Inject
    int mThumbnailWidthHeight;

    /**
     * A flat photo cache directory. Each photo is stored with its id as the file name and its
     * thumbnail under the id plus th, so id p1 gives the files p1 and p1th.
     */
    @PhotoCacheFolder
    @Inject
    File mImageCache;

    /**
     * Set to true when a sync runs for an account with a single-inspection token, and not reset
     * anywhere in this class. While it is true, uploadLocalChanges skips its follow-up pulls,
     * including for later syncs handled by the same instance.
     */
    private boolean isSingleInspection;

    @Inject
    ContentResolver mContentResolver;

    /**
     * Fields are injected from the application injector and the URI patterns are registered before
     * the constructor returns, so both are ready for the first onPerformSync.
     */
    public HISyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        HIApplication.getInjector().inject(this);
        init();
    }

    static Uri addSyncAdapterToUri(Uri uri) {
        return uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
    }

    /**
     * Runs one sync for an account. The steps come in a fixed order: readiness and retry check,
     * auth token, started broadcast, then either the pull/upload path or the single-inspection
     * path, and finally the finished broadcast. Most failures inside operators are logged or sent
     * as error events on RxSyncBus rather than thrown, so they still end with the finished
     * broadcast. The SyncResult counters carry the outcome back to the framework.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        final String authToken;

        // Returns before any broadcast when the store is not ready or when the SyncResult passed
        // in already holds more than five IO exceptions, e.g. 6; at exactly 5 the sync still
        // proceeds. Listeners of the started and finished actions see nothing for these skipped
        // calls.
        if (!mContentManager.isReady() || syncResult.stats.numIoExceptions > 5) {
            return;
        }
        try {
            // Blocks until the authenticator answers. With notifyAuthFailure true, an account that
            // needs the user to sign in again gets a notification and a null token, which ends the
            // sync without any broadcast.
            authToken = mAccountManager.blockingGetAuthToken(
                    account, "com.caldedor.mildred.account_token", true);
            if (authToken == null) {
                return;
            }
        } catch (OperationCanceledException e) {
            return;
        } catch (IOException e) {
            syncResult.stats.numIoExceptions += 1;
            return;
        } catch (AuthenticatorException e) {
            syncResult.stats.numAuthExceptions += 1;
            return;
        }

        // Sent only once a token is in hand, so every started broadcast is followed by a finished
        // one unless an exception escapes onPerformSync. Both broadcasts carry the account name
        // under EXTRA_ACCOUNT.
        Intent startSyncIntent = new Intent(ACTION_SYNC_STARTED);
        startSyncIntent.putExtra(EXTRA_ACCOUNT, account.name);
        getContext().sendBroadcast(startSyncIntent);


        // Only whether this user data is null matters: any value, even an empty string, switches
        // the account into single-inspection mode.
        String inspectionToken = mAccountManager.getUserData(account, "single_inspection_token");
        if (inspectionToken == null) {
            // A queue of pull operators for this call only. Operators that fail stay in it until
            // the loop ends and are then dropped, so nothing is retried within this sync.
            // ConcurrentLinkedQueue's iterator supports remove during iteration, which the loop
            // uses for operators that succeeded.
            Queue<AbstractEntitySyncOperator> todoList = new ConcurrentLinkedQueue<>();
            // A pull URL narrows the sync to what the URI names; without one, the account's whole
            // folder is refreshed. Either way, the queued operators run only after the whole
            // selection below has finished.
            if (extras != null && extras.containsKey(SYNC_EXTRAS_PULL_URL)) {
                Uri uri = Uri.parse(extras.getString(SYNC_EXTRAS_PULL_URL));

                // Queued before the switch, so release flags are pulled first for every pull URL,
                // including one that matches no pattern.
                todoList.add(ReleaseFlagsSync.builder()
                        .setContentManager(mContentManager)
                        .setAccount(account)
                        .setAuthToken(authToken)
                        .setNetwork(mNetwork)
                        .build());

                // The matched code picks the operators. Several cases also call pullPhotos
                // directly, which downloads photos immediately, before any queued operator has
                // run.
                switch (sUriMatcher.match(uri)) {

                    // Users are queued ahead of folders. Neither gets a folder bundle as event
                    // extras, so their sync events carry no folder_id.
                    case FOLDERS:
                        todoList.add(UserSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.e())
                                .build());

                        todoList.add(FolderSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setSyncEventExtras(Optional.e())
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setOverrideFolder(Optional.e())
                                .build());
                        break;

                    // For folders/F, getPathSegments() is [folders, F], so index 1 is the folder
                    // id. All seven operators share one bundle holding folder_id. They run in the
                    // order added: inspections, assets, templates, reports, report types, snap
                    // texts, report workflows.
                    case FOLDERS_ID: {
                        String folderId = uri.getPathSegments().get(1);
                        Bundle bundle = new Bundle();
                        bundle.putString("folder_id", folderId);
                        todoList.add(InspectionSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setInspectionId(Optional.e())
                                .setAssetId(Optional.e())
                                .build());

                        todoList.add(AssetSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setAssetId(Optional.e())
                                .build());

                        todoList.add(TemplateSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setTemplateId(Optional.e())
                                .build());

                        todoList.add(ReportSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setReportId(Optional.e())
                                .setInspectionId(Optional.e())
                                .build());

                        todoList.add(ReportTypeSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setReportTypeId(Optional.e())
                                .build());

                        todoList.add(SnapTextSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());

                        todoList.add(ReportWorkflowSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setReportWorkflowId(Optional.e())
                                .build());
                    }
                    break;

                    // The asset list refresh also pulls the folder's templates, report types and
                    // workflows, but no inspections or reports.
                    case FOLDERS_ASSETS: {
                        String folderId = uri.getPathSegments().get(1);
                        Bundle bundle = new Bundle();
                        bundle.putString("folder_id", folderId);

                        todoList.add(AssetSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAssetId(Optional.e())
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());

                        todoList.add(TemplateSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setTemplateId(Optional.e())
                                .build());

                        todoList.add(ReportTypeSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setReportTypeId(Optional.e())
                                .build());

                        todoList.add(ReportWorkflowSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setReportWorkflowId(Optional.e())
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());
                    }
                    break;
                    // For folders/F/assets/A/inspections the segments are [folders, F, assets, A,
                    // inspections], so index 1 is F and index 3 is A. The inspection pull is
                    // narrowed to asset A, and both ids go into the event bundle.
                    case FOLDERS_ASSETS_INSPECTIONS: {
                        String folderId = uri.getPathSegments().get(1);
                        String assetId = uri.getPathSegments().get(3);
                        Bundle bundle = new Bundle();
                        bundle.putString("folder_id", folderId);
                        bundle.putString("asset_id", assetId);

                        todoList.add(InspectionSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setAssetId(Optional.b(assetId))
                                .setInspectionId(Optional.e())
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());

                        todoList.add(TemplateSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setTemplateId(Optional.e())
                                .build());

                        todoList.add(ReportTypeSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setReportTypeId(Optional.e())
                                .build());

                        todoList.add(ReportWorkflowSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setReportWorkflowId(Optional.e())
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());
                    }
                    break;
                    // Templates are paired with the same folder's assets, report types and
                    // workflows.
                    case FOLDERS_TEMPLATES: {
                        String folderId = uri.getPathSegments().get(1);
                        Bundle bundle = new Bundle();
                        bundle.putString("folder_id", folderId);
                        todoList.add(TemplateSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setTemplateId(Optional.e())
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());
                        todoList.add(AssetSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setAssetId(Optional.e())
                                .build());

                        todoList.add(ReportTypeSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setReportTypeId(Optional.e())
                                .build());

                        todoList.add(ReportWorkflowSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setReportWorkflowId(Optional.e())
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());
                    }
                    break;
                    // getLastPathSegment() of folders/F/templates/T is T. Only the template pull
                    // is narrowed to T; workflows and report types are pulled for the whole
                    // folder.
                    case FOLDERS_TEMPLATES_ID: {
                        String folderId = uri.getPathSegments().get(1);
                        String templateId = uri.getLastPathSegment();
                        Bundle bundle = new Bundle();
                        bundle.putString("folder_id", folderId);
                        bundle.putString("template_id", templateId);
                        todoList.add(TemplateSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setTemplateId(Optional.b(templateId))
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());

                        todoList.add(ReportWorkflowSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setReportWorkflowId(Optional.e())
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());

                        todoList.add(ReportTypeSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setReportTypeId(Optional.e())
                                .build());
                    }
                    break;
                    // The inspection list pulls the same set as a folder refresh, minus reports
                    // and snap texts.
                    case FOLDERS_INSPECTIONS: {
                        String folderId = uri.getPathSegments().get(1);
                        Bundle bundle = new Bundle();
                        bundle.putString("folder_id", folderId);
                        todoList.add(InspectionSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAssetId(Optional.e())
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setInspectionId(Optional.e())
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());
                        todoList.add(AssetSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setAssetId(Optional.e())
                                .build());
                        todoList.add(TemplateSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setTemplateId(Optional.e())
                                .build());

                        todoList.add(ReportTypeSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setReportTypeId(Optional.e())
                                .build());

                        todoList.add(ReportWorkflowSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setReportWorkflowId(Optional.e())
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());
                    }
                    break;
                    // For folders/F/inspections/I, index 1 is F and the last segment is I. Besides
                    // queuing the inspection pull for I, this case fetches the inspection's photo
                    // list and downloads the photos before any queued operator runs.
                    case FOLDERS_INSPECTIONS_ID: {
                        String folderId = uri.getPathSegments().get(1);
                        String inspectionId = uri.getLastPathSegment();
                        Preconditions.b(!TextUtils.isEmpty(inspectionId), "Trying to sync inspection with no inspection ID. Passed URI is: " + uri.toString());
                        Bundle bundle = new Bundle();
                        bundle.putString("folder_id", folderId);
                        bundle.putString("inspection_id", inspectionId);
                        todoList.add(InspectionSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAssetId(Optional.e())
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setInspectionId(Optional.b(inspectionId))
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());

                        todoList.add(ReportTypeSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setReportTypeId(Optional.e())
                                .build());

                        todoList.add(ReportWorkflowSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setReportWorkflowId(Optional.e())
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());

                        // The order is start, then error if the photo pull throws, then finish.
                        // The finally block sends finish on every outcome, so listeners get either
                        // start-finish or start-error-finish.
                        RxSyncBus.send(account, SyncEvent.start(Inspection.class, bundle));
                        try {
                            pullPhotos(
                                    mNetwork.getInspectionPhotos(authToken, folderId, inspectionId).map(photos -> {
                                        List<String> photoIds = new ArrayList<>();
                                        for (Photo photo : photos)
                                            photoIds.add(photo.getId());
                                        return photoIds;
                                    }), syncResult, Optional.b(folderId), Optional.b(inspectionId));
                        } catch (RuntimeException e) {
                            RxSyncBus.send(account, SyncEvent.error(Inspection.class, bundle, e));
                        } finally {
                            RxSyncBus.send(account, SyncEvent.finish(Inspection.class, bundle));
                        }
                    }
                    break;
                    // A single asset, folders/F/assets/A. Only the asset pull is queued, with A
                    // also put into the event bundle.
                    case FOLDERS_ASSETS_ID: {
                        String folderId = uri.getPathSegments().get(1);
                        String assetId = uri.getLastPathSegment();
                        Bundle bundle = new Bundle();
                        bundle.putString("folder_id", folderId);
                        bundle.putString("asset_id", assetId);
                        todoList.add(AssetSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAssetId(Optional.e())
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setAssetId(Optional.b(assetId))
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());
                    }
                    break;
                    // This case has no braces, so folderId and bundle stay in scope for every
                    // later case of the switch. That is why the following cases declare
                    // differently named variables; reusing one of these names later in the switch
                    // will not compile.
                    case FOLDERS_REPORTS:
                        String folderId = uri.getPathSegments().get(1);
                        Bundle bundle = new Bundle();
                        bundle.putString("folder_id", folderId);
                        todoList.add(ReportSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setReportId(Optional.e())
                                .setInspectionId(Optional.e())
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .build());
                        break;
                    // A report id from the last segment narrows the pull to that report; the
                    // inspection filter stays unset.
                    case FOLDERS_REPORTS_ID: {
                        String reportFolderId = uri.getPathSegments().get(1);
                        String reportID = uri.getLastPathSegment();
                        Bundle reportBundle = new Bundle();
                        reportBundle.putString("folder_id", reportFolderId);
                        reportBundle.putString("report_id", reportID);
                        todoList.add(ReportSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(reportFolderId)
                                .setReportId(Optional.b(reportID))
                                .setInspectionId(Optional.e())
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(reportBundle))
                                .build());
                    } break;
                    // This case is also brace-less, so these names are likewise taken for the rest
                    // of the switch. The logo scan reads the report types already stored locally.
                    // The ReportTypeSync queued here only runs after the switch, so presets it
                    // brings in are not part of this scan.
                    case FOLDERS_REPORT_TYPES:
                        String reportTypesFolderId = uri.getPathSegments().get(1);
                        Bundle reportTypesBundle = new Bundle();
                        reportTypesBundle.putString("folder_id", reportTypesFolderId);
                        todoList.add(ReportTypeSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setReportTypeId(Optional.e())
                                .setSyncEventExtras(Optional.b(reportTypesBundle))
                                .setFolderId(reportTypesFolderId)
                                .build());
                        List<String> logoPaths = new ArrayList<>();
                        for (ReportType rt : mContentManager.queryList(HpyUriProvider.getReportTypesUri(reportTypesFolderId), ReportType.class, true)) {
                            for (ReportTypePreset preset : rt.getPresets().values()) {
                                if (preset != null) {
                                    // Each non-null preset whose data holds a letterhead/logo
                                    // entry contributes that value as a photo id, so a logo is
                                    // cached under its value like any photo. Presets without it
                                    // add nothing, and an empty list downloads nothing.
                                    JsonElement logoPath = preset.getPresetData().get("letterhead/logo");
                                    if (logoPath != null) {
                                        logoPaths.add(logoPath.getAsString());
                                    }
                                }
                            }
                        }
                        try {
                            // Download failures are only logged here. pullPhotos has already
                            // counted IO and auth failures on the SyncResult.
                            pullPhotos(Observable.just(logoPaths), syncResult, Optional.e(), Optional.e());
                        } catch (RuntimeException e) {
                            Timber.e(e, "Error when syncing report type logos");
                        }
                        break;
                    // Pulls one folder's snap texts only, with no other operators.
                    case FOLDERS_SNAPTEXTS:
                        String snaptextFolderId = uri.getPathSegments().get(1);
                        Bundle snapTextBundle = new Bundle();
                        snapTextBundle.putString("folder_id", snaptextFolderId);
                        todoList.add(SnapTextSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(snaptextFolderId)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(snapTextBundle))
                                .build());
                        break;
                    // Pulls users only, with the same event extras that UserSync gets in the
                    // FOLDERS case.
                    case USERS:
                        todoList.add(UserSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.e())
                                .build());
                        break;
                    // For folders/F/inspections/I/photos, indexes 1 and 3 hold F and I. Unlike the
                    // single-inspection case above, only photos are fetched and no operator is
                    // queued, so after the switch only the release-flag operator runs.
                    case FOLDERS_INSPECTIONS_PHOTOS: {
                        String folderIdPhotos = uri.getPathSegments().get(1);
                        String inspectionIdPhotos = uri.getPathSegments().get(3);

                        Bundle photosBundle = new Bundle();
                        photosBundle.putString("folder_id", folderIdPhotos);
                        photosBundle.putString("inspection_id", inspectionIdPhotos);
                        RxSyncBus.send(account, SyncEvent.start(Inspection.class, photosBundle));
                        try {
                            pullPhotos(
                                    mNetwork.getInspectionPhotos(authToken, folderIdPhotos, inspectionIdPhotos).map(photos -> {
                                        List<String> photoIds = new ArrayList<>();
                                        for (Photo photo : photos)
                                            photoIds.add(photo.getId());
                                        return photoIds;
                                    }), syncResult, Optional.b(folderIdPhotos), Optional.b(inspectionIdPhotos));
                        } catch (RuntimeException e) {
                            RxSyncBus.send(account, SyncEvent.error(Inspection.class, photosBundle, e));
                        } finally {
                            RxSyncBus.send(account, SyncEvent.finish(Inspection.class, photosBundle));
                        }
                    }
                    break;
                    // For photos/P, index 1 is P. The single id goes through the same parallel
                    // pipeline. This case catches every Exception, not only RuntimeException, and
                    // logs it.
                    case PHOTOS:
                        String photoIdPhotos = uri.getPathSegments().get(1);
                        List<String> photoIdList = new ArrayList<>();
                        photoIdList.add(photoIdPhotos);
                        try {
                            pullPhotos(Observable.just(photoIdList), syncResult, Optional.e(), Optional.e());
                        } catch (Exception e) {
                            Timber.e("Error when syncing photo", e);
                        }
                        break;
                    // Pulls report workflows for the whole folder; reached through
                    // folders/F/reports_workflows.
                    case FOLDERS_REPORT_WORKFLOW: {
                        String folderIdReportWorkflows = uri.getPathSegments().get(1);
                        Bundle reportWorkflowsBundle = new Bundle();
                        reportWorkflowsBundle.putString("folder_id", folderIdReportWorkflows);
                        todoList.add(ReportWorkflowSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderIdReportWorkflows)
                                .setNetwork(mNetwork)
                                .setReportWorkflowId(Optional.e())
                                .setSyncEventExtras(Optional.b(reportWorkflowsBundle))
                                .build());
                    }
                    break;
                    // For folders/F/report_workflows/W the last segment is W. The event bundle
                    // holds only folder_id, so listeners cannot tell a single-workflow pull from a
                    // folder-wide one.
                    case REPORT_WORKFLOW: {
                        String folderIdReportWorkflows = uri.getPathSegments().get(1);
                        String reportWorkflowId = uri.getLastPathSegment();
                        Bundle reportWorkflowsBundle = new Bundle();
                        reportWorkflowsBundle.putString("folder_id", folderIdReportWorkflows);
                        todoList.add(ReportWorkflowSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderIdReportWorkflows)
                                .setReportWorkflowId(Optional.b(reportWorkflowId))
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(reportWorkflowsBundle))
                                .build());
                    }
                    break;
                    // Queues ReleaseFlagsSync again after the one added before the switch, so this
                    // URI runs the release-flag pull twice.
                    case BUSINESS_RELEASE_FLAGS: {
                        todoList.add(ReleaseFlagsSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .build());
                    }
                    break;
                }
            } else // uri pull not set in extras -> sync ALL data
            {
                // The account's stored folder decides the scope. TextUtils.isEmpty is true for
                // both null and empty strings; in that case nothing is queued or uploaded, yet the
                // loop, the permission sync and the finished broadcast still run.
                String folderId = mAccountManager.getUserData(account, "folder_id");
                if (!TextUtils.isEmpty(folderId)) {
                    // upload=true in the extras means push only: local changes are sent and no
                    // pull operator is queued.
                    if (extras != null && extras.containsKey("upload") && extras.getBoolean("upload")) {
                        uploadLocalChanges(account, authToken, syncResult);
                    } else {
                        // A full refresh queues six operators; report workflows are not among
                        // them.
                        Bundle bundle = new Bundle();
                        bundle.putString("folder_id", folderId);
                        todoList.add(InspectionSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setAssetId(Optional.e())
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setInspectionId(Optional.e())
                                .build());

                        todoList.add(AssetSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setFolderId(folderId)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setAssetId(Optional.e())
                                .build());

                        todoList.add(TemplateSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setTemplateId(Optional.e())
                                .build());
                        todoList.add(ReportSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .setReportId(Optional.e())
                                .setInspectionId(Optional.e())
                                .build());

                        todoList.add(ReportTypeSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setNetwork(mNetwork)
                                .setReportTypeId(Optional.e())
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .build());

                        todoList.add(SnapTextSync.builder()
                                .setContentManager(mContentManager)
                                .setAccount(account)
                                .setAuthToken(authToken)
                                .setFolderId(folderId)
                                .setNetwork(mNetwork)
                                .setSyncEventExtras(Optional.b(bundle))
                                .setFolderId(folderId)
                                .build());

                        // Uploads run here, synchronously and before the loop below, so local
                        // changes reach the server before the queued pulls fetch fresh data. The
                        // follow-up pulls inside uploadLocalChanges also run before them.
                        uploadLocalChanges(account, authToken, syncResult);
                    }
                }
            }

            for (Iterator<AbstractEntitySyncOperator> it = todoList.iterator(); it.hasNext(); ) {
                // This early exit leaves the loop; the permission sync and the finished broadcast
                // still run.
                if (syncResult.stats.numIoExceptions > 5) {
                    Timber.i("Too many sync events have occurred, breaking out of sync loop");
                    break;
                }

                AbstractEntitySyncOperator syncOperator = it.next();
                Timber.d("Executing task: " + String.valueOf(syncOperator.getClass()));
                try {
                    // A true return removes the operator and resets the IO counter; false leaves
                    // it queued with the counter unchanged. This path passes false, whereas the
                    // follow-up pulls after uploads pass true.
                    boolean success = syncOperator.synchronise(false);
                    if (success) {
                        Timber.d("Removing task: " + syncOperator.toString());
                        it.remove();
                        syncOperator = null;
                        // The reset makes the >5 check count only IO exceptions since the last
                        // success. For example, three connection errors followed by one success
                        // bring the count back to 0. It also clears IO exceptions counted earlier
                        // by pullPhotos or passed in with the SyncResult.
                        syncResult.stats.numIoExceptions = 0; //Reset on success
                    }
                } catch (RemoteException e) {
                    Timber.d(e, "A network error has occurred within the sync");
                } catch (OperationApplicationException e) {
                    Timber.d(e, "An application level error has occurred with sync, most likely due to the ContentManager");
                } catch (NetworkException e) {
                    Timber.d(e, "Issue accessing remote server");
                    // transformNetworkException swaps in a localized message for two known codes.
                    // The result goes out as an error event tagged with the operator's entity
                    // class and event extras, but this failure does not raise the IO counter.
                    NetworkException ne = transformNetworkException(e);
                    RxSyncBus.send(
                            account,
                            SyncEvent.error(
                                    syncOperator.getSyncClass(),
                                    (Bundle) syncOperator.getSyncEventExtras().d(),
                                    ne));

                } catch (ConnectException | UnknownHostException | SSLHandshakeException e) {
                    // Connection, DNS and TLS handshake failures are the only errors here that
                    // raise numIoExceptions. Six of them with no success in between stop the loop
                    // at its next iteration.
                    Timber.e("A connection error has occurred");
                    Timber.e(e.getClass().getName());
                    Timber.e(e.getMessage());
                    syncResult.stats.numIoExceptions += 1;
                    RxSyncBus.send(
                            account,
                            SyncEvent.error(
                                    syncOperator.getSyncClass(),
                                    (Bundle) syncOperator.getSyncEventExtras().d(),
                                    e));
                } catch (SocketTimeoutException | InterruptedException e) {
                    // Timeouts and interruptions send a localized text from a string resource
                    // instead of the exception itself, and are not counted. InterruptedException
                    // can arise when the sync is cancelled, since the base class interrupts the
                    // sync thread.
                    String message = e.getClass().getCanonicalName() + ": " + e.getMessage();
                    Timber.e(message);
                    Timber.e("Error while syncing: " + syncOperator.getSyncClass().getName());
                    String errorText = getContext().getResources().getString(2131820775);

                    RxSyncBus.send(
                            account,
                            SyncEvent.error(
                                    syncOperator.getSyncClass(),
                                    (Bundle) syncOperator.getSyncEventExtras().d(),
                                    new Throwable(errorText)));
                } catch (RetrofitException e) {
                    // Retrofit errors are logged by class and operator, with no event and no
                    // count.
                    Timber.e(e.getClass().getCanonicalName() + ": " + e.getMessage());
                    Timber.e("Retrofit Error: " + syncOperator.getSyncClass().getName());
                } catch (Exception e) {
                    // Any other exception is logged; the operator stays queued and the loop moves
                    // on.
                    Timber.d(e, String.format("Something unexpected happened when trying to sync: %s", syncOperator.toString()));
                }
                // Logged on each pass. After the loop, the size equals the number of operators
                // that returned false, threw, or were not reached before a break.
                Timber.d("Remaining sync task list size: " + todoList.size());
            }
            // After the loop, the permission policies are synced by a task posted to the main
            // looper. onPerformSync does not wait for it, so the finished broadcast may go out
            // first. This happens only on the multi-entity path, never for single-inspection
            // accounts.
            Timber.d("Final sync task list size: " + todoList.size());
            // sync the permission policies from the main thread
            new Handler(Looper.getMainLooper()).post(() ->
                    mPermissionsService.syncPolicies(authToken).toObservable().subscribe(o -> {
                    }, throwable -> {
                        // A failed policy sync is logged and otherwise ignored.
                        Timber.d(throwable, "unable to sync permissions after sync");
                    }));
        } else { // single inspection account
            // Set before either branch below, so even the upload-only branch skips its follow-up
            // pulls.
            isSingleInspection = true;
            // Both inspection_id and folder_id must be present in the extras to fetch photos. If
            // either is missing, the sync only uploads local changes.
            if (extras != null && extras.containsKey("inspection_id") && extras.containsKey("folder_id")) {
                String inspection_id = extras.getString("inspection_id");
                String folder_id = extras.getString("folder_id");
                Preconditions.b(inspection_id != null && folder_id != null);
                assert folder_id != null;
                assert inspection_id != null;
                // The caller's extras bundle itself is the event payload, so the start, error and
                // finish events carry every key the caller put in, not just the two ids.
                RxSyncBus.send(account, SyncEvent.start(Inspection.class, extras));
                try {
                    pullPhotos(
                            mNetwork.getInspectionPhotos(authToken, folder_id, inspection_id).map(photos -> {
                                List<String> photoIds = new ArrayList<>(photos.size());
                                for (Photo photo : photos)
                                    photoIds.add(photo.getId());
                                return photoIds;
                            }), syncResult, Optional.b(folder_id), Optional.b(inspection_id));
                } catch (Exception ex) {
                    RxSyncBus.send(account, SyncEvent.error(Inspection.class, extras, ex));
                } finally {
                    RxSyncBus.send(account, SyncEvent.finish(Inspection.class, extras));
                }
            } else {
                // Without both ids, a single-inspection account only pushes its queued operations;
                // nothing is pulled.
                uploadLocalChanges(account, authToken, syncResult);
            }
        }

        // The finished broadcast is reached on every path that got past the token step.
        Intent finishSyncIntent = new Intent(ACTION_SYNC_FINISHED);
        finishSyncIntent.putExtra(EXTRA_ACCOUNT, account.name);
        getContext().sendBroadcast(finishSyncIntent);

    }

    @Override
    public void onSyncCanceled() {
        // Logs, then lets the base class interrupt the sync thread. Blocking calls in
        // onPerformSync then fail with an interruption, which pullPhotos ignores and the pull loop
        // reports with a generic message.
        Timber.e("Sync has been cancelled");
        super.onSyncCanceled();
    }

    @Override
    public void onSyncCanceled(Thread thread) {
        // The variant the framework calls when the adapter allows parallel syncs. It logs the
        // thread and delegates in the same way.
        Timber.e(String.format("Sync has been cancelled on thread: %s", thread.toString()));
        super.onSyncCanceled(thread);
    }

    /**
     * Builds the thumbnail for a photo that has just been cached, and returns an existing
     * thumbnail file untouched. A non-square thumbnail is made only when folderId.b() and
     * inspectionId.b() both hold and the stored inspection has photo size 4. Every other case,
     * including an inspection not found locally, yields a square thumbnail with both sides
     * mThumbnailWidthHeight.
     */
    private File createThumbnailAndSaveToPhotoCache(String photoId, File photoFile, Optional<String> folderId, Optional<String> inspectionId) throws IOException {
        // The name is the photo id plus th, e.g. p1 becomes p1th in the same cache directory as
        // the photo.
        File thumbFile = getFileFromCache(photoId + "th");

        if (thumbFile.exists()) {
            return thumbFile;
        }

        // Ensures the cache directory exists before ImageUtils writes into it.
        thumbFile.getParentFile().mkdirs();
        if (folderId.b() && inspectionId.b()) {
            Inspection inspection = mContentManager.singleOrNull(HpyUriProvider.getInspectionUri(folderId.c(), inspectionId.c()), Inspection.class, true);
            if (inspection != null && inspection.getPhotoSize() == 4) {

                // The full bitmap is decoded only to compare width and height and pick the
                // orientation.
                final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(photoFile));
                // One side's size comes from a dimension resource in pixels; the other side is
                // mThumbnailWidthHeight. A landscape photo (width greater than height) passes this
                // size first and mThumbnailWidthHeight second. A portrait photo passes them the
                // other way round, and a square photo, e.g. 800 by 800, takes the portrait branch.
                final int height = this.getContext().getResources().getDimensionPixelSize(2131165572);

                //create non-square thumbnail following the photo's orientation
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    //landscape
                    thumbFile = ImageUtils.createThumbnail(photoFile, thumbFile, height, mThumbnailWidthHeight);
                } else {
                    //portrait
                    thumbFile = ImageUtils.createThumbnail(photoFile, thumbFile, mThumbnailWidthHeight, height);
                }
            } else {
                // Inspections with another photo size get square thumbnails.
                thumbFile = ImageUtils.createThumbnail(photoFile, thumbFile, mThumbnailWidthHeight, mThumbnailWidthHeight);
            }
        } else {
            thumbFile = ImageUtils.createThumbnail(photoFile, thumbFile, mThumbnailWidthHeight, mThumbnailWidthHeight);
        }

        return thumbFile;
    }

    /**
     * Joins the cache path and the id with the platform separator, e.g. cache directory /c and id
     * p1 give /c/p1. The file may or may not exist; callers check.
     */
    File getFileFromCache(String photoId) {
        return new File(mImageCache.getPath() + File.separator + photoId);
    }

    private void init() {
        initMatcher();
    }

    private void initMatcher() {

        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders", FOLDERS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "users", USERS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*", FOLDERS_ID);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/assets", FOLDERS_ASSETS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/assets/*", FOLDERS_ASSETS_ID);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/assets/*/inspections", FOLDERS_ASSETS_INSPECTIONS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/templates", FOLDERS_TEMPLATES);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/templates/*", FOLDERS_TEMPLATES_ID);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/inspections", FOLDERS_INSPECTIONS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/inspections/*", FOLDERS_INSPECTIONS_ID);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/snap_text", FOLDERS_SNAPTEXTS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/reports", FOLDERS_REPORTS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/reports/*", FOLDERS_REPORTS_ID);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/report_types", FOLDERS_REPORT_TYPES);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/inspections/*/photos", FOLDERS_INSPECTIONS_PHOTOS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/reports_workflows", FOLDERS_REPORT_WORKFLOW);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/report_workflows/*", REPORT_WORKFLOW);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "release_flag/business", BUSINESS_RELEASE_FLAGS);

        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "photos/*", PHOTOS);
    }

    /**
     * Downloads the photos whose ids the observable yields, writes each into the cache with its
     * thumbnail, and notifies the photo URI of each newly saved one. Every id becomes its own
     * Single on a ten-thread pool, and the call blocks until all of them have ended. Ids already
     * cached are skipped. Errors are counted per photo on the SyncResult and, unless caused by an
     * interruption, rethrown at the end as one RuntimeException.
     */
    @SuppressLint("unused")
    void pullPhotos(Observable<List<String>> photoIdsObservable, final SyncResult syncResult, Optional<String> folderId, Optional<String> inspectionId) {
        // A new pool for each call, shut down in finally; up to ten downloads run at once.
        final ExecutorService executor = Executors.newFixedThreadPool(10);
        try {

            final Scheduler scheduler = Schedulers.from(executor);
            List<Observable<Optional<Object>>> singlePhotoObservables = new ArrayList<>();
            // Blocks for the id list. A network failure of the list request surfaces here as an
            // exception, and an observable that completes without a value makes blockingLast throw
            // NoSuchElementException. Both reach the RuntimeException handler below.
            List<String> idsList = photoIdsObservable.blockingLast();

            for (final String id : idsList) {
                singlePhotoObservables.add(
                        Single.just(id)
                                .flatMap(realId -> {
                                    // Cache check by id. A cached photo is neither downloaded nor
                                    // saved again, so its thumbnail is not recreated and no change
                                    // is notified.
                                    if (getFileFromCache(id).exists())
                                        return Single.just(Optional.e());
                                    else {
                                        Timber.i("Downloading photo: %s", id);
                                        // singleOrError reduces the photo stream to exactly one
                                        // InputStream and fails if the source emits none or more
                                        // than one. The id rides along in the Pair for saving.
                                        return mNetwork.getPhoto(id).map(is -> new Pair<>(is, id)).singleOrError();
                                    }
                                })
                                .flatMap(responseOrBoolean -> {
                                    // A reference comparison against the value of another
                                    // Optional.e() call, the same call the cached branch returned.
                                    // When it matches, the photo counts as not saved.
                                    if (responseOrBoolean == (Optional) Optional.e()) {
                                        return Single.just(false);
                                    } else {
                                        Timber.i("Photo downloaded: %s", id);
                                        // A download result arrives as the Pair built above;
                                        // anything else is logged and treated as not saved.
                                        if (responseOrBoolean instanceof Pair) {
                                            @SuppressWarnings("unchecked") Pair<InputStream, String> result = (Pair<InputStream, String>) responseOrBoolean;
                                            // Saving runs when the Single is subscribed, on a pool
                                            // thread, so disk writes of different photos can
                                            // overlap. An IOException from saving ends this
                                            // photo's Single with an error.
                                            return Single.fromCallable(() -> {
                                                saveToPhotoCache(result.second, result.first, folderId, inspectionId);
                                                Timber.i("Photo saved: %s", id);
                                                return true;
                                            });
                                        } else {
                                            Timber.e("Could not cast Lambda to Pair current type: " + String.valueOf(responseOrBoolean.getClass()));
                                            return Single.just(false);
                                        }
                                    }
                                })
                                .map(photoSaved -> {
                                    if (photoSaved) {
                                        // Only newly saved photos notify observers of their photo
                                        // URI.
                                        mContentManager.notifyChange(HpyUriProvider.getPhotoUri(id), null, false);
                                    }
                                    return Optional.e();
                                })
                                .doOnError(e -> {
                                    Timber.d(e, "Error downloading photo: %s", id);
                                    // An IOException, either itself or as the direct cause, counts
                                    // as an IO failure. A NetworkException counts as an auth
                                    // failure only for the code invalid_authentication. Other
                                    // errors are logged but not counted.
                                    if (e instanceof IOException || e.getCause() instanceof IOException) {
                                        syncResult.stats.numIoExceptions++;
                                    } else if (e instanceof NetworkException) {
                                        if (((NetworkException) e).getCode().equals("invalid_authentication")) {
                                            syncResult.stats.numAuthExceptions++;
                                        }
                                    }
                                })
                                .toObservable()
                                .subscribeOn(scheduler));
            }

            // p() blocks the sync thread until every photo observable has finished. Per-photo
            // errors are already logged and counted in d(...), and are then rethrown here once
            // all downloads end.
            Observable.mergeDelayError(singlePhotoObservables)
                    .toList()
                    .blockingGet();
        } catch (RuntimeException e) {
            // interruptions are ignored
            if (!(e.getCause() instanceof InterruptedException)) {
                // Every other failure, including the combined error of several failed photos, is
                // logged and rethrown wrapped. Callers catch it to send an error event or to log
                // it.
                Timber.d(e, "Error occurred while downloading photos");
                throw new RuntimeException("A network error has occurred, whilst downloading photos", e);
            }
        } finally {
            // Stops the pool from accepting work and lets its threads end. It runs also when an
            // interruption was swallowed.
            executor.shutdown();
        }
    }

    /**
     * Writes a downloaded photo to the cache under its id, then builds its thumbnail, passing on
     * the folder and inspection that decide the thumbnail's shape. Returns the photo file, whether
     * newly written or already cached.
     */
    File saveToPhotoCache(String photoId, InputStream photo, Optional<String> folderId, Optional<String> inspectionId) throws IOException {
        File currentPhoto = getFileFromCache(photoId);
        // An existing cache file is returned untouched.
        if (!currentPhoto.exists()) {
            // Creates the cache directory before the output file is opened.
            currentPhoto.getParentFile().mkdirs();

            // false means overwrite. If the copy fails, the stream is closed and the partial file
            // is deleted before the exception is rethrown.
            FileOutputStream out = new FileOutputStream(currentPhoto.getAbsolutePath(), false);
            try {
                // Copies the downloaded stream into the file; flush and close follow before the
                // thumbnail step reads it.
                IOUtils.copy(photo, out);
                out.flush();
            } catch (IOException | RuntimeException e) {
                out.close();
                currentPhoto.delete();
                throw e;
            }
            // Closed before the thumbnail step so that ImageUtils reads a complete file.
            out.close();

            //This is for use with the thumbnail cache
            createThumbnailAndSaveToPhotoCache(photoId, currentPhoto, folderId, inspectionId);
        }
        return currentPhoto;
    }

    /**
     * Pushes this account's queued remote operations. Migration runs first, so any rows it adds
     * are sent in the same pass. If the user has no pending rows it returns at once; otherwise it
     * takes rows one by one from getNextRemoteOperation, sends each by method and type, and
     * records which entity kinds should be pulled again. Those follow-up pulls run at the end,
     * unless the adapter is in single-inspection mode.
     */
    private void uploadLocalChanges(Account account, String accountAuthToken, SyncResult syncResult) {
        migrateIfNeeded(account, accountAuthToken);
        String userId = mAccountManager.getUserData(account, "user_id");

        // The cursor only answers whether this user has any queued rows, and it is closed right
        // after counting. A null cursor skips the upload entirely, the same as an empty one.
        final Cursor cursor = mContentManager.queryRemoteOperations(null, "user_id = ?", new String[]{userId}, "_id ASC");

        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
                return;
            }

            cursor.close();

            // Rows come from getNextRemoteOperation, which is called without the user id; the
            // count above only decides whether the loop starts.
            RemoteOperation operation = mContentManager.getNextRemoteOperation();
            // Follow-up operators keyed by entity type. put replaces an earlier entry with the
            // same key, so at most one operator per kind runs, built from the last successful
            // operation of that kind.
            SparseArrayCompat<AbstractEntitySyncOperator> operationList = new SparseArrayCompat<>();
            // The loop relies on processRemoteOperation, called in addSyncErrorHandlers, or on
            // deleteRemoteOperation to take each operation out of the pending set; an operation
            // left in place would be returned again forever. Cases 6 and 9 and auth-less
            // operations depend on that too.
            while (operation != null) {
                final RemoteOperation operationFinal = operation;

                // tooManyRetries is set by addSyncErrorHandlers once either counter has reached
                // five. Returning here also skips the follow-up pulls.
                if (syncResult.tooManyRetries) {
                    Timber.w("Too many sync attempts");
                    return;
                }

                //noinspection ConstantConditions
                assert operation.getPayload() != null;

                final String errorMessage;

                // Each row carries the token it was queued with, which can differ from the account
                // token passed in. The row's folder scopes the follow-up pull.
                String authToken = operation.getAuthToken();
                String folderId = operation.getFolderId();

                // A row without a token is not sent. A synthetic unauthenticated NetworkException
                // is pushed through addSyncErrorHandlers, so the row gets an error code and text
                // and is processed like a failed upload.
                if (authToken == null) {
                    errorMessage = "Authentication Required";
                    final HashMap<String, String> params = new HashMap<>();
                    addSyncErrorHandlers(operationFinal, Observable.error(new NetworkException("unauthenticated", "401", errorMessage, "Invalid authentication token", params)), syncResult).subscribe(response -> {
                    }, e -> Timber.d(e, "Remote operation failed: %s", operationFinal.getUrl()));
                } else {
                    Timber.i(String.format("Attempting sync of entity %s to server", operation.getUrl()));
                    final Observable<SyncResponse> op;
                    // Method 1 sends a put selected by entity type; method 2 sends a delete. Any
                    // other method throws and ends the whole sync.
                    switch (operation.getMethod()) {
                        case 1:
                            switch (operation.getType()) {
                                case 1:
                                    op = addSyncErrorHandlers(
                                            operationFinal,
                                            mNetwork.putAsset(
                                                    authToken,
                                                    operation.getUrl(),
                                                    operation.getPayload()),
                                            syncResult);
                                    // Blocks for the server reply, and try-with-resources closes
                                    // the SyncResponse. A follow-up asset pull is recorded only
                                    // when the put succeeds. Errors have already been handled by
                                    // addSyncErrorHandlers and are only logged here.
                                    try (SyncResponse syncResponse = op.singleOrError().blockingGet()) {
                                        //The 1 is meaningless
                                        operationList.put(1,
                                                AssetSync.builder()
                                                        .setContentManager(mContentManager)
                                                        .setAccount(account)
                                                        .setAuthToken(authToken)
                                                        .setNetwork(mNetwork)
                                                        .setSyncEventExtras(Optional.e())
                                                        .setFolderId(folderId)
                                                        .setAssetId(Optional.e())
                                                        .build()
                                        );
                                        Timber.d("Syncing Asset: " + syncResponse.getAssets().toString());
                                    } catch (Exception e) {
                                        Timber.d(e, "Error refreshing Assets");
                                    }
                                    break;
                                case 2:
                                    String assetId = null;
                                    try {
                                        // The asset id is read from payload JSON shaped like
                                        // {"asset": {"id": "A1"}}, which gives A1. If the key is
                                        // missing or the payload is not JSON, assetId stays null
                                        // and is still handed to the follow-up pull.
                                        assetId = new JSONObject(operation.getPayload()).getJSONObject("asset").getString("id");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    op = addSyncErrorHandlers(
                                            operationFinal,
                                            mNetwork.putInspection(
                                                    authToken,
                                                    operation.getUrl(),
                                                    operation.getPayload()),
                                            syncResult);
                                    // The follow-up inspection pull is narrowed to the uploaded
                                    // inspection, whose id is the row's target, and to the asset
                                    // read from the payload.
                                    try (SyncResponse syncResponse = op.singleOrError().blockingGet()) {
                                        //The 2 is meaningless
                                        operationList.put(2,
                                                InspectionSync.builder()
                                                        .setContentManager(mContentManager)
                                                        .setAccount(account)
                                                        .setAuthToken(authToken)
                                                        .setNetwork(mNetwork)
                                                        .setSyncEventExtras(Optional.e())
                                                        .setFolderId(folderId)
                                                        .setAssetId(Optional.b(assetId))
                                                        .setInspectionId(Optional.b(operation.getTarget()))
                                                        .build()

                                        );
                                        Timber.d("Syncing Inspection: " + syncResponse.getInspections().toString());
                                    } catch (Exception e) {
                                        Timber.d(e, "Error refreshing Inspections");
                                    }
                                    break;
                                case 3:
                                    op = addSyncErrorHandlers(
                                            operationFinal,
                                            mNetwork.putTemplate(
                                                    authToken,
                                                    operation.getUrl(),
                                                    operation.getPayload()),
                                            syncResult);
                                    // A template put queues a folder-wide template pull.
                                    try (SyncResponse syncResponse = op.singleOrError().blockingGet()) {
                                        //The 3 is meaningless
                                        operationList.put(3,
                                                TemplateSync.builder()
                                                        .setContentManager(mContentManager)
                                                        .setAccount(account)
                                                        .setAuthToken(authToken)
                                                        .setNetwork(mNetwork)
                                                        .setSyncEventExtras(Optional.e())
                                                        .setFolderId(folderId)
                                                        .setTemplateId(Optional.e())
                                                        .build());
                                        Timber.d("Syncing Template: " + syncResponse.getTemplates().toString());
                                    } catch (Exception e) {
                                        Timber.d(e, "Error refreshing Templates");
                                    }
                                    break;
                                case 4:
                                    op = addSyncErrorHandlers(
                                            operationFinal,
                                            mNetwork.putReport(
                                                    authToken,
                                                    operation.getUrl(),
                                                    operation.getPayload()),
                                            syncResult);
                                    try (SyncResponse syncResponse = op.singleOrError().blockingGet()) {
                                        // The reports in the put response are written through
                                        // syncReturnedResponse at once, and the operator is also
                                        // kept for a full report pull after the loop.
                                        ReportSync reportSync = ReportSync.builder()
                                                .setContentManager(mContentManager)
                                                .setAccount(account)
                                                .setAuthToken(authToken)
                                                .setNetwork(mNetwork)
                                                .setSyncEventExtras(Optional.e())
                                                .setFolderId(folderId)
                                                .setReportId(Optional.e())
                                                .setInspectionId(Optional.e())
                                                .build();
                                        reportSync.syncReturnedResponse(new Pair<>(Optional.e(), syncResponse.getReports()));
                                        Timber.d("Syncing Reports: " + syncResponse.getReports().toString());
                                        //The 4 is meaningless
                                        operationList.put(4, reportSync);
                                    } catch (Exception e) {
                                        Timber.d(e, "Error refreshing Reports");
                                    }
                                    break;
                                case 8: {
                                    // For type 8 the payload is a local file path, not JSON.
                                    File file = new File(operation.getPayload());
                                    //drop the operation if the file is missing or empty
                                    if (!file.exists() || file.length() == 0) {
                                        mContentManager.deleteRemoteOperation(operation);
                                        break;
                                    }

                                    String filename = file.getName();
                                    // The MIME type comes from the file name's extension, e.g.
                                    // IMG_1.png gives png and then image/png. An unknown or
                                    // missing extension falls back to image/jpeg.
                                    String extension = MimeTypeMap.getFileExtensionFromUrl(filename);
                                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                                    if (mimeType == null) {
                                        mimeType = "image/jpeg";
                                    }
                                    String pathAndFilename = operation.getUrl();
                                    // The extension is cut from the upload path at its last dot,
                                    // e.g. folders/F/photos/P.jpg becomes folders/F/photos/P. A
                                    // path with no dot is used as it is.
                                    int i = pathAndFilename.lastIndexOf('.');
                                    if (i != -1) {
                                        pathAndFilename = pathAndFilename.substring(0, i);
                                    }
                                    op = addSyncErrorHandlers(
                                            operationFinal,
                                            mNetwork.putFile(authToken, mimeType, pathAndFilename, file).toObservable(),
                                            syncResult);
                                    // The upload result is not awaited here, and no follow-up pull
                                    // is recorded. After completion the error handlers delete the
                                    // local file.
                                    op.subscribe(response -> {
                                    }, e -> Timber.d(e, "Remote operation failed: %s", operationFinal.getUrl()));
                                }
                                break;
                                case 6:
                                case 9:
                                    break;
                                case 5:
                                    op = addSyncErrorHandlers(
                                            operationFinal,
                                            mNetwork.putReportShare(
                                                    authToken,
                                                    operation.getUrl(),
                                                    operation.getPayload()).toObservable(),
                                            syncResult);
                                    // Report shares are sent with no follow-up pull, and no
                                    // callbacks are passed to subscribe.
                                    op.subscribe();
                                    break;
                                case 7:
                                    op = addSyncErrorHandlers(
                                            operationFinal,
                                            mNetwork.putReportType(authToken, operation.getUrl(), operation.getPayload()),
                                            syncResult);
                                    // A report-type put queues a folder-wide report-type pull once
                                    // the reply arrives.
                                    try (SyncResponse syncResponse = op.singleOrError().blockingGet()) {
                                        //The 7 is meaningless
                                        operationList.put(7, ReportTypeSync.builder()
                                                .setContentManager(mContentManager)
                                                .setAccount(account)
                                                .setAuthToken(authToken)
                                                .setNetwork(mNetwork)
                                                .setSyncEventExtras(Optional.e())
                                                .setFolderId(folderId)
                                                .setReportTypeId(Optional.e())
                                                .build()
                                        );
                                        Timber.d("Syncing Report types: " + syncResponse.getReportTypes().toString());
                                    } catch (Exception e) {
                                        Timber.d(e, "Error refreshing Report types");
                                    }
                                    break;
                                default:
                                    // An unknown type escapes uploadLocalChanges and
                                    // onPerformSync, so the remaining rows, the follow-up pulls
                                    // and the finished broadcast are all skipped.
                                    throw new RuntimeException("The remote operation type is invalid; method=" +
                                            operation.getMethod() + ", type=" + operation.getType());
                            }
                            break;
                        case 2:
                            op = addSyncErrorHandlers(
                                    operationFinal,
                                    mNetwork.deleteEntity(authToken, operation.getUrl()).toObservable(),
                                    syncResult);
                            // Deletes follow the same pattern as file uploads: not awaited, and no
                            // follow-up pull.
                            op.subscribe(response -> {
                            }, e -> Timber.d(e, "Remote operation failed: %s", operationFinal.getUrl()));
                            break;
                        default:
                            throw new RuntimeException("The remote operation method is invalid; method=" +
                                    operation.getMethod() + ", type=" + operation.getType());
                    }
                }

                operation = mContentManager.getNextRemoteOperation();
            }
            // Follow-up pulls run once, after every row has been taken. In single-inspection mode
            // the collected operators are dropped without running.
            if (!isSingleInspection) {
                for (int i = 0; i < operationList.size(); i++) {
                    AbstractEntitySyncOperator syncOperator = operationList.valueAt(i);
                    try {
                        // true is passed here, where the pull loop in onPerformSync passes false;
                        // the return value is ignored.
                        syncOperator.synchronise(true);
                    } catch (RemoteException e) {
                        Timber.d(e, "Issue contacting remote server");
                    } catch (OperationApplicationException e) {
                        Timber.d(e, "Issue accessing internal Android system(s)");
                    } catch (NetworkException e) {
                        Timber.d(e, "Issue authenticating with remote server");
                        // Known codes get a localized message before the error event is sent.
                        NetworkException ne = transformNetworkException(e);
                        if (ne == null) continue;
                        RxSyncBus.send(
                                account,
                                SyncEvent.error(
                                        syncOperator.getSyncClass(),
                                        (Bundle) syncOperator.getSyncEventExtras().d(),
                                        ne));
                    } catch (RetrofitException e) {
                        Timber.e(e.getClass().getCanonicalName() + ": " + e.getMessage());
                        Timber.e("Retrofit Error: " + syncOperator.getSyncClass().getName());
                    } catch (ConnectException | UnknownHostException | SSLHandshakeException | SocketTimeoutException
                            | InterruptedException e) {
                        String message = "Network error occurred during sync: " + e.getMessage();
                        Timber.e(message);
                        operationList.append(operationList.keyAt(i), syncOperator);
                        RxSyncBus.send(account, SyncEvent.error(syncOperator.getSyncClass(), (Bundle) syncOperator.getSyncEventExtras().d(), e));
                    } finally {
                        // Index i is removed and i stepped back, so the later entries that shift
                        // down are still visited in this pass.
                        operationList.removeAt(i--);
                    }
                }
            }
        }
    }

    /**
     * Decorates an upload observable with the bookkeeping every row needs. On error it stores an
     * error text and code, bumps a SyncResult counter and processes the row. On completion it
     * deletes the uploaded file for type 8 and processes the row. After either, a row whose error
     * code is still 0 gets code 5 with a generic text. The handlers fire only when the returned
     * observable is subscribed, which each caller does.
     */
    private Observable<SyncResponse> addSyncErrorHandlers(final RemoteOperation operationFinal, Observable<SyncResponse> op, final SyncResult syncResult) {
        return op
                .doOnError(e -> {
                    // The cause's message is preferred, e.g. for a wrapper around an IOException
                    // the IOException's text is stored. Later branches may overwrite it.
                    Throwable cause = e.getCause();
                    operationFinal.setErrorText(cause != null ? cause.getLocalizedMessage() : e.getLocalizedMessage());
                    // The check runs before this failure is counted, so it needs a counter already
                    // at 5. With numIoExceptions at 4, this error only raises it to 5; the next
                    // failure sets tooManyRetries, which the upload loop checks before its next
                    // row.
                    if (syncResult.stats.numIoExceptions >= 5 || syncResult.stats.numAuthExceptions >= 5) {
                        syncResult.tooManyRetries = true;
                    }

                    // ConnectException and UnknownHostException are IOExceptions, so they are
                    // tested first to get their own text. Both get code 2, like other IO and
                    // Retrofit failures.
                    if (cause instanceof ConnectException || cause instanceof UnknownHostException) {
                        syncResult.stats.numIoExceptions++;
                        operationFinal.setError(2);
                        operationFinal.setErrorText("Error connecting to network: " + e.getMessage());
                    } else if (cause instanceof IOException) {
                        syncResult.stats.numIoExceptions++;
                        operationFinal.setError(2);
                    } else if (cause instanceof NetworkException) {
                        NetworkException networkException = (NetworkException) cause;
                        // A NetworkException cause counts as an auth failure and gets code 1. Two
                        // codes also get a localized text built from the email and folder name in
                        // its params; other codes keep the text set above.
                        syncResult.stats.numAuthExceptions++;
                        String message;
                        if (networkException.getCode().equals("user_not_member_of_any_business")) {
                            message = getContext().getString(2131821009, networkException.getParams().get("userEmail"));
                            operationFinal.setErrorText(message);
                        } else if (networkException.getCode().equals("folder_access_denied")) {
                            message = getContext().getString(2131821007, networkException.getParams().get("userEmail"), networkException.getParams().get("folderName"));
                            operationFinal.setErrorText(message);
                        }
                        operationFinal.setError(1);
                    } else if (cause instanceof RetrofitException) {
                        syncResult.stats.numIoExceptions++;
                        operationFinal.setError(2);
                        operationFinal.setErrorText("Error response from server: " + e.getMessage());
                    } else {
                        // Any other cause, or none, counts as IO with code 4.
                        syncResult.stats.numIoExceptions++;
                        operationFinal.setError(4);
                    }

                    mContentManager.processRemoteOperation(operationFinal);
                    Timber.i("Error during remote operation: Row Id: %s, URL: %s, Error Text: %s", operationFinal.getRowId(), operationFinal.getUrl(), operationFinal.getErrorText());
                })
                .doOnComplete(() -> {
                    if (operationFinal.getType() == 8) {
                        // the uploaded photo file is removed once the operation completes
                        new File(operationFinal.getPayload()).delete();
                    }

                    mContentManager.processRemoteOperation(operationFinal);
                    Timber.i("Successful remote operation: URL: %s", operationFinal.getUrl());
                })
                .doAfterTerminate(() -> {
                    // Runs after either terminal event. When no branch has left a nonzero code, it
                    // sets code 5 with the text Error occurred and processes the row again.
                    if (operationFinal.getError() == 0) {
                        operationFinal.setError(5);
                        operationFinal.setErrorText("Error occurred");

                        mContentManager.processRemoteOperation(operationFinal);
                    }
                });
    }

    /**
     * Rebuilds the exception with a localized message for user_not_member_of_any_business and
     * folder_access_denied, using the email and folder name from its params and an empty second
     * argument. Any other code is returned unchanged, so the result is never null.
     */
    private NetworkException transformNetworkException(NetworkException ne) {
        if ("user_not_member_of_any_business".equals(ne.getCode())) {
            return new NetworkException(ne.getCode(), "", ne.getTitle(),
                    getContext().getString(2131821010, ne.getParams().get("userEmail")),
                    ne.getParams());
        } else if ("folder_access_denied".equals(ne.getCode())) {
            return new NetworkException(ne.getCode(), "", ne.getTitle(),
                    getContext().getString(2131821008, ne.getParams().get("userEmail"), ne.getParams().get("folderName")),
                    ne.getParams());
        }

        return ne;
    }

    /**
     * Runs one-time data migrations recorded as flags on the local user. The first turns every
     * dirty or deleted entity in each of the user's folders into queued remote operations; the
     * second calls migrationFileUploadTable for each folder. Each flag is cleared and the user
     * saved with the sync-adapter marker once its loop ends, so an exception mid-loop leaves the
     * flag set and the whole step repeats on the next upload. No local user means no migration.
     */
    private void migrateIfNeeded(Account account, String authToken) {
        String userId = mAccountManager.getUserData(account, "user_id");
        final User user = mContentManager.singleOrNull(HpyUriProvider.getUserUri(userId), User.class, true);
        if (user != null) {
            if (user.needsMigrationPushTable()) {
                Uri foldersUri = HpyUriProvider.getFoldersUri();
                String query = "user_id=?";
                String[] queryParams = {userId};

                List<Folder> folders = mContentManager.queryList(foldersUri, query, queryParams, null, Folder.class, false);

                for (Folder folder : folders) {
                    String folderId = folder.getId();
                    checkEntitiesSyncStatus(user, authToken, HpyUriProvider.getAssetsUri(folderId), Asset.class, 1);
                    checkEntitiesSyncStatus(user, authToken, HpyUriProvider.getInspectionsUri(folderId), Inspection.class, 2);
                    checkEntitiesSyncStatus(user, authToken, HpyUriProvider.getReportsUri(folderId), Report.class, 4);
                    checkEntitiesSyncStatus(user, authToken, HpyUriProvider.getReportTypesUri(folderId), ReportType.class, 7);
                    checkEntitiesSyncStatus(user, authToken, HpyUriProvider.getReportSharesUri(folderId), ReportShare.class, 5);
                    // The ints are the remote-operation entity types; 9, report workflows, is
                    // skipped by the upload switch like 6, snap texts, as neither is sent.
                    checkEntitiesSyncStatus(user, authToken, HpyUriProvider.getReportWorkflowsUri(folderId), ReportWorkflow.class, 9);
                }
                user.setNeedsMigrationPushTable(false);
                mContentManager.update(addSyncAdapterToUri(HpyUriProvider.getUserUri(userId)), user);
            }

            if (user.needsMigrationRemoveFileUploadTable()) {
                Uri foldersUri = HpyUriProvider.getFoldersUri();
                String query = "user_id=?";
                String[] queryParams = {userId};

                List<Folder> folders = mContentManager.queryList(foldersUri, query, queryParams, null, Folder.class, true);
                for (Folder folder : folders) {
                    mContentManager.migrationFileUploadTable(folder.getId(), userId, authToken);
                }
                user.setNeedsMigrationRemoveFileUploadTable(false);
                mContentManager.update(addSyncAdapterToUri(HpyUriProvider.getUserUri(userId)), user);
            }
        }
    }

    /**
     * Selects entities with dirty 1 or 2, or with deleted 1. For example, a row with dirty 2 and
     * deleted 0 matches, while one with dirty 0 and deleted 0 does not. Each match becomes remote
     * operations of the given type.
     */
    private <T extends SyncableRepositoryObject<T>> void checkEntitiesSyncStatus(User user, String authToken, Uri uri, Class<T> contentClass, int entityType) {
        String query = "dirty = ? OR dirty = ? OR deleted = ?";
        String[] queryParams = {Integer.toString(1),
                Integer.toString(2),
                "1"};

        List<T> objects = mContentManager.queryList(uri, query, queryParams, null, contentClass, true);
        addRemoteOperations(user, authToken, objects, entityType);
    }

    /**
     * Queues a put for every entity, built from its id, folder, data and remote put path, under
     * the user's id and the given token. Report shares (type 5) are deleted locally right after
     * their put is queued. A deleted entity also gets a delete operation inserted after its put,
     * and is then removed locally through the sync-adapter URI.
     */
    private <T extends SyncableRepositoryObject<T>> void addRemoteOperations(User user, String authToken, List<T> entities, int entityType) {
        for (T entity : entities) {
            RemoteOperation operation = mRemoteOperationService.createRemotePutOperation(
                    entity.getId(), entity.getFolderId(), user.getId(),
                    authToken, HpyUriProvider.getRemotePutPath(entity),
                    entity.getData(), entityType, entity.getRemoteOperationDescription());
            mContentManager.insertRemoteOperation(operation);
            if (entityType == 5) {
                mContentManager.delete(addSyncAdapterToUri(HpyUriProvider.getQueryUri(entity)), entity);
            }
            if (entity.isDeleted()) {
                // add delete remote operation
                operation = mRemoteOperationService.createRemoteDeleteOperation(
                        entity.getId(), entity.getFolderId(), user.getId(), authToken,
                        HpyUriProvider.getRemoteDeletePath(entity), entityType,
                        entity.getRemoteOperationDescription());
                mContentManager.insertRemoteOperation(operation);
                mContentManager.delete(addSyncAdapterToUri(HpyUriProvider.getQueryUri(entity)), entity);
            }
        }
    }

    /**
     * Key of the account name in both sync broadcasts.
     */
    public static final String EXTRA_ACCOUNT = "account";

    /**
     * Extras key holding a content URI string. When it is present, onPerformSync parses the URI
     * and pulls only what it names.
     */
    public static final String SYNC_EXTRAS_PULL_URL = "pull_url";


    /**
     * Broadcast once the auth token has been obtained.
     */
    public static final String ACTION_SYNC_STARTED = "com.caldedor.mildred.ACTION_SYNC_STARTED";

    /**
     * Broadcast at the end of onPerformSync, unless an exception escapes it or it returned before
     * the started broadcast.
     */
    public static final String ACTION_SYNC_FINISHED = "com.caldedor.mildred.ACTION_SYNC_FINISHED";
}
