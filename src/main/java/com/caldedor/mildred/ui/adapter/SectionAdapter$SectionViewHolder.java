package com.caldedor.mildred.ui.adapter;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.dragdrop.ItemTouchHelperViewHolder;

/**
 * Section row that lifts with a highlight colour while dragged and drops back when released.
 */
class SectionAdapter$SectionViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

    @BindView(R.id.section_name) TextView mSectionName;
    @BindView(R.id.reorder_handle) ImageView mReorderHandle;

    public SectionAdapter$SectionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(itemView.getContext().getResources().getColor(2131099981));
        // Elevation exists only from Lollipop, so older versions get only the colour change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lifts the row from 0 to 4 over 200 ms; onItemClear runs the reverse so the two must
            // keep matching values.
            ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "elevation", 0f, 4f);
            long duration = 200;
            anim.setDuration(duration);
            anim.start();
        }
    }

    @Override
    public void onItemClear() {
        // Transparent undoes the drag highlight set in onItemSelected.
        itemView.setBackgroundColor(itemView.getContext().getResources().getColor(android.R.color.transparent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "elevation", 4f, 0f);
            long duration = 200;
            anim.setDuration(duration);
            anim.start();
        }
    }
}
