/*
 * Copies mPhotosTaken into an instance-state Bundle on save and back onto the activity on restore,
 * chaining to the superclass each time. Saving writes after the superclass; restoring reads first.
 */
package com.caldedor.mildred.ui;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class HPYCameraActivity$$Icepick<T extends HPYCameraActivity> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.HPYCameraActivity$$Icepick.", BUNDLERS);

    @Override public void restore(T target, Bundle state) {
        // A null bundle means there is nothing to restore, so the field keeps its initial value of
        // 0.
        if (state == null) return;
        target.mPhotosTaken = H.getInt(state, "mPhotosTaken");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putInt(state, "mPhotosTaken", target.mPhotosTaken);
    }
}
