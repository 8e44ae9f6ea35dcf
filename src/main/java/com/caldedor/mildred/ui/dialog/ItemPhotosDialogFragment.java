/*
 * Shows an item's photos in a full-screen dialog with a grid, a toolbar and an optional add-photo
 * menu. Arguments are injected in `onCreate`, and the view is built in `onCreateView`. Taps and
 * long presses come back through `PhotoClickCallback`. A long press enters a selection mode with
 * its own toolbar, and its delete action hands the selected ids to the host. The host activity
 * must implement `ItemPhotosListener`. It receives the camera, gallery and delete requests and
 * pushes the new list back through `refreshPhotos`.
 */
package com.caldedor.mildred.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.IconState;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.adapter.PhotoAdapter;
import com.caldedor.mildred.ui.adapter.PhotoAdapter.PhotoClickCallback;
import com.caldedor.mildred.ui.controller.SelectFolderPresenter;
import com.caldedor.mildred.ui.misc.GridAutofitLayoutManager;
import com.caldedor.mildred.ui.util.ViewUtil;

import icepick.Icepick;
import icepick.State;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.ArrayList;
import java.util.Set;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(a = SelectFolderPresenter.class)
@FragmentWithArgs
public class ItemPhotosDialogFragment extends DialogFragment implements PhotoClickCallback {
  /**
   * This is the id given to the delete menu item; `onActionItemClicked` compares against it.
   */
  private static final int ACTION_DELETE = 1;

  /**
   * Assigned in `onAttach` from the host activity; every add and delete request is sent through
   * it.
   */
  ItemPhotosListener mCallback;
  @Arg
  String mTitle;
  @Arg
  String[] mUrls;
  @Arg
  int mSectionIndex;
  @Arg
  int mSectionItemIndex;
  @Arg
  boolean mEditable;
  @Arg
  boolean mLaunchExternalGallery;
  /**
   * This argument is optional. When absent it stays 0, and `setToolbarTitle` then shows `mTitle`
   * instead of a count.
   */
  @Arg(required = false)
  int mMinimumPhotos;

