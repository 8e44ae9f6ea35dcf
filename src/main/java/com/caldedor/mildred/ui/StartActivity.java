package com.caldedor.mildred.ui;

import android.accounts.Account;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.auth.AuthenticatorActivity;
import com.caldedor.mildred.prefs.AuthToken;
import com.caldedor.mildred.prefs.BooleanPreference;
import com.caldedor.mildred.prefs.EncryptionEnabledPreference;
import com.caldedor.mildred.prefs.HPYPinActivity;
import com.caldedor.mildred.prefs.InspectionRecoveryIdPreference;
import com.caldedor.mildred.prefs.SingleInspectionTokenPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.prefs.UserId;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The launcher. It shows nothing itself: it works out where the app has to go and starts that
 * screen, in this order:
 * <ol>
 * <li>the permissions service is not initialised: InitializeReactActivity, then the same checks
 * again;</li>
 * <li>the database is encrypted and its key is not unlocked: the PIN screen in unlock mode, which
 * starts this activity again once unlocked;</li>
 * <li>the screen that sent the user here (AuthenticatorActivity or a BaseActivity that could not
 * open yet) handed over its intent as "launch_intent": that intent;</li>
 * <li>a single-inspection token is stored: the single-inspection screens for it;</li>
 * <li>no signed-in account: the sign-in screen, which comes back here when done;</li>
 * <li>autosaved data of an inspection is waiting: that inspection, in recovery mode, above the
 * list;</li>
 * <li>otherwise the inspections list, given the folder and type a notification carried.</li>
 * </ol>
 */
public class StartActivity extends Activity {

  /**
   * The intent of a screen that could not open before the permissions service was ready or the
   * database was unlocked.
   */
  public static final String EXTRA_LAUNCH_INTENT = "launch_intent";
  /**
   * Extras set by a tapped push notification; they go on to the inspections list.
   */
  public static final String EXTRA_FOLDER_ID = "folderId";
  public static final String EXTRA_TYPE = "type";

  /**
   * HPYPinActivity's type for unlocking.
   */
  private static final int PIN_TYPE_UNLOCK = 4;

  private static final int REQUEST_INITIALIZE = 1;

  @Inject @UserId String mUserId;
  @Inject Account mAccount;
  @Inject Network mNetwork;
  @Inject @AuthToken String mAuthToken;
  @Inject @InspectionRecoveryIdPreference StringPreference mInspectionRecoveryIdPreference;
  @Inject @EncryptionEnabledPreference BooleanPreference mEncryptionEnabledPreference;
  @Inject @SingleInspectionTokenPreference StringPreference mSingleInspectionTokenPreference;
  @Inject SingleInspectionUtil mSingleInspectionUtil;
  @Inject ModelRepository mModelRepository;
  @Inject PermissionsService mPermissionsService;
  @Inject HttpWrapper mEndpoint;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    HIApplication.getInjector().inject(this);

    // A recreated router is waiting for InitializeReactActivity; its result dispatches again.
    if (savedInstanceState == null) {
      dispatch();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_INITIALIZE) {
      // InitializeReactActivity finishes without a result, so whether it succeeded is read from
      // the service. Still uninitialised means the user left it: the app closes.
      if (mPermissionsService.isInitialized()) {
        dispatch();
      } else {
        finish();
      }
    }
  }

  void dispatch() {
    if (!mPermissionsService.isInitialized()) {
      Timber.i("PermissionService not initialized");
      startActivityForResult(new Intent(this, InitializeReactActivity.class), REQUEST_INITIALIZE);
      return;
    }

    final Intent launchIntent = getIntent().getParcelableExtra(EXTRA_LAUNCH_INTENT);
    // Any app may start this one with that extra, so only a screen of this app is opened from it.
    final ComponentName launchTarget =
        launchIntent == null ? null : launchIntent.resolveActivity(getPackageManager());
    if (isDatabaseLocked()) {
      // The unlocked PIN screen starts this activity again, with the same extras.
      final Intent unlock = new Intent(this, HPYPinActivity.class);
      unlock.putExtra("type", PIN_TYPE_UNLOCK);
      unlock.putExtra(HPYPinActivity.EXTRA_START_INTENT_AFTER_UNLOCK, restartIntent());
      startActivity(unlock);
    } else if (launchTarget != null && getPackageName().equals(launchTarget.getPackageName())) {
      // A screen that could not open before the engine was ready, or the database unlocked; it
      // gets no access to content URIs from the extra.
      launchIntent.removeFlags(
          Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      startActivity(launchIntent);
    } else if (mSingleInspectionTokenPreference.isSet()) {
      // The stored token is also the "new" one here, so the builder shows no different-token
      // prompt.
      mSingleInspectionUtil.createTaskBuilder(this, mSingleInspectionTokenPreference.get())
          .startActivities();
    } else if (mAccount == null || TextUtils.isEmpty(mAuthToken) || TextUtils.isEmpty(mUserId)) {
      // The screens load the signed-in user by its id, so an account without one needs to sign
      // in again as well.
      final Intent signIn = new Intent(this, AuthenticatorActivity.class);
      signIn.putExtra(AuthenticatorActivity.INTENT_LAUNCH_START_ACTIVITY, true);
      startActivity(signIn);
    } else if (mInspectionRecoveryIdPreference.isSet()) {
      final Intent recovery = new Intent(this, InspectionDetailActivity.class);
      recovery.putExtra(InspectionDetailActivity.EXTRA_INSPECTION_ID, mInspectionRecoveryIdPreference.get());
      recovery.putExtra(InspectionDetailActivity.EXTRA_RECOVERY, true);
      TaskStackBuilder.create(this)
          .addNextIntent(inspectionsIntent())
          .addNextIntent(recovery)
          .startActivities();
    } else {
      startActivity(inspectionsIntent());
    }
    finish();
  }

  /**
   * True when the database is encrypted and its key has not been handed to it yet. The setting
   * follows the database, as BaseActivityPresenter.isSecretRequired keeps it.
   */
  boolean isDatabaseLocked() {
    final boolean locked = mModelRepository.isEncrypted() && !mModelRepository.hasSecret();
    if (locked) {
      mEncryptionEnabledPreference.set(true);
    }
    return locked;
  }

  /**
   * This activity again, with the extras it was started with, for after the unlock.
   */
  private Intent restartIntent() {
    final Intent intent = new Intent(this, StartActivity.class);
    if (getIntent().getExtras() != null) {
      intent.putExtras(getIntent().getExtras());
    }
    return intent;
  }

  private Intent inspectionsIntent() {
    final Intent intent = new Intent(this, InspectionsActivity.class);
    if (getIntent().hasExtra(EXTRA_FOLDER_ID)) {
      intent.putExtra(EXTRA_FOLDER_ID, getIntent().getStringExtra(EXTRA_FOLDER_ID));
    }
    if (getIntent().hasExtra(EXTRA_TYPE)) {
      intent.putExtra(EXTRA_TYPE, getIntent().getStringExtra(EXTRA_TYPE));
    }
    return intent;
  }
}
