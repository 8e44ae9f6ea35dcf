package com.caldedor.mildred.ui.adapter;

import android.support.v7.widget.RecyclerView;

public interface SectionAdapter$DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
