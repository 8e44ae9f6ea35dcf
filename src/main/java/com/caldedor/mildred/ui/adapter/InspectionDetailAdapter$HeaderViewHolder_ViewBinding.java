/*
 * Binds the header holder's mText to the EditText with id android.R.id.text1 in the source view,
 * and clears it on unbind. After that, target is null and the binding cannot be reused.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InspectionDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private InspectionDetailAdapter.HeaderViewHolder target;

    public InspectionDetailAdapter$HeaderViewHolder_ViewBinding(InspectionDetailAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        // Missing or mistyped views make findRequiredViewAsType throw, with "field 'mText'" in the
        // error.
        target.mText = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mText'", EditText.class);
    }

    @Override
    public void unbind() {
        InspectionDetailAdapter.HeaderViewHolder target = this.target;
        // Guards against unbinding twice, since target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mText = null;
    }
}
