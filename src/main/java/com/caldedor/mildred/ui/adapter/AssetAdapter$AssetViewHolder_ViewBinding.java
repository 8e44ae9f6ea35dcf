/*
 * Connects an AssetAdapter.AssetViewHolder to the seven views of its row layout. The constructor
 * looks up each view by resource id and stores it in the holder's matching field, and unbind later
 * sets those fields back to null. unbind works only once for each instance.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class AssetAdapter$AssetViewHolder_ViewBinding implements Unbinder {
  private AssetAdapter.AssetViewHolder target;

  public AssetAdapter$AssetViewHolder_ViewBinding(AssetAdapter.AssetViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from the row
    // or the view has another class, so the layout and these field types must stay in step.
    target.mAssetAddressStreet = Utils.findRequiredViewAsType(source, R.id.asset_address_street, "field 'mAssetAddressStreet'", TextView.class);
    target.mAssetAddressLocality = Utils.findRequiredViewAsType(source, R.id.asset_address_locality, "field 'mAssetAddressLocality'", TextView.class);
    target.mAssetSyncStatus = Utils.findRequiredViewAsType(source, R.id.asset_sync_status, "field 'mAssetSyncStatus'", TextView.class);
    target.mAssetIcon = Utils.findRequiredViewAsType(source, R.id.asset_icon, "field 'mAssetIcon'", ImageView.class);
    target.mAssetNeedsUpload = Utils.findRequiredViewAsType(source, R.id.asset_needs_upload, "field 'mAssetNeedsUpload'", ImageView.class);
    target.mAssetIconLayout = Utils.findRequiredViewAsType(source, R.id.asset_icon_layout, "field 'mAssetIconLayout'", FrameLayout.class);
    target.mAssetStats = Utils.findRequiredViewAsType(source, R.id.asset_stats, "field 'mAssetStats'", TextView.class);
  }

  @Override
  public void unbind() {
    AssetAdapter.AssetViewHolder target = this.target;
    // Because target is read into a local and then nulled, a second unbind finds null here and
    // throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAssetAddressStreet = null;
    target.mAssetAddressLocality = null;
    target.mAssetSyncStatus = null;
    target.mAssetIcon = null;
    target.mAssetNeedsUpload = null;
    target.mAssetIconLayout = null;
    target.mAssetStats = null;
  }
}
