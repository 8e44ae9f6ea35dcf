/*
 * Exposes the app's folders, inspections, assets, templates, reports, report shares, report types,
 * snap texts, report workflows, users, business release flags and photo files to Android clients
 * as content URIs. Each query, insert, update or delete resolves the URI to a match code, chooses
 * the global repository or a per-inspection one (by a token query parameter), narrows the
 * selection with ids taken from the path, and forwards the request to a ModelRepository method.
 * Writes run inside a repository transaction unless applyBatch already opened one on the same
 * thread. A write from a caller that is not the sync adapter, on a URI that shouldSyncFor accepts,
 * also queues a RemoteOperation through ContentManagerImpl. A shared flag makes each transaction
 * send at most one change notification. Dependencies are injected only when call("init") runs, and
 * photo URIs are served read-only from two folders, with thumbnails generated on demand for names
 * ending in "th".
 */
package com.caldedor.mildred.provider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.caldedor.core.infrastructure.provider.QueryParameterUtils;
import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.core.infrastructure.repository.TransactionListener;
import com.caldedor.core.model.contract.ContentValuesUtil;
import com.caldedor.core.model.contract.HPYContract;
import com.caldedor.core.model.network.RemoteOperation;
import com.caldedor.core.model.network.RemoteOperationService;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.files.PhotoCacheFolder;
import com.caldedor.mildred.files.PhotoUploadFolder;
import com.caldedor.mildred.files.ThumbnailWidthHeight;
import com.caldedor.mildred.singleinspection.SingleInspectionModelRepositoriesHolder;
import com.caldedor.mildred.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Acts both as the provider and as the TransactionListener it hands to every beginTransaction
 * call, so onBegin, onCommit and onRollback receive the repository's transaction callbacks.
 */
public class HpyContentProvider extends ContentProvider implements TransactionListener {
    /**
     * Used under one name in two roles: as a URI query parameter read by getSingleInspectionToken,
     * and as a Bundle key read in call(). When present, its value selects the repository from
     * mSingleInspectionModelRepositoriesHolder instead of the global repository.
     */
    private static final String CALL_EXTRA_SINGLE_INSPECTION_TOKEN = "single_inspection_token";

    /**
     * Match codes returned by sUriMatcher. Every switch in the class dispatches on them, so each
     * code must stay distinct from all the others. Their numeric values carry no meaning beyond
     * that.
     */
    private static final int FOLDERS = 1;
    private static final int FOLDERS_ID = 2;

    private static final int FOLDERS_INSPECTIONS = 30;
    private static final int FOLDERS_INSPECTIONS_ID = 31;
    private static final int FOLDERS_INSPECTIONS_REPORTS = 32;

    private static final int FOLDERS_ASSETS = 10;
    private static final int FOLDERS_ASSETS_ID = 11;
    private static final int FOLDERS_ASSETS_INSPECTIONS = 12;

    private static final int FOLDERS_TEMPLATES = 20;
    private static final int FOLDERS_TEMPLATES_ID = 21;

    private static final int USERS_FOLDERS = 62;
    private static final int FOLDERS_USERS = 33;

    private static final int FOLDERS_REPORTS = 40;
    private static final int FOLDERS_REPORTS_ID = 41;
    private static final int FOLDERS_REPORT_SHARES = 70;
    private static final int FOLDERS_REPORT_SHARES_ID = 71;
    private static final int FOLDERS_REPORTS_SHARES = 72;

    private static final int FOLDERS_REPORT_TYPES_LAYOUT = 52;
    private static final int FOLDERS_REPORT_TYPES = 50;
    private static final int FOLDERS_REPORT_TYPES_ID = 51;

    private static final int USERS = 60;
    private static final int USERS_ID = 61;

    private static final int FOLDERS_SNAP_TEXTS = 80;
    private static final int FOLDERS_SNAP_TEXTS_ID = 81;

    private static final int FOLDERS_REPORT_WORKFLOWS = 82;
    private static final int FOLDERS_REPORT_WORKFLOWS_ID = 83;

    private static final int BUSINESS_RELEASE_FLAGS = 84;
    private static final int BUSINESS_RELEASE_FLAGS_ID = 85;

    /**
     * This is the only public match code; the rest are private to the class.
     */
    public static final int PHOTOS = 90;

    /**
     * Built once in the static block below; any URI it cannot match yields UriMatcher.NO_MATCH,
     * which falls to the default branch of each switch.
     */
    private static final UriMatcher sUriMatcher;

    /**
     * Default photo projection, used when a caller queries a photo URI with a null projection;
     * these are the two OpenableColumns the photo branch of query knows how to fill.
     */
    private static final String[] REQUIRED_OPENABLE_COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

    /**
     * Bundle key under which call() stores its boolean outcome for the "init", "unlock" and
     * "encrypt" methods.
     */
    public static final String CALL_RESULT = "result";

    /**
     * Passed as the delay argument to the repository's yield call between batch operations that
     * allow yielding.
     */
    private static final int SLEEP_AFTER_YIELD_DELAY = 4000;

    /**
     * Photo cache folder. tryFindFileLocally searches it first, and
     * createThumbnailAndSaveToPhotoCache writes generated thumbnails into it.
     */
    @PhotoCacheFolder
    @Inject
    File mImageCache;

    /**
     * Searched for a photo only when the cache folder has no file of that name.
     */
    @Inject
    @PhotoUploadFolder
    File mPhotoUploadFolder;

    /**
     * Repository used for every request that carries no single-inspection token. It stays null
     * until injection runs in call("init").
     */
    @Inject
    ModelRepository mGlobalModelRepository;

    @Inject
    RemoteRepository mRemoteRepository;

    /**
     * Resolves a single-inspection token to its own ModelRepository, for both URI-based requests
     * and call() extras.
     */
    @Inject
    SingleInspectionModelRepositoriesHolder mSingleInspectionModelRepositoriesHolder;

    /**
     * Receives queued remote PUT and DELETE operations, removes superseded ones, and sends the
     * change notifications issued by notifyChange.
     */
    @Inject
    ContentManagerImpl mContentManager;

    /**
     * Builds the RemoteOperation objects that the write paths queue for the server.
     */
    @Inject
    RemoteOperationService mRemoteOperationService;

    /**
     * Passed to setNotificationUri so each returned cursor observes changes at its query URI.
     */
    @Inject
    ContentResolver mContentResolver;

    /**
     * Used only by call("encrypt") to list the app's accounts whose sync state it pauses and
     * restores.
     */
    @Inject
    AccountManager mAccountManager;

    /**
     * Three states: null after onBegin, otherwise the caller flag as read by
     * getIsCallerSyncAdapter. Once any read in a transaction yields false, it stays false until
     * the next onBegin. Only getIsCallerSyncAdapter and onBegin touch it.
     */
    private Boolean mIsCallerSyncAdapter;

    /**
     * Set per thread, so only the thread running applyBatch sees true. insert, update and delete
     * check it to skip opening their own transaction and to defer notification. Calls on other
     * threads are unaffected and still open their own transactions.
     */
    private final ThreadLocal<Boolean> mApplyingBatch = new ThreadLocal<>();

