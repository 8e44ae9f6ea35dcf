/*
 * Binds the add-inspection dialog's views to its fields and wires the back and next buttons to
 * onBack and onNext. The constructor looks up each required view by id. It keeps the two button
 * views so unbind can remove their click listeners after nulling every field. unbind may run once;
 * a second call throws.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class AddInspectionDialogFragment_ViewBinding implements Unbinder {
  private AddInspectionDialogFragment target;

  /**
   * Kept so unbind can remove the click listener after the field itself is nulled.
   */
  private View mBackView;

  private View mNextView;

  @UiThread
  public AddInspectionDialogFragment_ViewBinding(final AddInspectionDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // hold all of them.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTemplates = Utils.findRequiredViewAsType(source, R.id.templates, "field 'mTemplates'", RecyclerView.class);
    target.mTemplateOutlines = Utils.findRequiredViewAsType(source, R.id.template_outlines, "field 'mTemplateOutlines'", RecyclerView.class);
    target.mDateSelect = Utils.findRequiredViewAsType(source, R.id.date_select, "field 'mDateSelect'", LinearLayout.class);
    target.mTimeSelect = Utils.findRequiredViewAsType(source, R.id.time_select, "field 'mTimeSelect'", LinearLayout.class);
    target.mButtonbar = Utils.findRequiredViewAsType(source, R.id.button_bar, "field 'mButtonbar'", LinearLayout.class);
    View view;
    // The view is looked up once and used both for the mBack field and as the click target. The
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBack'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", Button.class);
    mBackView = view;
    // ButterKnife's debouncing listener drops clicks that follow too quickly, so a double tap does
    // not run onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onNext'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    // mProgress is a plain View, so no type cast is checked.
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", DatePicker.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TimePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddInspectionDialogFragment target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mTemplates = null;
    target.mTemplateOutlines = null;
    target.mDateSelect = null;
    target.mTimeSelect = null;
    target.mButtonbar = null;
    target.mBack = null;
    target.mNext = null;
    target.mProgress = null;
    target.mDate = null;
    target.mTime = null;

    // Listeners are removed so the buttons no longer call into the fragment after unbinding.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mNextView.setOnClickListener(null);
    mNextView = null;
  }
}
