/*
 * Shows the assets of the current folder as a list that the user can filter by search text, sort
 * by a chosen column and direction, and refresh by swiping. Every change to the filter or sort
 * goes through refreshCursor, which asks the presenter for a new query. The presenter answers
 * through setCursor, which swaps the adapter's cursor and retitles the toolbar with the row count.
 * While the screen is resumed, sync events from RxSyncBus drive the swipe spinner. The filter,
 * sort key and order survive recreation through @State.
 */
package com.caldedor.mildred.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Folder;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.sync.SyncEvent;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.adapter.AssetAdapter;
import com.caldedor.mildred.ui.adapter.ItemClickListener;
import com.caldedor.mildred.ui.adapter.ModelViewHolder;
import com.caldedor.mildred.ui.controller.AssetsPresenter;
import com.caldedor.mildred.ui.dialog.AddEditAssetDialogFragment;
import com.caldedor.mildred.ui.dialog.AddEditUnitDialogFragment;
import com.caldedor.mildred.ui.formatter.FolderFormatter;
import com.caldedor.mildred.ui.misc.EmptyViewSwipeRefreshLayout;
import com.heapanalytics.android.internal.HeapInternal;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import nucleus5.factory.RequiresPresenter;

import timber.log.Timber;

/**
 * Acts as the swipe refresh listener, the row click listener and the add/edit asset dialog
 * listener, so each of those callbacks lands in a method below.
 */
