/*
 * Looks up the four views of TemplatesActivity, in its window or under a given root, and stores
 * them in its fields. unbind sets those fields back to null. A second call to unbind throws.
 */
package com.caldedor.mildred.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.misc.EmptyViewSwipeRefreshLayout;

/**
 * Binds the templates list's views; unbind() may run only once per binding.
 */
public class TemplatesActivity_ViewBinding implements Unbinder {
  private TemplatesActivity target;

  @UiThread
  public TemplatesActivity_ViewBinding(TemplatesActivity target) {
    // Without a root view, the lookup runs over the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplatesActivity_ViewBinding(TemplatesActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup throw; the field text names the
    // field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", EmptyViewSwipeRefreshLayout.class);
    target.mSwipeRefreshEmptyText = Utils.findRequiredViewAsType(source, R.id.refresh_container_message, "field 'mSwipeRefreshEmptyText'", TextView.class);
    target.mProgressView = Utils.findRequiredView(source, android.R.id.progress, "field 'mProgressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplatesActivity target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call fails at the
    // check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mSwipeRefreshEmptyText = null;
    target.mProgressView = null;
  }
}
