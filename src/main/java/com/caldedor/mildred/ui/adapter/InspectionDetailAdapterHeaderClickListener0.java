/*
 * Click listener fixed to one adapter and one SectionHolder. Each click is reported to Heap and
 * then routed to adapter.onHeaderClick0 with that holder and the clicked view.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;

import com.heapanalytics.android.internal.HeapInternal;

final class InspectionDetailAdapterHeaderClickListener0 implements View.OnClickListener {
    private final InspectionDetailAdapter adapter;
    private final InspectionDetailAdapter$SectionHolder holder;

    InspectionDetailAdapterHeaderClickListener0(InspectionDetailAdapter adapter, InspectionDetailAdapter$SectionHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        // Passes the holder captured at construction, whose index may have changed since then.
        adapter.onHeaderClick0(holder, v);
    }
}
