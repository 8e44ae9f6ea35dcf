/*
 * Base view holder for the adapter's rows. The constructor passes the holder and its row view to
 * ButterKnife. The two ItemTouchHelperViewHolder callbacks tint the row and raise it, then restore
 * a transparent background and zero elevation.
 */
package com.caldedor.mildred.ui.adapter;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.caldedor.mildred.ui.dragdrop.ItemTouchHelperViewHolder;

abstract class InspectionDetailAdapter$ButterknifeViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    public InspectionDetailAdapter$ButterknifeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.a(this, itemView);
    }

    @Override
    public void onItemSelected() {
        // The color is given as a raw resource id, and onItemClear undoes it by setting the
        // background to transparent.
        itemView.setBackgroundColor(ContextCompat.c(itemView.getContext(), 2131099981));
        // Elevation can only be animated from Lollipop on, so earlier versions get just the
        // background change.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "elevation", 0, 4);
            anim.setDuration(200);
            anim.start();
        }
    }

    @Override
    public void onItemClear() {
        itemView.setBackgroundColor(ContextCompat.c(itemView.getContext(), android.R.color.transparent));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "elevation", 4, 0);
            anim.setDuration(200);
            anim.start();
        }
    }
}
