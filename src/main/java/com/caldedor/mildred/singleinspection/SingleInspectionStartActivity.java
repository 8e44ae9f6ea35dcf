/*
 * Opens a single inspection from a token in the launching intent. It asks the presenter to
 * download that inspection, then flips a ViewFlipper between the intro, loading, already-complete,
 * confirm and sync-disabled pages depending on the result. Confirming stores the token in a
 * preference and hands over to StartActivity; both entry points throw when that preference is
 * already set. Error dialogs carry ids that send the positive, negative and cancel callbacks to
 * retry, discard or the intro page. The confirm flag and the retry token survive recreation
 * through the saved-instance bundle.
 */
package com.caldedor.mildred.singleinspection;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fernandocejas.arrow.checks.Preconditions;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.prefs.SingleInspectionTokenPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.ui.StartActivity;
import com.caldedor.mildred.ui.formatter.InspectionFormatter;
import com.caldedor.mildred.ui.misc.AlertDialogFragment;
import com.caldedor.mildred.ui.misc.AlertDialogFragmentBuilder;
import com.caldedor.mildred.ui.nucleus.NucleusActivity;

import icepick.Icepick;
import icepick.State;

import nucleus5.factory.RequiresPresenter;

import timber.log.Timber;

@RequiresPresenter(SingleInspectionStartPresenter.class)
public class SingleInspectionStartActivity extends NucleusActivity<SingleInspectionStartPresenter> implements AlertDialogFragment.DialogListener {


    /**
     * Dialog id for the informational wrong-details dialog; the cancel and negative callbacks skip
     * their discard-and-intro step for this id.
     */
    private static final int WRONG_DETAILS = 1;
    public static final String TOKEN = "token";
    @SingleInspectionTokenPreference
    StringPreference mSingleInspectionTokenPreference;

    private ConnectivityManager mConnManagerDoNotUseDirectly;

