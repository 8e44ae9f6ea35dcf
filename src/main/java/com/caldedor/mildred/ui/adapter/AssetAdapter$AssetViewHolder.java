package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldedor.core.model.Asset;
import com.caldedor.mildred.R;

/**
 * Row views for an asset. Clicks reach the listener through ModelViewHolder, which receives it in
 * the constructor.
 */
class AssetAdapter$AssetViewHolder extends ModelViewHolder<Asset> implements View.OnClickListener {

    @BindView(R.id.asset_address_street)
    TextView mAssetAddressStreet;

    @BindView(R.id.asset_address_locality)
    TextView mAssetAddressLocality;

    @BindView(R.id.asset_sync_status)
    TextView mAssetSyncStatus;

    @BindView(R.id.asset_icon)
    ImageView mAssetIcon;

    @BindView(R.id.asset_needs_upload)
    ImageView mAssetNeedsUpload;

    @BindView(R.id.asset_icon_layout)
    FrameLayout mAssetIconLayout;

    @BindView(R.id.asset_stats)
    TextView mAssetStats;

    /**
     * Views are bound by the generated _ViewBinding class, so field names and ids must match the
     * layout.
     */
    public AssetAdapter$AssetViewHolder(View view, ItemClickListener<Asset> clickListener) {
        super(view, clickListener);
    }
}
