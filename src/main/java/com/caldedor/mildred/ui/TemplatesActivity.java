/*
 * Shows the current folder's templates in a list, with a pull-to-refresh spinner that follows the
 * sync. onCreate wires the adapter to the bound views. The presenter answers refreshCursor by
 * calling setCursor, which swaps in the rows and puts the count in the title. While resumed, sync
 * events for this folder's templates turn the spinner on and off or show an error. The last event
 * is kept so showView can replay it. Tapping a template that is only a summary forces a sync of
 * that one template.
 */
package com.caldedor.mildred.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.caldedor.core.model.Template;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.sync.SyncEvent;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.adapter.ItemClickListener;
import com.caldedor.mildred.ui.adapter.ModelViewHolder;
import com.caldedor.mildred.ui.adapter.TemplateAdapter;
import com.caldedor.mildred.ui.controller.TemplatesPresenter;
import com.caldedor.mildred.ui.misc.EmptyViewSwipeRefreshLayout;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import nucleus5.factory.RequiresPresenter;

import timber.log.Timber;

/**
 * The templates of the current folder by name, with pull-to-refresh sync. A template that is only
 * a summary on the device is fetched whole when tapped.
 */
@RequiresPresenter(TemplatesPresenter.class)
public class TemplatesActivity extends BaseDrawerActivity<TemplatesPresenter>
    implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<Template> {

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.swipeRefreshLayout)
  EmptyViewSwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.refresh_container_message)
  TextView mSwipeRefreshEmptyText;

  @BindView(android.R.id.progress)
  View mProgressView;

  SyncEvent mLastSyncEvent;

  private TemplateAdapter mAdapter;

  public TemplatesActivity() {
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Injection comes before super.onCreate, so injected members are in place when the base
    // class's onCreate runs.
    HIApplication.getInjector().inject(this);
    super.onCreate(savedInstanceState);

    // Setup is skipped when the activity is already finishing, since no list will be shown.
    if (!isFinishing()) {
      // With no folder the user is asked to pick one, but the list is still set up, so a later
      // folder choice can fill it.
      if (null == getFolderId()) {
        showFolderSelectionDialog();
      }

      mSwipeRefreshLayout.setOnRefreshListener(this);
      mAdapter = new TemplateAdapter(getPresenter().getContentManager(), this, this);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      mRecyclerView.setAdapter(mAdapter);
      // Without an item animator, rows change without animation.
      if (!HIApplication.isAnimationsEnabled()) {
        mRecyclerView.setItemAnimator(null);
      }
      mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
          R.color.refresh_progress_2,
          R.color.refresh_progress_3);
      // Paired with unregisterAdapterDataObserver in onDestroy.
      mSwipeRefreshLayout.registerAdapterDataObserver(mAdapter);
      mSwipeRefreshEmptyText.setText(R.string.templates_empty);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The subscription lasts from resume until pause, so events that arrive while paused are not
    // seen; showView replays the last one kept.
    RxSyncBus.getObservable(getAccount())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.PAUSE))
        .subscribe(syncEvent -> {
          mLastSyncEvent = syncEvent;
          onSyncEvent(syncEvent);
        }, e -> Timber.e(e, "Unable to follow the templates sync"));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The views may be unbound, and then this field is null.
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.unregisterAdapterDataObserver();
    }
    // The cursor is closed only when the activity is going away for good, not when it is only
    // being recreated.
    if (isFinishing() && mAdapter != null) {
      mAdapter.closeCursor();
    }
  }

  @Override
  protected int getSelfNavDrawerItem() {
    return NAVDRAWER_ITEM_TEMPLATES;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_templates;
  }

  @Override
  protected CharSequence getActionBarTitle() {
    return getString(R.string.templates_title);
  }

  @Override
  protected void showRootView() {
    showView(false, false);
  }

  @Override
  protected void showView(final boolean reloadCursor, final boolean reloadView) {
    // Without access to templates the user goes to the inspections instead.
    if (getFolderId() != null && !getPresenter().hasAccessTemplatePermission()) {
      startActivity(new Intent(getApplicationContext(), InspectionsActivity.class));
      finish();
      return;
    }
    // The cursor is reloaded only on request; otherwise only the spinner state is brought up to
    // date.
    if (reloadCursor || reloadView) {
      refreshCursor();
    }
    if (mLastSyncEvent != null) {
      onSyncEvent(mLastSyncEvent);
    }
  }

  void refreshCursor() {
    // The presenter calls setCursor with the result.
    getPresenter().requestCursor(null, "ASC");
  }

  /**
   * Called by the presenter with the templates, sorted by name.
   */
  public void setCursor(final Cursor cursor) {
    mProgressView.setVisibility(View.GONE);
    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    // changeCursor closes the cursor it replaces, so each reload releases the previous query.
    mAdapter.changeCursor(cursor);
    setRefreshing(false);
    // The title carries the row count; for example, 12 templates formats the count string with 12.
    mActionBarToolbar.setTitle(getString(R.string.templates_title_count, mAdapter.getItemCount()));
  }

  @Override
  public void onRefresh() {
    // Offline, the spinner that the pull started is turned off at once, because no sync event will
    // come to stop it.
    if (!readDataConnectionState()) {
      showNoNetworkToast();
      setRefreshing(false);
    } else if (getFolderId() != null) {
      // The spinner stays on until a sync event for this folder turns it off.
      SyncHelper.forceSync(getAccount(), HpyUriProvider.getTemplatesUri(getFolderId()).toString());
    } else {
      setRefreshing(false);
    }
  }

  void onSyncEvent(final SyncEvent evt) {
    // Only template events whose "folder_id" extra matches the current folder drive the spinner;
    // any other event turns it off.
    if (evt.getClazz().equals(Template.class) && getFolderId() != null
        && getFolderId().equals(evt.getExtras().getString("folder_id"))) {
      // Type 0 turns the spinner on, 1 turns it off, 2 shows the error message and turns it off;
      // other types leave it as it is.
      switch (evt.getType()) {
        case 0:
          setRefreshing(true);
          break;
        case 1:
          setRefreshing(false);
          break;
        case 2:
          showAlertDialog(R.string.templates_sync_error_title, evt.getError().getMessage());
          setRefreshing(false);
          break;
      }
    } else {
      setRefreshing(false);
    }
  }

  private void setRefreshing(final boolean enabled) {
    // The layout is only touched when the state actually changes.
    if (enabled != mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(enabled);
    }
  }

  @Override
  public void onClick(final ModelViewHolder<Template> holder) {
    final Template template = holder.getModelObject();
    // Tapping a full template, or tapping with no folder chosen, does nothing.
    if (template.isCompact() && getFolderId() != null) {
      if (readDataConnectionState()) {
        SyncHelper.forceSync(getAccount(),
            HpyUriProvider.getTemplateUri(getFolderId(), template.getId()).toString());
        // The sync of this one template runs in the background; the toast only tells the user it
        // has started.
        Toast.makeText(this, R.string.templates_downloading, Toast.LENGTH_SHORT).show();
      } else {
        showNoNetworkToast();
      }
    }
  }

  @Override
  public void onLongClick(final ModelViewHolder<Template> holder) {
  }
}
