/*
 * Shows Inspection rows on top of CachedCursorRecyclerAdapter, which loads and caches each
 * inspection before calling onBindView with it. Each created holder gets its own mutable circle
 * background. Every bind tints that circle and the status text with the status color, takes a
 * status icon from a per-status cache, and fills the template, date and sync marker. The two
 * constructor flags decide whether inspector names and asset addresses appear.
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
import com.caldedor.core.model.Inspection;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.ui.formatter.InspectionFormatter;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.HashMap;
import java.util.Map;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.BindView;

public class InspectionAdapter extends CachedCursorRecyclerAdapter<Inspection,InspectionAdapter.InspectionViewHolder> {


    /**
     * Because this is final, every row in this adapter either has its inspector text set or never
     * has it touched; rows never mix the two cases.
     */
    private final boolean mAssignmentAccessPermission;
    private ItemClickListener<Inspection> mClickListener;
    private boolean mShowAddress;
    /**
     * Holds status icons keyed by the inspection status string, with one Drawable instance per
     * status shared by every row that shows that status. A null status is a valid HashMap key.
     */
    private Map<String, Drawable> mIconMap = new HashMap<>();

    public InspectionAdapter(ContentManagerImpl contentManager, Context context, ItemClickListener<Inspection> clickListener, boolean showAddress, boolean assignmentAccessPermission) {
        super(contentManager, context, Inspection.class, 0);
        mClickListener = clickListener;
        mShowAddress = showAddress;
        mAssignmentAccessPermission = assignmentAccessPermission;
    }

    @Override
    public void onBindView(InspectionAdapter.InspectionViewHolder holder) {
        Inspection inspection = holder.getModelObject();
        // Compact inspections are drawn with their text views disabled; the icon is left
        // unchanged.
        holder.setEnabled(!inspection.isCompact());

        // This background is the per-holder mutated drawable set in onCreateViewHolder, so tinting
        // it changes only this row.
        Drawable background = holder.mInspectionIconLayout.getBackground();
        DrawableCompat.setTint(background, getColor(InspectionFormatter.getStatusColor(inspection)));

        // Inflated status icons are cached per inspection status.
        String iconKey = inspection.getInspectionStatus();
        if (!mIconMap.containsKey(iconKey)) {
            Drawable iconDrawable = VectorDrawableCompat.create(mContext.getResources(), InspectionFormatter.getIconRes(iconKey), null);
            mIconMap.put(iconKey, iconDrawable);
        }

        Drawable iconDrawable = mIconMap.get(iconKey);
        holder.mInspectionIcon.setImageDrawable(iconDrawable);

        HeapInternal.suppress_android_widget_TextView_setText(holder.mInspectionTemplateName, inspection.getTemplateName());
        // The text is always the needs-upload label; whether it shows is decided below by the
        // dirty flag.
        HeapInternal.suppress_android_widget_TextView_setText(holder.mInspectionSyncStatus, R.string.needs_upload);

        HeapInternal.suppress_android_widget_TextView_setText(holder.mInspectionStatus, InspectionFormatter.getStatusTextRes(inspection));
        holder.mInspectionStatus.setTextColor(getColor(InspectionFormatter.getStatusColor(inspection)));

        HeapInternal.suppress_android_widget_TextView_setText(holder.mInspectionDate, InspectionFormatter.getStartedAtDateText(inspection));

        // Without the permission, the inspector view is never written and keeps whatever the
        // layout supplies.
        if(mAssignmentAccessPermission == true){
            HeapInternal.suppress_android_widget_TextView_setText(holder.mInspectionInspector, InspectionFormatter.getInspector(inspection));
        }

        if (inspection.getDirty() != 0) {
            holder.mInspectionSyncStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mInspectionSyncStatus.setVisibility(View.GONE);
        }

        // Every path sets the address visibility, so a recycled row cannot keep an address from an
        // earlier inspection. The address shows only when addresses are enabled and the inspection
        // has an asset.
        if (mShowAddress) {
            Asset asset = inspection.getAsset();
            if (asset == null) {
                holder.mInspectionAddress.setVisibility(View.GONE);
            }else{
                holder.mInspectionAddress.setVisibility(View.VISIBLE);
                HeapInternal.suppress_android_widget_TextView_setText(holder.mInspectionAddress, InspectionFormatter.getAddressText(asset));
            }
        } else {
            holder.mInspectionAddress.setVisibility(View.GONE);
        }


    }

    /**
     * Converts a color resource id to its color value through the adapter context.
     */
    private int getColor(int colorRes) {
        return mContext.getResources().getColor(colorRes);
    }

    @Override
    public InspectionAdapter.InspectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inspection_list_item, parent, false);

        InspectionAdapter.InspectionViewHolder holder = new InspectionAdapter.InspectionViewHolder(itemView, mClickListener);
        // mutate gives this holder's drawable its own state, so onBindView can tint each row's
        // circle differently without changing other rows that loaded the same resource.
        holder.mInspectionIconLayout
                .setBackground(DrawableCompat.wrap(ContextCompat.getDrawable(mContext, R.drawable.bg_circle).mutate()));
        return holder;
    }

    static class InspectionViewHolder extends ModelViewHolder<Inspection> implements View.OnClickListener {

        @BindView(R.id.inspection_icon)
        ImageView mInspectionIcon;

        @BindView(R.id.inspection_address)
        TextView mInspectionAddress;

        @BindView(R.id.inspection_template_name)
        TextView mInspectionTemplateName;

        @BindView(R.id.inspection_status)
        TextView mInspectionStatus;

        @BindView(R.id.inspection_date)
        TextView mInspectionDate;

        @BindView(R.id.inspection_inspector)
        TextView mInspectionInspector;

        @BindView(R.id.inspection_sync_status)
        TextView mInspectionSyncStatus;

        @BindView(R.id.inspection_icon_layout)
        FrameLayout mInspectionIconLayout;

        @BindView(R.id.inspection_selected_view)
        View mInspectionSelectedView;

        public InspectionViewHolder(View view, ItemClickListener<Inspection> clickListener) {
            super(view, clickListener);
        }

        /**
         * Switches the enabled state of the six text views only; the icon, the icon frame and the
         * selected view stay as they are.
         */
        public void setEnabled(boolean isEnabled){
            mInspectionAddress.setEnabled(isEnabled);
            mInspectionTemplateName.setEnabled(isEnabled);
            mInspectionStatus.setEnabled(isEnabled);
            mInspectionDate.setEnabled(isEnabled);
            mInspectionInspector.setEnabled(isEnabled);
            mInspectionSyncStatus.setEnabled(isEnabled);
        }

        @Override
        public View getSelectedView() {
            return mInspectionSelectedView;
        }
    }
}
