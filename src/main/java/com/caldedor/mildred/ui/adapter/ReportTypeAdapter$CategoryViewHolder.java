package com.caldedor.mildred.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedor.mildred.R;

/**
 * Holds the title row shown above each group of report types.
 */
class ReportTypeAdapter$CategoryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.report_type_category)
    TextView mReportCategory;

    ReportTypeAdapter$CategoryViewHolder(View itemView) {
        super(itemView);
        // Fills mReportCategory through the generated binding; the view must exist in the inflated
        // layout.
        ButterKnife.bind(this, itemView);
    }
}
