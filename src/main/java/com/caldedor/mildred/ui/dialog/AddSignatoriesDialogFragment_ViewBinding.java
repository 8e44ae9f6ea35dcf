/*
 * Looks up the fragment's views by id and assigns them to its fields. It also wires the add
 * button's click to onAddSignatory. unbind nulls those fields and detaches the listener, and it
 * may run only once.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class AddSignatoriesDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. That null is what makes a second unbind throw.
   */
  private AddSignatoriesDialogFragment target;

  private View addButtonClickView;

  public AddSignatoriesDialogFragment_ViewBinding(final AddSignatoriesDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_add_signatories_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSignatoriesListView = Utils.findRequiredViewAsType(source, R.id.added_signatory_list, "field 'mSignatoriesListView'", RecyclerView.class);
    target.mNewSignatoryTextField = Utils.findRequiredViewAsType(source, R.id.fragment_simple_dialog_text_field, "field 'mNewSignatoryTextField'", EditText.class);
    // The button is fetched once as a plain View, so the same reference is cast into the field and
    // kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.add_signatory_button, "field 'mAddButton' and method 'onAddSignatory'");
    target.mAddButton = Utils.castView(view, R.id.add_signatory_button, "field 'mAddButton'", Button.class);
    addButtonClickView = view;
    // The debouncing listener keeps rapid repeated taps from calling onAddSignatory several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddSignatory();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AddSignatoriesDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view is destroyed.
    target.mToolbar = null;
    target.mSignatoriesListView = null;
    target.mNewSignatoryTextField = null;
    target.mAddButton = null;

    // Removing the listener drops its reference to the fragment.
    addButtonClickView.setOnClickListener(null);
    addButtonClickView = null;
  }
}
