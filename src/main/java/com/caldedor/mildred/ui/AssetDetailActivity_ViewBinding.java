/*
 * Binds the views of an AssetDetailActivity layout to the activity's fields and clears them again.
 * The constructor looks up each view by id under a root view and fails if one is absent or of the
 * wrong type. unbind nulls every field the constructor set and may run only once per binding.
 */
package com.caldedor.mildred.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.misc.EmptyViewSwipeRefreshLayout;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class AssetDetailActivity_ViewBinding implements Unbinder {
  private AssetDetailActivity target;

  public AssetDetailActivity_ViewBinding(AssetDetailActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AssetDetailActivity_ViewBinding(AssetDetailActivity target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", EmptyViewSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mAssetAddressFloorplan = Utils.findRequiredViewAsType(source, R.id.address_floorplan, "field 'mAssetAddressFloorplan'", TextView.class);
    target.mAssetAddressNotes = Utils.findRequiredViewAsType(source, R.id.address_notes, "field 'mAssetAddressNotes'", TextView.class);
    target.mAssetAddressLocality = Utils.findRequiredViewAsType(source, R.id.address_locality, "field 'mAssetAddressLocality'", TextView.class);
    target.mSwipeRefreshEmptyText = Utils.findRequiredViewAsType(source, R.id.refresh_container_message, "field 'mSwipeRefreshEmptyText'", TextView.class);
    // The progress view is kept as a plain View, so only its presence is checked, not its type.
    target.mProgressView = Utils.findRequiredView(source, android.R.id.progress, "field 'mProgressView'");
    target.mAddInspectionMenu = Utils.findRequiredViewAsType(source, R.id.add_inspection_menu, "field 'mAddInspectionMenu'", FabSpeedDial.class);
  }

  @Override
  public void unbind() {
    AssetDetailActivity target = this.target;
    // A second unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mAssetAddressFloorplan = null;
    target.mAssetAddressNotes = null;
    target.mAssetAddressLocality = null;
    target.mSwipeRefreshEmptyText = null;
    target.mProgressView = null;
    target.mAddInspectionMenu = null;
  }
}
