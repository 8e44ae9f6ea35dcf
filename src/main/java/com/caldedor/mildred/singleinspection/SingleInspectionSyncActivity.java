/*
 * Shows the progress of an inspection upload and reacts to the presenter, which drives the screen
 * through showUploading, showUploadComplete, showSyncDisabled and the error methods. onCreate
 * injects the account, binds the views and installs two-finger touch handlers that open the
 * pending-sync dialog. It then either discards downloaded data and closes, or starts the upload or
 * restores state. While the activity is started it polls the presenter's checkSync every five
 * seconds. Two flags stop the error dialog and the pending-sync dialog from stacking, and Icepick
 * persists them. A separate device-details upload runs through a retained fragment whose progress
 * feeds a progress dialog.
 */
package com.caldedor.mildred.singleinspection;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.prefs.HpyPreferenceFragment.UploadDataFragment;
import com.caldedor.mildred.ui.dialog.PendingSyncDialogFragment;
import com.caldedor.mildred.ui.dialog.PendingSyncDialogFragmentBuilder;
import com.caldedor.mildred.ui.misc.AlertDialogFragment;
import com.caldedor.mildred.ui.misc.AlertDialogFragmentBuilder;
import com.caldedor.mildred.ui.nucleus.NucleusActivity;

import com.heapanalytics.android.internal.HeapInternal;

import icepick.Icepick;
import icepick.State;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import nucleus5.factory.RequiresPresenter;

import timber.log.Timber;

/**
 * Nucleus creates this presenter class for the activity, and getPresenter() returns that instance.
 */
