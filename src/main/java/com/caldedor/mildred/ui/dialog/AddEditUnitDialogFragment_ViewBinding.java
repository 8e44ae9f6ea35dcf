/*
 * Binds the unit dialog's views to its fields after the base binding has set the shared ones, and
 * clears them again on unbind. Each lookup finds a required view by id and casts it to the field's
 * type. unbind throws if it is called twice.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.misc.LockableScrollView;

public class AddEditUnitDialogFragment_ViewBinding extends AddEditAssetDialogFragment_ViewBinding {
  private AddEditUnitDialogFragment target;

  @UiThread
  public AddEditUnitDialogFragment_ViewBinding(AddEditUnitDialogFragment target, View source) {
    // The base binding runs first and sets the shared fields such as mToolbar.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // the layout must contain all nine views.
    target.mUnitDetailUnit = Utils.findRequiredViewAsType(source, R.id.unit_detail_unit, "field 'mUnitDetailUnit'", EditText.class);
    target.mUnitDetailBuilding = Utils.findRequiredViewAsType(source, R.id.unit_detail_building, "field 'mUnitDetailBuilding'", EditText.class);
    target.mUnitDetailFloorPlan = Utils.findRequiredViewAsType(source, R.id.unit_detail_floor_plan, "field 'mUnitDetailFloorPlan'", EditText.class);
    target.mUnitDetailBuildingStreet = Utils.findRequiredViewAsType(source, R.id.unit_detail_building_street, "field 'mUnitDetailBuildingStreet'", EditText.class);
    target.mUnitDetailBuildingLocality = Utils.findRequiredViewAsType(source, R.id.unit_detail_building_locality, "field 'mUnitDetailBuildingLocality'", EditText.class);
    target.mUnitDetailBuildingProvince = Utils.findRequiredViewAsType(source, R.id.unit_detail_building_province, "field 'mUnitDetailBuildingProvince'", EditText.class);
    target.mUnitDetailBuildingPostcode = Utils.findRequiredViewAsType(source, R.id.unit_detail_building_postcode, "field 'mUnitDetailBuildingPostcode'", EditText.class);
    target.mUnitDetailBuildingNotes = Utils.findRequiredViewAsType(source, R.id.unit_detail_building_notes, "field 'mUnitDetailBuildingNotes'", EditText.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.unit_detail_scroll, "field 'mScrollView'", LockableScrollView.class);
  }

  @Override
  public void unbind() {
    AddEditUnitDialogFragment target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding is marked used even if a later
    // step fails.
    this.target = null;

    target.mUnitDetailUnit = null;
    target.mUnitDetailBuilding = null;
    target.mUnitDetailFloorPlan = null;
    target.mUnitDetailBuildingStreet = null;
    target.mUnitDetailBuildingLocality = null;
    target.mUnitDetailBuildingProvince = null;
    target.mUnitDetailBuildingPostcode = null;
    target.mUnitDetailBuildingNotes = null;
    target.mScrollView = null;

    // The base fields are released after the subclass's own fields.
    super.unbind();
  }
}
