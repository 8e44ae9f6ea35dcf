/*
 * Connects an AssetsActivity to its layout: it finds each required view by id, casts it, and
 * stores it in the activity's field. It also sends the add button's clicks, debounced, to
 * onAddAsset. unbind undoes this exactly once.
 */
package com.caldedor.mildred.ui;

import android.support.annotation.CallSuper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.misc.EmptyViewSwipeRefreshLayout;

/**
 * Binds the asset list's views to the activity's fields and the add button to onAddAsset.
 */
public class AssetsActivity_ViewBinding implements Unbinder {
  private AssetsActivity target;

  private View addAssetClickView;

  public AssetsActivity_ViewBinding(AssetsActivity target) {
    // With only the activity given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AssetsActivity_ViewBinding(final AssetsActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and method, when the layout lacks the view; the same view is both
    // the field and the click target.
    view = Utils.findRequiredView(source, R.id.fab_add_asset, "field 'mAddAssetButton' and method 'onAddAsset'");
    target.mAddAssetButton = Utils.castView(view, R.id.fab_add_asset, "field 'mAddAssetButton'", FloatingActionButton.class);
    // Kept so unbind can remove the listener after the activity's fields are cleared.
    addAssetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddAsset();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", EmptyViewSwipeRefreshLayout.class);
    target.mSwipeRefreshEmptyText = Utils.findRequiredViewAsType(source, R.id.refresh_container_message, "field 'mSwipeRefreshEmptyText'", TextView.class);
    target.mProgressView = Utils.findRequiredView(source, android.R.id.progress, "field 'mProgressView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    AssetsActivity target = this.target;
    // A second unbind fails loudly, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddAssetButton = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mSwipeRefreshEmptyText = null;
    target.mProgressView = null;

    // Removing the listener stops a late click from reaching the released activity.
    addAssetClickView.setOnClickListener(null);
    addAssetClickView = null;
  }
}
