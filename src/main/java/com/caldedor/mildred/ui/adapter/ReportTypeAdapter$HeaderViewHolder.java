package com.caldedor.mildred.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holds the single fixed title row at adapter position 0.
 */
class ReportTypeAdapter$HeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(android.R.id.text1)
    TextView mHeader;

    ReportTypeAdapter$HeaderViewHolder(View itemView) {
        super(itemView);
        // The inflated layout must contain a TextView with the platform text1 id.
        ButterKnife.bind(this, itemView);
    }
}
