/*
 * Hosts the sign-in screen. On create it either forwards the launch intent to StartActivity when
 * the permissions service is not yet initialized, or inflates the login layout, builds an AppAuth
 * AuthorizationService and shares it with the presenter. A sign-in click marks the button busy and
 * asks the presenter to start the browser flow. The result comes back through onActivityResult to
 * the presenter, which later calls finishSuccess or a loginError overload. The
 * AuthorizationService is owned here and released in onDestroy, and back presses go to the React
 * service first.
 */
package com.caldedor.mildred.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.api.ApiHelpers;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.rn.ReactService;
import com.caldedor.mildred.ui.AppContainer;
import com.caldedor.mildred.ui.StartActivity;
import com.caldedor.mildred.ui.misc.AlertDialogFragment;
import com.caldedor.mildred.ui.misc.AlertDialogFragmentBuilder;
import com.caldedor.mildred.util.IntercomUtil;

import icepick.Icepick;

import javax.inject.Inject;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;

import nucleus5.factory.RequiresPresenter;

/**
 * Activity that signs a user in through the OAuth flow and adds the account to the device.
 */
@RequiresPresenter(AuthenticatorActivityPresenter.class)
public  class AuthenticatorActivity extends AccountAuthenticatorActivity<AuthenticatorActivityPresenter>
        implements DefaultHardwareBackBtnHandler, AlertDialogFragment.DialogListener {

    public static final String ARG_IS_ADDING_NEW_ACCOUNT = "NEW_ACCOUNT";
    public static final String ARG_ACCOUNT_NAME = "ACCOUNT_NAME";

    @BindView(R.id.main_content)
    FrameLayout mMainContent;

    @BindView(R.id.sign_in_button)
    Button mSignInButton;

    @BindView(R.id.logo)
    ImageView mLogoView;

    @Inject
    AppContainer mAppContainer;

    @Inject
    HttpWrapper mEndpoint;

    @Inject
    PermissionsService mPermissionsService;

    @Inject
    ReactService mReactService;

    /**
     * Dialog id for the error alert; the listener callbacks below ignore every id, so the dialog
     * only informs.
     */
    private static final int ERROR_DIALOG = 1;

    /**
     * Built in onCreate only on the initialized path, handed to the presenter, and released in
     * onDestroy.
     */
    private AuthorizationService mAuthService;

    /**
     * Must equal the presenter's RC_AUTH (both 2): the presenter starts the authorization intent
     * with its own copy, and results are matched against this one.
     */
    private int RC_AUTH = 2;

    public static final String INTENT_LAUNCH_START_ACTIVITY = "launch_start_activity";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_AUTH) {
            // resultCode is not checked; either object may be null, and the presenter handles the
            // case where both are.
            AuthorizationResponse authResponse = AuthorizationResponse.fromIntent(data);
            AuthorizationException authException = AuthorizationException.fromIntent(data);

            getPresenter().processNewLoginToken(AuthenticatorActivity.this, authResponse, authException);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so mPermissionsService and the other fields are set
        // before this method reads them.
        HIApplication.getInjector().inject(this);

        super.onCreate(savedInstanceState);

        // On this path none of the views or the auth service below are created.
        if (!mPermissionsService.isInitialized()) {
            finish();
            Intent startActivityIntent =
                    new Intent(AuthenticatorActivity.this, StartActivity.class);
            // pass the current intent along to StartActivity
            startActivityIntent.putExtra("launch_intent", getIntent());
            startActivity(startActivityIntent);
        } else {
            Icepick.restoreInstanceState(this, savedInstanceState);

            ViewGroup container = mAppContainer.get(this);
            getLayoutInflater().inflate(R.layout.activity_authenticator, container);

            // Binding must follow the inflate, since the bound views only exist once the layout is
            // in the container.
            ButterKnife.bind(this);

            mAuthService = new AuthorizationService(this);
            getPresenter().setAuthService(mAuthService);

            int colorId;
            // Background color marks the current endpoint; the checks run in order, so dev or
            // custom wins over staging.
            if (ApiHelpers.isDev(mEndpoint.getEndpoint()) ||
                    ApiHelpers.isCustom(mEndpoint.getEndpoint())) {
                colorId = R.color.unique_color_v2;
            } else if (ApiHelpers.isStaging(mEndpoint.getEndpoint())) {
                colorId = R.color.staging_red;
            } else {
                colorId = R.color.primary_blue_v2;
            }
            mMainContent.setBackgroundColor(getResources().getColor(colorId, null));

            mLogoView.setClickable(false);
            mLogoView.setOnClickListener(v -> { mAppContainer.showDebugDrawer(); });

            mSignInButton.setOnClickListener(v -> {
                toggleButtonActiveState((Button) v, "Signing In...");
                getPresenter().attemptLogin(AuthenticatorActivity.this);
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattached on every resume, with this activity passed as both arguments.
        mReactService.attachActivityForDebug(this, this);
    }

    /**
     * Flips the activated state instead of setting it, and the text color follows that state. A
     * first click goes from inactive to active with white "Signing In...", and one loginError call
     * flips it back to black "Sign In". Label and state only stay paired while each click is
     * followed by exactly one reset.
     */
    void toggleButtonActiveState(Button btn, String text) {
        btn.setActivated(!btn.isActivated());
        btn.setText(text);
        btn.setTextColor(btn.isActivated() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));
    }

    protected void loginError() {
        toggleButtonActiveState(mSignInButton ,"Sign In");
    }


    /**
     * Resets the button like the overload above and also shows an alert with the given title and
     * message.
     */
    protected void loginError(String title, String message) {
        toggleButtonActiveState(mSignInButton ,"Sign In");

        new AlertDialogFragmentBuilder(ERROR_DIALOG)
                .title(title)
                .message(message)
                .build()
                .show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override public void onDialogPositiveButtonClick(int dialogId) { }
    @Override public void onDialogNegativeButtonClick(int dialogId) { }
    @Override public void onDialogCancel(int dialogId) {}
    @Override public void onDialogDismiss(int dialogId) { }

    /**
     * The result is stored before finish() so it is in place when the activity finishes.
     * StartActivity follows only when the launching intent carried INTENT_LAUNCH_START_ACTIVITY,
     * whatever its value.
     */
    public void finishSuccess(Bundle accountAuthenticatorResult, String userIdString) {
        setAccountAuthenticatorResult(accountAuthenticatorResult);

        IntercomUtil.registerIdentifiedUser(userIdString);

        finish();
        if (getIntent().hasExtra(INTENT_LAUNCH_START_ACTIVITY)) {
            startActivity(new Intent(this, StartActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mAppContainer.onDestroy();

        // Null on the uninitialized-permissions path, where onCreate never builds the service.
        if (mAuthService != null) {
            mAuthService.dispose();
            mAuthService = null;
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every back press goes to the React service first instead of closing the screen directly.
        mReactService.onBackPressed();
    }
}
