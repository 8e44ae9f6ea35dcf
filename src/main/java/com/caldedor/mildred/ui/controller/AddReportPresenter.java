/*
 * Loads a folder's report types on an io thread and hands the list to the attached view. When the
 * user clicks a type, it picks a preset for that type and passes both to the hosting activity.
 * Callers set the folder id, account, workflow and callback before use; requestReportTypes then
 * starts the load. The three id fields survive recreation through @State, but the selected
 * ReportType object, the workflow, the account and the callback do not, so they must be set again.
 */
package com.caldedor.mildred.ui.controller;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.preference.PreferenceManager;
import android.text.TextUtils;

import com.caldedor.core.impl.infrastructure.model.ReportTypePresetImpl;
import com.caldedor.core.model.DefaultPreset;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportTypePreset;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.dialog.AddReportDialogFragment;
import com.caldedor.mildred.util.HpyUuid;

import icepick.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class AddReportPresenter extends ContentPresenter<AddReportView> {

    /**
     * Id under which the report-type load is registered in onCreate and started by
     * requestReportTypes.
     */
    private static final int REQUEST_REPORT_TYPES = 400;

    private CompositeDisposable mDisposable = new CompositeDisposable();

    @Inject
    AccountManager mAccountManager;

    @State
    String mInspectionId;

    @State
    String mFolderId;

    @State
    String mSelectedReportTypeId;

    ReportType mSelectedReportType;
    AddReportListener mCallback;


    private ReportWorkflow mReportWorkflow;
    private Account mAccount;

    @Override
    protected void onCreate(Bundle savedState) {
        HIApplication.getInjector().inject(this);
        super.onCreate(savedState);

        // Registers the load; nothing runs until start(REQUEST_REPORT_TYPES), and the last lambda
        // hands each result list to the attached view.
        restartableLatestCache(REQUEST_REPORT_TYPES,
                () -> {
                    // The folder id is copied when the factory runs, so the background query uses
                    // the id current at start time even if setFolderId changes it meanwhile.
                    String capturedFolderId = mFolderId;
                    // The query runs on an io scheduler thread and its result is observed on the
                    // main thread, where the view may be touched.
                    return Single.<List<ReportType>>fromCallable(() -> {
                        Uri reportTypeListUri = HpyUriProvider.getReportTypesUri(capturedFolderId);
                        return mContentManager.queryList(reportTypeListUri, ReportType.class, true);
                    }).toObservable().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                },
                (v, e) -> {
                    v.setReportTypes(e);
                });
    }

    public void setFolderId(String folderId) {
        mFolderId = folderId;
    }

    /**
     * The folder id must already be set through setFolderId, because the started query reads it.
     */
    public void requestReportTypes(String inspectionId) {
        mInspectionId = inspectionId;
        start(REQUEST_REPORT_TYPES);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }


    /**
     * Called when a ReportType is clicked.
     */
    public void onReportTypeClicked(AddReportDialogFragment fragment, ReportType type) {
        // The id is kept across recreation, but createReport reads only the object, which is not.
        mSelectedReportTypeId = type.getId();
        mSelectedReportType = type;
        createReport(fragment);
    }

    public void setCallback(Activity activity) {
        // Rejects an activity that lacks AddReportListener here, so it does not fail later when a
        // report is added or the dialog dismissed.
        if (activity instanceof AddReportListener) {
            mCallback = (AddReportListener) activity;
        } else {
            throw new ClassCastException(activity.toString()
                    + " must implement " + AddReportListener.class.getCanonicalName());
        }
    }

    /**
     * Picks a preset in this order: one named by a workflow default whose layout matches the
     * type's layout, ignoring case; then the preset last used for this type in this folder; then
     * the first preset in the type's map. The fallbacks run only while the chosen preset's id is
     * empty. If the type has no presets, the new ReportTypePresetImpl is passed. Nothing happens
     * without a selected type, and mReportWorkflow and mCallback must be set first.
     */
    private void createReport(AddReportDialogFragment fragment) {
        ReportTypePreset preset = new ReportTypePresetImpl();

        if (mSelectedReportType != null) {
            // The loop does not stop at a match, so the last matching default whose preset id the
            // type contains wins.
            for (DefaultPreset defaultPreset : mReportWorkflow.getDefaultPresets()) {

                if (defaultPreset.getReportLayout().equalsIgnoreCase(mSelectedReportType.getLayout())) {
                    if (mSelectedReportType.getPresets().containsKey(defaultPreset.getPresetId())) {
                        preset = mSelectedReportType.getPresets().get(defaultPreset.getPresetId());
                    }
                }
            }

            // if preset was not set above then use the preset last used for this
            // report type in this folder, or else the first preset of the report type
            if (TextUtils.isEmpty(preset.getId()) && mSelectedReportType.getPresets().size() > 0) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getContext());
                // For a type named Roof in folder f1, the key is Roof_last_used_preset_f1; a null
                // folder id puts the text null in the key.
                String key = String.format("%s_last_used_preset_%s", mSelectedReportType.getName(), mFolderId);
                String presetId = preferences.getString(key, "");

                if (!TextUtils.isEmpty(presetId) && mSelectedReportType.getPresets().containsKey(presetId)) {
                    preset = mSelectedReportType.getPresets().get(presetId);
                } else {
                    // Takes whichever entry the presets map iterates first. The size check above
                    // guarantees there is one.
                    preset = mSelectedReportType.getPresets().entrySet().iterator().next().getValue();
                }
            }

            // The dialog closes before the callback runs. The workflow's preview-reports value
            // reaches the listener as reportAutoDisplayEnabled.
            fragment.dismiss();
            mCallback.onAddReport(mSelectedReportType, preset, mReportWorkflow.getPreviewReports());
        }
    }

    /**
     * Reads device_id from mAccount's user data, so setAccount must be called first. A missing or
     * non-numeric value makes Long.parseLong throw NumberFormatException.
     */
    String getUuid() {
        long deviceId = Long.parseLong(mAccountManager.getUserData(mAccount, "device_id"));
        return HpyUuid.newUuid(deviceId).toString();
    }

    public void dismiss() {
        mCallback.dismiss();
    }

    public void setAccount(final Account account) {
        mAccount = account;
    }

    public void setReportWorkflow(ReportWorkflow reportWorkflow) {
        mReportWorkflow = reportWorkflow;
    }

    /**
     * Implemented by the hosting activity; setCallback enforces this.
     */
    public interface AddReportListener {
        void onAddReport(ReportType type, ReportTypePreset preset, boolean reportAutoDisplayEnabled);

        void dismiss();
    }
}
