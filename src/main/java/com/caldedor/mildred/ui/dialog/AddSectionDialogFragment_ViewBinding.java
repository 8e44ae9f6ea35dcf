/*
 * Binds the add-section dialog's views from the inflated layout onto AddSectionDialogFragment's
 * fields and forwards back and done clicks to onBack and onDone. Every lookup happens in the
 * constructor and throws if a required view is missing or has the wrong type. unbind nulls each
 * field, detaches both click listeners and throws if called again.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

// Generated code from Butter Knife. Do not modify!
public class AddSectionDialogFragment_ViewBinding implements Unbinder {
  private AddSectionDialogFragment target;

  /**
   * Back button view, held so unbind can clear its listener.
   */
  private View view2131296356;

  /**
   * Done button view, held for the same reason.
   */
  private View view2131296358;

  @UiThread
  public AddSectionDialogFragment_ViewBinding(final AddSectionDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mButtonbar = Utils.findRequiredViewAsType(source, R.id.buttonbar, "field 'mButtonbar'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Fetched as a plain View so one reference can be cast into mBack and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBack'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", Button.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The done button follows the same pattern: one lookup, cast into mDone, then wired to onDone.
    view = Utils.findRequiredView(source, R.id.done, "field 'mDone' and method 'onDone'");
    target.mDone = Utils.castView(view, R.id.done, "field 'mDone'", Button.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
    target.mSelectSection = Utils.findRequiredViewAsType(source, R.id.select_section, "field 'mSelectSection'", ViewGroup.class);
    // mNewSectionName is bound as a ViewGroup container, while the text itself is edited through
    // mSectionName below.
    target.mNewSectionName = Utils.findRequiredViewAsType(source, R.id.new_section_name, "field 'mNewSectionName'", ViewGroup.class);
    target.mSectionName = Utils.findRequiredViewAsType(source, R.id.section_name, "field 'mSectionName'", EditText.class);
  }

  @Override
  public void unbind() {
    AddSectionDialogFragment target = this.target;
    // Because the first call cleared target, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonbar = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mBack = null;
    target.mDone = null;
    target.mSelectSection = null;
    target.mNewSectionName = null;
    target.mSectionName = null;

    // Detaching the listeners drops the references the buttons hold back to the fragment.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
