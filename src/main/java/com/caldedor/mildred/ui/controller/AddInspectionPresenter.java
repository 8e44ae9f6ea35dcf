package com.caldedor.mildred.ui.controller;

import android.database.Cursor;
import android.os.Bundle;

import com.caldedor.core.model.Asset;
import com.caldedor.core.model.DirtyStatus;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.InspectionService;
import com.caldedor.core.model.Template;
import com.caldedor.core.model.User;
import com.caldedor.core.model.contract.HPYContract;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.dialog.AddInspectionDialogFragment;

import icepick.State;

import io.reactivex.Single;

import org.threeten.bp.Clock;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;

import timber.log.Timber;

/**
 * Presenter of the "add inspection" wizard: loads the folder's templates and creates the new
 * inspection of an asset from the chosen template and outline, either started now or scheduled for
 * a date and time.
 */
public class AddInspectionPresenter extends ContentPresenter<AddInspectionDialogFragment> {

    /**
     * Only need to differ from each other.
     */
    private static final int REQUEST_TEMPLATES = 600;
    private static final int REQUEST_CREATE_INSPECTION = 601;

    InspectionService mInspectionService;
    /**
     * The scheduled start's zone and the wizard's "now" both come from this clock.
     */
    Clock mClock;

    /**
     * The request is kept across recreation, so a restarted creation writes the same inspection
     * (same id) again rather than another one.
     */
    @State String mFolderId;
    @State String mUserId;
    @State String mAssetId;
    @State String mNewId;
    @State String mTemplateId;
    @State String mOutlineId;
    /** The scheduled start as an ISO-8601 instant; null for an inspection started now. */
    @State String mScheduledStart;

    /**
     * The cursor handed to the fragment.
     */
    Cursor mTemplateCursor;
    /**
     * The latest queried cursor, which may not have been delivered yet; it is closed when replaced
     * or on destroy, unless it is the delivered one.
     */
    Cursor mPendingTemplateCursor;

    @Override
    protected void onCreate(Bundle savedState) {
        // Injected first, so the fields are set before the base class's onCreate runs.
        HIApplication.getInjector().inject(this);
        super.onCreate(savedState);

        restartableLatestCache(REQUEST_TEMPLATES,
                () -> {
                    // Copied at start, so the query uses the folder of this request, not a later
                    // change of mFolderId.
                    final String folderId = mFolderId;
                    return wrapSingle(Single.fromCallable(() -> {
                        // Set on the worker thread; requestTemplateCursor and onDestroy read it to
                        // close an undelivered cursor.
                        mPendingTemplateCursor = mContentManager.query(HpyUriProvider.getTemplatesUri(folderId),
                                null, null, null, HPYContract.Template.SORT_NAME + " ASC");
                        return mPendingTemplateCursor;
                    }));
                },
                (fragment, cursor) -> {
                    // The fragment's adapter closes its cursor with the view; a closed cached cursor
                    // is loaded again.
                    if (cursor.isClosed()) {
                        requestTemplateCursor(mFolderId);
                        return;
                    }
                    mTemplateCursor = cursor;
                    fragment.setTemplateCursor(cursor);
                },
                (fragment, throwable) -> Timber.e(throwable, "Error loading the templates of folder %s", mFolderId));

        restartableLatestCache(REQUEST_CREATE_INSPECTION,
                () -> {
                    // The request is copied when it starts, so later requests do not change one
                    // already running.
                    final String folderId = mFolderId;
                    final String userId = mUserId;
                    final String assetId = mAssetId;
                    final String newId = mNewId;
                    final String templateId = mTemplateId;
                    final String outlineId = mOutlineId;
                    final String scheduledStart = mScheduledStart;
                    return wrapSingle(Single.fromCallable(() ->
                            createInspection(folderId, userId, assetId, newId, templateId, outlineId, scheduledStart))
                            .flatMap(inspection -> mContentManager.save(inspection).map(saved -> inspection)));
                },
                (fragment, inspection) -> {
                    // Delivered once: a view taken after this (a recreated dialog) is not told again.
                    stop(REQUEST_CREATE_INSPECTION);
                    fragment.onCreateInspection(inspection);
                },
                (fragment, throwable) -> {
                    // Stopped on failure too, so a restart does not retry it; the error is only
                    // logged and the fragment is not told.
                    stop(REQUEST_CREATE_INSPECTION);
                    Timber.e(throwable, "Error creating inspection %s", mNewId);
                });
    }

