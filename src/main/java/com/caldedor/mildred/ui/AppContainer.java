package com.caldedor.mildred.ui;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Supplies the view group an activity inflates its content into.
 */
public interface AppContainer {

    /**
     * Returns the parent that BaseActivity inflates each screen's layout into, so the layout's
     * views end up under this group.
     */
    ViewGroup get(Activity activity);

    void showDebugDrawer();

    /**
     * BaseActivity.onDestroy calls this on every destroy, including one before a recreation.
     */
    void onDestroy();

    /**
     * The activity's own content view, with no debug drawer around it.
     */
    AppContainer DEFAULT = new AppContainer() {
        @Override
        public ViewGroup get(Activity activity) {
            return activity.findViewById(android.R.id.content);
        }

        @Override
        public void showDebugDrawer() {
        }

        @Override
        public void onDestroy() {
        }
    };
}
