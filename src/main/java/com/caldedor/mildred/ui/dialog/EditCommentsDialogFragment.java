/*
 * Shows one item's notes in a dialog whose view pager holds two pages: the notes editor or
 * read-only text, and a refreshable list of snap texts. The floating button moves to the snap
 * texts page and asks the presenter for them; the presenter answers through setSnapTexts, and a
 * tap on a text appends it to the editor and returns to the notes page. mPage alone decides the
 * shown page, the pager's page count, the navigation icon and the title, and it is kept across
 * recreation. Done hands the edited text and the section indexes to the host activity.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.caldedor.core.model.SnapText;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.adapter.ItemClickListener;
import com.caldedor.mildred.ui.adapter.ModelViewHolder;
import com.caldedor.mildred.ui.adapter.SnapTextAdapter;
import com.caldedor.mildred.ui.controller.EditCommentsPresenter;
import com.caldedor.mildred.ui.nucleus.NucleusDialogFragment;
import com.caldedor.mildred.ui.util.ViewUtil;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import nucleus5.factory.RequiresPresenter;

import timber.log.Timber;

/**
 * The notes of one item. They can be typed, or built from snap texts (the business's canned
 * comments, grouped by tag, the item's tags opened first) picked on the second page. A read-only
 * item only shows its notes.
 */
