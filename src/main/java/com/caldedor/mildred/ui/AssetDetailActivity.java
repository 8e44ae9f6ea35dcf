/*
 * Shows one asset and the list of its inspections, and keeps that screen current as the asset, its
 * inspections and the account's sync change. onCreate wires the list, pull-to-refresh and speed
 * dial. showView asks the presenter for the asset, and the presenter answers through setAsset and
 * setCursor. While resumed, sync events from RxSyncBus drive the refresh spinner. The last event
 * is kept so showView can replay it. Edits and new inspections set a result code for the calling
 * list and reload the asset.
 */
package com.caldedor.mildred.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.internal.NavigationMenu;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Inspection;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.sync.SyncEvent;
import com.caldedor.mildred.ui.adapter.InspectionAdapter;
import com.caldedor.mildred.ui.adapter.ItemClickListener;
import com.caldedor.mildred.ui.adapter.ModelViewHolder;
import com.caldedor.mildred.ui.controller.AddInspectionView;
import com.caldedor.mildred.ui.controller.AssetDetailPresenter;
import com.caldedor.mildred.ui.dialog.AddEditAssetDialogFragment;
import com.caldedor.mildred.ui.dialog.AddEditUnitDialogFragment;
import com.caldedor.mildred.ui.dialog.AddInspectionDialogFragment;
import com.caldedor.mildred.ui.dialog.AddInspectionDialogFragmentBuilder;
import com.caldedor.mildred.ui.misc.EmptyViewSwipeRefreshLayout;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import nucleus5.factory.RequiresPresenter;

import timber.log.Timber;

/**
 * One asset: its address, notes and floor plan above the list of its inspections. The speed dial
 * starts or schedules an inspection of it, or edits it. Opened from the assets list, which reloads
 * when this screen returns RESULT_ASSET_CHANGED or RESULT_INSPECTIONS_CHANGED.
 */