@RequiresPresenter(a = AssetsPresenter.class)
public class AssetsActivity extends BaseDrawerActivity<AssetsPresenter>  implements SwipeRefreshLayout.OnRefreshListener,
    ItemClickListener<Asset>, AddEditAssetDialogFragment.AddEditAssetDialogListener {

  /**
   * Ties onActivityResult back to the detail screen that onClick opens.
   */
  private static final int REQUEST_CODE_ASSET_DETAIL = 1;
  /**
   * Tag under which onAddAsset attaches the add dialog fragment.
   */
  private static final String ADD_ASSET_TAG = "add_asset";

  @BindView(R.id.fab_add_asset)
  FloatingActionButton mAddAssetButton;

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.swipeRefreshLayout)
  EmptyViewSwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.refresh_container_message)
  TextView mSwipeRefreshEmptyText;

  @BindView(android.R.id.progress)
  View mProgressView;

  /**
   * Current search text, where null or empty means no filter; the debounced search stream sets it
   * and collapsing the search view clears it.
   */
  @State String mCurFilter;
  /**
   * Current sort key, one of the sort_* strings set in onOptionsItemSelected; it stays null until
   * the user picks a sort.
   */
  @State String mCurSort;
  /**
   * Only ever "ASC" or "DESC". It must stay non-null, because onOptionsItemSelected and
   * updateArrow call equals on it.
   */
  @State String mCurSortOrder = "ASC";

  /**
   * Latest sync event seen. showView replays it so the spinner matches the sync state after a
   * reload.
   */
  SyncEvent mLastSyncEvent;

  /**
   * Set in onCreateOptionsMenu and null before the menu exists, which onResume and setShowingUnits
   * check for.
   */
  private MenuItem mSearchMenuItem;
  private MenuItem mSortMenuItem;
  private AssetAdapter mAdapter;

  /**
   * Subscription of the debounced search stream. The STOP binding disposes it, and onResume
   * rebuilds it.
   */
  private Disposable mSearchSubjectSubscriber;

  public AssetsActivity() {
  }

  /**
   * The item id is not used; the whole query is rerun instead.
   */
  @Override
  public void onAssetChanged(final String itemId) {
    refreshCursor();
  }

  @Override
  public void onClick(final ModelViewHolder<Asset> holder) {
    // Opens the detail screen for the tapped asset by its id, for a result handled in
    // onActivityResult.
    final Asset asset = holder.getModelObject();
    final Intent detailIntent = new Intent(this, AssetDetailActivity.class);
    detailIntent.putExtra("asset_id", asset.getId());

    // Animates the back button
    detailIntent.putExtra("animate_nav_icon", true);

    startActivityForResult(detailIntent, REQUEST_CODE_ASSET_DETAIL);

    // Override any default animations (don't slide in)
    overridePendingTransition(0, 0);
  }

  @Override
  public void onLongClick(final ModelViewHolder<Asset> holder) {
  }

  @Override
  public void onRefresh() {
    // Without a data connection no sync starts and the spinner is stopped at once, since no sync
    // event would arrive to stop it.
    if(! readDataConnectionState()) {
      showNoNetworkToast();
      setRefreshing(false);
    } else {
      // A null folder id is only logged, with a stack trace from the new Exception, and no sync
      // runs. Otherwise a forced sync is queued for this folder's assets URI.
      final String folderId = getFolderId();
      if(folderId == null) {
        Timber.v(new Exception(), "folder ID is null and it's not expected to be");
      }
      if(folderId != null) {
        SyncHelper.forceSync(getAccount(), HpyUriProvider.getAssetsUri(folderId).toString());
      }
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Injection happens before super.onCreate, so the injected container and permissions service
    // exist while the parent sets up.
    HIApplication.getInjector().inject(this);
    super.onCreate(savedInstanceState);

    // The parent onCreate may already have finished the activity; then no views are wired up.
    if (!isFinishing()) {
      // Without a folder id, the user is asked to pick a folder first.
      if (null == getFolderId()) {
        showFolderSelectionDialog();
      }

      mSwipeRefreshLayout.setOnRefreshListener(this);

      // The activity passes itself for both listener arguments, so row clicks come back to onClick
      // and onLongClick.
      mAdapter = new AssetAdapter(getPresenter().getContentManager(), this, this);

      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      mRecyclerView.setAdapter(mAdapter);

      // Disables animations if needed
      if (!HIApplication.isAnimationsEnabled()) {
        mRecyclerView.setItemAnimator(null);
      }

      // Configure the refreshing colors
      mSwipeRefreshLayout.setColorSchemeResources(2131099932,
          2131099933,
          2131099934);

      // Lets the refresh layout observe the adapter's data; onDestroy removes this registration.
      mSwipeRefreshLayout.registerAdapterDataObserver(mAdapter);
    }
  }

  /**
   * throws the user back to the InspectionsActivity if they have no folder permissions
   */
  private void checkAssetAccessPermission() {
    // Acts only once a folder is chosen; with no folder id nothing is checked, so folder selection
    // can still go ahead.
    if (!getPresenter().hasAccessAssetPermission() && (getFolderId() != null)) {
      Intent goToInspections = new Intent(getApplicationContext(), InspectionsActivity.class);
      startActivity(goToInspections);
      finish();
    }
  }

  @Override
  protected CharSequence getActionBarTitle() {
    // Left empty here; showView and setCursor set the real title once the folder is known.
    return "";
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results from the detail screen opened in onClick are handled.
    if (requestCode == REQUEST_CODE_ASSET_DETAIL) {
      // When going into the asset detail, the back arrow fades into the hamburger during the activity
      // transition. We need to fix it so that it doesn't remain partially faded.
      animateArrowToBurger();

      // Only result codes 100 and 101 reload the list. Any other result, including a cancel,
      // leaves the current cursor in place.
      if (resultCode == 100 ||
          resultCode == 101) {
        refreshCursor();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The subscription is tied to PAUSE and set up again on every resume, so only one is live while
    // the screen is resumed.
    RxSyncBus.getObservable(getAccount())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.PAUSE))
        .subscribe((Consumer<SyncEvent>) syncEvent -> {
          // Kept so showView can replay it later, then handled at once on the main thread.
          mLastSyncEvent = syncEvent;
          onSyncEvent(syncEvent);
        }, (Consumer<Throwable>) e -> {
          // Errors are only logged. The error ends the stream, and a new subscription is made only
          // on the next resume.
          Timber.d(e, "Unable to load assets");
        });

    // The menu can be built before the first resume. The search view is wired up again only when
    // the menu exists and the earlier search subscription was disposed by STOP, which keeps a
    // single live subscription.
    if (null != mSearchMenuItem && (null == mSearchSubjectSubscriber || mSearchSubjectSubscriber.isDisposed())) {
      initSearchView();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_asset_list, menu);
    // The search item must be found before initSearchView, which reads its action view.
    mSearchMenuItem = menu.findItem(R.id.menu_search);
    initSearchView();
    mSortMenuItem = menu.findItem(R.id.menu_sort);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
    // The unit, building and floor plan sorts are shown only for folders whose industry is
    // multi_family. This is recomputed on every item selection.
    setShowingUnits(getFolder() != null && "multi_family".equals(getFolder().getIndustry()));
    switch (item.getItemId()) {
      case R.id.menu_sort_unit:
        // Each sort case follows one pattern. Choosing the key already in use flips ASC and DESC,
        // while a new key keeps the current direction; then the title, arrow and query are
        // updated. Example: with sort_unit and ASC, picking unit again gives DESC, and then
        // picking building stays DESC.
        if (TextUtils.equals(mCurSort, "sort_unit")) {
          mCurSortOrder = mCurSortOrder.equals("ASC") ? "DESC" : "ASC";
        }
        mCurSort = "sort_unit";
        mSortMenuItem.setTitle(getString(R.string.menu_sort_unit));
        updateArrow();
        refreshCursor();
        break;
      case R.id.menu_sort_building:
        if (TextUtils.equals(mCurSort, "sort_building")) {
          mCurSortOrder = mCurSortOrder.equals("ASC") ? "DESC" : "ASC";
        }
        mCurSort = "sort_building";
        mSortMenuItem.setTitle(getString(R.string.menu_sort_building));
        updateArrow();
        refreshCursor();
        break;
      case R.id.menu_sort_floor:
        if (TextUtils.equals(mCurSort, "sort_floor_plan")) {
          mCurSortOrder = mCurSortOrder.equals("ASC") ? "DESC" : "ASC";
        }
        mCurSort = "sort_floor_plan";
        mSortMenuItem.setTitle(getString(R.string.menu_sort_floor));
        updateArrow();
        refreshCursor();
        break;
      case R.id.menu_sort_postcode:
        if (TextUtils.equals(mCurSort, "sort_postcode")) {
          mCurSortOrder = mCurSortOrder.equals("ASC") ? "DESC" : "ASC";
        }
        mCurSort = "sort_postcode";
        mSortMenuItem.setTitle(getString(R.string.menu_sort_postcode));
        updateArrow();
        refreshCursor();
        break;
      case R.id.menu_sort_state:
        if (TextUtils.equals(mCurSort, "sort_state")) {
          mCurSortOrder = mCurSortOrder.equals("ASC") ? "DESC" : "ASC";
        }
        mCurSort = "sort_state";
        mSortMenuItem.setTitle(getString(R.string.menu_sort_state));
        updateArrow();
        refreshCursor();
        break;
      case R.id.menu_sort_city:
        if (TextUtils.equals(mCurSort, "sort_city")) {
          mCurSortOrder = mCurSortOrder.equals("ASC") ? "DESC" : "ASC";
        }
        mCurSort = "sort_city";
        mSortMenuItem.setTitle(getString(R.string.menu_sort_city));
        updateArrow();
        refreshCursor();
        break;
      case R.id.menu_sort_street_address:
        if (TextUtils.equals(mCurSort, "sort_street")) {
          mCurSortOrder = mCurSortOrder.equals("ASC") ? "DESC" : "ASC";
        }
        mCurSort = "sort_street";
        mSortMenuItem.setTitle(getString(R.string.menu_sort_street_address));
        updateArrow();
        refreshCursor();
        break;
      default:
        // Items other than the sort choices go to the parent.
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override public void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if(mSwipeRefreshLayout != null) {
      // Removes the adapter observer registered in onCreate.
      mSwipeRefreshLayout.unregisterAdapterDataObserver();
    }

    // The cursor is closed only when the activity is really finishing, not when it is recreated,
    // and only if onCreate got as far as creating the adapter.
    if (isFinishing() && null != mAdapter) {
      mAdapter.closeCursor();
    }
  }

  @Override
  protected int getSelfNavDrawerItem() {
    return 1;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_folder_detail;
  }

  @Override
  protected void showRootView() {
    // Shows the screen without forcing a new query.
    showView(false, false);
  }

  @Override
  protected void showView (final boolean reloadCursor, final boolean reloadView) {
    // The permission check runs first, so a user without asset access is sent to
    // InspectionsActivity before anything loads.
    checkAssetAccessPermission();
    if (reloadCursor || reloadView) {
      // Either flag is enough to rerun the query.
      refreshCursor();
    }

    // Replays the last sync event so the spinner reflects a sync seen before this reload.
    if (mLastSyncEvent != null) {
      onSyncEvent(mLastSyncEvent);
    }

    final Folder folder = getFolder();
    if(folder == null) {
      Timber.w("Folder is null in loading sequence");
    } else {
      // The asset type label becomes the toolbar title and, lowercased, fills the empty-list
      // message.
      final String folderType = FolderFormatter.getAssetTypeString(folder, getResources(), 0);
      mActionBarToolbar.setTitle(folderType);
      HeapInternal.suppress_android_widget_TextView_setText(mSwipeRefreshEmptyText, getString(R.string.folder_detail_empty, folderType.toLowerCase()));
    }
  }

  /**
   * Initialize the action views
   */
  private void initSearchView() {
    final SearchView sv = (SearchView) mSearchMenuItem.getActionView();

    // Text changes are pushed into this subject and acted on only after 500 ms with no further
    // change. Example: typing "oak" quickly runs one query for "oak" rather than three.
    final PublishSubject<String> subject = PublishSubject.create();

    sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextSubmit(final String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering rests only
        // on text changes.
        return false;
      }

      @Override public boolean onQueryTextChange(final String newText) {
        subject.onNext(newText);
        return true;
      }
    });

    mSearchSubjectSubscriber = subject.debounce(500, TimeUnit.MILLISECONDS)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.STOP))
        .subscribe((Consumer<String>) query -> {
          mCurFilter = query;
          refreshCursor();
        });

    MenuItemCompat.setOnActionExpandListener(mSearchMenuItem, new MenuItemCompat.OnActionExpandListener() {
      @Override public boolean onMenuItemActionExpand(final MenuItem menuItem) {
        return true;
      }

      @Override public boolean onMenuItemActionCollapse(final MenuItem menuItem) {
        // Collapsing the search view drops the filter at once, bypassing the debounce.
        mCurFilter = null;
        refreshCursor();
        return true;
      }
    });

    // If there is already a filter set, then expand the action view
    if (!TextUtils.isEmpty(mCurFilter)) {
      // Reopens the search view for a filter kept in @State, for example after the activity is
      // recreated.
      mSearchMenuItem.expandActionView();
      sv.setQuery(mCurFilter, true);
    }
  }

  @OnClick({R.id.fab_add_asset})
  public void onAddAsset() {
    // Builds the unit add/edit dialog for the current folder, with a new id from the presenter and
    // the current account.
    final AddEditUnitDialogFragment frag =
        AddEditUnitDialogFragment.newInstance(getFolderId(), getPresenter().newUuid(), getAccount());
    getSupportFragmentManager().beginTransaction().add(frag, ADD_ASSET_TAG).commit();
  }

  void onSyncEvent(final SyncEvent evt) {
    // Only asset events for the folder shown here are dispatched by type: 0 starts the spinner, 1
    // stops it, and 2 shows the error message and stops it. Events for another class or folder
    // stop the spinner. A matching event of any other type changes nothing.
    if (evt.getClazz().equals(Asset.class) && getFolderId() != null && getFolderId().equals(evt.getExtras().getString("folder_id"))) {
      switch (evt.getType()) {
        case 0:
          setRefreshing(true);
          break;

        case 1:
          setRefreshing(false);
          break;

        case 2:
          showAlertDialog(R.string.error, evt.getError().getMessage());
          setRefreshing(false);
          break;
      }
    } else {
      setRefreshing(false);
    }
  }

  /**
   * Create a new query to get our items.
   */
  void refreshCursor() {
    // The presenter runs the query with the current filter and sort, and later delivers the result
    // to setCursor.
    getPresenter().requestCursor(mCurFilter, mCurSort, mCurSortOrder);
  }

  /**
   * Set the cursor for listing data.
   *
   * @param cursor the cursor
   */
  public void setCursor(final Cursor cursor) {
    // A new cursor hides the progress view and shows the list. The spinner is stopped because
    // fresh data has arrived.
    mProgressView.setVisibility(View.GONE);
    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    mAdapter.changeCursor(cursor);
    setRefreshing(false);

    final Folder folder = getFolder();
    if(folder == null) {
      Timber.w("Attempting to use the folder before it's finished loading");
    } else {
      // The count is read from the adapter after the cursor swap, so it matches the rows shown.
      mActionBarToolbar.setTitle(FolderFormatter.getAssetTypeWithCountString(folder, getResources(), mAdapter.getItemCount()));
    }
  }

  /**
   * Updates the swipe layout's refreshing state when it differs.
   *
   * @param enabled - whether the layout should show as refreshing.
   */
  private void setRefreshing(final boolean enabled) {
    if (enabled != mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(enabled);
    }
  }

  /**
   * Update the menu where the sort item arrow gets updated
   */
  private void updateArrow() {
    // Up arrow for ASC, down arrow for DESC.
    if (mCurSortOrder.equals("ASC")) {
      mSortMenuItem.setIcon(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_upward_white_24dp, null));
    } else {
      mSortMenuItem.setIcon(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_downward_white_24dp, null));
    }
  }

  @Override
  public void onPermissionsUpdated() {
    super.onPermissionsUpdated();

    // Permission sets both the visibility and the enabled state of the add button, so the button
    // is also disabled whenever it is hidden.
    final boolean canCreate = getPresenter().hasCreatePermission();
    if (canCreate) {
      mAddAssetButton.show();
    } else {
      mAddAssetButton.hide();
    }
    mAddAssetButton.setEnabled(canCreate);
  }

  public void setShowingUnits(final boolean showUnits) {
    // Does nothing before the menu exists. Each of the three unit-related sort items is shown or
    // hidden only if it is present in the submenu.
    if (null != mSortMenuItem) {
      MenuItem middleSection = mSortMenuItem.getSubMenu().findItem(R.id.menu_sort_unit);
      if (null != middleSection) {
        middleSection.setVisible(showUnits);
      }
      middleSection = mSortMenuItem.getSubMenu().findItem(R.id.menu_sort_building);
      if (null != middleSection) {
        middleSection.setVisible(showUnits);
      }
      middleSection = mSortMenuItem.getSubMenu().findItem(R.id.menu_sort_floor);
      if (null != middleSection) {
        middleSection.setVisible(showUnits);
      }
    }
  }
}
