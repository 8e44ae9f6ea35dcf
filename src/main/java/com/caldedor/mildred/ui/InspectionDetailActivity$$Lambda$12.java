package com.caldedor.mildred.ui;

import android.view.View;

import com.briravik.android.internal.HeapInternal;

/**
 * Forwards a click to the activity, after first passing it to the analytics capture hook.
 */
final class InspectionDetailActivity$$Lambda$12 implements View.OnClickListener {
    private final InspectionDetailActivity arg$1;

    InspectionDetailActivity$$Lambda$12(InspectionDetailActivity inspectionDetailActivity) {
        this.arg$1 = inspectionDetailActivity;
    }

    @Override
    public void onClick(View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        this.arg$1._lambda$onCreate$12$InspectionDetailActivity(view);
    }
}
