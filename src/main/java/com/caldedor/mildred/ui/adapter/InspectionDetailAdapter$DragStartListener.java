/*
 * Single-method callback that is handed a RecyclerView view holder through onStartDrag.
 */
package com.caldedor.mildred.ui.adapter;

import android.support.v7.widget.RecyclerView;

public interface InspectionDetailAdapter$DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
