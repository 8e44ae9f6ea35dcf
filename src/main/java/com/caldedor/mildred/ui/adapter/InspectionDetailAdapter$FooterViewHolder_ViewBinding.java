/*
 * Fills the footer holder's mText with the EditText found under android.R.id.text1 in the source
 * view, and sets it back to null in unbind. The binding drops its target on the first unbind.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InspectionDetailAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private InspectionDetailAdapter.FooterViewHolder target;

    public InspectionDetailAdapter$FooterViewHolder_ViewBinding(InspectionDetailAdapter.FooterViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is absent or of another type, and the field
        // name is used in the message.
        target.mText = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mText'", EditText.class);
    }

    @Override
    public void unbind() {
        InspectionDetailAdapter.FooterViewHolder target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mText = null;
    }
}
