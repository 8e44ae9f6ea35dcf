/*
 * Click listener bound to one adapter and one Item. Every click is reported to Heap and then
 * passed to adapter.onItemClick7 with the item and clicked view.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;

import com.caldedor.core.model.Item;
import com.heapanalytics.android.internal.HeapInternal;

final class InspectionDetailAdapterItemClickListener7 implements View.OnClickListener {
    private final InspectionDetailAdapter adapter;
    private final Item item;

    InspectionDetailAdapterItemClickListener7(InspectionDetailAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        // The item captured at construction is passed, not one resolved from the view.
        adapter.onItemClick7(item, v);
    }
}
