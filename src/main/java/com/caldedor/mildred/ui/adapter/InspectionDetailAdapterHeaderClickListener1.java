/*
 * Click listener tied to one adapter and one SectionHolder. A click is logged to Heap first and
 * then forwarded to adapter.onHeaderClick1 along with the view.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;

import com.heapanalytics.android.internal.HeapInternal;

final class InspectionDetailAdapterHeaderClickListener1 implements View.OnClickListener {
    private final InspectionDetailAdapter adapter;
    private final InspectionDetailAdapter$SectionHolder holder;

    InspectionDetailAdapterHeaderClickListener1(InspectionDetailAdapter adapter, InspectionDetailAdapter$SectionHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        // No lookup happens at click time; the stored holder is passed unchanged.
        adapter.onHeaderClick1(holder, v);
    }
}
