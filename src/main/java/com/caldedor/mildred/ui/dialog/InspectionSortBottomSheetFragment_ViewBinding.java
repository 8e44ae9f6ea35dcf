/*
 * ButterKnife binding for the sort sheet. The constructor looks up ten views in the inflated
 * layout by id and writes them into the fragment's fields; unbind nulls those fields again and
 * drops its target reference. ButterKnife.bind creates it in onCreateView, and it is released from
 * onDestroyView.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class InspectionSortBottomSheetFragment_ViewBinding implements Unbinder {
    private InspectionSortBottomSheetFragment target;

    @UiThread
    public InspectionSortBottomSheetFragment_ViewBinding(InspectionSortBottomSheetFragment target, View source) {
        this.target = target;

        // A missing view, or one of the wrong class, throws at bind time with the quoted field
        // name in the message.
        target.relativeLayoutDate = Utils.findRequiredViewAsType(source, R.id.relative_layout_date, "field 'relativeLayoutDate'", RelativeLayout.class);
        target.relativeLayoutStatus = Utils.findRequiredViewAsType(source, R.id.relative_layout_status, "field 'relativeLayoutStatus'", RelativeLayout.class);
        target.relativeLayoutType = Utils.findRequiredViewAsType(source, R.id.relative_layout_type, "field 'relativeLayoutType'", RelativeLayout.class);
        target.sortTitle = Utils.findRequiredViewAsType(source, R.id.sort_title, "field 'sortTitle'", TextView.class);
        // Arrows are stored as plain View, so no type check applies to them.
        target.dateArrow = Utils.findRequiredView(source, R.id.arrow_date, "field 'dateArrow'");
        target.dateText = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'dateText'", TextView.class);
        target.statusArrow = Utils.findRequiredView(source, R.id.arrow_status, "field 'statusArrow'");
        target.statusText = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'statusText'", TextView.class);
        target.typeArrow = Utils.findRequiredView(source, R.id.arrow_type, "field 'typeArrow'");
        target.typeText = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'typeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InspectionSortBottomSheetFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after its view is destroyed.
        target.relativeLayoutDate = null;
        target.relativeLayoutStatus = null;
        target.relativeLayoutType = null;
        target.sortTitle = null;
        target.dateArrow = null;
        target.dateText = null;
        target.statusArrow = null;
        target.statusText = null;
        target.typeArrow = null;
        target.typeText = null;
    }
}
