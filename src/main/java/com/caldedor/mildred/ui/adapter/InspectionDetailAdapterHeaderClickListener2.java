/*
 * Holds an adapter and a SectionHolder and turns each click into a Heap capture followed by
 * adapter.onHeaderClick2 with that holder and view.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;

import com.heapanalytics.android.internal.HeapInternal;

final class InspectionDetailAdapterHeaderClickListener2 implements View.OnClickListener {
    private final InspectionDetailAdapter adapter;
    private final InspectionDetailAdapter$SectionHolder holder;

    InspectionDetailAdapterHeaderClickListener2(InspectionDetailAdapter adapter, InspectionDetailAdapter$SectionHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        // The capture call runs first, so the click is logged before the adapter handles it.
        adapter.onHeaderClick2(holder, v);
    }
}
