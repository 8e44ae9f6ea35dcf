package com.caldedor.mildred.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

class InspectionDetailActivity$7 implements ValueAnimator.AnimatorUpdateListener {
    final InspectionDetailActivity activity;

    InspectionDetailActivity$7(InspectionDetailActivity this$0) {
        this.activity = this$0;
    }

    /**
     * Same colour update as the other animator listener, kept as its own instance for a separate
     * animation.
     */
    public void onAnimationUpdate(ValueAnimator animator) {
        this.activity.getSupportActionBar().a(new ColorDrawable(((Integer) animator.getAnimatedValue()).intValue()));
        if (Build.VERSION.SDK_INT >= 21) {
            this.activity.getWindow().setStatusBarColor(((Integer) animator.getAnimatedValue()).intValue());
        }
    }
}
