package com.caldedor.mildred.ui;

import android.view.View;

import com.briravik.android.internal.HeapInternal;

/**
 * Same shape as the other click forwarder: record for analytics, then delegate to the activity.
 */
final class InspectionDetailActivity$$Lambda$13 implements View.OnClickListener {
    private final InspectionDetailActivity arg$1;

    InspectionDetailActivity$$Lambda$13(InspectionDetailActivity inspectionDetailActivity) {
        this.arg$1 = inspectionDetailActivity;
    }

    @Override
    public void onClick(View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        this.arg$1._lambda$onCreate$13$InspectionDetailActivity(view);
    }
}
