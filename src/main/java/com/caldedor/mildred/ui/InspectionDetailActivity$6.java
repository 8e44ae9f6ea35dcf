package com.caldedor.mildred.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

class InspectionDetailActivity$6 implements ValueAnimator.AnimatorUpdateListener {
    final InspectionDetailActivity activity;

    InspectionDetailActivity$6(InspectionDetailActivity this$0) {
        this.activity = this$0;
    }

    /**
     * Each animation frame applies the animated colour to the action bar.
     */
    public void onAnimationUpdate(ValueAnimator animator) {
        this.activity.getSupportActionBar().a(new ColorDrawable(((Integer) animator.getAnimatedValue()).intValue()));
        // setStatusBarColor exists only from API 21, so older versions change only the action bar.
        if (Build.VERSION.SDK_INT >= 21) {
            this.activity.getWindow().setStatusBarColor(((Integer) animator.getAnimatedValue()).intValue());
        }
    }
}
