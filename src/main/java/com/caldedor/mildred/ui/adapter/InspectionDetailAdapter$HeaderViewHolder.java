/*
 * View holder with a public HeaderFooterField slot and an EditText from android.R.id.text1. Unlike
 * the footer holder, it sets no focus listener, so its gravity is never changed here.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.caldedor.core.model.HeaderFooterField;

class InspectionDetailAdapter$HeaderViewHolder extends InspectionDetailAdapter$ButterknifeViewHolder {
    public HeaderFooterField mHeader;

    @BindView(android.R.id.text1)
    EditText mText;

    public InspectionDetailAdapter$HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