@RequiresPresenter(AssetDetailPresenter.class)
public class AssetDetailActivity extends BaseDrawerActivity<AssetDetailPresenter>
    implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<Inspection>,
    AddEditAssetDialogFragment.AddEditAssetDialogListener, AddInspectionDialogFragment.AddInspectionListener {

  /**
   * Intent extra holding the id of the asset to show; read once in onCreate and used for every
   * later request.
   */
  public static final String EXTRA_ASSET_ID = "asset_id";

  public static final int RESULT_ASSET_CHANGED = 100;
  public static final int RESULT_INSPECTIONS_CHANGED = 101;

  private static final String ADD_INSPECTION_TAG = "add_inspection";
  private static final String EDIT_ASSET_TAG = "edit_asset";

  // Bound by AssetDetailActivity_ViewBinding.
  EmptyViewSwipeRefreshLayout mSwipeRefreshLayout;
  RecyclerView mRecyclerView;
  TextView mAssetAddressFloorplan;
  TextView mAssetAddressNotes;
  TextView mAssetAddressLocality;
  TextView mSwipeRefreshEmptyText;
  View mProgressView;
  FabSpeedDial mAddInspectionMenu;

  /**
   * Null until setAsset delivers a loaded asset; the speed dial and the toolbar title both wait on
   * it.
   */
  String mAssetId;
  Asset mAsset;
  /**
   * The latest sync event seen while resumed, replayed by showView so the spinner matches the sync
   * state after the screen returns.
   */
  SyncEvent mLastSyncEvent;

  private InspectionAdapter mAdapter;

  public AssetDetailActivity() {
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Injection and the asset id come before super.onCreate: BaseActivity.onCreate inflates into
    // the injected container and starts the folder request that leads on to showView.
    HIApplication.getInjector().inject(this);
    mAssetId = getIntent().getStringExtra(EXTRA_ASSET_ID);
    super.onCreate(savedInstanceState);

    // BaseActivity.onCreate finishes and returns before binding views when it redirects to
    // StartActivity, so the views are null here in that case.
    if (!isFinishing()) {
      mSwipeRefreshLayout.setOnRefreshListener(this);
      mAdapter = new InspectionAdapter(getPresenter().getContentManager(), this, this, false, false);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      mRecyclerView.setAdapter(mAdapter);
      if (!HIApplication.isAnimationsEnabled()) {
        mRecyclerView.setItemAnimator(null);
      }
      mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
          R.color.refresh_progress_2,
          R.color.refresh_progress_3);
      // Lets the layout follow the adapter's data so it can show mSwipeRefreshEmptyText when the
      // list has no inspections.
      mSwipeRefreshLayout.registerAdapterDataObserver(mAdapter);
      mSwipeRefreshEmptyText.setText(R.string.asset_detail_empty);

      mAddInspectionMenu.setMenuListener(new SimpleMenuListenerAdapter() {
        @Override
        public boolean onPrepareMenu(final NavigationMenu navigationMenu) {
          // Nothing can be made for an asset that has not loaded.
          return mAsset != null;
        }

        @Override
        public boolean onMenuItemSelected(final MenuItem menuItem) {
          switch (menuItem.getItemId()) {
            case R.id.menu_item_start_inspection:
              showAddInspection(AddInspectionView.MODE_UNSCHEDULED);
              return true;
            case R.id.menu_item_schedule_inspection:
              showAddInspection(AddInspectionView.MODE_SCHEDULED);
              return true;
            case R.id.menu_item_edit_asset:
              // Editing goes through the unit dialog, in edit mode, for this folder, asset and
              // account; its callback is onAssetChanged.
              AddEditUnitDialogFragment.newEditInstance(getFolderId(), mAssetId, getAccount())
                  .show(getSupportFragmentManager(), EDIT_ASSET_TAG);
              return true;
            default:
              return false;
          }
        }
      });
    }
  }

  @Override
  protected void onPostCreate(final Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Opened from the list, the navigation icon turns into the back arrow.
    if (getIntent().getBooleanExtra(ANIMATE_NAV_ICON, false)) {
      animateBurgerToArrow();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The subscription lasts only until PAUSE, so each resume subscribes again and no event
    // reaches a paused screen.
    RxSyncBus.getObservable(getAccount())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.PAUSE))
        .subscribe(syncEvent -> {
          mLastSyncEvent = syncEvent;
          onSyncEvent(syncEvent);
        }, e -> Timber.e(e, "Unable to follow the asset's sync"));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate ended early without binding views.
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.unregisterAdapterDataObserver();
    }
    // The cursor is closed only when the activity is really going away, not when it is destroyed
    // to be recreated; mAdapter is null after an early finish.
    if (isFinishing() && mAdapter != null) {
      mAdapter.closeCursor();
    }
  }

  @Override
  protected void onNavigationClick() {
    // The arrow goes back to the assets list instead of opening the drawer.
    finish();
  }

  /**
   * The detail screen keeps the back arrow; the drawer does not turn it into the burger.
   */
  @Override
  protected MaterialMenuDrawable.IconState getNavigationIconState() {
    return MaterialMenuDrawable.IconState.ARROW;
  }

  @Override
  protected boolean hasAnimatedNavigationIcon() {
    return false;
  }

  @Override
  protected int getSelfNavDrawerItem() {
    return NAVDRAWER_ITEM_ASSETS;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_asset_detail;
  }

  @Override
  protected CharSequence getActionBarTitle() {
    // Empty until the asset loads; setAsset then writes the street onto the toolbar itself.
    return mAsset == null ? "" : mAsset.getStreetString();
  }

  @Override
  protected void showRootView() {
    // The drawer's assets item leads back to the list this screen was opened from.
    finish();
  }

  @Override
  protected void showView(final boolean reloadCursor, final boolean reloadView) {
    // Reloads when either flag asks for it, or when no asset has been loaded yet.
    if (reloadCursor || reloadView || mAsset == null) {
      getPresenter().requestAsset(mAssetId);
    }
    if (mLastSyncEvent != null) {
      onSyncEvent(mLastSyncEvent);
    }
  }

  /**
   * Called by the presenter with the loaded asset, or null when it is no longer stored: then the
   * list this screen came from is shown again, reloaded.
   */
  public void setAsset(final Asset asset) {
    // A null asset means it no longer exists; the result tells the list to reload before this
    // screen closes.
    if (asset == null) {
      setResult(RESULT_ASSET_CHANGED);
      finish();
      return;
    }
    mAsset = asset;
    mActionBarToolbar.setTitle(asset.getStreetString());
    setText(mAssetAddressLocality, asset.getLocalityString());
    setText(mAssetAddressFloorplan, asset.getFloorPlan());
    setText(mAssetAddressNotes, asset.getNotes());
  }

  private static void setText(final TextView view, final String text) {
    view.setText(text);
    // Empty or null text hides the view, so a missing floor plan or note leaves no blank row.
    view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }

  /**
   * Called by the presenter with the asset's inspections.
   */
  public void setCursor(final Cursor cursor) {
    mProgressView.setVisibility(View.GONE);
    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    mAdapter.changeCursor(cursor);
    // Ends a pull-to-refresh spinner, since fresh data has arrived.
    setRefreshing(false);
  }

  @Override
  public void onRefresh() {
    // With no network the swipe has already started the spinner, so it is stopped here; otherwise
    // it stays until a sync event ends it.
    if (!readDataConnectionState()) {
      showNoNetworkToast();
      setRefreshing(false);
    } else {
      getPresenter().requestAssetSync();
    }
  }

  void onSyncEvent(final SyncEvent evt) {
    // Only inspection events for this screen's folder drive the spinner; any other event just
    // stops it, and a null folder id always takes that path.
    if (evt.getClazz().equals(Inspection.class) && getFolderId() != null
        && getFolderId().equals(evt.getExtras().getString("folder_id"))) {
      switch (evt.getType()) {
        // Type 0 starts the spinner, 1 stops it, and 2 shows the error message and stops it; any
        // other type leaves the spinner as it is.
        case 0:
          setRefreshing(true);
          break;
        case 1:
          setRefreshing(false);
          break;
        case 2:
          showAlertDialog(R.string.inspections_sync_error_title, evt.getError().getMessage());
          setRefreshing(false);
          break;
      }
    } else {
      setRefreshing(false);
    }
  }

  private void setRefreshing(final boolean enabled) {
    // Skips the call when the spinner is already in the wanted state.
    if (enabled != mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(enabled);
    }
  }

  void showAddInspection(final int dialogMode) {
    // The dialog gets a fresh id from the presenter for the new inspection, plus the mode picked
    // in the dial (started now or scheduled), and reports back through onInspectionAdded.
    new AddInspectionDialogFragmentBuilder(false, mAssetId, dialogMode, getFolderId(),
        getPresenter().newUuid(), getPresenter().getUserId())
        .build()
        .show(getSupportFragmentManager(), ADD_INSPECTION_TAG);
  }

  @Override
  public void onClick(final ModelViewHolder<Inspection> holder) {
    // Opens the tapped inspection's detail screen with both ids.
    final Intent intent = new Intent(this, InspectionDetailActivity.class);
    intent.putExtra(InspectionDetailActivity.EXTRA_INSPECTION_ID, holder.getModelObject().getId());
    intent.putExtra(InspectionDetailActivity.EXTRA_ASSET_ID, mAssetId);
    startActivity(intent);
  }

  @Override
  public void onLongClick(final ModelViewHolder<Inspection> holder) {
  }

  @Override
  public void onAssetChanged(final String assetId) {
    setResult(RESULT_ASSET_CHANGED);
    // Reloads by this screen's own asset id, not the one passed in.
    getPresenter().requestAsset(mAssetId);
  }

  @Override
  public void onInspectionAdded(final Inspection inspection) {
    // This result replaces any earlier one: after an edit and then a new inspection, the list
    // receives RESULT_INSPECTIONS_CHANGED (101).
    setResult(RESULT_INSPECTIONS_CHANGED);
    getPresenter().requestAsset(mAssetId);
  }
}
