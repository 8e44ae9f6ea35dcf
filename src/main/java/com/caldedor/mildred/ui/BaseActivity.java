package com.caldedor.mildred.ui;

import android.accounts.Account;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.IconState;
import com.caldedor.core.model.Folder;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.controller.BaseActivityPresenter;
import com.caldedor.mildred.ui.misc.AlertDialogFragmentBuilder;
import com.caldedor.mildred.ui.nucleus.NucleusActivity;

import icepick.Icepick;
import icepick.State;

import javax.inject.Inject;

/**
 * Common base of the screens that work inside the current folder. It inflates the screen's layout
 * into the app container, sets up the action-bar toolbar with its navigation icon, asks the
 * presenter for the folder and hands it on through setFolder, and offers the folder, account,
 * connectivity and error dialogs its subclasses and their dialogs use.
 *
 * Subclasses inject themselves before calling super.onCreate, so mAppContainer is set here.
 */
public abstract class BaseActivity<P extends BaseActivityPresenter> extends NucleusActivity<P> {

    /** Extra under which StartActivity receives the intent to come back to. */
    private static final String EXTRA_LAUNCH_INTENT = "launch_intent";
    /**
     * The same request code is used for every alert this class shows.
     */
    private static final int ALERT_DIALOG = 1000;
    private static final String ALERT_TAG = "ALERT_DIALOG";
    private static final String PERMISSION_ERROR_TAG = "PERMISSION_ERROR_DIALOG";

    @Inject
    AppContainer mAppContainer;

    protected Toolbar mActionBarToolbar;

    /** The toolbar's navigation icon; the drawer screens animate it between burger and arrow. */
    protected MaterialMenuDrawable mMaterialMenu;

    /**
     * True until the first folder has been shown. Saved with the state, so a recreated screen does
     * not load its content a second time.
     */
    @State
    boolean mFirstLoad = true;

    private AlertDialog mUpdateAppDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the permissions engine, or while the database waits for its PIN, nothing here can
        // load: StartActivity deals with that and then opens this screen again.
        if (!getPresenter().isPermissionServiceInitialized() || getPresenter().isSecretRequired()) {
            // The early return skips inflating and binding, so subclasses must check isFinishing
            // before touching their views.
            finish();
            Intent startActivityIntent = new Intent(this, StartActivity.class);
            // The intent that opened this screen is passed on so StartActivity can open it again
            // afterwards.
            startActivityIntent.putExtra(EXTRA_LAUNCH_INTENT, getIntent());
            startActivity(startActivityIntent);
            return;
        }

        // Restored before the folder is requested, so a recreated screen sees mFirstLoad as false.
        Icepick.restoreInstanceState(this, savedInstanceState);

        // Binding must follow the inflation, or the layout's views would not exist yet.
        getLayoutInflater().inflate(getLayoutRes(), mAppContainer.get(this));
        ButterKnife.bind(this);

        setupActionBar();

        // A recreated screen gets the folder its presenter already holds; a new one asks for it.
        if (savedInstanceState == null) {
            getPresenter().requestFolder();
        }
    }

    private void setupActionBar() {
        mMaterialMenu = new MaterialMenuDrawable(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
        // The icon is built even when the layout has no toolbar.
        mMaterialMenu.setState(getNavigationIconState());

        mActionBarToolbar = findViewById(R.id.toolbar_actionbar);
        // Without a toolbar there is no support action bar, and mActionBarToolbar stays null.
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setTitle(getActionBarTitle());
            mActionBarToolbar.setNavigationIcon(mMaterialMenu);
            mActionBarToolbar.setNavigationOnClickListener(v -> onNavigationClick());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity goes would leak its window.
        if (mUpdateAppDialog != null) {
            mUpdateAppDialog.dismiss();
        }
        // Called on every destroy, including before a recreation.
        mAppContainer.onDestroy();
    }

    /**
     * The layout of the screen, inflated into the app container.
     */
    protected abstract int getLayoutRes();

    protected CharSequence getActionBarTitle() {
        return getTitle();
    }

    /**
     * The icon the toolbar starts with: the back arrow, answered by going back.
     */
    protected IconState getNavigationIconState() {
        return IconState.ARROW;
    }

    protected void onNavigationClick() {
        onBackPressed();
    }

    /**
     * Called by the presenter with the folder it loaded (null when there is none) and whether the
     * folder was just chosen.
     */
    public void setFolder(Folder folder, boolean setCurrentFolder) {
        updateSaveToGalleryAccess();
        // True only for the first folder shown. A restored state carries false, so a recreated
        // screen is not animated again.
        showView(mFirstLoad);
        mFirstLoad = false;
    }

    /**
     * Shows the screen's content once the folder is known; animate is true the first time.
     */
    protected void showView(boolean animate) {
    }

    /**
     * Keeps the "save photos to gallery" permission where the settings screen reads it: under the
     * photo-section key, in the preferences file of that name.
     */
    protected void updateSaveToGalleryAccess() {
        String key = getString(R.string.pref_photo_section_key);
        // The same string serves as both the preferences file name and the key.
        getSharedPreferences(key, Context.MODE_PRIVATE).edit()
                .putBoolean(key, getPresenter().hasAccessSavePhotoToGallery())
                .apply();
    }

    public String getFolderId() {
        return getPresenter().getFolderId();
    }

    public Folder getFolder() {
        return getPresenter().getFolder();
    }

    public Account getAccount() {
        return getPresenter().getAccount();
    }

    /**
     * Whether the device has a connected network.
     */
    public boolean readDataConnectionState() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showNoNetworkToast() {
        Toast.makeText(this, R.string.error_no_network, Toast.LENGTH_SHORT).show();
    }

    public void showAlertDialog(int titleRes, String message) {
        showDialog(ALERT_TAG, getString(titleRes), message);
    }

    public void showPermissionError() {
        showDialog(PERMISSION_ERROR_TAG, getString(R.string.error_permissions_title),
                getString(R.string.error_permissions_message));
    }

    public void showPermissionError(int code) {
        showDialog(PERMISSION_ERROR_TAG, getString(R.string.error_permissions_title),
                getString(R.string.error_permissions_code_message, code));
    }

    /**
     * The permission policies need a newer app: offers the store page, as the start-up screen does.
     */
    public void showUpdateAppError() {
        // Keeps repeated errors from stacking a second update dialog.
        if (mUpdateAppDialog != null && mUpdateAppDialog.isShowing()) {
            return;
        }
        mUpdateAppDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.error_update_app_title)
                .setMessage(R.string.error_update_app_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.react_initialization_fail_update_app, (dialog, which) -> {
                    try {
                        // Falls back to the web page when no store app can open the market URI.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                })
                .show();
    }

    /**
     * The presenters hand their latest error to every view they take, so a dialog already showing
     * under the tag is not shown twice.
     */
    private void showDialog(String tag, String title, String message) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment under the tag that is no longer added does not block a new dialog.
        if (fragment == null || !fragment.isAdded()) {
            new AlertDialogFragmentBuilder(ALERT_DIALOG)
                    .title(title)
                    .message(message)
                    .positiveButtonRes(R.string.ok)
                    .build()
                    .show(getSupportFragmentManager(), tag);
        }
    }
}
