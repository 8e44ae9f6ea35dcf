package com.caldedor.mildred.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InspectionDetailActivity$8 extends WebViewClient {
    final InspectionDetailActivity activity;

    InspectionDetailActivity$8(InspectionDetailActivity this$0) {
        this.activity = this$0;
    }

    /**
     * Clears the WebView cache, including disk files, after every page load.
     */
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.clearCache(true);
    }
}