@RequiresPresenter(SingleInspectionSyncPresenter.class)
public class SingleInspectionSyncActivity extends NucleusActivity<SingleInspectionSyncPresenter>
    implements PendingSyncDialogFragment.Listener,
    AlertDialogFragment.DialogListener, AlertDialogFragment.DialogLongClickListener {

  /**
   * Request code matched in onDialogPositiveButtonClick; a positive click on a dialog built with
   * it starts uploadDeviceDetails.
   */
  public static final int UPLOAD_DATA_DIALOG = 68765144;
  /**
   * Intent extra; when true, both onCreate and onNewIntent discard downloaded data and finish
   * without showing any screen.
   */
  public static final String CLOSE_IF_DONE = "close_if_done";
  /**
   * Read only in onNewIntent and only when CLOSE_IF_DONE is false; the dialog it shows uses
   * request code 0, which none of the dialog callbacks act on.
   */
  public static final String SINGLE_INSPECTION_SHOW_DIFFERENT_TOKEN_DIALOG = "show_different_token_dialog";

  private static final String UPLOAD_DATA_FRAG = "update_data";
  /**
   * True while the retry dialog is up; it is set in showSyncErrorWithRetryDialog and cleared on
   * that dialog's cancel, positive click or dismiss.
   */
  @State
  boolean mShowingErrorDialog;
  /**
   * Set just before any of the three paths shows the pending-sync dialog, and cleared only in
   * onPendingSyncDialogDismissed; while true it also blocks the retry dialog.
   */
  @State
  boolean mShowingPendingSyncDialog;
  @BindView(R.id.view_flipper)
  ViewFlipper mViewFlipper;
  @BindView(R.id.progressBar)
  ProgressBar mProgressBar;
  @BindView(R.id.btn_enable_sync)
  Button mEnableSync;
  @BindView(R.id.uploading)
  View mUploadingLayout;
  @BindView(R.id.up_complete)
  View mUploadCompleteLayout;
  /**
   * When this is null, both touch handlers return false and the two-finger gesture does nothing.
   */
  @Inject
  Account mAccount;
  /**
   * Only the latest runnable is kept. Each two-finger touch replaces it. A pending one is removed
   * in onStop and posted again in onStart.
   */
  Runnable mPendingSyncDialogRunnable;
  /**
   * Holds device-details upload subscriptions; disposing it in onDestroy stops their callbacks
   * from building dialogs on a destroyed activity.
   */
  private CompositeDisposable mCompositeSubscription = new CompositeDisposable();
  /**
   * Five-second polling subscription, created in onStart and disposed in onStop, so polling runs
   * only while the activity is started.
   */
  private Disposable mDisposable;
  private Unbinder mUnbinder;
  private static final int SYNC_ERR_DIALOG = 1;
  public static final String IOEXCEPTION_ERROR = "Could not create troubleshooting file to upload. Android has reported an unrecoverable error, there may be a hardware issue with your device. Details:\n ";
  /**
   * Child indices for setDisplayedChild; they must match the order of the ViewFlipper's children
   * in activity_sync.
   */
  private static final int VIEW_UPLOADING = 0;
  private static final int VIEW_UPLOAD_COMPLETE = 1;
  private static final int VIEW_SYNC_DISABLED = 2;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sets mAccount before either touch handler can read it.
    HIApplication.getInjector().inject(this);

    setContentView(R.layout.activity_sync);
    mUnbinder = ButterKnife.bind(this);

    // Handler for the uploading screen: the dialog runnable is posted to the front of the handler
    // queue, so it runs on the next message without delay.
    mUploadingLayout.setOnTouchListener(
      (View v, MotionEvent ev) -> {
        if (mAccount == null) {
          return false;
        }
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_DOWN) {
          int two = 2;
          // The count is 2 only when the second finger lands; a third finger gives 3 and does not
          // trigger the dialog again.
          if (ev.getPointerCount() == two) { //two fingers touched the screen
            mPendingSyncDialogRunnable = new Runnable() {
              @Override
              public void run() {
                // Cleared first so that onStart and onStop do not repost or remove a runnable that
                // has already run.
                mPendingSyncDialogRunnable = null;
                if (!mShowingPendingSyncDialog) {
                  mShowingPendingSyncDialog = true;
                  new PendingSyncDialogFragmentBuilder(mAccount, true)
                    .build().show(getSupportFragmentManager(), null);
                }
              }
            };

            v.getHandler().postAtFrontOfQueue(mPendingSyncDialogRunnable);
          }
        }

        // Consuming every event once an account exists keeps the rest of the gesture coming to
        // this view, so the later pointer-down can be seen.
        return true;
      }
    );


    // Same gesture on the complete screen, but with a 1000 ms delay; onStop removes a pending
    // runnable and onStart posts it again with a fresh 1000 ms.
    mUploadCompleteLayout.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
          if (mAccount == null) {
            return false;
          }
          final int action = MotionEventCompat.getActionMasked(ev);
          if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_DOWN) {
            int two = 2;
            if (ev.getPointerCount() == two) { //two fingers touched the screen
              mPendingSyncDialogRunnable = new Runnable() {
                @Override
                public void run() {
                  mPendingSyncDialogRunnable = null;
                  if (!mShowingPendingSyncDialog) {
                    mShowingPendingSyncDialog = true;
                    new PendingSyncDialogFragmentBuilder(mAccount, true)
                        .build().show(getSupportFragmentManager(), null);
                  }
                }
              };

              v.getHandler().postDelayed(mPendingSyncDialogRunnable, 1000);
            }
          }

          return true;
        }
      }
    );

    // The upload-only path finishes at once, so no progress tint, sync check or upload happens.
    boolean uploadOnly = getIntent().getBooleanExtra(CLOSE_IF_DONE, false);
    if (uploadOnly) {
      getPresenter().discardDownloaded();
      finish();
    } else {

      // Set a custom progress bar color
      if (mProgressBar.getIndeterminateDrawable() != null) {
        Drawable wrapped = DrawableCompat.wrap(mProgressBar.getIndeterminateDrawable());
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(this, R.color.color_accent));
        mProgressBar.setIndeterminateDrawable(wrapped);
      }

      // With master sync off, the upload is not started and state is not restored; the button
      // shown by showSyncDisabled turns sync on and starts the upload.
      if (!ContentResolver.getMasterSyncAutomatically()) {
        showSyncDisabled();
      } else {
        // The flags are restored only on this branch, so a recreated activity that takes another
        // branch keeps both flags false.
        if (savedInstanceState == null) {
          // Fresh start, try to upload data to the server.
          getPresenter().uploadData(SingleInspectionSyncActivity.this);
        } else {
          // Recreated: restore the dialog state flags.
          Icepick.restoreInstanceState(this, savedInstanceState);
        }
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Called after super so that both dialog flags are written into the same outState.
    Icepick.saveInstanceState(this, outState);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Skips polling when finish() was already called, for example by the upload-only path in
    // onCreate.
    if (!isFinishing()) {
      // Checks at once, because the interval's first tick comes only after 5 s (ticks at 5, 10, 15
      // s and so on).
      getPresenter().checkSync(this);

      if (mPendingSyncDialogRunnable != null) {
        mUploadCompleteLayout.postDelayed(mPendingSyncDialogRunnable, 1000);
      }

      // observeOn moves each tick to the main thread, so the presenter's view calls run on the UI
      // thread.
      mDisposable = Observable.interval(5, TimeUnit.SECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              (Long tick) -> getPresenter().checkSync(this),
              e -> Timber.d(e, "PushInspect: error checking sync status"));
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mDisposable != null) {
      mDisposable.dispose();
    }
    // The field is kept, not cleared, so onStart can post the same runnable again.
    if (mPendingSyncDialogRunnable != null) {
      mUploadCompleteLayout.removeCallbacks(mPendingSyncDialogRunnable);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mUnbinder.unbind();
    mCompositeSubscription.dispose();

    // onExiting runs only on a real exit, not when the activity is destroyed for recreation.
    if (isFinishing()) {
      getPresenter().onExiting();
    }
  }

  public void showUploading() {
    mViewFlipper.setDisplayedChild(VIEW_UPLOADING);
  }

  public void showUploadComplete() {
    mViewFlipper.setDisplayedChild(VIEW_UPLOAD_COMPLETE);
  }

  public void showSyncDisabled() {
    mViewFlipper.setDisplayedChild(VIEW_SYNC_DISABLED);
    // The listener is set again on every call; each call replaces the previous one.
    mEnableSync.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        ContentResolver.setMasterSyncAutomatically(true);
        getPresenter().uploadData(SingleInspectionSyncActivity.this);
      }
    });
  }

  public void showError(@StringRes int resId) {
    Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
  }

  public void showSyncErrorWithRetryDialog(@StringRes int resId) {
    // Only one dialog is shown at a time: the retry dialog is skipped while either flag is true.
    if (!mShowingErrorDialog && !mShowingPendingSyncDialog) {
      new AlertDialogFragmentBuilder(SYNC_ERR_DIALOG)
          .titleRes(R.string.upload_failed)
          .messageRes(resId)
          .positiveButtonRes(R.string.retry)
          .canceledOnTouchOutside(false)
          .build().show(getSupportFragmentManager(), null);
      mShowingErrorDialog = true;
    }
  }

  @Override
  public void onDialogCancel(int requestCode) {
    // Cancelling the retry dialog closes the activity instead of retrying.
    if (requestCode == SYNC_ERR_DIALOG) {
      mShowingErrorDialog = false;
      finish();
    }
  }

  @Override
  public void onDialogNegativeButtonClick(int requestCode) {
    // Not used
  }

  @Override
  public void onDialogPositiveButtonClick(int requestCode) {
    if (requestCode == SYNC_ERR_DIALOG) {
      mShowingErrorDialog = false;
      // The flag is cleared before the retry, so a new failure can show the dialog again.
      getPresenter().retryUploadData(SingleInspectionSyncActivity.this);
    } else if (requestCode == UPLOAD_DATA_DIALOG) {
      uploadDeviceDetails();
    }
  }

  @Override
  public void onDialogDismiss(int requestCode) {
    if (requestCode == SYNC_ERR_DIALOG) {
      mShowingErrorDialog = false;
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // This reads the new intent passed in.
    boolean uploadOnly = intent.getBooleanExtra(CLOSE_IF_DONE, false);
    if (uploadOnly) {
      getPresenter().discardDownloaded();
      finish();
    } else if (intent.getBooleanExtra(SINGLE_INSPECTION_SHOW_DIFFERENT_TOKEN_DIALOG, false)) {
      new AlertDialogFragmentBuilder(0)
          .titleRes(R.string.already_uploading_title)
          .messageRes(R.string.already_uploading_msg)
          .positiveButtonRes(R.string.ok)
          .build().show(getSupportFragmentManager(), null);
    }
  }

  @Override
  public void onDialogNegativeButtonLongClick(int requestCode) {
    // Not used
  }

  @Override
  public void onDialogPositiveButtonLongClick(int requestCode) {
    // A long press on retry opens the pending-sync dialog instead; a null account is only logged,
    // and the builder still receives it.
    if (requestCode == SYNC_ERR_DIALOG && !mShowingPendingSyncDialog) {
      if (mAccount == null) {
        Timber.e("PushInspect: no account has been injected into the sync activity");
      }
      mShowingPendingSyncDialog = true;
      new PendingSyncDialogFragmentBuilder(mAccount, true)
        .build().show(getSupportFragmentManager(), null);
    }
  }

  @Override
  public void onPendingSyncDialogDismissed() {
    mShowingPendingSyncDialog = false;
  }

  public void uploadDeviceDetails() {

    // Below API 17 only a message is shown, and nothing is uploaded.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      AlertDialog.Builder alert = new AlertDialog.Builder(this);
      alert.setMessage("This feature is not available on this version of Android, you will need to upgrade to Android 4.2 or higher").setTitle("Error").show();
    } else {
      UploadDataFragment frag;
      try {
        frag = UploadDataFragment.newInstance(this);
      } catch (IOException e) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(IOEXCEPTION_ERROR + e.toString()).setTitle("Error").show();
        Timber.d(e, "Error uploading data");
        return;
      }
      // The fragment is retained and added without a view under UPLOAD_DATA_FRAG, so it is kept
      // across configuration changes.
      frag.setRetainInstance(true);
      getSupportFragmentManager().beginTransaction().add(frag, UPLOAD_DATA_FRAG).commit();

      final Disposable disposable = subscribeToUpload(frag);
      if (disposable != null) {
        mCompositeSubscription.add(disposable);
      }
    }
  }

  private Disposable subscribeToUpload(final UploadDataFragment theFragment) {

    final SingleInspectionSyncActivity theActivity = this;
    // Bar runs from 0 to 100; each progress pair sets the bar from first and the message from
    // second.
    final ProgressDialog dialog = new ProgressDialog(theActivity);
    dialog.setMessage("");
    dialog.setIndeterminate(false);
    dialog.setMax(100);
    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    dialog.show();

    return theFragment.getObservable()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        progress -> {
          dialog.setProgress(progress.first);
          dialog.setMessage(progress.second);
        },
        error -> {
          dialog.dismiss();

          // IOExceptions get the hardware-error text, and any other error gets a generic prefix;
          // both append error.toString().
          final String errText = (error instanceof IOException) ? IOEXCEPTION_ERROR + error.toString() : "Error uploading data:\n " + error.toString();

          AlertDialog.Builder alert = new AlertDialog.Builder(theActivity);
          alert.setMessage(errText).setTitle(R.string.menu_upload_data).show();
          Timber.d(error, "Error uploading data");
        },
        () -> {
          dialog.dismiss();

          AlertDialog.Builder alert = new AlertDialog.Builder(theActivity);
          alert.setMessage("Your data has finished uploading. A member of our customer success team will be in touch with you shortly.").setTitle("Upload Complete").show();
          // Logs the export file name after the completion dialog is shown.
          Timber.i(theActivity.getText(R.string.upload_troubleshooting_data_complete) + " %s", theFragment.getExportFilename());
        });
  }
}
