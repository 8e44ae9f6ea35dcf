/*
 * Loads the report type for a given folder and layout on a background thread, takes its presets,
 * drops null entries and sorts the rest by name, then hands the report type and the sorted list to
 * the preset dialog on the main thread. requestPresets stores the two ids and starts the query
 * registered in onCreate.
 */
package com.caldedor.mildred.ui.controller;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;

import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportTypePreset;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.dialog.SelectReportPresetDialogFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SelectReportPresetPresenter extends ContentPresenter<SelectReportPresetDialogFragment> {

    private final static int REQUEST_PRESETS = 400;
    /* package */ String mFolderId;
    private String mReportLayoutId;

    @Override
    protected void onCreate(Bundle savedState) {
        HIApplication.getInjector().inject(this);
        super.onCreate(savedState);

        restartableLatestCache(REQUEST_PRESETS, () -> {
            // The ids are copied into locals when the factory runs, so the background work uses
            // the ids from that start even if requestPresets changes the fields before it runs.
            String folderId = mFolderId;
            String reportLayoutId = mReportLayoutId;
            return Single.fromCallable(() -> {
                Uri uri = HpyUriProvider.getReportTypeUri(folderId, reportLayoutId);
                ReportType reportType = mContentManager.single(uri, ReportType.class, true);
                Map<String, ReportTypePreset> presets = reportType.getPresets();
                List<ReportTypePreset> presetsList = new ArrayList<>(presets.values());
                // Removes every null value from the map's values; with no presets, the dialog gets
                // an empty list.
                presetsList.removeAll(Collections.singleton(null));
                // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha"; a preset
                // with a null name throws here.
                Collections.sort(presetsList, (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));
                return new Pair<>(reportType, presetsList);
            }).toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }, (respondee, presetPair) -> {
            // The pair's first element is the report type and the second is the sorted preset
            // list.
            respondee.setReportType(presetPair.first);
            respondee.setPresetList(presetPair.second);
        });
    }

    /**
     * The ids must be stored before start, because the factory reads them when it runs.
     */
    public void requestPresets(String folderId, String reportLayoutId) {
        mFolderId = folderId;
        mReportLayoutId = reportLayoutId;

        start(REQUEST_PRESETS);
    }
}
