/*
 * Empties the activity's PIN entry, passes the new length 0 to the round view's a(), and shakes
 * the keyboard. onPinCodeError hands it to runOnUiThread, so run executes on the UI thread.
 */
package com.caldedor.mildred.prefs;

import android.view.animation.Animation;
import com.caldedor.mildred.R;
import android.view.animation.AnimationUtils;

class PinCodeClearThread extends Thread {
    final HPYPinActivity activity;

    PinCodeClearThread(HPYPinActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mPinCode = "";
        activity.mPinCodeRoundView.a(activity.mPinCode.length());
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        activity.mKeyboardView.startAnimation(animation);
    }
}
