/*
 * Base presenter that adds Icepick @State saving and restoring to Nucleus's RxPresenter and
 * reports each of its five lifecycle callbacks to HIApplication's logging hooks after the
 * superclass has run.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import com.caldedor.mildred.HIApplication;

import icepick.Icepick;

import nucleus5.presenter.RxPresenter;

public class IcepickPresenter<V> extends RxPresenter<V> {

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);
        // Runs after super.onSave so the @State fields land in the same Bundle Nucleus writes to.
        Icepick.saveInstanceState(this, state);
        HIApplication.logPresenterOnSave(this, state);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Subclasses that call super.onCreate see their @State fields restored once it returns.
        Icepick.restoreInstanceState(this, savedState);
        HIApplication.logPresenterOnCreate(this, savedState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HIApplication.logPresenterOnDestroy(this);
    }

    @Override
    protected void onTakeView(V view) {
        super.onTakeView(view);
        HIApplication.logPresenterOnTakeView(this, view);
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        HIApplication.logPresenterOnDropView(this);
    }
}
