package com.caldedor.mildred.ui;

import android.content.DialogInterface;

import com.briravik.android.internal.HeapInternal;

class InspectionDetailActivity$5 implements DialogInterface.OnClickListener {
    final InspectionDetailActivity activity;

    InspectionDetailActivity$5(InspectionDetailActivity this$0) {
        this.activity = this$0;
    }

    public void onClick(DialogInterface dialog, int which) {
        HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
        // Scrolls the list to the next required item in the current inspection.
        this.activity.mAdapter.jumpToRequiredItem(this.activity.mRecyclerView, this.activity.getPresenter().getInspection(), true);
    }
}