    /**
     * Builds the inspection of the asset from the template. One started now gets the template's
     * sections and items and stays local (dirty, paused) until the inspector saves it; a scheduled
     * one is only the plan and is queued for upload at once.
     */
    Inspection createInspection(String folderId, String userId, String assetId, String newId,
            String templateId, String outlineId, String scheduledStart) throws Exception {
        Asset asset = mContentManager.single(HpyUriProvider.getAssetUri(folderId, assetId), Asset.class, true);
        Template template = mContentManager.single(HpyUriProvider.getTemplateUri(folderId, templateId), Template.class, true);

        Inspection inspection;
        // A null start means an inspection started now.
        if (scheduledStart != null) {
            inspection = mInspectionService.createScheduledInspection(newId, folderId, asset, template, outlineId,
                    Instant.parse(scheduledStart));
            inspection.setDirty(DirtyStatus.DIRTY);
            inspection.updateToData();
            // Marked dirty with no unsaved edits pending.
            inspection.setUnsavedChanges(false);
        } else {
            // The user is loaded only for an inspection started now.
            User user = mContentManager.single(HpyUriProvider.getUserUri(userId), User.class, true);
            inspection = mInspectionService.createInspection(newId, folderId, user, asset, template, outlineId);
            mInspectionService.saveInspection(inspection, DirtyStatus.DIRTY_PAUSED);
        }
        return inspection;
    }

    /**
     * Loads the folder's templates; the fragment gets them through setTemplateCursor.
     */
    public void requestTemplateCursor(String folderId) {
        mFolderId = folderId;
        // The undelivered cursor is released before the new query replaces it; the delivered one
        // and an already closed one are left alone.
        if (mPendingTemplateCursor != null && mPendingTemplateCursor != mTemplateCursor
                && !mPendingTemplateCursor.isClosed()) {
            mPendingTemplateCursor.close();
        }
        // Starting again replaces any template load still running.
        start(REQUEST_TEMPLATES);
    }

    /**
     * Creates and stores an inspection of the asset that starts now; the fragment gets it through
     * onCreateInspection. A null outline picks the asset's floor plan or the template's default.
     */
    public void requestCreateInspection(String folderId, String userId, String assetId, String newId,
            String templateId, String outlineId) {
        requestCreate(folderId, userId, assetId, newId, templateId, outlineId, null);
    }

    /**
     * Creates and stores an inspection of the asset scheduled for the given local date and time (in
     * the clock's zone); the fragment gets it through onCreateInspection.
     */
    public void requestCreateScheduledInspection(String folderId, String userId, String assetId, String newId,
            String templateId, String outlineId, LocalDateTime userStart) {
        // E.g. 09:00 in a zone at UTC+2 becomes 07:00Z. By java.time rules, a time in a
        // daylight-saving gap moves forward by the gap, and a time in an overlap takes the earlier
        // offset.
        Instant start = userStart.atZone(mClock.getZone()).toInstant();
        requestCreate(folderId, userId, assetId, newId, templateId, outlineId, start.toString());
    }

    private void requestCreate(String folderId, String userId, String assetId, String newId,
            String templateId, String outlineId, String scheduledStart) {
        // All fields are written before start, so the request factory copies this request. A
        // start-now request also clears an earlier scheduled start.
        mFolderId = folderId;
        mUserId = userId;
        mAssetId = assetId;
        mNewId = newId;
        mTemplateId = templateId;
        mOutlineId = outlineId;
        mScheduledStart = scheduledStart;
        start(REQUEST_CREATE_INSPECTION);
    }

    /**
     * The current time by the injected clock, as a local date and time, for the wizard's pickers.
     */
    public LocalDateTime now() {
        return LocalDateTime.now(mClock);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same rule as in requestTemplateCursor.
        if (mPendingTemplateCursor != null && mPendingTemplateCursor != mTemplateCursor
                && !mPendingTemplateCursor.isClosed()) {
            mPendingTemplateCursor.close();
        }
    }
}
