/*
 * Finds the preview's web view, settings scroll view, settings container and progress view in a
 * root view and stores them on the activity, and unbind clears the same four fields. Every lookup
 * is required, so a layout missing one of these ids fails at binding rather than later.
 */
package com.caldedor.mildred.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

/**
 * Binds the report preview's web view, settings panel and progress view.
 */
public class ReportPreviewActivity_ViewBinding implements Unbinder {
  private ReportPreviewActivity target;

  @UiThread
  public ReportPreviewActivity_ViewBinding(ReportPreviewActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportPreviewActivity_ViewBinding(ReportPreviewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mSettingsScrollView = Utils.findRequiredView(source, R.id.settings_content_scrollview, "field 'mSettingsScrollView'");
    target.mSettingsContent = Utils.findRequiredViewAsType(source, R.id.settings_content, "field 'mSettingsContent'", ViewGroup.class);
    target.mProgressView = Utils.findRequiredView(source, android.R.id.progress, "field 'mProgressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPreviewActivity target = this.target;
    // A second unbind throws, and the target reference is dropped before the four fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mSettingsScrollView = null;
    target.mSettingsContent = null;
    target.mProgressView = null;
  }
}
