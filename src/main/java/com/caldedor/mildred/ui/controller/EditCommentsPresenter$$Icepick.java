/*
 * Copies the two @State strings of EditCommentsPresenter, mFolderId and mBusinessId, into a Bundle
 * on save and back out on restore, through Icepick's helper and the class-name key prefix it is
 * given.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class EditCommentsPresenter$$Icepick<T extends EditCommentsPresenter> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.EditCommentsPresenter$$Icepick.", BUNDLERS);

    @Override public void restore(T target, Bundle state) {
        // With no saved Bundle both fields keep their current values, and the superclass restore
        // is skipped as well.
        if (state == null) return;
        target.mFolderId = H.getString(state, "mFolderId");
        target.mBusinessId = H.getString(state, "mBusinessId");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putString(state, "mFolderId", target.mFolderId);
        H.putString(state, "mBusinessId", target.mBusinessId);
    }
}