  @BindView(R.id.toolbar_photo_list_actionbar)
  Toolbar mToolbar;
  @BindView(R.id.toolbar_action_mode)
  Toolbar mToolbarActionMode;
  @BindView(R.id.photos)
  RecyclerView mPhotosList;
  @BindView(R.id.actions_menu)
  FabSpeedDial mActionsMenu;
  @BindView(R.id.blackout_frame)
  RelativeLayout blackoutFrame;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  private PhotoAdapter mAdapter;
  private Unbinder mUnbinder;
  /**
   * A snapshot of the adapter's selection, written only in `onSaveInstanceState` and pushed back
   * into the new adapter by `initPhotosList`.
   */
  @State
  ArrayList<String> mSelectedUrls = new ArrayList<>();
  @State
  boolean mActionModeStarted;
  // Current photo list, kept across configuration changes.
  @State
  String[] mCurrentUrls;
  // Whether the external gallery was already opened for this dialog.
  @State
  boolean mGalleryLaunched;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentArgs.inject(this);
    // On first creation the list starts from the arguments. After recreation the restored
    // `mCurrentUrls` wins, so a list replaced through `refreshPhotos` is not reset to the original
    // arguments.
    if (savedInstanceState == null) {
      this.mCurrentUrls = mUrls;
    } else {
      Icepick.restoreInstanceState(this, savedInstanceState);
    }
    if(!ViewUtil.isTablet(this.getResources())) {
      setStyle(STYLE_NORMAL, R.style.dialog);
    }else {
      setStyle(STYLE_NORMAL, R.style.TabletDialog);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The live selection lives in the adapter, so it is copied into the `@State` field before
    // Icepick writes the state.
    mSelectedUrls = new ArrayList<>(mAdapter.getSelectedIds());
    Icepick.saveInstanceState(this, outState);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_photos, container, false);
    mUnbinder = ButterKnife.bind(this, v);
    getDialog().setCanceledOnTouchOutside(false);
    initToolbar();
    initActionModeToolbar();
    initPhotosList();
    // This must come after `initPhotosList`, because restoring action mode reads the selection
    // count from `mAdapter`.
    if (mActionModeStarted) {
      startActionMode();
    }
    mActionsMenu.setMenuListener(new SimpleMenuListenerAdapter() {
      @Override public boolean onMenuItemSelected(MenuItem menuItem) {
        boolean result = true;
        switch (menuItem.getItemId()) {
          case R.id.action_camera:
            mCallback.onAddPhotoCamera(mTitle, mSectionIndex, mSectionItemIndex, mCurrentUrls,
                mMinimumPhotos);
            break;
          case R.id.action_gallery:
            mCallback.onAddPhotoGallery();
            break;
          default:
            result = super.onMenuItemSelected(menuItem);
            break;
        }
        return result;
      }
    });
    // Adding photos is offered only when the dialog is editable.
    mActionsMenu.setVisibility(mEditable ? View.VISIBLE : View.GONE);
    // The gallery opens automatically at most once per dialog. The flag is saved state, so a
    // rotation does not open it again.
    if (this.mLaunchExternalGallery && !mGalleryLaunched) {
      mGalleryLaunched = true;
      mCallback.onAddPhotoGallery();
    }
    return v;
  }

  private void initActionModeToolbar() {
    mToolbarActionMode.setVisibility(View.GONE);
    MaterialMenuDrawable actionDrawable =
        new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
    actionDrawable.a(IconState.ARROW);
    MenuItem delete = mToolbarActionMode.getMenu()
      .add(Menu.NONE, ACTION_DELETE, Menu.NONE,
          getActivity().getResources().getString(R.string.delete));
    delete.setIcon(VectorDrawableCompat.create(getResources(), R.drawable.ic_delete,
        null));
    delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
        | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    mToolbarActionMode.setOnMenuItemClickListener(item -> onActionItemClicked(item));
    mToolbarActionMode.setNavigationIcon(actionDrawable);
    mToolbarActionMode.setNavigationOnClickListener(view -> finishActionMode());
  }

  /**
   * The selected ids go to the host before `finishActionMode` clears the adapter's selection. The
   * method returns true only for the delete item, which tells the toolbar the click was consumed.
   */
  boolean onActionItemClicked(MenuItem item) {
    boolean isItemClicked = false;
    if (item.getItemId() == ACTION_DELETE) {
      mCallback.onDeletePhotos(mAdapter.getSelectedIds());
      finishActionMode();
      isItemClicked = true;
    }
    return isItemClicked;
  }

  /**
   * Leaves selection mode by hiding its toolbar and clearing every selection in the adapter.
   */
  void finishActionMode() {
    mActionModeStarted = false;
    mToolbarActionMode.setVisibility(View.GONE);
    mAdapter.unselectAll();
  }

  private void startActionMode() {
    mActionModeStarted = true;
    mToolbarActionMode.setVisibility(View.VISIBLE);
    updateActionModeTitle();
  }

  private void updateActionModeTitle() {
    // The title is formatted with the current selection count, for example 2 selected photos gives
    // `R.string.selected` with 2.
    int selectedCount = mAdapter.getSelectedIds().size();
    mToolbarActionMode.setTitle(getActivity().getResources()
        .getString(R.string.selected, selectedCount));
  }

  private void initPhotosList() {
    mAdapter = new PhotoAdapter(getActivity(), mCurrentUrls, this);
    mPhotosList.setAdapter(mAdapter);

    Resources r = getActivity().getResources();
    float imageSize = r.getDimension(R.dimen.photo_select_image_size);
    // The cell width is the image size plus the horizontal margin on both sides. For example,
    // 100px with an 8px margin gives 100 + 16 = 116px per grid column.
    float padding = 2 * r.getDimension(R.dimen.list_detail_margin_horizontal);
    int gridWidth = (int) (imageSize + padding);

    mPhotosList.setLayoutManager(new GridAutofitLayoutManager(getActivity(), gridWidth));
    // Re-applies the selection saved before recreation; on first creation this list is empty.
    mAdapter.setSelectedIds(mSelectedUrls);
  }

  private void initToolbar() {
    setToolbarTitle();
    MaterialMenuDrawable arrowDrawable =
        new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
    arrowDrawable.a(IconState.ARROW);
    mToolbar.setNavigationIcon(arrowDrawable);
    mToolbar.setNavigationOnClickListener(view -> dismiss());
  }

  private void setToolbarTitle() {
    mToolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getDialog().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
    }
    // With a minimum set there are three cases. Take a minimum of 3. With 1 photo the toolbar uses
    // the not-sufficient colour and the minimum template with (1, 3). With 5 photos it uses the
    // extra template with 5 only. With exactly 3 it uses the minimum template with (3, 3) on the
    // normal background.
    if (mMinimumPhotos > 0) {
      if (mCurrentUrls.length < mMinimumPhotos) {
        mToolbar.setBackgroundColor(getResources().getColor(R.color.photoToolbarNotSufficient));
        mToolbar.setTitle(String.format(
            getResources().getQuantityString(R.plurals.property_photos_minimum_template,
                mCurrentUrls.length), mCurrentUrls.length, mMinimumPhotos));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          getDialog().getWindow()
              .setStatusBarColor(getResources().getColor(R.color.canNotSelectBackground));
        }
      } else if (mCurrentUrls.length > mMinimumPhotos) {
        mToolbar.setBackgroundColor(getResources().getColor(R.color.photoToolbarBackground));
        mToolbar.setTitle(String.format(
            getResources().getQuantityString(R.plurals.property_photos_extra_template,
                mCurrentUrls.length), mCurrentUrls.length));
      } else {
        mToolbar.setTitle(String.format(
            getResources().getQuantityString(R.plurals.property_photos_minimum_template,
                mCurrentUrls.length), mCurrentUrls.length, mMinimumPhotos));
        mToolbar.setBackgroundColor(getResources().getColor(R.color.photoToolbarBackground));
      }
    } else {
      mToolbar.setTitle(mTitle);
    }
  }

  @Override
  public Dialog getDialog() {
    Dialog dialog = super.getDialog();
    // While in selection mode, Back only leaves that mode and is consumed. Otherwise the key is
    // not processed here, so the dialog's default Back handling still runs.
    dialog.setOnKeyListener((dialog1, keyCode, event) -> {
      boolean processed = false;
      if (keyCode == KeyEvent.KEYCODE_BACK && mActionModeStarted) {
        finishActionMode();
        processed = true;
      }
      return processed;
    });
    return dialog;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    // Both branches stretch the window to match the parent in each direction.
    if (dialog != null) {
      if(!ViewUtil.isTablet(this.getResources())) {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
      }else {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views and lets the adapter clean up its own resources when the view is
    // torn down.
    mUnbinder.unbind();
    mAdapter.onDestroy();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A host that does not implement the listener fails at attach time, with a message naming the
    // activity.
    try {
      mCallback = (ItemPhotosListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement ItemPhotosDialogFragment.Listener");
    }
  }

  @Override
  public void onPhotoClick(Uri photoUri) {
    // The photo id is the URI's last path segment minus its final two characters, for example
    // "abc12" gives "abc". An empty or missing segment is ignored.
    String url = photoUri.getLastPathSegment();
    if (!TextUtils.isEmpty(url)) {
      String photoId = url.substring(0, url.length() - 2);
      // In selection mode a tap toggles the photo, and deselecting the last one ends the mode.
      // Outside selection mode a tap opens that photo in a nested dialog.
      if (mActionModeStarted) {
        mAdapter.setSelected(photoId, !mAdapter.isSelected(photoId));
        if (mAdapter.getSelectedIds().isEmpty()) {
          finishActionMode();
        } else {
          updateActionModeTitle();
        }
      } else {
        PhotoDialogFragment sharePhotoDialogFragment =
            PhotoDialogFragmentBuilder.newPhotoDialogFragment(HpyUriProvider.getPhotoUri(photoId));
        sharePhotoDialogFragment.show(getChildFragmentManager(), null);
      }
    }
  }

  @Override
  public void onPhotoLongClick(Uri path) {
    // Long presses are ignored unless the dialog is editable. The selection toolbar takes the
    // not-sufficient colour while the photo count is below the minimum.
    if (mEditable) {
      if (mCurrentUrls.length < mMinimumPhotos) {
        mToolbarActionMode.setBackgroundColor(getResources().getColor(R.color.photoToolbarNotSufficient));
      } else {
        mToolbarActionMode.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
      }
      String url = path.getLastPathSegment();
      // The id is derived the same way as in `onPhotoClick`. The pressed photo is selected before
      // `startActionMode`, so the title counts it.
      String photoId = url.substring(0, url.length() - 2);
      mAdapter.setSelected(photoId, true);
      startActionMode();
    }
  }

  /**
   * Called by the host with the updated list. The title is recomputed because the count can move
   * the list across the minimum.
   */
  public void refreshPhotos(String[] mCurrentUrls) {
    this.mCurrentUrls = mCurrentUrls;
    mAdapter.update(mCurrentUrls);
    setToolbarTitle();
  }

  public void setUpProgressBar() {
    // These views are bound only while the dialog's view exists, so the overlay is shown only when
    // both are bound.
    if (progressBar != null && blackoutFrame != null) {
      progressBar.setVisibility(View.VISIBLE);
      blackoutFrame.setVisibility(View.VISIBLE);
    }
  }

  public void removeProgressIndicators() {
    if (progressBar != null && blackoutFrame != null) {
      blackoutFrame.setVisibility(View.INVISIBLE);
      progressBar.setVisibility(View.INVISIBLE);
    }
  }

  public int getSectionIndex() {
    return mSectionIndex;
  }

  public int getSectionItemIndex() {
    return mSectionItemIndex;
  }

  /**
   * Implemented by the host activity; `onAttach` casts the activity to this type.
   */
  public interface ItemPhotosListener {
    void onAddPhotoCamera(String title, int sectionIndex, int sectionItemIndex, String[] mCurrentUrls,
        int mMinimumPhotos);

    void onAddPhotoGallery();

    void onDeletePhotos(Set<String> selectedIds);
  }
}
