/*
 * View holder for an add row whose whole item view is the click target. Each click is reported to
 * Heap, then the SectionAddListener is asked to add at mSectionHolder.index, using the
 * addSectionOnly flag fixed at construction.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.heapanalytics.android.internal.HeapInternal;

class InspectionDetailAdapter$SectionItemAddViewHolder extends InspectionDetailAdapter$ButterknifeViewHolder implements View.OnClickListener {
    @BindView(android.R.id.text1) TextView mText;
    /**
     * Assigned from outside after construction, and it must be non-null before the first click.
     */
    public InspectionDetailAdapter$SectionHolder mSectionHolder;
    private InspectionDetailAdapter$SectionAddListener mSectionAddListener;
    private final boolean mAddSectionOnly;

    public InspectionDetailAdapter$SectionItemAddViewHolder(View itemView, InspectionDetailAdapter$SectionAddListener sectionAddListener, boolean addSectionOnly) {
        super(itemView);
        itemView.setOnClickListener(this);
        mSectionAddListener = sectionAddListener;
        mAddSectionOnly = addSectionOnly;
    }

    @Override
    public void onClick(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        // The index is read at click time, so later updates to the shared holder's index are used.
        mSectionAddListener.onSectionAddClick(mSectionHolder.index, mAddSectionOnly);
    }
}
