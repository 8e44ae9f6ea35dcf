/*
 * Wires the inspection-status bottom sheet's layout views into the fragment's fields and clears
 * them again. The constructor looks up each view by id inside `source` and assigns it to `target`.
 * `unbind()` then drops the fragment reference and nulls every field, so `unbind()` should be
 * called once, after the constructor, when the views go away.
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

public class InspectionStatusBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until `unbind()`. Once it is null, a second `unbind()`
   * call fails fast.
   */
  private InspectionStatusBottomSheetFragment target;

  @UiThread
  public InspectionStatusBottomSheetFragment_ViewBinding(InspectionStatusBottomSheetFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from `source`, the library throws an exception
    // whose message carries the quoted field description. The typed variant also checks that the
    // view is a `RelativeLayout` or `TextView`.
    target.relativeLayoutAll = Utils.findRequiredViewAsType(source, R.id.rl_all_inspections, "field 'relativeLayoutAll'", RelativeLayout.class);
    target.relativeLayoutCompleted = Utils.findRequiredViewAsType(source, R.id.rl_completed, "field 'relativeLayoutCompleted'", RelativeLayout.class);
    target.relativeLayoutDraft = Utils.findRequiredViewAsType(source, R.id.rl_draft, "field 'relativeLayoutDraft'", RelativeLayout.class);
    target.relativeLayoutScheduled = Utils.findRequiredViewAsType(source, R.id.rl_scheduled, "field 'relativeLayoutScheduled'", RelativeLayout.class);
    target.allBadge = Utils.findRequiredViewAsType(source, R.id.text_view_all_inspections_badge, "field 'allBadge'", TextView.class);
    // The check views are bound as plain `View` through `findRequiredView`, so only their presence
    // is checked, not their class.
    target.allCheck = Utils.findRequiredView(source, R.id.image_view_all, "field 'allCheck'");
    target.allText = Utils.findRequiredViewAsType(source, R.id.text_view_all_inspections, "field 'allText'", TextView.class);
    target.completedText = Utils.findRequiredViewAsType(source, R.id.text_view_completed, "field 'completedText'", TextView.class);
    target.completedBadge = Utils.findRequiredViewAsType(source, R.id.text_view_completed_badge, "field 'completedBadge'", TextView.class);
    target.completedCheck = Utils.findRequiredView(source, R.id.image_view_completed, "field 'completedCheck'");
    target.draftText = Utils.findRequiredViewAsType(source, R.id.text_view_draft, "field 'draftText'", TextView.class);
    target.draftBadge = Utils.findRequiredViewAsType(source, R.id.text_view_draft_badge, "field 'draftBadge'", TextView.class);
    target.draftCheck = Utils.findRequiredView(source, R.id.image_view_draft, "field 'draftCheck'");
    target.scheduledBadge = Utils.findRequiredViewAsType(source, R.id.text_view_scheduled_badge, "field 'scheduledBadge'", TextView.class);
    target.scheduledCheck = Utils.findRequiredView(source, R.id.image_view_scheduled, "field 'scheduledCheck'");
    target.scheduledText = Utils.findRequiredViewAsType(source, R.id.text_view_scheduled, "field 'scheduledText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionStatusBottomSheetFragment target = this.target;
    // A second call throws rather than silently doing nothing, which exposes a double unbind
    // during teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding stops pointing at the
    // fragment even though the fields are still reset through the local copy.
    this.target = null;

    // Nulling every bound field stops the fragment from holding views after its layout is
    // discarded.
    target.relativeLayoutAll = null;
    target.relativeLayoutCompleted = null;
    target.relativeLayoutDraft = null;
    target.relativeLayoutScheduled = null;
    target.allBadge = null;
    target.allCheck = null;
    target.allText = null;
    target.completedText = null;
    target.completedBadge = null;
    target.completedCheck = null;
    target.draftText = null;
    target.draftBadge = null;
    target.draftCheck = null;
    target.scheduledBadge = null;
    target.scheduledCheck = null;
    target.scheduledText = null;
  }
}