@FragmentWithArgs
@RequiresPresenter(EditCommentsPresenter.class)
public class EditCommentsDialogFragment extends NucleusDialogFragment<EditCommentsPresenter>
    implements Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Implemented by the host activity; told the notes when the user is done.
   */
  public interface EditCommentsListener {
    void onSaveComments(int sectionIndex, int sectionItemIndex, String notes);
  }

  /**
   * Pager indexes of the two pages, in the order the two layouts are passed to the wizard adapter.
   */
  static final int PAGE_NOTES = 0;
  static final int PAGE_SNAP_TEXTS = 1;

  private static final String STATE_PAGE = "page";

  @Arg boolean mEditable;
  /**
   * May be null; setSnapTexts then passes an empty array instead.
   */
  @Arg String[] mTags;
  @Arg String mFolderId;
  /**
   * Used here only to be handed back unchanged in onSaveComments, so the host can tell which item
   * the notes belong to.
   */
  @Arg int mSectionItemIndex;
  @Arg int mSectionIndex;
  @Arg String mTitle;
  @Arg String mNotes;
  @Arg Account mAccount;
  @Arg String mBusinessId;
  @Arg boolean mSnapTextEnabled;

  // Bound by EditCommentsDialogFragment_ViewBinding.
  Toolbar mToolbar;
  ViewSwitcher mNotesSwitcher;
  EditText mNotesEdit;
  TextView mNotesView;
  SwipeRefreshLayout mSwipeRefreshLayout;
  RecyclerView mRecyclerView;
  ViewPager mViewPager;
  ViewGroup mEditCommentsLayout;
  ViewGroup mSnapTextLayout;
  FloatingActionButton mSnapText;

  private Unbinder mUnbinder;
  private SnapTextAdapter mAdapter;
  private MaterialMenuDrawable mMaterialMenu;
  /**
   * The host activity, set in onAttach.
   */
  EditCommentsListener mCallback;
  /**
   * Restored from STATE_PAGE in onCreate; the wizard adapter reads it for its page count, so it
   * must change before notifyDataSetChanged is called.
   */
  int mPage = PAGE_NOTES;

  public EditCommentsDialogFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before any @Arg field is read; onCreateView relies on it.
    FragmentArgs.inject(this);
    if (savedInstanceState != null) {
      // Restores the page, so a dialog rebuilt while on the snap texts page reopens there.
      mPage = savedInstanceState.getInt(STATE_PAGE, PAGE_NOTES);
    }
    // Phones get the full-screen theme; tablets keep a floating dialog, which onStart sizes.
    if (!ViewUtil.isTablet(getResources())) {
      setStyle(STYLE_NORMAL, R.style.Theme_Mildred_FullScreenDialog);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_edit_comments, container, false);
    mUnbinder = ButterKnife.bind(this, view);

    // Taps outside do not close the dialog, so typed notes are only left through the navigation
    // button or Done.
    getDialog().setCanceledOnTouchOutside(false);
    mToolbar.setTitle(mTitle);
    mMaterialMenu = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
    mToolbar.setNavigationIcon(mMaterialMenu);
    // From the snap texts page the navigation button goes back to the notes; from the notes page
    // it closes the dialog without saving anything.
    mToolbar.setNavigationOnClickListener(v -> {
      if (mPage == PAGE_SNAP_TEXTS) {
        showPage(PAGE_NOTES);
      } else {
        dismiss();
      }
    });

    // Only an editable item gets Done, so a read-only item can only be closed.
    if (mEditable) {
      final MenuItem done = mToolbar.getMenu().add(Menu.NONE, R.id.action_done, Menu.NONE, R.string.edit_comments_done);
      done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      mToolbar.setOnMenuItemClickListener(this);
    }

    // The first child of the switcher is the editor, the second the read-only text.
    if (savedInstanceState == null) {
      // Set only on first creation; after recreation the EditText restores the typed text itself,
      // which setText here would overwrite with the original notes.
      mNotesEdit.setText(mNotes);
    }
    mNotesView.setText(mNotes);
    mNotesSwitcher.setDisplayedChild(mEditable ? 0 : 1);
    // The button shows only when the item is editable and snap texts are enabled.
    if (mEditable && mSnapTextEnabled) {
      mSnapText.show();
    } else {
      mSnapText.hide();
    }

    // A tap adds the text; a long press does nothing.
    mAdapter = new SnapTextAdapter(getActivity(), new ItemClickListener<SnapText>() {
      @Override
      public void onClick(ModelViewHolder<SnapText> holder) {
        addSnapText(holder.getModelObject());
      }

      @Override
      public void onLongClick(ModelViewHolder<SnapText> holder) {
      }
    });
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(mAdapter);
    mSwipeRefreshLayout.setOnRefreshListener(this);

    // The adapter asks for mPage on every count, so the snap texts page can't be reached by
    // swiping from the notes.
    mViewPager.setAdapter(new WizardPagerAdapter(mEditCommentsLayout, mSnapTextLayout) {
      @Override
      int currentPage() {
        return mPage;
      }
    });
    showPage(mPage);
    // The adapter is new and empty after recreation, so the snap texts are requested again.
    if (mPage == PAGE_SNAP_TEXTS) {
      getPresenter().requestSnapTexts(mFolderId, mBusinessId);
    }
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      if (ViewUtil.isTablet(getResources())) {
        dialog.getWindow().setLayout(ViewUtil.getDialogWidth(getResources()),
            ViewUtil.getDialogHeight(getResources()));
      } else {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
      }
      // The window shrinks for the keyboard so the editor stays in view.
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // A sync that brings no change reloads nothing, so its end stops the indicator.
    RxSyncBus.getObservable(mAccount)
        .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.PAUSE))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(syncEvent -> {
          // The layout field is null once the view is unbound; only snap text sync events are
          // handled.
          if (mSwipeRefreshLayout != null && syncEvent.getClazz().equals(SnapText.class)
              && syncEvent.getType() != 0) {
            mSwipeRefreshLayout.setRefreshing(false);
          }
        }, e -> Timber.e(e, "Unable to follow the snap texts sync"));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_PAGE, mPage);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the view fields; callbacks after this must not touch them.
    mUnbinder.unbind();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      mCallback = (EditCommentsListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement EditCommentsDialogFragment.EditCommentsListener");
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    if (item.getItemId() == R.id.action_done) {
      // Sends the editor's current text, not mNotes, even when nothing was changed.
      mCallback.onSaveComments(mSectionIndex, mSectionItemIndex, mNotesEdit.getText().toString());
      dismiss();
      return true;
    }
    return false;
  }

  /**
   * The floating button: the snap texts page.
   */
  public void onAddSnapText() {
    showPage(PAGE_SNAP_TEXTS);
    // The indicator spins until setSnapTexts arrives or a sync event stops it.
    mSwipeRefreshLayout.setRefreshing(true);
    getPresenter().requestSnapTexts(mFolderId, mBusinessId);
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh forces a sync of this folder's snap texts only; the indicator is stopped by
    // the sync events watched in onResume or by the reloaded list.
    SyncHelper.forceSync(mAccount, HpyUriProvider.getSnapTextsUri(mFolderId).toString());
  }

  /**
   * Called by the presenter with the folder's snap texts; the item's tags are opened.
   */
  public void setSnapTexts(List<SnapText> snapTexts) {
    // Before onCreateView there is no adapter, so a list delivered that early is dropped.
    if (mAdapter == null) {
      return;
    }
    mSwipeRefreshLayout.setRefreshing(false);
    // A negative result leaves the scroll position as it is; otherwise the list scrolls to that
    // position.
    final int openHeader = mAdapter.setItems(snapTexts, mTags == null ? new String[0] : mTags);
    if (openHeader >= 0) {
      mRecyclerView.scrollToPosition(openHeader);
    }
  }

  /**
   * The picked text goes on a line of its own after the notes typed so far.
   */
  void addSnapText(SnapText snapText) {
    final String notes = mNotesEdit.getText().toString();
    // Blank notes are replaced rather than kept: notes "  " with text "Ok" give "Ok", while notes
    // "Roof" give "Roof\nOk".
    final String added = TextUtils.isEmpty(notes.trim()) ? snapText.getText() : notes + "\n" + snapText.getText();
    mNotesEdit.setText(added);
    // Puts the cursor at the end so typing goes on after the added text.
    mNotesEdit.setSelection(added.length());
    showPage(PAGE_NOTES);
  }

  void showPage(int page) {
    mPage = page;
    // Recounts first: moving to page 1 makes two pages available, and moving back to 0 drops the
    // snap texts page from the pager.
    mViewPager.getAdapter().notifyDataSetChanged();
    mViewPager.setCurrentItem(page, false);
    // An arrow on the snap texts page, for going back; an X on the notes page, for closing.
    mMaterialMenu.setIconState(page == PAGE_SNAP_TEXTS ? MaterialMenuDrawable.IconState.ARROW
        : MaterialMenuDrawable.IconState.X);
    mToolbar.setTitle(page == PAGE_SNAP_TEXTS ? getString(R.string.edit_comments_snap_texts) : mTitle);
  }
}
