/*
 * Drives the inspections list screen. It loads a cursor of a folder's inspections, works out which
 * inspections the user may archive, and computes five status and assignment counts. Each of these
 * runs as a restartable task keyed by a request id, and its result is delivered to the view.
 * Cursor queries are narrowed by the caller's selection, and completed, non-dirty inspections are
 * hidden when the completed-access permission is missing. Content observers on the folder's
 * inspections and assets URIs trigger a debounced reload, query state survives recreation through
 * @State fields, and the view calls requestCursor and requestCounts to start or restart the work.
 */
package com.caldedor.mildred.ui.controller;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fernandocejas.arrow.collections.Iterables;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.permission.Permission;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.rn.ReactService.ReactException;
import com.caldedor.mildred.ui.InspectionsActivity;
import com.caldedor.mildred.ui.util.ObservableContentObserver;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class InspectionsPresenter extends BaseActivityPresenter<InspectionsPresenter, InspectionsActivity> {
  /**
   * Request ids key each restartable registered in onCreate; start(id) must pass the same value,
   * and the ids must stay distinct.
   */
  private static final int REQUEST_CURSOR = 300;
  private static final int REQUEST_PERMISSIONS = 301;

  private static final int REQUEST_SCHEDULED_COUNT = 302;
  private static final int REQUEST_COMPLETED_COUNT = 303;
  private static final int REQUEST_INCOMPLETE_COUNT = 304;
  private static final int REQUEST_ASSIGN_ME_COUNT = 305;
  private static final int REQUEST_ASSIGN_ANYONE_COUNT = 306;

  @State String mFilter, mSort, mSortOrder, mSelection;
  @State String[] mSelectionArgs;

  /**
   * mCursor is the cursor last delivered to the view. mPendingCursor is the latest one opened by
   * the cursor task, which may not have reached the view yet; requestCursor and onDestroy close
   * it.
   */
  Cursor mCursor;
  Cursor mPendingCursor;

  /**
   * Set when permission results are delivered. The count tasks and selection helpers read the
   * view's current filters through it and add no extra filter while it is null.
   */
  InspectionsActivity mView;

  /**
   * Maps each inspection id to its granted action names; it stays empty until the first permission
   * evaluation succeeds.
   */
  Map<String, Set<String>> mGrantedInspectionPermissions = Collections.emptyMap();
  boolean mHasArchiveAllPermission = false;

  private ObservableContentObserver mContentObserver1, mContentObserver2;

  private Disposable mDisposable;
  private ArrayList mAccessPermission = new ArrayList();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so that injected collaborators and ids are in place
    // before the base class's creation logic runs.
    HIApplication.getInjector().inject(this);
    super.onCreate(savedInstanceState);

    // Permissions
    restartableLatestCache(REQUEST_PERMISSIONS,
      () -> {
        // The ids are copied when the task is created, so the deferred work uses the values
        // current at start time.
        String folderId = mFolderId;
        String businessId = mBusinessId;
        // skip permission evaluation until a folder ID is known
        return (folderId == null)
          ? Observable.<InspectionsPermissionResult>empty()
          : wrapSingle(getFrozenAuthorizationContext()
          .flatMap(authContext -> {
          InspectionsPermissionResult result = new InspectionsPermissionResult();
          // Only the hi_id column is fetched, because those ids are the keys evaluated against the
          // folder's inspections path.
          Cursor cursor = mContentManager.query(HpyUriProvider.getInspectionsUri(folderId),
            new String[] { "hi_id" },
            null,
            null,
            null);
          Single<InspectionsPermissionResult> single;
          if (cursor != null) {
            // The array is sized from getCount and filled one row at a time, so every slot is set
            // before the cursor is closed.
            String[] inspIds = new String[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
              inspIds[i] = cursor.getString(0);
            }
            cursor.close();
            // The trailing slash makes each inspection id be evaluated as a child of the folder
            // path, and only the archive action is checked.
            single = mPermissionsService.evaluateAllForPath(authContext,
              mPermissionsService.getInspectionsPath(businessId, folderId) + "/",
              inspIds,
              new String[] { "inspect:inspection.archive" },
              null)
              .map(new Permission.ToPermissionMap())
              .map(it -> {
              result.inspectionPermissions = it;
              // The predicate given here is true for an id only when that id has a granted set and
              // the set contains the archive action.
              result.canArchiveAllInspections = Iterables.a(Arrays.asList(inspIds), k -> it.get(k) != null && it.get(k).contains("inspect:inspection.archive"));
              return result;
            });
          } else {
            // Without a cursor there is nothing to evaluate, so the map is empty and archive-all
            // keeps its default of false.
            result.inspectionPermissions = Collections.emptyMap();
            single = Single.just(result);
          }
          return single;
        }));
      },
      (view, result) -> {
        // Holding the view here lets the count tasks and selection helpers read its current status
        // and assignment selections.
        mView = view;
        mAuthContextId = result.authContextId;
        mGrantedInspectionPermissions = result.inspectionPermissions;
        mHasArchiveAllPermission = result.canArchiveAllInspections;
        view.onPermissionsUpdated();
      },
      (view, e) -> {
        Timber.d(e, "Error freezing or evaluating permissions");
        // Errors are shown from most to least specific: an incompatible policy asks for an app
        // update, a ReactException shows its code, and anything else shows a generic message.
        if (PermissionsService.isIncompatiblePolicyError(e)) {
          view.showUpdateAppError();
        } else if (e instanceof ReactException) {
          view.showPermissionError(((ReactException) e).getCode());
        } else {
          view.showPermissionError();
        }
      });

    // Cursor
    restartableLatestCache(REQUEST_CURSOR,
      () -> {
        // Observers are registered at task start so they follow the current folder;
        // addContentObservers creates them only once per folder.
        addContentObservers();
        String folderId = mFolderId;
        // The sort fields are captured now, but mSelection and mSelectionArgs are read later, when
        // the callable runs.
        String sort = mSort, sortOrder = mSortOrder;
        return wrapSingle(Single.fromCallable(() -> {
          Cursor loaded = null;
          if (folderId != null) {
            Uri uri = HpyUriProvider.getInspectionsUri(folderId);
            // An empty sort gives no ordering; otherwise, for example, sort "name" with order
            // "DESC" becomes "name DESC".
            String order = TextUtils.isEmpty(sort) ? "" : sort + " " + sortOrder;
            // The cursor is stored in mPendingCursor as well as returned, so requestCursor and
            // onDestroy can reach one that was opened but not yet shown.
            mPendingCursor = mContentManager.query(uri, null,
              addPermissionsToSelection(mSelection),
              addPermissionsToSelectionArgs(mSelectionArgs),
              order);

            loaded = mPendingCursor;
          }
          return loaded;
        }));
      },
      (view, cursor) -> {
        this.mCursor = cursor;
        // A delivered cursor that is already closed, such as a pending one closed by a later
        // requestCursor, cannot be shown, so the query is issued again with the saved parameters.
        if(this.mCursor != null && this.mCursor.isClosed()) {
          requestCursor(mFilter, mSort, mSortOrder, mSelection, mSelectionArgs);
        } else {
          view.setCursor(cursor);
        }

      },
      (view, e) -> Timber.d(e, "Error loading inspections"));

    //Counts

    //Scheduled
    restartableLatestCache(REQUEST_SCHEDULED_COUNT,
      () -> {
        String folderId = mFolderId;
        // Example: with an assignment filter active in the view this becomes "sort_status = ? AND
        // assigned_id  = ?" with args ["scheduled", that assignment arg]; without one, only the
        // status is matched.
        String selection = addAssignmentFilter("sort_status = ?");
        String[] selectionArgs = addAssignmentArgs("scheduled");
        return wrapSingle(Single.fromCallable(() -> {
          int count = 0;
          if (folderId != null) {
            Uri uri = HpyUriProvider.getInspectionsUri(folderId);
            Cursor cursor = mContentManager.query(uri, null,
              selection,
              selectionArgs,
              null);

            if (cursor != null) {
              // The count is the row count of the filtered query, and the cursor is closed right
              // after so no rows are kept.
              count = cursor.getCount();
              cursor.close();
            }
          }
          return count;
        }));
      },
      (view, count) -> {
        view.setScheduledInspectionsCount(count);
      },
      (view, e) -> {
        // On failure the count is reset to zero so the view does not keep a stale number.
        view.setScheduledInspectionsCount(0);
        Timber.d(e, "Error retrieving scheduled inspections count");
      });

    //Completed
    restartableLatestCache(REQUEST_COMPLETED_COUNT,
      () -> {
        String folderId = mFolderId;
        String selection = addAssignmentFilter("sort_status = ?");
        String[] selectionArgs = addAssignmentArgs("complete");
        return wrapSingle(Single.fromCallable(() -> {
          int count = 0;
          if (folderId != null) {
            Uri uri = HpyUriProvider.getInspectionsUri(folderId);
            Cursor cursor = mContentManager.query(uri, null,
              selection,
              selectionArgs,
              null);

            if (cursor != null) {
              count = cursor.getCount();
              cursor.close();
            }
          }
          return count;
        }));
      },
      (view, count) -> {
        view.setCompletedInspectionsCount(count);
      },
      (view, e) -> {
        view.setCompletedInspectionsCount(0);
        Timber.d(e, "Error retrieving completed inspections count");
      });

    //Incomplete
    restartableLatestCache(REQUEST_INCOMPLETE_COUNT,
      () -> {
        String folderId = mFolderId;
        String selection = addAssignmentFilter("sort_status = ?");
        String[] selectionArgs = addAssignmentArgs("incomplete");
        return wrapSingle(Single.fromCallable(() -> {
          int count = 0;
          if (folderId != null) {
            Uri uri = HpyUriProvider.getInspectionsUri(folderId);
            Cursor cursor = mContentManager.query(uri, null,
              selection,
              selectionArgs,
              null);

            if (cursor != null) {
              count = cursor.getCount();
              cursor.close();
            }
          }
          return count;
        }));
      },
      (view, count) -> {
        view.setIncompleteInspectionsCount(count);
      },
      (view, e) -> {
        view.setIncompleteInspectionsCount(0);
        Timber.d(e, "Error retrieving draft inspections count");
      });// end incomplete inspections count

    // assigned to logged-in User
    restartableLatestCache(REQUEST_ASSIGN_ME_COUNT,
      () -> {
        String folderId = mFolderId;
        String userId = mUserId;
        // The user id comes first in the args because its placeholder comes first. The status
        // placeholder and its arg are added only when the view has a status selection.
        String selection = addStatusFilter("assigned_id = ?");
        String[] selectionArgs = addAStatusArgs(userId);
        return wrapSingle(Single.fromCallable(() -> {
          int count = 0;
          if (folderId != null) {
            Uri uri = HpyUriProvider.getInspectionsUri(folderId);
            Cursor cursor = mContentManager.query(uri, null,
              selection,
              selectionArgs,
              null);

            if (cursor != null) {
              count = cursor.getCount();
              cursor.close();
            }
          }
          return count;
        }));
      },
      (view, count) -> {
        view.setAssignToMeInspectionsCount(count);
      },
      (view, e) -> {
        view.setAssignToMeInspectionsCount(0);
        Timber.d(e, "Error retrieving assigned to user inspections count");
      });// end assigned to user inspections count

    restartableLatestCache(REQUEST_ASSIGN_ANYONE_COUNT,
      () -> {
        String folderId = mFolderId;
        String selection = null;
        String[] selectionArgs = null;
        // Unlike the other counts, this one applies no assignment filter, only the view's status
        // selection when there is one. With none, every inspection in the folder is counted.
        if (mView != null && mView.getCurStatusSelection() != null) {
          selection = "sort_status = ?";
          selectionArgs = new String[] { mView.getCurStatusArgs() };
        }
        String finalSelection = selection;
        String[] finalSelectionArgs = selectionArgs;
        return wrapSingle(Single.fromCallable(() -> {
          int count = 0;
          if (folderId != null) {
            Uri uri = HpyUriProvider.getInspectionsUri(folderId);

            Cursor cursor = mContentManager.query(uri, null,
              finalSelection,
              finalSelectionArgs,
              null);
            if (cursor != null) {
              count = cursor.getCount();
              cursor.close();
            }
          }
          return count;
        }));
      },
      (view, count) -> {
        view.setAssignToAnyoneInspectionsCount(count);
      },
      (view, e) -> {
        view.setAssignToAnyoneInspectionsCount(0);
        Timber.d(e, "Error retrieving assigned to anyone inspections count");
      }); // end assigned to anyone inspections count.
  }

  /**
   * Appends an assignment placeholder when the view has an assignment selection. The matching
   * argument comes from addAssignmentArgs, which checks getCurAssignmentArgs instead, so both must
   * be non-null together for the placeholder and argument counts to match.
   */
  private String addAssignmentFilter(String selection) {
    if (mView != null && mView.getCurAssignmentSelection() != null) {
      selection += " AND assigned_id  = ?";
    }
    return selection;
  }

  /**
   * Builds the args with the status value first and the view's assignment arg second, matching the
   * placeholder order from addAssignmentFilter.
   */
  private String[] addAssignmentArgs(String initialArg) {
    List<String> arrayList = new ArrayList<>(2);
    arrayList.add(initialArg);
    if (mView != null && mView.getCurAssignmentArgs() != null) {
      arrayList.add(mView.getCurAssignmentArgs());
    }

    String[] finalSelectionArgs = new String[arrayList.size()];
    System.arraycopy(arrayList.toArray(new String[0]), 0, finalSelectionArgs, 0, arrayList.size());
    return finalSelectionArgs;
  }

  private String addStatusFilter(String selection) {
    if (mView != null && mView.getCurStatusSelection() != null) {
      selection += " AND sort_status  = ?";
    }
    return selection;
  }

  /**
   * Returns [userId] or [userId, status], in the placeholder order produced by addStatusFilter.
   */
  private String[] addAStatusArgs(String userId) {
    String[] finalSelectionArgs = new String[] { userId };
    if (mView != null && mView.getCurStatusArgs() != null) {
      finalSelectionArgs = new String[] { userId, mView.getCurStatusArgs() };
    }
    return finalSelectionArgs;
  }

  /**
   * Without the completed-access permission, completed inspections are hidden unless they are
   * dirty. The caller's clause is wrapped in parentheses so an OR inside it cannot bypass the
   * added condition; for example "a = ? OR b = ?" becomes "(a = ? OR b = ?) AND (sort_status != ?
   * OR dirty = ?)".
   */
  private String addPermissionsToSelection(String selection) {
    if (!hasCompletedInspectionPermission()) {
      if (selection != null) {
        selection = "(" + selection + ") AND (sort_status != ? OR dirty = ?)";
      } else {
        selection = "sort_status != ? OR dirty = ?";
      }
    }

    return selection;
  }

  /**
   * The permission args are appended after the caller's args because their placeholders come last;
   * for example ["x"] becomes ["x", "complete", "1"]. An empty result is returned as null.
   */
  private String[] addPermissionsToSelectionArgs(String[] selectionArgs) {
    List<String> arrayList = new ArrayList<>();
    if (selectionArgs != null && selectionArgs.length > 0) {
      arrayList.addAll(Arrays.asList(selectionArgs));
    }

    if (!hasCompletedInspectionPermission()) {
      arrayList.add("complete");
      arrayList.add(Integer.toString(1));
    }

    String[] finalSelectionArgs = arrayList.toArray(new String[0]);

    return finalSelectionArgs.length > 0 ? finalSelectionArgs : null;
  }

  public void requestCursor(String filter, String sort, String sortOrder, String selection, String[] selectionArgs) {
    mFilter = filter;
    mSort = sort;
    mSortOrder = sortOrder;
    mSelection = selection;
    mSelectionArgs = selectionArgs;
    // The pending cursor is closed only when a different cursor is already displayed, so the
    // cursor the view is showing is not closed here.
    if (mPendingCursor != null && mCursor != null && mCursor != mPendingCursor) {
      mPendingCursor.close();
    }
    start(REQUEST_CURSOR);
    start(REQUEST_PERMISSIONS);
  }

  /**
   * Restarts every count task, and each one reads the view's current filters when it starts.
   */
  public void requestCounts() {
    start(REQUEST_SCHEDULED_COUNT);

    start(REQUEST_COMPLETED_COUNT);
    start(REQUEST_INCOMPLETE_COUNT);
    start(REQUEST_ASSIGN_ME_COUNT);
    start(REQUEST_ASSIGN_ANYONE_COUNT);
  }

  void addContentObservers() {
    // Observers are created only when a folder is known and at least one observer is missing.
    // removeContentObservers nulls both, so the next cursor load creates them again.
    if (mFolderId != null && (mContentObserver1 == null || mContentObserver2 == null)) {
      mContentObserver1 = new ObservableContentObserver(null);
      mContentObserver2 = new ObservableContentObserver(null);

      // Changes from both URIs are merged and debounced by 500 ms, so a burst of writes causes a
      // single reload on the main thread.
      mDisposable = mContentObserver1.getObservable()
        .mergeWith(mContentObserver2.getObservable())
        .debounce(500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(uri -> requestCursor(mFilter, mSort, mSortOrder, mSelection, mSelectionArgs));

      // The true flag also reports changes to URIs beneath the inspections and assets URIs.
      mContentManager.registerContentObserver(HpyUriProvider.getInspectionsUri(mFolderId), true, mContentObserver1);
      mContentManager.registerContentObserver(HpyUriProvider.getAssetsUri(mFolderId), true, mContentObserver2);
    }
  }

  @Override
  public void requestFolder(String folderId) {
    // Observers are dropped before switching folders so that the next cursor load registers them
    // on the new folder's URIs.
    removeContentObservers();
    super.requestFolder(folderId);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    removeContentObservers();
    // Closing the pending cursor releases the last opened query result when the presenter is
    // destroyed.
    if (mPendingCursor != null) {
      mPendingCursor.close();
    }
  }

  private void removeContentObservers() {
    // The subscription is disposed first so that a change arriving during unregistering triggers
    // no reload.
    if (mDisposable != null) {
      mDisposable.dispose();
    }
    if (mContentObserver1 != null) {
      mContentManager.unregisterContentObserver(mContentObserver1);
      mContentObserver1 = null;
    }
    if (mContentObserver2 != null) {
      mContentManager.unregisterContentObserver(mContentObserver2);
      mContentObserver2 = null;
    }
  }

  public void deleteInspections(Set<Long> inspectionIds, InspectionsActivity view) {
    view.showProgress();
    List<String> clauses = new ArrayList<>();
    // Each id gets its own "_id = ?" clause, joined with OR; for ids {4, 9} the clause is "_id = ?
    // OR _id = ?" with args ["4", "9"] in set iteration order.
    String[] args = new String[inspectionIds.size()];
    int i = 0;
    for (long id : inspectionIds) {
      clauses.add("_id = ?");
      args[i] = Long.toString(id);
      i++;
    }
    String clause = TextUtils.join(" OR ", clauses);

    // The matching rows are loaded as Inspection objects on the calling thread so that each one
    // can be passed to delete.
    List<Inspection> inspections = mContentManager.queryList(HpyUriProvider.getInspectionsUri(mFolderId),
      clause,
      args,
      null,
      Inspection.class,
      true);

    List<Observable<Integer>> observables = new ArrayList<>();
    for (Inspection inspection : inspections) {
      observables.add(mContentManager.delete(inspection).toObservable());
    }
    // The success callback runs once per emitted delete result, so every deleted inspection
    // triggers a reload. If nothing matched, the merge completes without emitting and the callback
    // does not run.
    Observable.merge(observables)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe(result -> {
        view.finishActionMode();
        requestCursor(mFilter, mSort, mSortOrder, mSelection, mSelectionArgs);
        requestCounts();
      }, e -> {
        view.showError("Cannot delete inspections");
        Timber.d(e, "Cannot delete inspections");
      });
  }

  /**
   * Reflects the last permission evaluation; it is false until that evaluation completes, and also
   * when any inspection lacks the archive action.
   */
  public boolean hasDeleteInspectionPermission() {
    return mHasArchiveAllPermission;
  }

  public boolean hasInspectionAssignmentPermission() {
    String path = mPermissionsService.getInspectionPath(mBusinessId, mFolderId, "*");
    return hasPermission(path, "inspect:inspection.viewAssignment");
  }

  /**
   * Both selection helpers consult this on every cursor query, so it decides whether completed
   * inspections appear.
   */
  public boolean hasCompletedInspectionPermission() {
    String path = mPermissionsService.getInspectionsPath(mBusinessId, mFolderId);
    return hasPermission(path, "inspect:inspections.accessCompleted");
  }

  public boolean hasInspectionAssignOthersPermission() {
    String path = mPermissionsService.getInspectionsPath(mBusinessId, mFolderId);
    return hasPermission(path, "inspect:inspections.accessAssignedOthers");
  }

  /**
   * Carries the permission task's output from the background evaluation to the main-thread
   * callback.
   */
  static class InspectionsPermissionResult {
    String authContextId;
    Map<String, Set<String>> inspectionPermissions;
    boolean canArchiveAllInspections;
  }
}
