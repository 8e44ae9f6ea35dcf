/*
 * Shows a dialog for renaming or deleting one section, identified by its index, and reports the
 * outcome to the host activity through EditSectionListener. Arguments are injected in onCreate,
 * views are bound in onCreateView, and the activity is captured as the listener in onAttach. The
 * toolbar's back arrow and a cancel both save the current text, the overflow item closes without
 * any callback, and deletion goes through a confirm alert first. On phones the dialog uses a
 * full-screen style and fills the window; on tablets it takes a size from ViewUtil.
 */
package com.caldedor.mildred.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.controller.SelectFolderPresenter;
import com.caldedor.mildred.ui.util.ViewUtil;

import nucleus5.factory.RequiresPresenter;

@FragmentWithArgs
@RequiresPresenter(SelectFolderPresenter.class)
public class EditSectionDialogFragment extends DialogFragment
    implements Toolbar.OnMenuItemClickListener {

  /**
   * Host activities must implement this; index is always the mSectionIndex passed in, so the
   * receiver decides which section it means.
   */
  public interface EditSectionListener {
    void onSaveSection(int index, String sectionName);
    void onDeleteSection(int index);
  }

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.section_name) EditText mSectionNameView;

  /**
   * These stay at their Java defaults until FragmentArgs.inject runs in onCreate.
   */
  @Arg boolean mCanDelete;
  @Arg int mSectionIndex;
  @Arg boolean mCanRename;
  @Arg String mSectionName;

  private Unbinder mUnbinder;

  /**
   * Both items are kept so onMenuItemClick can match the clicked item by identity.
   */
  private MenuItem mDeleteItem;
  /**
   * Stays null when renaming is not allowed, so no clicked item can ever match it.
   */
  private MenuItem mDiscardChangesItem;
  EditSectionListener mCallback;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before onCreateView, which reads every @Arg field.
    FragmentArgs.inject(this);
    // The style is chosen here because it must be set before the dialog itself is created.
    if (!ViewUtil.isTablet(getResources())) {
      setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_edit_section, container, false);
    mUnbinder = ButterKnife.bind(this, view);

    // With outside touches ignored, the dialog ends only through the toolbar, the delete
    // confirmation, or a cancel such as the back key.
    getDialog().setCanceledOnTouchOutside(false);
    mToolbar.setTitle(getString(R.string.sections));
    mSectionNameView.setText(mSectionName);
    // A disabled field still shows the name, and the save paths then pass that name back
    // unchanged.
    mSectionNameView.setEnabled(mCanRename);

    MaterialMenuDrawable materialMenu =
        new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
    materialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);
    mToolbar.setNavigationIcon(materialMenu);
    // The back arrow saves on every exit this way, even when renaming is off.
    mToolbar.setNavigationOnClickListener(v -> {
      mCallback.onSaveSection(mSectionIndex, mSectionNameView.getText().toString());
      dismiss();
    });

    // The delete item is always added so mDeleteItem is never null; when deletion is not allowed
    // it is only hidden and disabled.
    mDeleteItem = mToolbar.getMenu().add(Menu.NONE, R.id.action_delete, Menu.NONE,
        R.string.delete);
    if (mCanDelete) {
      mDeleteItem.setIcon(VectorDrawableCompat.create(getResources(),
          R.drawable.ic_action_delete, null));
      mDeleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    } else {
      mDeleteItem.setVisible(false);
      mDeleteItem.setEnabled(false);
    }

    if (mCanRename) {
      mDiscardChangesItem = mToolbar.getMenu().add(Menu.NONE, R.id.action_cancel, Menu.NONE,
          R.string.discard_changes);
      mDiscardChangesItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    mToolbar.setOnMenuItemClickListener(this);

    return view;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    boolean handled = true;
    if (item == mDiscardChangesItem) {
      dismiss();
    } else if (item == mDeleteItem) {
      // A second check in case the disabled item is still triggered.
      if (!mCanDelete) return false;

      // Display a confirm alert.
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(getActivity().getString(R.string.delete_section_title));
      builder.setMessage(getActivity().getString(R.string.delete_section_message));
      builder.setPositiveButton(getActivity().getString(R.string.delete),
          (dialog, id) -> {
            mCallback.onDeleteSection(mSectionIndex);
            dismiss();
          });
      builder.setNegativeButton(getActivity().getString(R.string.cancel),
          (dialog, id) -> dialog.cancel());
      builder.show();
    } else {
      // Returning false lets other handlers process items this dialog did not add.
      handled = false;
    }
    return handled;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    // getDialog() is null when the fragment is shown embedded rather than as a dialog, so there is
    // no window to size.
    if (dialog != null) {
      if (ViewUtil.isTablet(getResources())) {
        dialog.getWindow().setLayout(ViewUtil.getDialogWidth(getResources()),
            ViewUtil.getDialogHeight(getResources()));
      } else {
        // Matching the parent lets the full-screen style chosen in onCreate actually cover the
        // screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
      }
      // Resizing for the soft keyboard keeps the name field visible while typing.
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this the bound view fields are null, so no view may be touched once the view is
    // destroyed.
    mUnbinder.unbind();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The cast fails for a host that does not implement the listener, and it is rethrown with a
      // clearer message.
      mCallback = (EditSectionListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement EditSectionDialogFragment.Listener");
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // A cancel, for example from the back key, saves the typed name just as the back arrow does,
    // and the callback runs before super handles the cancel.
    mCallback.onSaveSection(mSectionIndex, mSectionNameView.getText().toString());
    super.onCancel(dialog);
  }
}
