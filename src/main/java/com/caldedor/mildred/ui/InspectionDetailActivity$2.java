package com.caldedor.mildred.ui;

import android.view.ViewTreeObserver;

class InspectionDetailActivity$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final InspectionDetailActivity activity;

    InspectionDetailActivity$2(InspectionDetailActivity this$0) {
        this.activity = this$0;
    }

    /**
     * Records the banner's laid-out height once, then hides it, so it can later be animated open
     * from a known size.
     */
    public void onGlobalLayout() {
        this.activity.mBannerIncompleteItemsViewHeight = this.activity.mBannerIncompleteItems.getHeight();
        // Removing the listener makes this run only on the first layout pass.
        this.activity.mBannerIncompleteItems.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.activity.mBannerIncompleteItems.setVisibility(8);
        if (this.activity.mIncompleteItemsBannerDisplayed) {
            this.activity.displayBannerIncompleteItems();
        }
    }
}
