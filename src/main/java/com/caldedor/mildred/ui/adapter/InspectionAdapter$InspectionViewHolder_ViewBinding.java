/*
 * Connects an InspectionAdapter.InspectionViewHolder to nine views of its row layout by resource
 * id, and unbind later sets all nine fields back to null. The constructor must run before unbind,
 * and a second unbind call throws IllegalStateException.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class InspectionAdapter$InspectionViewHolder_ViewBinding implements Unbinder {
  private InspectionAdapter.InspectionViewHolder target;

  public InspectionAdapter$InspectionViewHolder_ViewBinding(InspectionAdapter.InspectionViewHolder target, View source) {
    this.target = target;

    // Each typed lookup fails with an exception that names the field if the id is absent or the
    // view has another class, so the layout must keep these view types.
    target.mInspectionIcon = Utils.findRequiredViewAsType(source, R.id.inspection_icon, "field 'mInspectionIcon'", ImageView.class);
    target.mInspectionAddress = Utils.findRequiredViewAsType(source, R.id.inspection_address, "field 'mInspectionAddress'", TextView.class);
    target.mInspectionTemplateName = Utils.findRequiredViewAsType(source, R.id.inspection_template_name, "field 'mInspectionTemplateName'", TextView.class);
    target.mInspectionStatus = Utils.findRequiredViewAsType(source, R.id.inspection_status, "field 'mInspectionStatus'", TextView.class);
    target.mInspectionDate = Utils.findRequiredViewAsType(source, R.id.inspection_date, "field 'mInspectionDate'", TextView.class);
    target.mInspectionInspector = Utils.findRequiredViewAsType(source, R.id.inspection_inspector, "field 'mInspectionInspector'", TextView.class);
    target.mInspectionSyncStatus = Utils.findRequiredViewAsType(source, R.id.inspection_sync_status, "field 'mInspectionSyncStatus'", TextView.class);
    target.mInspectionIconLayout = Utils.findRequiredViewAsType(source, R.id.inspection_icon_layout, "field 'mInspectionIconLayout'", FrameLayout.class);
    // The selected view is held as a plain View, so it is found without a class check.
    target.mInspectionSelectedView = Utils.findRequiredView(source, R.id.inspection_selected_view, "field 'mInspectionSelectedView'");
  }

  @Override
  public void unbind() {
    InspectionAdapter.InspectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.mInspectionIcon = null;
    target.mInspectionAddress = null;
    target.mInspectionTemplateName = null;
    target.mInspectionStatus = null;
    target.mInspectionDate = null;
    target.mInspectionInspector = null;
    target.mInspectionSyncStatus = null;
    target.mInspectionIconLayout = null;
    target.mInspectionSelectedView = null;
  }
}
