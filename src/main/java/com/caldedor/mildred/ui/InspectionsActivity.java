package com.caldedor.mildred.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldedor.core.model.Inspection;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.prefs.UserId;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.sync.SyncEvent;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.adapter.InspectionAdapter;
import com.caldedor.mildred.ui.adapter.ItemClickListener;
import com.caldedor.mildred.ui.adapter.ModelViewHolder;
import com.caldedor.mildred.ui.controller.InspectionsPresenter;
import com.caldedor.mildred.ui.dialog.InspectionAssignBottomSheetFragmentBuilder;
import com.caldedor.mildred.ui.dialog.InspectionSortBottomSheetFragmentBuilder;
import com.caldedor.mildred.ui.dialog.InspectionStatusBottomSheetFragmentBuilder;
import com.caldedor.mildred.ui.misc.AlertDialogFragmentBuilder;
import com.caldedor.mildred.ui.misc.EmptyViewSwipeRefreshLayout;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import nucleus5.factory.RequiresPresenter;

import timber.log.Timber;

/**
 * The inspections of the current folder: chips filter them by status and by assignee and pick
 * the sort, each through its bottom sheet; pull-to-refresh syncs them. A tap opens an inspection,
 * a long press starts a selection that can be deleted.
 */
@RequiresPresenter(InspectionsPresenter.class)
public class InspectionsActivity extends BaseDrawerActivity<InspectionsPresenter>
    implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<Inspection>, ActionMode.Callback {

  /**
   * Status filter values, as the status sheet passes them and as the "sort_status" column holds
   * them.
   */
  public static final String STATUS_COMPLETE = "complete";
  public static final String STATUS_INCOMPLETE = "incomplete";
  public static final String STATUS_SCHEDULED = "scheduled";

  public static final String ASSIGNMENT_ANYONE = "anyone";
  public static final String ASSIGNMENT_ME = "me";

  public static final String SORT_DATE = "sort_date";
  public static final String SORT_STATUS = "sort_status";
  public static final String SORT_TYPE = "sort_type";

  /**
   * Dialog id of the delete confirmation; BaseDrawerActivity uses 1 for its log-out prompt.
   */
  static final int DELETE_CONFIRM = 2;

  private static final String STATUS_SHEET_TAG = "status_sheet";
  private static final String ASSIGN_SHEET_TAG = "assign_sheet";
  private static final String SORT_SHEET_TAG = "sort_sheet";

  /**
   * The user id that the "me" assignment filter binds to the assigned_id column.
   */
  @Inject @UserId String mUserId;

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.swipeRefreshLayout)
  EmptyViewSwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.refresh_container_message)
  TextView mSwipeRefreshEmptyText;

  @BindView(android.R.id.progress)
  View mProgressView;

  @BindView(R.id.status_chip)
  TextView mStatusChip;

  @BindView(R.id.assigned_to_chip)
  TextView mAssignedToChip;

  @BindView(R.id.sort_by_chip)
  TextView mSortByChip;

  @BindView(R.id.fab_add_inspection)
  FloatingActionButton mAddInspectionButton;

  /**
   * The filters survive recreation through the generated state saver. A null status means all
   * statuses; a null assignment means anyone, otherwise it holds the user id to match.
   */
  @State String mCurStatusArgs;
  @State String mCurAssignmentArgs;
  /**
   * Date, newest first, is the default sort that resetSortByChip shows unhighlighted.
   */
  @State String mCurSortArgs = SORT_DATE;
  @State String mCurSortOrder = "DESC";

  /**
   * The last sync event seen. showView replays it so the refresh indicator matches the sync state
   * after the view is shown again.
   */
  SyncEvent mLastSyncEvent;

  private InspectionAdapter mAdapter;
  /**
   * The inspector flag the current adapter was built with. onPermissionsUpdated compares against
   * it to decide whether to rebuild.
   */
  private boolean mAdapterShowsInspector;
  private ActionMode mActionMode;
  /**
   * Row ids from getItemId. Cleared whenever the action mode ends, and not kept across recreation.
   */
  private final Set<Long> mSelectedIds = new HashSet<>();

  private int mScheduledCount;
  private int mCompletedCount;
  private int mIncompleteCount;
  private int mAssignToMeCount;
  private int mAssignToAnyoneCount;

  public InspectionsActivity() {
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Injected before super.onCreate so mUserId is already set when any base-class code runs.
    HIApplication.getInjector().inject(this);
    super.onCreate(savedInstanceState);

    // super.onCreate can finish the activity, and the setup below is then skipped.
    if (!isFinishing()) {
      if (null == getFolderId()) {
        showFolderSelectionDialog();
      }

      // A tapped notification names the folder it is about; it becomes the current folder when
      // the user has it.
      final String notifiedFolderId = getIntent().getStringExtra(StartActivity.EXTRA_FOLDER_ID);
      // Only on a fresh start. On recreation the same intent is delivered again, and switching
      // folders then would undo a folder the user picked since.
      if (savedInstanceState == null && notifiedFolderId != null
          && !notifiedFolderId.equals(getFolderId()) && getPresenter().hasFolder(notifiedFolderId)) {
        getPresenter().requestFolder(notifiedFolderId);
        getPresenter().requestFolderSync();
      }

      mSwipeRefreshLayout.setOnRefreshListener(this);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      // Starts without the inspector column. onPermissionsUpdated rebuilds the adapter once the
      // assignment permission is known.
      setAdapter(false);

      if (!HIApplication.isAnimationsEnabled()) {
        mRecyclerView.setItemAnimator(null);
      }

      mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
          R.color.refresh_progress_2,
          R.color.refresh_progress_3);

      // The chips reflect the filter values restored by the state saver.
      updateStatusChip();
      updateAssignChip();
      updateSortChip();
    }
  }

  /**
   * The adapter takes the inspector column as a constructor flag, so a change of the assignment
   * permission means a new adapter; the cursor moves over to it.
   */
  private void setAdapter(final boolean showInspector) {
    Cursor cursor = null;
    // The observer is moved off the old adapter first, so the empty view never follows two
    // adapters.
    if (mAdapter != null) {
      mSwipeRefreshLayout.unregisterAdapterDataObserver();
      // Takes the cursor back from the old adapter so the new one can show it without a new query.
      cursor = mAdapter.swapCursor(null);
    }
    mAdapterShowsInspector = showInspector;
    mAdapter = new InspectionAdapter(getPresenter().getContentManager(), this, this, true, showInspector) {
      @Override
      protected boolean isSelected(int id) {
        // The set holds Long ids, so the int must be widened first. A boxed Integer 5 never equals
        // Long 5, so contains would always be false.
        return mSelectedIds.contains((long) id);
      }
    };
    mRecyclerView.setAdapter(mAdapter);
    mSwipeRefreshLayout.registerAdapterDataObserver(mAdapter);
    if (cursor != null) {
      mAdapter.changeCursor(cursor);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Subscribed on every resume and disposed on pause, so sync events are only handled while the
    // activity is in front.
    RxSyncBus.getObservable(getAccount())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.PAUSE))
        .subscribe(syncEvent -> {
          mLastSyncEvent = syncEvent;
          onSyncEvent(syncEvent);
        }, e -> Timber.e(e, "Unable to follow the inspections sync"));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.unregisterAdapterDataObserver();
    }
    // The cursor is only closed on a real finish. After a configuration change the recreated
    // activity goes on using it.
    if (isFinishing() && null != mAdapter) {
      mAdapter.closeCursor();
    }
  }

  @Override
  protected int getSelfNavDrawerItem() {
    return NAVDRAWER_ITEM_INSPECTIONS;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_inspections;
  }

  @Override
  protected CharSequence getActionBarTitle() {
    return getString(R.string.inspections_title);
  }

  @Override
  protected void showRootView() {
    showView(false, false);
  }

  @Override
  protected void showView(final boolean reloadCursor, final boolean reloadView) {
    if (reloadCursor || reloadView) {
      refreshCursor();
    }
    // Replays the last event so the indicator is right again, for example after a folder change.
    if (mLastSyncEvent != null) {
      onSyncEvent(mLastSyncEvent);
    }
  }

  @Override
  public void onPermissionsUpdated() {
    super.onPermissionsUpdated();

    final boolean showInspector = getPresenter().hasInspectionAssignmentPermission();
    // The adapter is only rebuilt when the flag actually changes, which keeps its cursor and
    // scroll position.
    if (showInspector != mAdapterShowsInspector) {
      setAdapter(showInspector);
    }
    // Filtering by assignee only makes sense to a user who can see the assignments.
    mAssignedToChip.setVisibility(showInspector ? View.VISIBLE : View.GONE);
    // A hidden chip must not keep filtering the list, so the filter is dropped and the list
    // queried again.
    if (!showInspector && mCurAssignmentArgs != null) {
      mCurAssignmentArgs = null;
      updateAssignChip();
      refreshCursor();
    }

    // Inspections are made from an asset, so adding one starts at the assets.
    if (getPresenter().hasAccessAssetPermission()) {
      mAddInspectionButton.show();
    } else {
      mAddInspectionButton.hide();
    }
  }

  @Override
  public void onRefresh() {
    // The swipe gesture has already turned the indicator on, so each path that starts no sync
    // turns it off again.
    if (!readDataConnectionState()) {
      showNoNetworkToast();
      setRefreshing(false);
    } else if (getFolderId() != null) {
      SyncHelper.forceSync(getAccount(), HpyUriProvider.getInspectionsUri(getFolderId()).toString());
    } else {
      setRefreshing(false);
    }
  }

  void onSyncEvent(final SyncEvent evt) {
    // 0 starts the indicator, 1 stops it, 2 shows the error and stops it; events of other models
    // or folders only stop it.
    if (evt.getClazz().equals(Inspection.class) && getFolderId() != null
        && getFolderId().equals(evt.getExtras().getString("folder_id"))) {
      switch (evt.getType()) {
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
    if (enabled != mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(enabled);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // The list

  /**
   * Queries the list again with the current filters and sort.
   */
  void refreshCursor() {
    // Each clause is added together with its argument, so every ? binds to its own value. With
    // status "complete" and the "me" filter, this gives "sort_status = ? AND assigned_id = ?"
    // bound to {"complete", user id}.
    final List<String> clauses = new ArrayList<>(2);
    final List<String> args = new ArrayList<>(2);
    if (getCurStatusSelection() != null) {
      clauses.add(getCurStatusSelection());
      args.add(mCurStatusArgs);
    }
    if (getCurAssignmentSelection() != null) {
      clauses.add(getCurAssignmentSelection());
      args.add(mCurAssignmentArgs);
    }
    // No filter gives a null selection and null arguments, which means every inspection of the
    // folder.
    final String selection = clauses.isEmpty() ? null : TextUtils.join(" AND ", clauses);
    final String[] selectionArgs = args.isEmpty() ? null : args.toArray(new String[0]);
    getPresenter().requestCursor(null, mCurSortArgs, mCurSortOrder, selection, selectionArgs);
  }

  /**
   * Called with each new list, after a filter change or a change of the folder's inspections (a
   * sync, a delete); the filters' badges are counted again with it.
   */
  public void setCursor(final Cursor cursor) {
    // The badge counts are requested again with every new list, so the sheets never show counts
    // from before a sync or delete.
    getPresenter().requestCounts();
    mProgressView.setVisibility(View.GONE);
    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    mAdapter.changeCursor(cursor);
    setRefreshing(false);
    // Counts the rows after the filters are applied, not all of the folder's inspections.
    mActionBarToolbar.setTitle(getString(R.string.inspections_title_count, mAdapter.getItemCount()));
    mSwipeRefreshEmptyText.setText(R.string.inspections_empty);
  }

  public void showProgress() {
    mProgressView.setVisibility(View.VISIBLE);
    mSwipeRefreshLayout.setVisibility(View.GONE);
  }

  public void showError(final String message) {
    mProgressView.setVisibility(View.GONE);
    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onClick(final ModelViewHolder<Inspection> holder) {
    // While a selection is open, a tap toggles the row instead of opening it.
    if (mActionMode != null) {
      toggleSelection(holder);
      return;
    }
    final Inspection inspection = holder.getModelObject();
    final Intent intent = new Intent(this, InspectionDetailActivity.class);
    intent.putExtra(InspectionDetailActivity.EXTRA_INSPECTION_ID, inspection.getId());
    intent.putExtra(InspectionDetailActivity.EXTRA_ASSET_ID, inspection.getAssetId());
    startActivity(intent);
  }

  @Override
  public void onLongClick(final ModelViewHolder<Inspection> holder) {
    if (mActionMode == null) {
      // Deleting is only offered when every inspection of the folder may be archived.
      if (!getPresenter().hasDeleteInspectionPermission()) {
        return;
      }
      mActionMode = startSupportActionMode(this);
    }
    // A long press during the action mode also toggles, just like a tap.
    toggleSelection(holder);
  }

  private void toggleSelection(final ModelViewHolder<Inspection> holder) {
    // getItemId and isSelected must use the same id, or a selected row will not draw as selected.
    final long id = holder.getItemId();
    final boolean selected = !mSelectedIds.contains(id);
    if (selected) {
      mSelectedIds.add(id);
    } else {
      mSelectedIds.remove(id);
    }
    holder.setSelected(selected);

    // Deselecting the last row ends the action mode; otherwise the title shows the new count.
    if (mSelectedIds.isEmpty()) {
      finishActionMode();
    } else if (mActionMode != null) {
      mActionMode.setTitle(getString(R.string.inspections_selected_count, mSelectedIds.size()));
    }
  }

  public void finishActionMode() {
    if (mActionMode != null) {
      mActionMode.finish();
    }
  }

  @Override
  public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
    mode.getMenuInflater().inflate(R.menu.menu_inspections_action_mode, menu);
    return true;
  }

  @Override
  public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
    // The menu never changes while the mode is open.
    return false;
  }

  @Override
  public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
    if (item.getItemId() == R.id.action_delete) {
      new AlertDialogFragmentBuilder(DELETE_CONFIRM)
          .titleRes(R.string.inspections_delete_title)
          .message(getResources().getQuantityString(R.plurals.inspections_delete_message,
              mSelectedIds.size(), mSelectedIds.size()))
          .negativeButtonRes(R.string.cancel)
          .positiveButtonRes(R.string.inspections_delete)
          .build().show(getSupportFragmentManager(), null);
      return true;
    }
    return false;
  }

  @Override
  public void onDestroyActionMode(final ActionMode mode) {
    mActionMode = null;
    mSelectedIds.clear();
    // The set was just cleared, so every visible row has to redraw its selection state.
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDialogPositiveButtonClick(final int dialogType) {
    if (dialogType == DELETE_CONFIRM) {
      // A copy is handed on, because ending the action mode clears mSelectedIds.
      getPresenter().deleteInspections(new HashSet<>(mSelectedIds), this);
    } else {
      super.onDialogPositiveButtonClick(dialogType);
    }
  }

  @OnClick(R.id.fab_add_inspection)
  public void onAddInspection() {
    startActivity(new Intent(this, AssetsActivity.class));
  }

  // ---------------------------------------------------------------------------------------------
  // Counts, reported by the presenter for the sheets' badges

  public void setScheduledInspectionsCount(final int count) {
    // These only store the counts for the sheets' badges; no chip is redrawn here.
    mScheduledCount = count;
  }

  public void setCompletedInspectionsCount(final int count) {
    mCompletedCount = count;
  }

  public void setIncompleteInspectionsCount(final int count) {
    mIncompleteCount = count;
  }

  public void setAssignToMeInspectionsCount(final int count) {
    mAssignToMeCount = count;
  }

  public void setAssignToAnyoneInspectionsCount(final int count) {
    mAssignToAnyoneCount = count;
  }

  // ---------------------------------------------------------------------------------------------
  // Status filter

  @OnClick(R.id.status_chip)
  public void onStatusChipClick() {
    final boolean hasCompletedPermission = getPresenter().hasCompletedInspectionPermission();
    // With 3 complete, 2 incomplete and 4 scheduled, "all" is 9 for a user allowed to see
    // completed inspections, and 6 otherwise.
    final HashMap<String, String> counts = new HashMap<>();
    counts.put(STATUS_COMPLETE, Integer.toString(mCompletedCount));
    counts.put(STATUS_INCOMPLETE, Integer.toString(mIncompleteCount));
    counts.put(STATUS_SCHEDULED, Integer.toString(mScheduledCount));
    // Completed inspections are only listed for users allowed to see them.
    counts.put("all", Integer.toString(mIncompleteCount + mScheduledCount
        + (hasCompletedPermission ? mCompletedCount : 0)));
    new InspectionStatusBottomSheetFragmentBuilder(counts, mCurStatusArgs, hasCompletedPermission)
        .build().show(getSupportFragmentManager(), STATUS_SHEET_TAG);
    // The chip is highlighted while its sheet is open.
    mStatusChip.setSelected(true);
  }

  /**
   * @param status "complete", "incomplete", "scheduled", or "" for every status
   */
  public void setStatusFilter(final String status) {
    // An empty status becomes null, so no status clause is added.
    mCurStatusArgs = TextUtils.isEmpty(status) ? null : status;
    updateStatusChip();
    refreshCursor();
  }

  public String getCurStatusArgs() {
    return mCurStatusArgs;
  }

  public String getCurStatusSelection() {
    return mCurStatusArgs == null ? null : "sort_status = ?";
  }

  public void resetStatusChip() {
    mStatusChip.setText(R.string.inspections_filter_status);
    mStatusChip.setSelected(false);
  }

  private void updateStatusChip() {
    if (mCurStatusArgs == null) {
      resetStatusChip();
    } else {
      switch (mCurStatusArgs) {
        case STATUS_COMPLETE:
          mStatusChip.setText(R.string.inspections_filter_complete);
          break;
        case STATUS_INCOMPLETE:
          mStatusChip.setText(R.string.inspections_filter_incomplete);
          break;
        // Any value other than complete or incomplete is labelled as scheduled.
        default:
          mStatusChip.setText(R.string.inspections_filter_scheduled);
          break;
      }
      mStatusChip.setSelected(true);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Assignment filter

  @OnClick(R.id.assigned_to_chip)
  public void onAssignChipClick() {
    final HashMap<String, String> counts = new HashMap<>();
    counts.put(ASSIGNMENT_ANYONE, Integer.toString(mAssignToAnyoneCount));
    counts.put(ASSIGNMENT_ME, Integer.toString(mAssignToMeCount));
    new InspectionAssignBottomSheetFragmentBuilder(counts, mCurAssignmentArgs)
        .build().show(getSupportFragmentManager(), ASSIGN_SHEET_TAG);
    mAssignedToChip.setSelected(true);
  }

  /**
   * @param assignment "me" for the inspections assigned to the user, "anyone" for all
   */
  public void setAssignmentFilter(final String assignment) {
    // Stores the user id itself rather than "me", because it is bound directly to assigned_id. Any
    // other value clears the filter.
    mCurAssignmentArgs = ASSIGNMENT_ME.equals(assignment) ? mUserId : null;
    updateAssignChip();
    refreshCursor();
  }

  public String getCurAssignmentArgs() {
    return mCurAssignmentArgs;
  }

  public String getCurAssignmentSelection() {
    return mCurAssignmentArgs == null ? null : "assigned_id = ?";
  }

  public void resetAssignChip() {
    mAssignedToChip.setText(R.string.inspections_filter_anyone);
    mAssignedToChip.setSelected(false);
  }

  private void updateAssignChip() {
    if (mCurAssignmentArgs == null) {
      resetAssignChip();
    } else {
      mAssignedToChip.setText(R.string.inspections_filter_me);
      mAssignedToChip.setSelected(true);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Sort

  @OnClick(R.id.sort_by_chip)
  public void onSortChipClick() {
    new InspectionSortBottomSheetFragmentBuilder(mCurSortArgs, mCurSortOrder)
        .build().show(getSupportFragmentManager(), SORT_SHEET_TAG);
    mSortByChip.setSelected(true);
  }

  /**
   * @param sort "sort_date", "sort_status" or "sort_type"
   * @param sortOrder "ASC" or "DESC"
   */
  public void setSortFilter(final String sort, final String sortOrder) {
    mCurSortArgs = sort;
    mCurSortOrder = sortOrder;
    updateSortChip();
    refreshCursor();
  }

  public String getCurSortArgs() {
    return mCurSortArgs;
  }

  public String getCurSortOrder() {
    return mCurSortOrder;
  }

  /**
   * The newest first by date is the list's own order, so the chip shows it unhighlighted.
   */
  public void resetSortByChip() {
    mSortByChip.setText(getString(R.string.inspections_sort_chip,
        getString(R.string.inspections_sort_date), getString(R.string.inspections_sort_desc)));
    mSortByChip.setSelected(false);
  }

  private void updateSortChip() {
    // Only the default, date descending, is shown unhighlighted. Date ascending still counts as a
    // chosen sort.
    if (SORT_DATE.equals(mCurSortArgs) && "DESC".equals(mCurSortOrder)) {
      resetSortByChip();
      return;
    }
    final int sortName;
    if (SORT_STATUS.equals(mCurSortArgs)) {
      sortName = R.string.inspections_sort_status;
    } else if (SORT_TYPE.equals(mCurSortArgs)) {
      sortName = R.string.inspections_sort_type;
    } else {
      // An unknown sort name is labelled as date.
      sortName = R.string.inspections_sort_date;
    }
    mSortByChip.setText(getString(R.string.inspections_sort_chip, getString(sortName),
        getString("DESC".equals(mCurSortOrder) ? R.string.inspections_sort_desc : R.string.inspections_sort_asc)));
    mSortByChip.setSelected(true);
  }
}
