/*
 * Shows Asset rows in a RecyclerView on top of CachedCursorRecyclerAdapter. The base class reads
 * each cursor row into an Asset, runs updateFromData off the main thread and caches the result by
 * row id, then calls onBindView with the loaded object held by the holder. onCreateViewHolder
 * inflates the row and gives its icon frame a tinted circle once. onBindView fills the address,
 * icon, upload marker, sync status and inspection count on every bind.
 */
package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldedor.core.model.Asset;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.ui.formatter.AssetFormatter;
import com.heapanalytics.android.internal.HeapInternal;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.BindView;

public class AssetAdapter extends CachedCursorRecyclerAdapter<Asset, AssetAdapter.AssetViewHolder> {

    private ItemClickListener<Asset> mClickListener;

    /**
     * The base constructor passes a null cursor, so the adapter starts with no rows until a cursor
     * is supplied. The flags value 0 is handed on to the cursor adapter.
     */
    public AssetAdapter(ContentManagerImpl contentManager, Context context, ItemClickListener<Asset> clickListener) {
        super(contentManager, context, Asset.class, 0);
        this.mClickListener = clickListener;
    }

    @Override
    public AssetAdapter.AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.asset_list_item, parent, false);

        AssetAdapter.AssetViewHolder holder = new AssetAdapter.AssetViewHolder(itemView, mClickListener);

        // The circle tint is the same dark gray for every asset row, so it is applied once for
        // each created holder rather than on each bind.
        Drawable background = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, R.drawable.bg_circle));
        DrawableCompat.setTint(background, getColor(R.color.darkGray));
        holder.mAssetIconLayout.setBackground(background);

        return holder;
    }

    @Override
    public void onBindView(AssetAdapter.AssetViewHolder holder) {
        Asset asset = holder.getModelObject();
        HeapInternal.suppress_android_widget_TextView_setText(holder.mAssetAddressStreet, asset.getStreetString());
        HeapInternal.suppress_android_widget_TextView_setText(holder.mAssetAddressLocality, asset.getLocalityString());
        holder.mAssetIcon.setImageDrawable(VectorDrawableCompat.create(mContext.getResources(), AssetFormatter.getIconRes(asset), null));

        // Both branches set visibility because holders are recycled: a row with no pending changes
        // must hide a marker left over from a dirty asset shown earlier.
        if (asset.getDirty() != 0) {
            holder.mAssetNeedsUpload.setVisibility(View.VISIBLE);
        } else {
            holder.mAssetNeedsUpload.setVisibility(View.GONE);
        }

        int statusRes = AssetFormatter.getSyncStatusTextRes(asset);
        // A result of 0 means the formatter has no status text for this asset. The text is then
        // cleared so a recycled row does not keep the previous asset's status.
        if (statusRes != 0) {
            HeapInternal.suppress_android_widget_TextView_setText(holder.mAssetSyncStatus, statusRes);
        } else {
            HeapInternal.suppress_android_widget_TextView_setText(holder.mAssetSyncStatus, null);
        }

        // Zero inspections shows a fixed empty message. Otherwise the count both picks the plural
        // form and fills its format argument, so a count of 3 yields the plural text with 3
        // substituted.
        if (asset.getInspectionCount() == 0) {
            HeapInternal.suppress_android_widget_TextView_setText(holder.mAssetStats, R.string.statistics_empty);
        } else {
            HeapInternal.suppress_android_widget_TextView_setText(holder.mAssetStats,
                    mContext.getResources().getQuantityString(R.plurals.inspection_count, asset.getInspectionCount(),
                            asset.getInspectionCount()));
        }
    }

    /**
     * Resolves a color resource id to its color value through the adapter context's resources.
     */
    private int getColor(int colorRes) {
        return mContext.getResources().getColor(colorRes);
    }

    static class AssetViewHolder extends ModelViewHolder<Asset> implements View.OnClickListener {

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

        public AssetViewHolder(View view, ItemClickListener<Asset> clickListener) {
            super(view, clickListener);
        }
    }
}
