/*
 * View holder with an EditText bound from android.R.id.text1 and a public HeaderFooterField slot.
 * Its focus listener aligns text to START while the field is being edited, and recenters it only
 * when focus leaves an empty field.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.caldedor.core.model.HeaderFooterField;

class InspectionDetailAdapter$FooterViewHolder extends InspectionDetailAdapter$ButterknifeViewHolder {
    public HeaderFooterField mFooter;

    @BindView(android.R.id.text1)
    EditText mText;

    public InspectionDetailAdapter$FooterViewHolder(View itemView) {
        super(itemView);

        mText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mText.setGravity(Gravity.START);
            } else {
                // A non-empty field keeps START gravity after losing focus, so entered text stays
                // aligned to the start edge.
                if (mText.getText().length() == 0) {
                    mText.setGravity(Gravity.CENTER);
                }
            }
        });
    }
}
