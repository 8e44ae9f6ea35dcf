/*
 * Pairs an adapter with a single Item, logging each click to Heap before handing item and view to
 * adapter.onItemClick8.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;

import com.caldedor.core.model.Item;
import com.heapanalytics.android.internal.HeapInternal;

final class InspectionDetailAdapterItemClickListener8 implements View.OnClickListener {
    private final InspectionDetailAdapter adapter;
    private final Item item;

    InspectionDetailAdapterItemClickListener8(InspectionDetailAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        // Uses the same stored Item on every click, however often the view is tapped.
        adapter.onItemClick8(item, v);
    }
}
