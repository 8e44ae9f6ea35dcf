/*
 * Presenter for CustomScoreView that adds only dependency injection to ContentPresenter.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.ui.view.CustomScoreView;

public class CustomScorePresenter extends ContentPresenter<CustomScoreView>{

    @Override
    protected void onCreate(Bundle savedState) {
        // Injection runs before super.onCreate, so the base class's onCreate code already sees the
        // fields set.
        HIApplication.getInjector().inject(this);
        super.onCreate(savedState);
    }

}
