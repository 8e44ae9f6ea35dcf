/*
 * View holder that exposes a title TextView, an edit ImageView and an expand-collapse ImageButton.
 * Its onClick only hands the clicked view to the Heap analytics capture call and does nothing
 * else.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldedor.mildred.R;
import com.heapanalytics.android.internal.HeapInternal;

class InspectionDetailAdapter$SectionHeaderViewHolder extends InspectionDetailAdapter$ButterknifeViewHolder implements View.OnClickListener {
    /**
     * The three ids are android.R.id.text1, R.id.edit and R.id.expand_collapse, and the generated
     * binding requires every one of them in the row layout.
     */
    @BindView(android.R.id.text1) TextView mText;
    @BindView(R.id.edit) ImageView mEdit;
    @BindView(R.id.expand_collapse) ImageButton mExpandCollapse;

    public InspectionDetailAdapter$SectionHeaderViewHolder(View view) {
        super(view);
    }

    @Override
    public void onClick(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
    }
}