    /**
     * -1 marks the value as not yet injected; getThumbnailWidthHeight runs the injector when it
     * still sees -1.
     */
    @ThumbnailWidthHeight
    @Inject
    int mThumbnailWidthHeight = -1;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders", FOLDERS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*", FOLDERS_ID);

        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/inspections", FOLDERS_INSPECTIONS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/inspections/*", FOLDERS_INSPECTIONS_ID);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/inspections/*/reports",
                FOLDERS_INSPECTIONS_REPORTS);

        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/assets", FOLDERS_ASSETS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/assets/*", FOLDERS_ASSETS_ID);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/assets/*/inspections", FOLDERS_ASSETS_INSPECTIONS);

        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/templates", FOLDERS_TEMPLATES);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/templates/*", FOLDERS_TEMPLATES_ID);

        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "users/*/folders", USERS_FOLDERS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/users", FOLDERS_USERS);

        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/reports/*", FOLDERS_REPORTS_ID);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/reports", FOLDERS_REPORTS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/reports_shares", FOLDERS_REPORT_SHARES);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/report_shares/*", FOLDERS_REPORT_SHARES_ID);
        // This route differs from FOLDERS_REPORTS_ID by its extra "share" segment; it is used only
        // for inserts, which take the report id from segment index 3.
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/reports/*/share", FOLDERS_REPORTS_SHARES);

        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/reports_types/layout/*",
                FOLDERS_REPORT_TYPES_LAYOUT);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/report_types", FOLDERS_REPORT_TYPES);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/report_types/*", FOLDERS_REPORT_TYPES_ID);

        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "users", USERS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "users/*", USERS_ID);

        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/snap_text", FOLDERS_SNAP_TEXTS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/snap_text/*", FOLDERS_SNAP_TEXTS_ID);

        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/reports_workflows", FOLDERS_REPORT_WORKFLOWS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "folders/*/report_workflows/*", FOLDERS_REPORT_WORKFLOWS_ID);

        // The business id sits at path segment index 2 ("release_flag", "business", id), which is
        // why the ID branches read getPathSegments().get(2).
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "release_flag/business", BUSINESS_RELEASE_FLAGS);
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "release_flag/business/*", BUSINESS_RELEASE_FLAGS_ID);

        // The single segment is a photo file name. A name ending in "th" that is not on disk is
        // treated as a request for a thumbnail of the photo without that suffix.
        sUriMatcher.addURI(HpyUriProvider.CONTENT_AUTHORITY, "photos/*", PHOTOS);
    }

    /**
     * Does no setup, so the injected fields stay null until call("init") (or the thumbnail size
     * lookup) runs the injector. Until then, getModelRepository returns null for any request
     * without a token.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Truncating copy used to trim the photo cursor's column and value arrays. newLength must not
     * exceed original.length, or System.arraycopy throws IndexOutOfBoundsException; the photo
     * branch only ever passes a count no larger than the projection length.
     */
    private static String[] copyOf(String[] original, int newLength) {
        String[] copy = new String[newLength];
        System.arraycopy(original, 0, copy, 0, newLength);
        return copy;
    }

    private static Object[] copyOf(Object[] original, int newLength) {
        Object[] copy = new Object[newLength];
        System.arraycopy(original, 0, copy, 0, newLength);
        return copy;
    }

    /**
     * Dispatches on the match code to a repository query method. Collection routes prepend
     * "folder_id=?" and the folder segment; item routes prepend "folder_id=? AND hi_id=?" with the
     * folder and item ids, placed before the caller's own selection and arguments. Photo URIs
     * instead get a one-row MatrixCursor describing the file. Every non-null cursor is registered
     * for notifications at the request URI before it is returned.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ModelRepository modelRepository = getModelRepository(uri);
        Cursor cursor;
        switch (sUriMatcher.match(uri)) {
            case FOLDERS: {
                cursor = modelRepository.queryFolders(projection, selection, selectionArgs, sortOrder);
                break;
            }

            case FOLDERS_ID: {
                // For "folders/{id}" the id is the last segment and is matched against the
                // folder's hi_id column, not folder_id.
                String folderId = uri.getLastPathSegment();
                cursor = modelRepository.queryFolders(projection, addToSelection(selection, "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId), sortOrder);
                break;
            }

            case FOLDERS_INSPECTIONS: {
                // Index 0 of getPathSegments is "folders", so index 1 is always the folder id. For
                // example, "folders/F1/inspections" gives [folders, F1, inspections] and folderId
                // F1.
                String folderId = uri.getPathSegments().get(1);
                cursor = modelRepository.queryInspections(projection, addFolderIdToSelection(selection),
                        addFolderToSelectionArgs(selectionArgs, folderId), sortOrder);
                break;
            }

            case FOLDERS_INSPECTIONS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String inspectionId = uri.getLastPathSegment();
                cursor = modelRepository.queryInspections(projection, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, inspectionId), sortOrder);
                break;
            }

            case FOLDERS_INSPECTIONS_REPORTS: {
                String folderId = uri.getPathSegments().get(1);
                // In "folders/F1/inspections/I1/reports" the segments are [folders, F1,
                // inspections, I1, reports], so index 3 is I1. Reports are then filtered on both
                // folder_id and inspection_id.
                String inspectionId = uri.getPathSegments().get(3);
                cursor = modelRepository.queryReports(projection, addToSelection(selection, "folder_id", "inspection_id"),
                        addToSelectionArgs(selectionArgs, folderId, inspectionId), sortOrder);
                break;
            }

            case FOLDERS_ASSETS: {
                String folderId = uri.getPathSegments().get(1);
                cursor = modelRepository.queryAssets(projection, addFolderIdToSelection(selection), addFolderToSelectionArgs(selectionArgs, folderId), sortOrder);
                break;
            }

            case FOLDERS_ASSETS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String assetId = uri.getLastPathSegment();
                cursor = modelRepository.queryAssets(projection, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, assetId), sortOrder);
                break;
            }

            case FOLDERS_ASSETS_INSPECTIONS: {
                String folderId = uri.getPathSegments().get(1);
                // Here inspections are filtered by the owning asset: index 3 of
                // "folders/F1/assets/A1/inspections" is A1, matched against asset_id.
                String assetId = uri.getPathSegments().get(3);
                cursor = modelRepository.queryInspections(projection, addToSelection(selection, "folder_id", "asset_id"),
                        addToSelectionArgs(selectionArgs, folderId, assetId), sortOrder);
                break;
            }

            case FOLDERS_TEMPLATES: {
                String folderId = uri.getPathSegments().get(1);
                cursor = modelRepository.queryTemplates(projection, addFolderIdToSelection(selection),
                        addFolderToSelectionArgs(selectionArgs, folderId), sortOrder);
                break;
            }

            case FOLDERS_TEMPLATES_ID: {
                String folderId = uri.getPathSegments().get(1);
                String templateId = uri.getLastPathSegment();
                cursor = modelRepository.queryTemplates(projection, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, templateId), sortOrder);
                break;
            }

            case FOLDERS_REPORTS: {
                String folderId = uri.getPathSegments().get(1);
                cursor = modelRepository.queryReports(projection, addFolderIdToSelection(selection), addFolderToSelectionArgs(selectionArgs, folderId), sortOrder);
                break;
            }

            case FOLDERS_REPORTS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String reportId = uri.getLastPathSegment();
                cursor = modelRepository.queryReports(projection, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, reportId), sortOrder);
                break;
            }

            case FOLDERS_REPORT_SHARES: {
                String folderId = uri.getPathSegments().get(1);
                cursor = modelRepository.queryReportShares(projection, addFolderIdToSelection(selection), addFolderToSelectionArgs(selectionArgs, folderId), sortOrder);
                break;
            }

            case FOLDERS_REPORT_SHARES_ID: {
                String folderId = uri.getPathSegments().get(1);
                String shareId = uri.getLastPathSegment();
                cursor = modelRepository.queryReportShares(projection, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, shareId), sortOrder);
                break;
            }

            case FOLDERS_REPORT_TYPES: {
                String folderId = uri.getPathSegments().get(1);
                cursor = modelRepository.queryReportTypes(projection, addFolderIdToSelection(selection),
                        addFolderToSelectionArgs(selectionArgs, folderId), sortOrder);
                break;
            }

            case FOLDERS_REPORT_TYPES_ID: {
                String folderId = uri.getPathSegments().get(1);
                String reportTypeId = uri.getLastPathSegment();
                cursor = modelRepository.queryReportTypes(projection, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, reportTypeId), sortOrder);
                break;
            }

            case FOLDERS_REPORT_TYPES_LAYOUT: {
                String folderId = uri.getPathSegments().get(1);
                // On the layout route the last segment is compared with the "layout" column rather
                // than hi_id, so this returns every report type in the folder with that layout
                // value.
                String reportTypeId = uri.getLastPathSegment();
                cursor = modelRepository.queryReportTypes(projection, addToSelection(selection, "folder_id", "layout"),
                        addToSelectionArgs(selectionArgs, folderId, reportTypeId), sortOrder);
                break;
            }

            case FOLDERS_SNAP_TEXTS: {
                String folderId = uri.getPathSegments().get(1);
                cursor = modelRepository.querySnapTexts(projection, addFolderIdToSelection(selection),
                        addFolderToSelectionArgs(selectionArgs, folderId), sortOrder);
                break;
            }

            case FOLDERS_REPORT_WORKFLOWS: {
                String folderId = uri.getPathSegments().get(1);
                cursor = modelRepository.queryReportWorkflows(projection, addFolderIdToSelection(selection),
                        addFolderToSelectionArgs(selectionArgs, folderId), sortOrder);
                break;
            }

            case FOLDERS_REPORT_WORKFLOWS_ID: {
                String folderId = uri.getPathSegments().get(1);
                // The last segment is the report workflow's hi_id; the variable name assetId does
                // not mean an asset here.
                String assetId = uri.getLastPathSegment();
                cursor = modelRepository.queryReportWorkflows(projection, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, assetId), sortOrder);
                break;
            }
            case USERS: {
                // The users route carries no id in its path, so the caller's selection and
                // arguments pass through unchanged, exactly as for FOLDERS.
                cursor = modelRepository.queryUsers(projection, selection, selectionArgs, sortOrder);
                break;
            }
            case USERS_ID: {
                String userId = uri.getLastPathSegment();
                cursor = modelRepository.queryUsers(projection, addToSelection(selection, "hi_id"),
                        addToSelectionArgs(selectionArgs, userId), sortOrder);
                break;
            }

            case USERS_FOLDERS: {
                // User id is index 1 of "users/{id}/folders" and is matched against user_id in the
                // user-folder rows.
                String userId = uri.getPathSegments().get(1);
                cursor = modelRepository.queryUserFolders(projection, addToSelection(selection, "user_id"),
                        addToSelectionArgs(selectionArgs, userId), sortOrder);
                break;
            }

            case BUSINESS_RELEASE_FLAGS: {
                cursor = modelRepository.queryBusinessReleaseFlags(projection, selection, selectionArgs, sortOrder);
                break;
            }

            case BUSINESS_RELEASE_FLAGS_ID: {
                // The business id comes from index 2 of "release_flag/business/{id}" and is
                // matched against the "business_ID" column.
                String businessId = uri.getPathSegments().get(2);
                cursor = modelRepository.queryBusinessReleaseFlags(projection,
                                                                   addToSelection(selection, "business_ID"),
                                                                   addToSelectionArgs(selectionArgs, businessId),
                                                                   sortOrder);
                break;
            }

            case PHOTOS: {
                String photoName = uri.getLastPathSegment();
                ParcelFileDescriptor pfd;
                try {
                    // Opening the descriptor proves the file exists and may generate a missing
                    // thumbnail as a side effect of the query. query cannot throw the checked
                    // FileNotFoundException, so it is rethrown as IllegalArgumentException.
                    pfd = getParcelFileDescriptor(photoName);
                } catch (FileNotFoundException exception) {
                    throw new IllegalArgumentException(exception);
                }
                if(projection == null) {
                    projection = REQUIRED_OPENABLE_COLUMNS;
                }
                // cols counts only the recognised columns; any other requested column is skipped.
                // For projection {_display_name, _data, _size}, cols ends at 2 with columns
                // [DISPLAY_NAME, SIZE] and values [photoName, file size].
                int cols = 0;
                String[] returnedColumns = new String[projection.length];
                Object[] values = new Object[projection.length];

                for (String col : projection) {
                    if (OpenableColumns.DISPLAY_NAME.equals(col)) {
                        returnedColumns[cols] = OpenableColumns.DISPLAY_NAME;
                        values[cols++] = photoName;
                    }
                    else if (OpenableColumns.SIZE.equals(col)) {
                        returnedColumns[cols] = OpenableColumns.SIZE;
                        // getStatSize gives the size of the opened file, which is the generated
                        // thumbnail when a "th" name had to be created.
                        values[cols++] = pfd.getStatSize();
                    }
                }

                // Trims both arrays to the filled prefix so the cursor's column count equals its
                // value count; MatrixCursor.addRow needs the row length to match the columns.
                returnedColumns = copyOf(returnedColumns, cols);
                values = copyOf(values, cols);

                MatrixCursor matrixCursor = new MatrixCursor(returnedColumns, 1);
                cursor = matrixCursor;
                matrixCursor.addRow(values);
                break;
            }

            default:
                // Logs the match code before failing. That code is -1 for an unregistered path and
                // a real code for registered routes this method has no branch for, such as
                // FOLDERS_USERS, FOLDERS_REPORTS_SHARES or FOLDERS_SNAP_TEXTS_ID.
                Timber.i(String.valueOf(sUriMatcher.match(uri)));
                throw new IllegalArgumentException("query() - Unknown URI: " + uri);
        }

        // A cursor is null only when the repository returns null; the photo branch always produces
        // one.
        if(cursor != null) {
            cursor.setNotificationUri(mContentResolver, uri);
        }

        return cursor;
    }

    /**
     * Pairs with addFolderToSelectionArgs: the clause and its argument are both prepended, so
     * their positions line up.
     */
    private String addFolderIdToSelection(String selection) {
        return addToSelection(selection, "folder_id");
    }

    private String[] addFolderToSelectionArgs(String[] selectionArgs, String folderId) {
        return addToSelectionArgs(selectionArgs, folderId);
    }

    /**
     * Prepends a "column=?" clause for each of the given columns (usually 1 or 2) to the selection.  The matching
     * arguments are added by addToSelectionArgs in the same order.
     */
    private String addToSelection(String selection, String... columns) {
        // Example: selection "dirty=?" with columns folder_id and hi_id gives "folder_id=? AND
        // hi_id=? AND dirty=?". With a null selection it gives "folder_id=? AND hi_id=? ".
        StringBuilder sb = new StringBuilder();
        for (String column : columns) {
            sb.append(column).append("=? ").append("AND ");
        }
        if (selection == null) {
            // Dropping 4 characters removes the final "AND " and leaves one trailing space. This
            // step needs at least one column to have been appended; every caller in the class
            // passes one or two.
            sb.setLength(sb.length() - 4); //cut the last "AND "
        } else {
            sb.append(selection);
        }
        return sb.toString();
    }

    /**
     * Puts the extra arguments first so they line up with the clauses addToSelection prepends,
     * followed by the caller's arguments. Example: selectionArgs ["1"] with extras F1 and A1 gives
     * [F1, A1, "1"]; a null selectionArgs gives just [F1, A1].
     */
    private String[] addToSelectionArgs(String[] selectionArgs, String... extraArgs) {
        String[] newSelection;
        if (selectionArgs == null) {
            newSelection = new String[extraArgs.length];
        } else {
            newSelection = new String[selectionArgs.length + extraArgs.length];
        }
        for (int i=0;i<newSelection.length;i++) {
            if(i<extraArgs.length) {
                newSelection[i] = extraArgs[i];
            } else {
                assert(selectionArgs!=null); //if selectionArgs is null, then extraArgs.length = newSelection.length
                newSelection[i] = selectionArgs[i - extraArgs.length];
            }
        }
        return newSelection;
    }

    /**
     * Maps each match code to a MIME type built from HpyUriProvider's directory or item prefix
     * plus an entity suffix. Collection routes use the directory prefix, and most id routes use
     * the item prefix.
     */
    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case FOLDERS:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".folder";
            case FOLDERS_ID:
                return HpyUriProvider.CONTENT_TYPE_ITEM + ".folder";

            case FOLDERS_INSPECTIONS:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".inspection";
            case FOLDERS_INSPECTIONS_ID:
                return HpyUriProvider.CONTENT_TYPE_ITEM + ".inspection";
            case FOLDERS_INSPECTIONS_REPORTS:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".report";

            case FOLDERS_ASSETS:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".asset";
            case FOLDERS_ASSETS_INSPECTIONS:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".inspection";
            case FOLDERS_ASSETS_ID:
                return HpyUriProvider.CONTENT_TYPE_ITEM + ".asset";

            case FOLDERS_TEMPLATES:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".template";
            case FOLDERS_TEMPLATES_ID:
                return HpyUriProvider.CONTENT_TYPE_ITEM + ".template";

            case FOLDERS_REPORTS:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".report";
            case FOLDERS_REPORTS_ID:
                return HpyUriProvider.CONTENT_TYPE_ITEM + ".report";
            case FOLDERS_REPORT_SHARES:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".report_share";
            case FOLDERS_REPORT_SHARES_ID:
                return HpyUriProvider.CONTENT_TYPE_ITEM + ".report_share";

            case FOLDERS_REPORT_TYPES:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".report_type";
            case FOLDERS_REPORT_TYPES_ID:
                return HpyUriProvider.CONTENT_TYPE_ITEM + ".report_type";
            case FOLDERS_REPORT_TYPES_LAYOUT:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".report_type";

            case FOLDERS_SNAP_TEXTS:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".snap_text";

            case FOLDERS_REPORT_WORKFLOWS:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".report_workflow";
            case FOLDERS_REPORT_WORKFLOWS_ID:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".report_workflow";

            case USERS:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".user";
            case USERS_ID:
                return HpyUriProvider.CONTENT_TYPE_ITEM + ".user";
            case USERS_FOLDERS:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".user_folder";

            case BUSINESS_RELEASE_FLAGS:
                return HpyUriProvider.CONTENT_TYPE_DIR + ".release_flags";

            // Every photo URI, thumbnail names included, reports JPEG without the file being
            // inspected.
            case PHOTOS:
                return "image/jpeg";

            // Registered routes absent from this switch, such as FOLDERS_USERS,
            // FOLDERS_REPORTS_SHARES, FOLDERS_SNAP_TEXTS_ID and BUSINESS_RELEASE_FLAGS_ID, also
            // end up here and throw.
            default:
                throw new IllegalArgumentException("getType() - Unknown URI: " + uri);
        }
    }

    /**
     * Outside a batch, wraps insertInTransaction in a repository transaction, then sends one
     * notification through onEndTransaction. Inside applyBatch on the same thread, it only
     * performs the insert and sets the pending flag, leaving the notification to applyBatch. The
     * returned URI is the request URI with the new row's hi_id appended.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri localUri;
        ModelRepository modelRepository = getModelRepository(uri);
        final boolean applyingBatch = applyingBatch();
        final boolean syncToRemote;
        final boolean syncToRemoteForUri = shouldSyncFor(uri);
        final boolean isCallerSyncAdapter = getIsCallerSyncAdapter(uri);
        if (!applyingBatch) {
            modelRepository.beginTransaction(this);
            try {
                localUri = insertInTransaction(uri, values, isCallerSyncAdapter);
                // insertInTransaction either throws or returns a URI, so in practice every
                // successful insert marks a notification as pending.
                if (localUri != null) {  //keeps us from being called in for each call to notifyChange()
                    mNotifyChange = true;
                }
                modelRepository.setTransactionSuccessful();
            } finally {
                modelRepository.endTransaction();
            }
            // The notification asks for remote sync only when the caller is not the sync adapter
            // and the route is syncable. For example, an app insert at "folders/F1/assets" gives
            // true, while the same insert flagged with caller_is_syncadapter=true gives false.
            syncToRemote = (!isCallerSyncAdapter && syncToRemoteForUri);
            onEndTransaction(uri, syncToRemote);
        } else {
            // No transaction is opened here because applyBatch already holds one on this thread;
            // the pending flag survives until applyBatch's own onEndTransaction consumes it.
            localUri = insertInTransaction(uri, values, isCallerSyncAdapter);
            if (localUri != null) {//keeps us from being called in for each call to notifyChange()
                mNotifyChange = true;
            }
            //sync-to-server and notification deferred to end of TX.
        }
        return localUri;
    }

    /**
     * A non-null single_inspection_token query parameter switches the request to that token's
     * repository; otherwise the global repository is used. The insert, update and delete helpers
     * call this again with the same URI, so both levels always reach the same repository.
     */
    private ModelRepository getModelRepository(Uri uri) {
        ModelRepository result = mGlobalModelRepository;
        String extraSingleInspectionToken = getSingleInspectionToken(uri);
        if(extraSingleInspectionToken!=null) {
            result = mSingleInspectionModelRepositoriesHolder.getModelRepository(extraSingleInspectionToken);
        }
        return result;
    }

    /**
     * Inserts every row in one transaction and returns values.length whatever the individual
     * results were. Unlike insert, it does not check the batch flag, and the syncToRemote value
     * sent to the notification depends only on the caller flag, not on shouldSyncFor. An empty
     * array still opens and closes a transaction, and sends no notification unless one was already
     * pending.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        ModelRepository modelRepository = getModelRepository(uri);
        int len = values.length;
        final boolean isCallerSyncAdapter = getIsCallerSyncAdapter(uri);
        modelRepository.beginTransaction(this);
        try {
            for (int i=0;i<len;i++) {
                Uri localUri;
                final ContentValues contentValues = values[i];
                localUri = insertInTransaction(uri, contentValues, isCallerSyncAdapter);
                if (localUri != null) {
                    mNotifyChange = true;
                }
                // Gives the repository a chance to yield between rows of a long bulk insert,
                // inside the same outer transaction.
                modelRepository.yieldIfContendedSafely();
            }
            modelRepository.setTransactionSuccessful();
        } finally {
            modelRepository.endTransaction();
        }
        onEndTransaction(uri, !isCallerSyncAdapter);
        return len;
    }

    /**
     * Same transaction and notification pattern as insert. The pending flag is set only when at
     * least one row changed, so an update that matches nothing sends no notification. Inside a
     * batch, the count is returned without opening a transaction.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ModelRepository modelRepository = getModelRepository(uri);
        final boolean applyingBatch = applyingBatch();
        final boolean syncToRemote;
        final boolean syncToRemoteForUri = shouldSyncFor(uri);
        int count;
        final boolean isCallerSyncAdapter = getIsCallerSyncAdapter(uri);
        if (!applyingBatch) {
            modelRepository.beginTransaction(this);
            try {
                count = updateInTransaction(uri, values, selection, selectionArgs, isCallerSyncAdapter);
                if (count > 0) { // keeps us from being called in for each call to notifyChange()
                    mNotifyChange = true;
                }
                modelRepository.setTransactionSuccessful();
            } finally {
                modelRepository.endTransaction();
            }
            syncToRemote = (!isCallerSyncAdapter && syncToRemoteForUri);
            onEndTransaction(uri, syncToRemote);
        } else {
            count = updateInTransaction(uri, values, selection, selectionArgs, isCallerSyncAdapter);
            if (count > 0) {// keeps us from being called in for each call to notifyChange()
                mNotifyChange = true;
            }
            //sync-to-server and notifyChange() deferred until end of TX.
        }
        return count;
    }

    /**
     * Mirrors update: counts deleted rows and marks a notification only when the count is above
     * zero. The remote DELETE operation is queued inside deleteInTransaction before the local rows
     * are removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ModelRepository modelRepository = getModelRepository(uri);
        final boolean applyingBatch = applyingBatch();
        final boolean syncToRemote;
        final boolean syncForUri = shouldSyncFor(uri);
        final int count;
        final boolean isCallerSyncAdapter = getIsCallerSyncAdapter(uri);
        if (!applyingBatch) {
            modelRepository.beginTransaction(this);
            try {
                count = deleteInTransaction(uri, selection, selectionArgs, isCallerSyncAdapter);
                if (count > 0) { // keeps us from being called in for each call to notifyChange()
                    mNotifyChange = true;
                }
                modelRepository.setTransactionSuccessful();
            } finally {
                modelRepository.endTransaction();
            }
            syncToRemote = (!isCallerSyncAdapter && syncForUri);
            onEndTransaction(uri, syncToRemote);

        } else {
            count = deleteInTransaction(uri, selection, selectionArgs, isCallerSyncAdapter);
            if(count >0) { // keeps us from being called in for each call to notifyChange()
                mNotifyChange = true;
            }
            //sync-to-server and notifications deferred until end of TX.
        }
        return count;
    }

    /**
     * Runs every operation inside one transaction on the repository chosen by the first
     * operation's URI, and reads the caller flag from that same URI. Each operation's apply calls
     * back into insert, update or delete, which see the thread-local batch flag and skip their own
     * transactions. Each inner call still picks its repository from its own URI, so an operation
     * with a different token writes to its own repository while the transaction covers only the
     * first repository.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        final int opCount = operations.size();
        final ContentProviderResult[] results;
        if (opCount == 0) {
            // An empty list returns an empty result array without touching any repository, which
            // is also why operations.get(0) below is reached only when there is at least one
            // operation.
            results = new ContentProviderResult[0];
        } else {
            ModelRepository modelRepository = getModelRepository(operations.get(0).getUri());
            modelRepository.beginTransaction(this);
            final boolean isCallerSyncAdapter = getIsCallerSyncAdapter(operations.get(0).getUri());
            try {
                // Set inside the try so the finally always clears it, keeping a failed batch from
                // leaving this thread in batch mode for later calls.
                mApplyingBatch.set(true);
                results = new ContentProviderResult[operations.size()];
                for (int i = 0; i < operations.size(); i++) {
                    ContentProviderOperation operation = operations.get(i);
                    // Yielding is skipped for the first operation because no work has been done
                    // yet in the transaction.
                    if (i > 0 && operation.isYieldAllowed()) {
                        modelRepository.yieldIfContendedSafely(SLEEP_AFTER_YIELD_DELAY);
                    }
                    // results and i are passed so an operation can use back-references to the
                    // results of earlier operations in this batch.
                    results[i] = operation.apply(this, results, i);
                }
                modelRepository.setTransactionSuccessful();
            } finally {
                mApplyingBatch.set(false);
                modelRepository.endTransaction();
                // Runs even when an operation throws. With a null URI, notifyChange skips the
                // notification, so this call only clears the pending flag set by the batch's inner
                // writes.
                onEndTransaction(null, !isCallerSyncAdapter);
            }
        }
        return results;
    }

    /**
     * Listener callback from the repository's transaction. Clearing the cache lets the next
     * getIsCallerSyncAdapter call start the new transaction with a fresh value.
     */
    @Override
    public void onBegin() {
        // reset this at the beginning of every transaction in case it was cached.
        mIsCallerSyncAdapter = null;
    }

    /**
     * No commit or rollback work is needed; the notification is driven by onEndTransaction
     * instead.
     */
    @Override
    public void onCommit() {}

    @Override
    public void onRollback() {}

    /**
     * Handles "init", "unlock" and "encrypt", and passes any other method to ContentProvider.call.
     * The repository for "unlock" and "encrypt" is chosen from the call's extras token rather than
     * from a URI. It is resolved before the switch, so before "init" has run it is null, or a
     * token lookup on a null holder.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        ModelRepository modelRepository;
        if(extras!=null && extras.containsKey(CALL_EXTRA_SINGLE_INSPECTION_TOKEN)) {
            modelRepository = mSingleInspectionModelRepositoriesHolder.getModelRepository(extras.getString(CALL_EXTRA_SINGLE_INSPECTION_TOKEN));
        } else {
            modelRepository = mGlobalModelRepository;
        }
        Bundle returnBundle = new Bundle(1);
        switch (method) {
            case "init":
                // inject the dependencies and initialise the repositories
                HIApplication.getInjector().inject(this);
                mGlobalModelRepository.onCreate(getContext());
                mRemoteRepository.onCreate(getContext());

                returnBundle.putBoolean(CALL_RESULT, true);
                break;

            case "unlock":
                // Rejected before setSecret when the chosen repository has no encryption support;
                // arg carries the secret unchanged.
                if(!modelRepository.supportsEncryption()) {
                    throw new IllegalStateException("Current ModelRepo doesn't support encryption");
                }
                modelRepository.setSecret(arg);

                returnBundle.putBoolean(CALL_RESULT, true);
                break;
            case "encrypt":
                //*Stops* sync scheduling and cancels sync
                Map<Account, Integer> tempSyncableState = new HashMap<>();
                Account[] accounts = mAccountManager.getAccountsByType("com.caldedor.mildred.account");
                for (Account account : accounts) {
                    tempSyncableState.put(account, ContentResolver.getIsSyncable(account, HpyUriProvider.CONTENT_AUTHORITY));
                    ContentResolver.setIsSyncable(account, HpyUriProvider.CONTENT_AUTHORITY, 0);
                }
                ContentResolver.cancelSync(null, HpyUriProvider.CONTENT_AUTHORITY);

                try {
                    //encrypt
                    if(!modelRepository.supportsEncryption()) {
                        throw new IllegalStateException("Current ModelRepo doesn't support encryption");
                    }
                    modelRepository.encrypt(arg);
                } finally {
                    //resumes sync scheduling
                    for(Map.Entry<Account, Integer> entry: tempSyncableState.entrySet()) {
                        ContentResolver.setIsSyncable(entry.getKey(), HpyUriProvider.CONTENT_AUTHORITY, entry.getValue());
                    }
                }

                returnBundle.putBoolean(CALL_RESULT, true);
                break;

            default:
                // Unknown methods go to ContentProvider.call, whose base implementation returns
                // null, so callers then receive no bundle.
                returnBundle = super.call(method, arg, extras);
                break;
        }
        return returnBundle;
    }


    /**
     * Runs within an open transaction and performs four steps in order: permission check, remote
     * action code, optional remote PUT queuing, then the local insert. The order matters because
     * the permission check must throw before anything is queued or written, and the remote
     * operation is created from values before the path ids are added. Returns the URI with the
     * stored hi_id appended.
     */
    protected Uri insertInTransaction(Uri uri, ContentValues values, boolean isCallerSyncAdapter) {
        final ModelRepository modelRepository = getModelRepository(uri);

        // Permissions checks first, if we don't have permission, no use proceeding
        switch (sUriMatcher.match(uri)) {
            case FOLDERS_INSPECTIONS:
            case FOLDERS_REPORTS:
            case USERS_FOLDERS:
            case FOLDERS_REPORT_SHARES:
                //fall-through
            case FOLDERS:
            case USERS:
                if (!isCallerSyncAdapter) {
                    throw new IllegalArgumentException("Only Sync Adapter allowed to insert at Uri: " + uri);
                }
                break;
        }
        // remote entity type passed on to the remote operation
        int action = 0;

        switch (sUriMatcher.match(uri)) {
            case FOLDERS_ASSETS:
                action = 1;
                break;
            case FOLDERS_ASSETS_INSPECTIONS:
                action = 2;
                break;
            case FOLDERS_INSPECTIONS_REPORTS:
                action = 4;
                break;
            case FOLDERS_TEMPLATES:
                action = 3;
                break;
            case FOLDERS_SNAP_TEXTS:
                action = 6;
                break;
            case FOLDERS_REPORTS_SHARES:
                action = 5;
                break;
            case FOLDERS_REPORT_TYPES:
                action = 7;
                break;
            case FOLDERS_REPORT_WORKFLOWS:
                action = 9;
                break;

        }


        // Sync-adapter writes are never queued back to the server, whatever the route.
        boolean syncToRemote = false;
        if (!isCallerSyncAdapter) {
            syncToRemote = shouldSyncFor(uri);
        }
        if (syncToRemote) {
            String authToken;
            String userId;
            String remotePath;
            String data;
            String extra;
            // A syncable insert must carry "dirty". Any value other than 3 queues a PUT and is
            // rewritten to 1 before the local insert, so the stored row holds 1. A value of 3
            // skips queuing and is stored as given.
            if (!ContentValuesUtil.containsKey(values, "dirty")) {
                throw new IllegalArgumentException("Cannot sync entity that isn't syncable, Uri: " + uri);
            } else if (ContentValuesUtil.getAsInteger(values, "dirty") != 3) {
                authToken = QueryParameterUtils.getQueryParameter(uri, "authtoken");
                userId = QueryParameterUtils.getQueryParameter(uri, "user_id");
                data = ContentValuesUtil.getAsString(values, "data");
                // The description query parameter is passed to the remote operation as its extra
                // value.
                extra = QueryParameterUtils.getQueryParameter(uri, "description");
                remotePath = QueryParameterUtils.getQueryParameter(uri, "remote_path");

                ContentValuesUtil.put(values, "dirty", 1);

                String hiId = ContentValuesUtil.getAsString(values, "hi_id");
                // hi_id and folder_id come from the caller's values at this point. The URI's
                // folder segment is written into values only in the switch below, so a caller that
                // omits folder_id queues the operation with whatever ContentValuesUtil returns for
                // a missing key.
                String folderId = ContentValuesUtil.getAsString(values, "folder_id");
                RemoteOperation operation = mRemoteOperationService.createRemotePutOperation(
                        hiId, folderId, userId, authToken, remotePath, data, action, extra);
                mContentManager.insertRemoteOperation(operation);
            }
        }

        // Writes the ids taken from the path into values under folder_id, inspection_id, asset_id,
        // report_id or user_id before calling the repository, so the stored row carries the ids
        // from its URI.
        switch (sUriMatcher.match(uri)) {
            case FOLDERS: {
                modelRepository.insertFolder(values);
                break;
            }

            case FOLDERS_INSPECTIONS: {
                String folderId = uri.getPathSegments().get(1);
                ContentValuesUtil.put(values, "folder_id", folderId);
                modelRepository.insertInspection(values);
                break;
            }

            case FOLDERS_INSPECTIONS_REPORTS: {
                String folderId = uri.getPathSegments().get(1);
                String inspectionId = uri.getPathSegments().get(3);

                ContentValuesUtil.put(values, "folder_id", folderId);
                ContentValuesUtil.put(values, "inspection_id", inspectionId);
                modelRepository.insertReport(values);
                break;
            }

            case FOLDERS_ASSETS: {
                String folderId = uri.getPathSegments().get(1);
                ContentValuesUtil.put(values, "folder_id", folderId);
                modelRepository.insertAsset(values);
                break;
            }

            case FOLDERS_ASSETS_INSPECTIONS: {
                String folderId = uri.getPathSegments().get(1);
                String assetId = uri.getPathSegments().get(3);
                ContentValuesUtil.put(values, "folder_id", folderId);
                ContentValuesUtil.put(values, "asset_id", assetId);
                modelRepository.insertInspection(values);
                break;
            }

            case USERS: {
                modelRepository.insertUser(values);
                break;
            }

            case USERS_FOLDERS: {
                String userId = uri.getPathSegments().get(1);
                ContentValuesUtil.put(values, "user_id", userId);
                modelRepository.insertFolderUser(values);
                break;
            }

            case FOLDERS_TEMPLATES: {
                String folderId = uri.getPathSegments().get(1);
                ContentValuesUtil.put(values, "folder_id", folderId);
                modelRepository.insertTemplate(values);
                break;
            }

            case FOLDERS_REPORTS: {
                String folderId = uri.getPathSegments().get(1);
                ContentValuesUtil.put(values, "folder_id", folderId);
                modelRepository.insertReport(values);
                break;
            }

            case FOLDERS_REPORT_TYPES: {
                String folderId = uri.getPathSegments().get(1);
                ContentValuesUtil.put(values, "folder_id", folderId);
                modelRepository.insertReportType(values);
                break;
            }

            case FOLDERS_REPORT_SHARES: {
                String folderId = uri.getPathSegments().get(1);
                ContentValuesUtil.put(values, "folder_id", folderId);
                modelRepository.insertReportShare(values);
                break;
            }

            // Shares inserted under "folders/{f}/reports/{r}/share" get both folder_id (index 1)
            // and report_id (index 3), unlike the folder-level shares route, which sets only
            // folder_id.
            case FOLDERS_REPORTS_SHARES: {
                String folderId = uri.getPathSegments().get(1);
                String reportId = uri.getPathSegments().get(3);
                ContentValuesUtil.put(values, "folder_id", folderId);
                ContentValuesUtil.put(values, "report_id", reportId);
                modelRepository.insertReportShare(values);
                break;
            }

            case FOLDERS_SNAP_TEXTS: {
                String folderId = uri.getPathSegments().get(1);
                ContentValuesUtil.put(values, "folder_id", folderId);
                modelRepository.insertSnapText(values);
                break;
            }

            case FOLDERS_REPORT_WORKFLOWS: {
                String folderId = uri.getPathSegments().get(1);
                ContentValuesUtil.put(values, "folder_id", folderId);
                modelRepository.insertReportWorkflow(values);
                break;
            }

            case BUSINESS_RELEASE_FLAGS: {
                modelRepository.insertBusinessReleaseFlags(values);
                break;
            }

            default: {
                throw new IllegalArgumentException("Unknown Insert URI: " + uri);
            }
        }

        String hiId = ContentValuesUtil.getAsString(values, "hi_id");
        // Example: inserting hi_id A1 at ".../folders/F1/assets" returns
        // ".../folders/F1/assets/A1". Query parameters on the request URI are kept, and the id is
        // appended without further encoding.
        return uri.buildUpon().appendEncodedPath(hiId).build();
    }

    /**
     * Same staged order as insertInTransaction, except that before queuing a new PUT it removes
     * any matching operation still waiting, then updates through the id-qualified selection. Only
     * item routes and BUSINESS_RELEASE_FLAGS_ID reach a repository update; every other route
     * throws in the default branch.
     */
    protected int updateInTransaction(Uri uri,
                                      ContentValues values,
                                      String selection,
                                      String[] selectionArgs,
                                      boolean isCallerSyncAdapter) {
        int count = 0;
        ModelRepository modelRepository = getModelRepository(uri);

        // Folder and user items may be changed only by the sync adapter. Asset-scoped inspection
        // URIs and report share URIs are always rejected here, before anything is queued.
        switch(sUriMatcher.match(uri)) {
            case FOLDERS_ID:
            case USERS_ID:
                if (!isCallerSyncAdapter) {
                    throw new IllegalArgumentException("Only Sync Adapter allowed to update at Uri: " + uri);
                }
                break;
            case FOLDERS_ASSETS_INSPECTIONS:
                throw new IllegalArgumentException("Cannot update inspection using Uri: " + uri + ". Use Path: folders/*/inspections/*");
            case FOLDERS_REPORT_SHARES_ID:
            case FOLDERS_REPORTS_SHARES:
                throw new IllegalArgumentException("Cannot update Report Shares");

        }

        // remote entity type passed on to the remote operation
        int action = 0;
        switch (sUriMatcher.match(uri)) {
            case FOLDERS_ASSETS_ID:
                action = 1;
                break;
            case FOLDERS_INSPECTIONS_ID:
                action = 2;
                break;
            case FOLDERS_REPORTS_ID:
                action = 4;
                break;
            case FOLDERS_TEMPLATES_ID:
                action = 3;
                break;
            case FOLDERS_SNAP_TEXTS_ID:
                action = 6;
                break;
            case FOLDERS_REPORT_TYPES_ID:
                action = 7;
                break;
            case FOLDERS_REPORT_WORKFLOWS_ID:
                action = 9;
                break;
        }


        boolean syncToRemote = false;
        if(!isCallerSyncAdapter) {
            syncToRemote = shouldSyncFor(uri);
        }
        if(syncToRemote) {
            String authToken;
            String userId;
            String remotePath;
            String data;
            String extra;
            // As with inserts, "dirty" must be present for a syncable update, and only a value
            // other than 3 queues remote work and is rewritten to 1.
            if (!ContentValuesUtil.containsKey(values, "dirty")) {
                throw new IllegalArgumentException("Cannot sync entity that isn't syncable, Uri: " + uri);
            } else if (ContentValuesUtil.getAsInteger(values, "dirty") != 3) {
                authToken = QueryParameterUtils.getQueryParameter(uri, "authtoken");
                userId = QueryParameterUtils.getQueryParameter(uri, "user_id");
                data = ContentValuesUtil.getAsString(values, "data");
                extra = QueryParameterUtils.getQueryParameter(uri, "description");
                remotePath = QueryParameterUtils.getQueryParameter(uri, "remote_path");

                ContentValuesUtil.put(values, "dirty", 1);

                String hiId = ContentValuesUtil.getAsString(values, "hi_id");
                String folderId = ContentValuesUtil.getAsString(values, "folder_id");
                // Removes operations for the same hi_id and folder_id that are not in flight and
                // have no error, so an edit replaces an earlier waiting one instead of adding a
                // second. The action argument in this filter is the literal 1, independent of the
                // action variable computed above.
                mContentManager.removeRemoteOperations(
                        "hi_id=? AND " +
                        "folder_id=? AND " +
                        "in_flight=? AND " +
                        "action=? AND " +
                        "error=?",
                        new String[] {
                                hiId, folderId,
                                "0", Integer.toString(1),
                                Integer.toString(0)
                        }

                );

                // The replacement operation carries the full "data" value from this update's
                // values.
                RemoteOperation operation = mRemoteOperationService.createRemotePutOperation(
                        hiId, folderId, userId, authToken, remotePath, data, action, extra
                );
                mContentManager.insertRemoteOperation(operation);
            }
        }

        switch (sUriMatcher.match(uri)) {
            case FOLDERS_ID: {
                String folderId = uri.getLastPathSegment();
                // The folder id is the last segment and is matched on hi_id; the caller's
                // selection, if any, is ANDed after it.
                count = modelRepository.updateFolder(values, addToSelection(selection, "hi_id"), addToSelectionArgs(selectionArgs, folderId));
                break;
            }
            case FOLDERS_INSPECTIONS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String inspectionId = uri.getLastPathSegment();
                count = modelRepository.updateInspection(values, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, inspectionId));
                break;
            }

            case FOLDERS_ASSETS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String assetId = uri.getLastPathSegment();
                count = modelRepository.updateAsset(values, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, assetId));
                break;
            }

            case FOLDERS_TEMPLATES_ID: {
                String folderId = uri.getPathSegments().get(1);
                String templateId = uri.getLastPathSegment();
                count = modelRepository.updateTemplate(values, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, templateId));
                break;
            }

            case FOLDERS_REPORTS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String reportId = uri.getLastPathSegment();
                count = modelRepository.updateReport(values, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, reportId));
                break;
            }

            case FOLDERS_REPORT_TYPES_ID: {
                String folderId = uri.getPathSegments().get(1);
                String reportTypeId = uri.getLastPathSegment();
                count = modelRepository.updateReportType(values, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, reportTypeId));
                break;
            }

            case USERS_ID: {
                String userId = uri.getLastPathSegment();
                count = modelRepository.updateUser(values, addToSelection(selection, "hi_id"),
                        addToSelectionArgs(selectionArgs, userId));
                break;
            }

            case FOLDERS_SNAP_TEXTS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String snapTextId = uri.getLastPathSegment();
                count = modelRepository.updateSnapText(values, addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, snapTextId));
                break;
            }

            case FOLDERS_REPORT_WORKFLOWS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String reportWorkflowId = uri.getLastPathSegment();
                count = modelRepository.updateReportWorkflow(values, addToSelection(selection, "folder_id", "hi_id"),
                                                       addToSelectionArgs(selectionArgs, folderId, reportWorkflowId));
                break;
            }

            case BUSINESS_RELEASE_FLAGS_ID: {
                // The business id sits at index 2, as in the query branch.
                String businessId = uri.getPathSegments().get(2);
                count = modelRepository.updateBusinessReleaseFlags(values, addToSelection(selection, "business_ID"),
                        addToSelectionArgs(selectionArgs, businessId));
                break;
            }

            default: {
                throw new IllegalArgumentException("Unknown Update URI: " + uri);
            }
        }

        return count;
    }

    /**
     * Follows the same staged order as the other write helpers, but queues a remote DELETE without
     * any "dirty" requirement. The entity's ids are taken from the selection when present,
     * otherwise from the URI. Returns the number of rows the repository deleted.
     */
    protected int deleteInTransaction(Uri uri, String selection, String[] selectionArgs, boolean isCallerSyncAdapter) {
        int count;
        ModelRepository modelRepository = getModelRepository(uri);
        // Folder and user rows, whether as collections or single items, can be deleted only by the
        // sync adapter.
        switch(sUriMatcher.match(uri)) {
            case FOLDERS:
            case FOLDERS_ID:
            case USERS:
            case USERS_ID:
                if (!isCallerSyncAdapter) {
                    throw new IllegalArgumentException("Only Sync Adapter allowed to delete at Uri: " + uri);
                }
                break;
        }

        // remote entity type passed on to the remote operation
        int action = 0;
        switch (sUriMatcher.match(uri)) {
            case FOLDERS_ASSETS_ID:
                action = 1;
                break;
            case FOLDERS_INSPECTIONS_ID:
                action = 2;
                break;
            case FOLDERS_REPORTS_ID:
                action = 4;
                break;
            case FOLDERS_TEMPLATES_ID:
                action = 3;
                break;
            case FOLDERS_SNAP_TEXTS_ID:
                action = 6;
                break;
            case FOLDERS_REPORT_TYPES_ID:
                action = 7;
                break;
            case FOLDERS_REPORT_WORKFLOWS_ID:
                action = 9;
                break;
        }


        boolean syncToRemote = false;
        if (!isCallerSyncAdapter) {
            if (shouldSyncFor(uri)) {
                syncToRemote = true;
            }
        }

        if (syncToRemote) {
            String userId;
            String remotePath;
            String folderId;
            String authToken;
            String hiId;
            String extra;
            authToken = QueryParameterUtils.getQueryParameter(uri, "authtoken");
            userId = QueryParameterUtils.getQueryParameter(uri, "user_id");
            extra = QueryParameterUtils.getQueryParameter(uri, "description");
            remotePath = QueryParameterUtils.getQueryParameter(uri, "remote_path");

            // Turns the selection and its arguments into a column-to-value map so that ids given
            // in the selection take precedence over the path.
            Map<String, String> values = HPYContract.getSelectionIndexes(selection, selectionArgs);
            // ContentManagerImpl.delete passes no selection: the entity's ids are then the URI's
            hiId = values.containsKey("hi_id") ? values.get("hi_id") : uri.getLastPathSegment();
            // Example: deleting "folders/F1/snap_text/S1" with a null selection gives hiId S1 from
            // the last segment and folderId F1 from index 1. A selection "hi_id=?" with argument
            // S2 would give hiId S2 instead.
            folderId = values.containsKey("folder_id") ? values.get("folder_id") : uri.getPathSegments().get(1);
            RemoteOperation operation = mRemoteOperationService.createRemoteDeleteOperation(
                    hiId, folderId, userId, authToken, remotePath, action, extra
            );
            mContentManager.insertRemoteOperation(operation);
        }

        switch (sUriMatcher.match(uri)) {
            case FOLDERS: {
                // With no id in the path, the caller's selection is passed through unchanged, and
                // only the sync adapter reaches this branch.
                count = modelRepository.deleteFolders(selection, selectionArgs);
                break;
            }
            case FOLDERS_ID: {
                String folderId = uri.getLastPathSegment();
                count = modelRepository.deleteFolders(addToSelection(selection, "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId));
                break;
            }

            case FOLDERS_INSPECTIONS: {
                String folderId = uri.getPathSegments().get(1);
                count = modelRepository.deleteInspections(addToSelection(selection, "folder_id"),
                        addToSelectionArgs(selectionArgs, folderId));
                break;
            }
            case FOLDERS_INSPECTIONS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String inspectionId = uri.getLastPathSegment();
                count = modelRepository.deleteInspections(addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, inspectionId));
                break;
            }

            case FOLDERS_ASSETS: {
                String folderId = uri.getPathSegments().get(1);
                count = modelRepository.deleteAssets(addToSelection(selection, "folder_id"),
                        addToSelectionArgs(selectionArgs, folderId));
                break;
            }

            case FOLDERS_ASSETS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String assetId = uri.getLastPathSegment();
                count = modelRepository.deleteAssets(addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, assetId));
                break;
            }

            case FOLDERS_TEMPLATES: {
                String folderId = uri.getPathSegments().get(1);
                count = modelRepository.deleteTemplates(addToSelection(selection, "folder_id"),
                        addToSelectionArgs(selectionArgs, folderId));
                break;
            }

            case FOLDERS_TEMPLATES_ID: {
                String folderId = uri.getPathSegments().get(1);
                String assetId = uri.getLastPathSegment();
                count = modelRepository.deleteTemplates(addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, assetId));
                break;
            }
            case FOLDERS_REPORTS: {
                String folderId = uri.getPathSegments().get(1);
                count = modelRepository.deleteReports(addToSelection(selection, "folder_id"),
                        addToSelectionArgs(selectionArgs, folderId));
                break;
            }

            case FOLDERS_REPORTS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String reportId = uri.getLastPathSegment();
                count = modelRepository.deleteReports(addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, reportId));
                break;
            }

            case FOLDERS_REPORT_SHARES: {
                String folderId = uri.getPathSegments().get(1);
                count = modelRepository.deleteReportShares(addToSelection(selection, "folder_id"),
                        addToSelectionArgs(selectionArgs, folderId));
                break;
            }

            case FOLDERS_REPORT_SHARES_ID: {
                String folderId = uri.getPathSegments().get(1);
                String shareId = uri.getLastPathSegment();
                count = modelRepository.deleteReportShares(addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, shareId));
                break;
            }

            case FOLDERS_REPORT_TYPES: {
                String folderId = uri.getPathSegments().get(1);
                count = modelRepository.deleteReportTypes(addToSelection(selection, "folder_id"),
                        addToSelectionArgs(selectionArgs, folderId));
                break;
            }

            case FOLDERS_REPORT_TYPES_ID: {
                String folderId = uri.getPathSegments().get(1);
                String reportTypeId = uri.getLastPathSegment();
                count = modelRepository.deleteReportTypes(addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, reportTypeId));
                break;
            }

            case FOLDERS_SNAP_TEXTS: {
                String folderId = uri.getPathSegments().get(1);
                count = modelRepository.deleteSnapTexts(addToSelection(selection, "folder_id"),
                        addToSelectionArgs(selectionArgs, folderId));
                break;
            }

            case FOLDERS_SNAP_TEXTS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String snapTextId = uri.getLastPathSegment();
                count = modelRepository.deleteSnapTexts(addToSelection(selection, "folder_id", "hi_id"),
                        addToSelectionArgs(selectionArgs, folderId, snapTextId));
                break;
            }

            case FOLDERS_REPORT_WORKFLOWS: {
                String folderId = uri.getPathSegments().get(1);
                count = modelRepository.deleteReportWorkflows(addToSelection(selection, "folder_id"),
                                                              addToSelectionArgs(selectionArgs, folderId));
                break;
            }

            case FOLDERS_REPORT_WORKFLOWS_ID: {
                String folderId = uri.getPathSegments().get(1);
                String reportWorkflowId = uri.getLastPathSegment();
                count = modelRepository.deleteReportWorkflows(addToSelection(selection, "folder_id", "hi_id"),
                                                              addToSelectionArgs(selectionArgs, folderId, reportWorkflowId));
                break;
            }

            // Removes a folder's membership rows; this route is handled only by delete.
            case FOLDERS_USERS: {
                String folderId = uri.getPathSegments().get(1);
                count = modelRepository.deleteFolderUsers(addToSelection(selection, "folder_id"),
                        addToSelectionArgs(selectionArgs, folderId));
                break;
            }

            case USERS: {
                count = modelRepository.deleteUsers(selection, selectionArgs);
                break;
            }

            case USERS_ID: {
                String userId = uri.getLastPathSegment();
                count = modelRepository.deleteUsers(addToSelection(selection, "hi_id"),
                        addToSelectionArgs(selectionArgs, userId));
                break;
            }

            case USERS_FOLDERS: {
                String userId = uri.getPathSegments().get(1);
                // Deletes the same membership rows as FOLDERS_USERS but keyed by user_id taken
                // from index 1 of "users/{id}/folders".
                count = modelRepository.deleteFolderUsers(addToSelection(selection, "user_id"),
                        addToSelectionArgs(selectionArgs, userId));
                break;
            }

            case BUSINESS_RELEASE_FLAGS_ID: {
                String businessId = uri.getPathSegments().get(2);
                count = modelRepository.deleteBusinessReleaseFlags(addToSelection(selection, "business_ID"),
                        addToSelectionArgs(selectionArgs, businessId));
                break;
            }

            default:
                throw new IllegalArgumentException("Unknown Delete URI: " + uri);
        }

        return count;
    }

    /**
     * A null URI, as passed by applyBatch, sends nothing, so batch writes produce no notification
     * from this method.
     */
    protected void notifyChange(Uri uri, boolean syncToRemote) {
        if(uri!=null) {
            mContentManager.notifyChange(uri, null, syncToRemote);
        }
    }

    /**
     * Reads null on a thread that has never run applyBatch; that case counts as not batching.
     */
    private boolean applyingBatch() {
        return mApplyingBatch.get() != null && mApplyingBatch.get();
    }

    // Whether local changes at this Uri are queued as remote operations for the server.
    protected boolean shouldSyncFor(Uri uri) {
        // Lists routes whose local writes are queued for the server; every other code, including
        // FOLDERS_REPORT_SHARES (the "reports_shares" route), gets false. The result feeds both
        // the remote queuing in the write helpers and the syncToRemote flag passed to
        // notifyChange.
        switch (sUriMatcher.match(uri)) {
            case FOLDERS_INSPECTIONS:
            case FOLDERS_INSPECTIONS_ID:
            case FOLDERS_INSPECTIONS_REPORTS:
            case FOLDERS_ASSETS:
            case FOLDERS_ASSETS_ID:
            case FOLDERS_ASSETS_INSPECTIONS:
            case FOLDERS_TEMPLATES:
            case FOLDERS_TEMPLATES_ID:
            case FOLDERS_REPORTS:
            case FOLDERS_REPORTS_ID:
            case FOLDERS_REPORTS_SHARES:
            case FOLDERS_SNAP_TEXTS:
            case FOLDERS_SNAP_TEXTS_ID:
            case FOLDERS_REPORT_TYPES:
            case FOLDERS_REPORT_TYPES_ID:
            case FOLDERS_REPORT_WORKFLOWS:
            case FOLDERS_REPORT_WORKFLOWS_ID:
                return true;

            case FOLDERS:
            case FOLDERS_ID:

            case FOLDERS_REPORT_TYPES_LAYOUT:
            case FOLDERS_USERS:

            case USERS:
            case USERS_ID:

            case BUSINESS_RELEASE_FLAGS:
            case BUSINESS_RELEASE_FLAGS_ID:

            case PHOTOS:

            case FOLDERS_REPORT_SHARES_ID:

            case USERS_FOLDERS:
            default:
                return false;
        }
    }

    /**
     * Returns null when the URI has no single_inspection_token parameter, which makes
     * getModelRepository fall back to the global repository.
     */
    protected String getSingleInspectionToken(Uri uri) {
        return com.caldedor.core.infrastructure.provider.QueryParameterUtils.getQueryParameter(uri,
                CALL_EXTRA_SINGLE_INSPECTION_TOKEN);
    }

    /**
     * Returns this URI's own flag, defaulting to false when the parameter is absent. The cached
     * field tracks the transaction: reads of true then false leave it false, and reads of false
     * then true also leave it false until onBegin clears it.
     */
    protected boolean getIsCallerSyncAdapter(Uri uri) {
        boolean isCallerSyncAdapter = com.caldedor.core.infrastructure.provider.QueryParameterUtils.readBooleanQueryParameter(uri,
                "caller_is_syncadapter", false);

        // Once it is set to false within a transaction it stays false
        if (mIsCallerSyncAdapter == null || mIsCallerSyncAdapter) {
            mIsCallerSyncAdapter = isCallerSyncAdapter;
        }
        return isCallerSyncAdapter;
    }

    /**
     * One flag shared by every thread using this provider; volatile makes a write on one thread
     * visible to the thread that ends the transaction. Writes set it whenever they change rows,
     * and onEndTransaction consumes it.
     */
    private volatile boolean mNotifyChange;
    /**
     * Clears the flag before notifying, so one transaction produces at most one notification
     * regardless of how many rows it touched.
     */
    protected void onEndTransaction(Uri uri, boolean syncToRemote) {
        if(mNotifyChange) {
            mNotifyChange =false;
            notifyChange(uri, syncToRemote);
        }
    }

    /**
     * Only photo URIs and the "r" mode are accepted; anything else throws IllegalArgumentException
     * rather than FileNotFoundException.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (sUriMatcher.match(uri) != PHOTOS) {
            throw new IllegalArgumentException("Unknown Uri for openFile(): " + uri);
        }

        if (!mode.equals("r")) {
            throw new IllegalArgumentException("Only read-only mode is supported. Mode Requested: " + mode);
        }

        return getParcelFileDescriptor(uri.getLastPathSegment());
    }

    /**
     * Looks for the exact name in the cache folder, then the upload folder. When neither has it
     * and the name ends in "th", it looks up the photo without the suffix and builds a thumbnail
     * in the cache. Example: "P7th" absent, "P7" present in the upload folder, so cache/P7th is
     * created and opened. "P7" absent with no suffix throws FileNotFoundException.
     */
    private ParcelFileDescriptor getParcelFileDescriptor(String photoName) throws FileNotFoundException {
        ParcelFileDescriptor pfd;
        File file = tryFindFileLocally(photoName);
        if (file != null) {
            pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } else {
            if (!photoName.endsWith("th")) {
                throw new FileNotFoundException("cannot find photo: " + photoName);
            }

            // Removes exactly the two characters of the "th" suffix checked above.
            String photoId = photoName.substring(0, photoName.length() - 2);
            file = tryFindFileLocally(photoId);
            if (file == null) {
                throw new FileNotFoundException("cannot find thumbnail of photo: " + photoId);
            }

            try {
                file = createThumbnailAndSaveToPhotoCache(photoId, file);
            } catch (IOException e) {
                Timber.d(e, "Error creating thumbnail");
                // IOException from thumbnail creation is logged and turned into
                // FileNotFoundException, the only checked exception openFile and the query path
                // expect.
                throw new FileNotFoundException("Error creating thumbnail");
            }

            pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        return pfd;
    }

    /**
     * Thumbnails are named photoId + "th" in the cache folder, the same name a later lookup of the
     * thumbnail URI finds directly. An existing file is returned as is, and only a missing one is
     * generated from photoFile.
     */
    private File createThumbnailAndSaveToPhotoCache(String photoId, File photoFile) throws IOException {
        File result;
        final String thumbnailName = photoId + "th";
        File thumbnailFile = getFileFromCache(thumbnailName);
        if (!thumbnailFile.exists()) {
            // Creates the cache folder when it does not yet exist, so the thumbnail write has a
            // directory to go into.
            thumbnailFile.getParentFile().mkdirs();
            // Width and height limits are the same injected value, so the thumbnail is bounded by
            // a square; the file ImageUtils returns is what gets opened.
            thumbnailFile = ImageUtils.createThumbnail(photoFile, thumbnailFile, getThumbnailWidthHeight(), getThumbnailWidthHeight());
            result = thumbnailFile;
        } else {
            result = thumbnailFile;
        }
        return result;
    }

    private int getThumbnailWidthHeight() {
        if (mThumbnailWidthHeight == -1) {
            HIApplication.getInjector().inject(this);
        }
        return mThumbnailWidthHeight;
    }

    /**
     * Returns the cache file when it exists, else the upload-folder file when it exists, else
     * null. Callers treat null as not found.
     */
    private File tryFindFileLocally(String photoName) throws FileNotFoundException {
        File file = getFileFromCache(photoName);
        if (!file.exists()) {
            // check upload queue
            file = getFileFromUploadFolder(photoName);
            if (!file.exists()) {
                file = null;
            }
        }
        return file;
    }

    /**
     * Builds the path by plain concatenation, so a name that itself contains separators resolves
     * to a path below the cache folder.
     */
    private File getFileFromCache(String photoName) {
        return new File(mImageCache.getPath() + File.separator + photoName);
    }

    /**
     * Built the same way as the cache path, but rooted at the upload folder.
     */
    private File getFileFromUploadFolder(String photoName) {
        return new File(mPhotoUploadFolder.getPath() + File.separator + photoName);
    }
}
