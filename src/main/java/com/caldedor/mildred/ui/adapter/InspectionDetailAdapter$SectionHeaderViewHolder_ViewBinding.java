/*
 * Looks up the section header holder's three views in the source view by id and assigns them to
 * its fields. unbind nulls all three and releases the target, so the holder keeps no view
 * references afterwards.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class InspectionDetailAdapter$SectionHeaderViewHolder_ViewBinding implements Unbinder {
    private InspectionDetailAdapter.SectionHeaderViewHolder target;

    public InspectionDetailAdapter$SectionHeaderViewHolder_ViewBinding(InspectionDetailAdapter.SectionHeaderViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its view is missing or has another type, so a layout lacking any
        // of the three ids fails at bind time.
        target.mText = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mText'", TextView.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", ImageView.class);
        target.mExpandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'mExpandCollapse'", ImageButton.class);
    }

    @Override
    public void unbind() {
        InspectionDetailAdapter.SectionHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind hit the IllegalStateException above,
        // instead of nulling fields twice.
        this.target = null;

        target.mText = null;
        target.mEdit = null;
        target.mExpandCollapse = null;
    }
}
