/*
 * Binds the views of the edit-comments layout to fields of the fragment and routes clicks on the
 * snap-text button to onAddSnapText. The constructor must be given the inflated root view. Each
 * lookup is required, so a missing id or a view of the wrong type throws as soon as binding runs,
 * not later as a null field. unbind() reverses this so the fragment holds no view references, and
 * a second unbind() call throws.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class EditCommentsDialogFragment_ViewBinding implements Unbinder {
  private EditCommentsDialogFragment target;

  /**
   * Holds the button view itself so unbind can remove its listener after the fragment's own field
   * has already been nulled.
   */
  private View view2131297027;

  public EditCommentsDialogFragment_ViewBinding(final EditCommentsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNotesSwitcher = Utils.findRequiredViewAsType(source, R.id.notes_switcher, "field 'mNotesSwitcher'", ViewSwitcher.class);
    target.mNotesEdit = Utils.findRequiredViewAsType(source, R.id.notes_edit, "field 'mNotesEdit'", EditText.class);
    target.mNotesView = Utils.findRequiredViewAsType(source, R.id.notes_view, "field 'mNotesView'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mEditCommentsLayout = Utils.findRequiredViewAsType(source, R.id.edit_comments_layout, "field 'mEditCommentsLayout'", ViewGroup.class);
    target.mSnapTextLayout = Utils.findRequiredViewAsType(source, R.id.snap_text_layout, "field 'mSnapTextLayout'", ViewGroup.class);
    // The view is fetched untyped first because the same reference is needed both for the cast
    // field and for the listener; the description names both uses so a lookup failure says which
    // one broke.
    view = Utils.findRequiredView(source, R.id.snap_text, "field 'mSnapText' and method 'onAddSnapText'");
    target.mSnapText = Utils.castView(view, R.id.snap_text, "field 'mSnapText'", FloatingActionButton.class);
    view2131297027 = view;
    // The debouncing listener keeps rapid repeated taps from calling onAddSnapText several times
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddSnapText();
      }
    });
  }

  @Override
  public void unbind() {
    EditCommentsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the guard above instead of nulling
    // fields twice.
    this.target = null;

    target.mToolbar = null;
    target.mNotesSwitcher = null;
    target.mNotesEdit = null;
    target.mNotesView = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewPager = null;
    target.mEditCommentsLayout = null;
    target.mSnapTextLayout = null;
    target.mSnapText = null;

    view2131297027.setOnClickListener(null);
    view2131297027 = null;
  }
}
