package com.caldedor.mildred.ui;

import android.app.Dialog;
import android.os.CountDownTimer;

/**
 * Only the finish matters; when the countdown ends it closes the dialog and then the activity.
 */
class InspectionDetailActivity$4 extends CountDownTimer {
    final InspectionDetailActivity activity;
    final Dialog val$settingsDialog;

    InspectionDetailActivity$4(InspectionDetailActivity this$0, long millisInFuture, long countDownInterval, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.activity = this$0;
        this.val$settingsDialog = dialog;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        this.val$settingsDialog.dismiss();
        this.activity.finish();
    }
}
