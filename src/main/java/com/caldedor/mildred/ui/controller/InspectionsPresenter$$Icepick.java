/*
 * Saves the presenter's filter, sort column, sort order, selection clause and selection arguments
 * into a Bundle and reads them back. It chains to the superclass bundler so that inherited state
 * travels in the same Bundle.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class InspectionsPresenter$$Icepick<T extends InspectionsPresenter> extends BaseActivityPresenter$$Icepick<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    /**
     * The helper is built with this class's name as a key prefix, which keeps these entries apart
     * from other classes' keys in the shared Bundle.
     */
    private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.InspectionsPresenter$$Icepick.", BUNDLERS);

    @Override public void restore(T target, Bundle state) {
      // With no Bundle nothing is restored, and the superclass restore is skipped too.
      if (state == null) {
        return;
      }
      target.mFilter = H.getString(state, "mFilter");
      target.mSort = H.getString(state, "mSort");
      target.mSortOrder = H.getString(state, "mSortOrder");
      target.mSelection = H.getString(state, "mSelection");
      target.mSelectionArgs = H.getStringArray(state, "mSelectionArgs");
      super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
      super.save(target, state);
      H.putString(state, "mFilter", target.mFilter);
      H.putString(state, "mSort", target.mSort);
      H.putString(state, "mSortOrder", target.mSortOrder);
      H.putString(state, "mSelection", target.mSelection);
      H.putStringArray(state, "mSelectionArgs", target.mSelectionArgs);
    }
  }
