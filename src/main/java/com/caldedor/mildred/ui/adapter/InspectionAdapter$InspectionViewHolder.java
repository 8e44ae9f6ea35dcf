package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldedor.core.model.Inspection;
import com.caldedor.mildred.R;

/**
 * An inspection row. getSelectedView returns the overlay view used for the selection state.
 */
class InspectionAdapter$InspectionViewHolder extends ModelViewHolder<Inspection> implements View.OnClickListener {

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

    public InspectionAdapter$InspectionViewHolder(View view, ItemClickListener<Inspection> clickListener) {
        super(view, clickListener);
    }

    /**
     * The icon views and the selection overlay are left out; only the text views follow the
     * enabled flag.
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
