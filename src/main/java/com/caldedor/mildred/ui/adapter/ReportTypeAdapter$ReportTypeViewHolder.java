package com.caldedor.mildred.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedor.core.model.ReportType;
import com.caldedor.mildred.R;
import com.briravik.android.internal.HeapInternal;

/**
 * Row for one report type; taps on its container are forwarded to the adapter's listener with the
 * bound report type.
 */
class ReportTypeAdapter$ReportTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.report_type_icon)
    ImageView mIcon;
    @BindView(R.id.report_type_name)
    TextView mName;
    @BindView(R.id.report_type_description)
    TextView mDescription;

    /**
     * Set on every bind; left null until the first bind, so a tap before that passes null.
     */
    ReportType mReportType;
    private final ReportTypeAdapter$ReportTypeClickListener mClickListener;

    ReportTypeAdapter$ReportTypeViewHolder(View itemView, ReportTypeAdapter$ReportTypeClickListener listener) {
        super(itemView);
        mClickListener = listener;
        ButterKnife.bind(this, itemView);

        // The click target is this inner container rather than the whole item view, so the layout
        // must contain report_type_layout or setOnClickListener throws.
        View container = itemView.findViewById(R.id.report_type_layout);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Records the click for analytics before the listener runs.
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        mClickListener.onReportTypeClick(mReportType);
    }
}
