/*
 * Looks up the add-item dialog's views in an inflated layout, stores them in the fragment's
 * fields, and routes clicks on the back and next buttons to the fragment's onBack and onNext. The
 * constructor does every lookup at once and throws if a required view is missing or of the wrong
 * type. unbind reverses this by nulling the fields and detaching both listeners, and it may run
 * only once.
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
public class AddItemDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private AddItemDialogFragment target;

  /**
   * Back button view, kept so unbind can remove its click listener.
   */
  private View view2131296338;

  /**
   * Next button view, kept for the same reason.
   */
  private View view2131296342;

  @UiThread
  public AddItemDialogFragment_ViewBinding(final AddItemDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mButtonbar = Utils.findRequiredViewAsType(source, R.id.buttonbar, "field 'mButtonbar'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Fetched as a plain View first so the same reference can be cast into mBack and also be given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBack'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", Button.class);
    view2131296338 = view;
    // Butter Knife's debouncing listener filters out rapid repeated clicks before they reach
    // onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onNext'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    target.mItemNameLayout = Utils.findRequiredViewAsType(source, R.id.item_name_layout, "field 'mItemNameLayout'", ViewGroup.class);
    target.mItemRating = Utils.findRequiredViewAsType(source, R.id.item_rating, "field 'mItemRating'", ViewGroup.class);
    target.mItemRatingLayout = Utils.findRequiredViewAsType(source, R.id.item_rating_layout, "field 'mItemRatingLayout'", ViewGroup.class);
    // Bound as a plain View with no type check, unlike the neighbouring lookups.
    target.mItemRatingProgress = Utils.findRequiredView(source, R.id.item_rating_progress, "field 'mItemRatingProgress'");
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", EditText.class);
  }

  @Override
  public void unbind() {
    AddItemDialogFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call cleared the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonbar = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mBack = null;
    target.mNext = null;
    target.mItemNameLayout = null;
    target.mItemRating = null;
    target.mItemRatingLayout = null;
    target.mItemRatingProgress = null;
    target.mItemName = null;

    // Removing the listeners drops the references from the button views back to the fragment that
    // the anonymous listeners hold.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