    /**
     * These values are child indexes passed to setDisplayedChild, so they must match the order of
     * the ViewFlipper's children in the layout.
     */
    public static final int VIEW_INTRO = 0;
    public static final int VIEW_LOADING = 1;
    public static final int VIEW_ALREADY_COMPLETE = 2;
    public static final int VIEW_CONFIRM = 3;
    public static final int VIEW_SYNC_DISABLED = 4;
    /**
     * Dialog ids switched on in the listener callbacks; with WRONG_DETAILS they are 0, 1 and 2,
     * and they must stay distinct.
     */
    private static final int ERROR_RETRY_DIALOG = 0;
    private static final int ERROR_DIALOG = 2;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.scheduled_on)
    TextView mScheduledOn;
    @BindView(R.id.inspector_text)
    TextView mInspectorText;
    @BindView(R.id.start_continue)
    Button mStartOrContinue;
    @BindView(R.id.toolbar_exit)
    View mToolbarExit;
    @BindView(R.id.back_to_login)
    View mBackToLogin;

    private Unbinder mUnbinder;
    @BindView(R.id.enable_sync)
    Button mEnableSync;
    @BindView(R.id.wrong_that_isnt)
    TextView mWrongDetails;
    /**
     * Set only in showConfirm; saved and restored by the generated Icepick class.
     */
    @State
    boolean mShowingConfirm;

    private AlertDialogFragment mErrorFragment;
    /**
     * Token that the retry button downloads again; showError clears it, and it is saved under
     * "errorToken".
     */
    private String mErrorToken;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HIApplication.getInjector().inject(this);
        setContentView(R.layout.activity_single_inspection_start);
        mUnbinder = ButterKnife.bind(this);
        // The spinner is tinted only when it has an indeterminate drawable; wrapping it with
        // DrawableCompat lets the tint apply on older platform versions.
        if (mProgressBar.getIndeterminateDrawable() != null) {
            final Drawable drawable = DrawableCompat.wrap(mProgressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.not_so_primary_text));
            mProgressBar.setIndeterminateDrawable(drawable);
        }
        // This dialog only has an OK button, and the dialog callbacks ignore its id.
        mWrongDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new AlertDialogFragmentBuilder(WRONG_DETAILS)
                        .titleRes(R.string.single_inspect_wrong_details_title)
                        .messageRes(R.string.single_inspect_wrong_details_message)
                        .positiveButtonRes(R.string.ok)
                        .canceledOnTouchOutside(true)
                        .build().show(getSupportFragmentManager(), null);
            }
        });
        // Precondition: not normal flow
        if (mSingleInspectionTokenPreference.isSet()) {
            // The confirm button stores the token in this preference, so a set value means the
            // hand-off to StartActivity has already happened, and the activity throws rather than
            // run again.
            throw new IllegalArgumentException("Single inspection token is set.");
        }
        // Precondition: intent has token
        String token = getIntent().getStringExtra("token");
        Preconditions.a(token != null);
        assert token != null;
        // A download starts only on a fresh start; on recreation, only the confirm flag and the
        // retry token are read back from the bundle.
        if (savedInstanceState == null) {
            showLoading();
            getPresenter().startDownloadData(token);
        } else {
            Timber.i("PushInspect: reopening existing inspection");
            Icepick.restoreInstanceState(this, savedInstanceState);
            mErrorToken = savedInstanceState.getString("errorToken");
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // mErrorToken has no @State, so it is stored beside the Icepick state under the key that
        // onCreate reads back.
        Icepick.saveInstanceState(this, outState);
        outState.putString("errorToken", mErrorToken);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Precondition: not normal flow
        if (mSingleInspectionTokenPreference.isSet()) {
            throw new IllegalArgumentException("Single inspection token is set.");
        }
        // Precondition: intent has token
        final String token = intent.getStringExtra(TOKEN);
        Preconditions.a(token);
        final String existingToken = getIntent().getStringExtra(TOKEN);
        // For example, a token "B" arriving while "A" is loading finishes this screen and starts a
        // new one for "B"; a repeated "A" changes nothing. Since token.equals is called, a null
        // extra would throw here.
        if (!token.equals(existingToken)) {
            Timber.i("PushInspect: finishing existing inspection");
            finish();
            Timber.i("PushInspect: starting new inspection");
            startActivity(intent);
        }
    }

    void showLoading() {
        mViewFlipper.setDisplayedChild(VIEW_LOADING);
        mToolbarExit.setVisibility(View.INVISIBLE);
    }

    /**
     * The exit button appears only on this page; it drops the downloaded data and returns to the
     * intro page.
     */
    void showConfirm(final UserAssetInspection userAssetInspection, final String token) {
        mShowingConfirm = true;
        mViewFlipper.setDisplayedChild(VIEW_CONFIRM);
        mToolbarExit.setVisibility(View.VISIBLE);
        mToolbarExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getPresenter().discardDownloaded();
                showIntro();
            }
        });
        updateConfirmText(userAssetInspection, token);
    }

    /**
     * The back-to-login button opens StartActivity and finishes this screen.
     */
    void showIntro() {
        mViewFlipper.setDisplayedChild(VIEW_INTRO);
        mToolbarExit.setVisibility(View.INVISIBLE);
        mBackToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(new Intent(SingleInspectionStartActivity.this, StartActivity.class));
                finish();
            }
        });
    }

    private void showAlreadyComplete() {
        mViewFlipper.setDisplayedChild(VIEW_ALREADY_COMPLETE);
        mToolbarExit.setVisibility(View.INVISIBLE);
    }

    /**
     * Turning on global auto-sync moves straight to the confirm page, reusing the already
     * downloaded inspection and token.
     */
    private void showSyncDisabled(final UserAssetInspection userAssetInspection, final String token) {
        mViewFlipper.setDisplayedChild(VIEW_SYNC_DISABLED);
        mToolbarExit.setVisibility(View.INVISIBLE);
        mEnableSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ContentResolver.setMasterSyncAutomatically(true);
                showConfirm(userAssetInspection, token);
            }
        });
    }


    /**
     * Data is discarded only when the activity is finishing for good and the already-complete page
     * is showing; on a configuration change isFinishing is false. Unbinding comes after this check
     * because the check reads mViewFlipper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            if (mViewFlipper.getDisplayedChild() == VIEW_ALREADY_COMPLETE) {
                getPresenter().discardDownloaded();
            }
        }
        mUnbinder.unbind();
    }

    /**
     * The checks run in order, so status "complete" wins even when sync is off. Because equals is
     * called on the status, the status must not be null.
     */
    public void finishedLoading(final UserAssetInspection userAssetInspection, final String token) {
        if (userAssetInspection.inspection.getInspectionStatus().equals("complete")) {
            showAlreadyComplete();
        } else if (!ContentResolver.getMasterSyncAutomatically()) {
            showSyncDisabled(userAssetInspection, token);
        } else {
            showConfirm(userAssetInspection, token);
        }

    }

    /**
     * Fills in the inspector email, the start text and the single-line address. The start button
     * then stores the token, which makes later opens of this activity fail their preference check.
     */
    private void updateConfirmText(final UserAssetInspection userAssetInspection, final String token) {
        mInspectorText.setText(userAssetInspection.user.getEmail());

        mScheduledOn.setText(InspectionFormatter.getStartedAtText(this, userAssetInspection.inspection));

        mLocation.setText(userAssetInspection.asset.getSingleLineAddress());

        mStartOrContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mSingleInspectionTokenPreference.set(token);
                launchStartActivity();
            }
        });
    }

    void launchStartActivity() {
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    /**
     * super finishes the activity first, and then the downloaded data is dropped.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getPresenter().discardDownloaded();
    }

    public void showNotFoundError() {
        showError(getString(R.string.error_couldnt_find_title), getString(R.string.error_couldnt_find_details));
    }

    /**
     * Clears the retry token because this dialog cannot retry; its OK button discards the data and
     * returns to the intro page, and a touch outside does not cancel it.
     */
    public void showError(final String title, final String message) {
        mErrorToken = null;
        mErrorFragment = new AlertDialogFragmentBuilder(ERROR_DIALOG)
                .title(title).message(message)
                .positiveButtonRes(R.string.ok)
                .canceledOnTouchOutside(false).build();
        mErrorFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * With no connected active network, the sync-turned-off text is shown; otherwise the
     * fetch-failure text is shown. Both use ERROR_RETRY_DIALOG, so either Retry button downloads
     * mErrorToken again.
     */
    public void showErrorWithRetry(final Throwable exception, final String token) {

        mErrorToken = token;
        Timber.d(exception, "Error downloading inspection");
        if (!readDataConnectionState()) {
            mErrorFragment = new AlertDialogFragmentBuilder(ERROR_RETRY_DIALOG)
                    .titleRes(R.string.single_inspect_error_sync_turned_off_title)
                    .messageRes(R.string.single_inspect_error_sync_turned_off_message)
                    .positiveButtonRes(R.string.single_inspect_retry).negativeButtonRes(R.string.cancel)
                    .canceledOnTouchOutside(false).build();
        } else {
            mErrorFragment = new AlertDialogFragmentBuilder(ERROR_RETRY_DIALOG)
                    .titleRes(R.string.single_inspect_error_fetch_inspection_title)
                    .messageRes(R.string.single_inspect_error_fetch_inspection_message)
                    .positiveButtonRes(R.string.single_inspect_retry).negativeButtonRes(R.string.cancel)
                    .canceledOnTouchOutside(false).build();
        }
        mErrorFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Returns false when there is no active network or when it is not connected.
     */
    public boolean readDataConnectionState() {
        final NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    // Lazily fetched system service; access only through this getter
    private ConnectivityManager getConnectivityManager() {
        // Locks on the activity instance so the service is fetched and stored once.
        synchronized (this) {
            if (mConnManagerDoNotUseDirectly == null) {
                mConnManagerDoNotUseDirectly = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            return mConnManagerDoNotUseDirectly;
        }
    }

    @Override
    public void onDialogCancel(final int dialogId) {
        if (dialogId != WRONG_DETAILS) {
            getPresenter().discardDownloaded();
            showIntro();
        }
    }

    @Override
    public void onDialogDismiss(final int dialogId) {

    }

    @Override
    public void onDialogNegativeButtonClick(final int dialogId) {
        if (dialogId != WRONG_DETAILS) {
            getPresenter().discardDownloaded();
            showIntro();
        }
    }

    @Override
    public void onDialogPositiveButtonClick(final int dialogId) {
        switch (dialogId) {
            case ERROR_RETRY_DIALOG:
                showLoading();
                // Old data is discarded before the new download. mErrorToken comes from
                // showErrorWithRetry, the only code that builds this dialog, and it survives
                // recreation.
                getPresenter().discardDownloaded();
                getPresenter().startDownloadData(mErrorToken);
                break;

            case ERROR_DIALOG:
                getPresenter().discardDownloaded();
                showIntro();
                break;
        }
    }
}
