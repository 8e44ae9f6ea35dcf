package com.caldedor.mildred.auth;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.caldedor.mildred.ui.nucleus.NucleusActivity;

import nucleus5.presenter.Presenter;

/**
 * The framework's AccountAuthenticatorActivity on the app's Nucleus activity base: an activity
 * started for the account authenticator hands its result to the AccountAuthenticatorResponse of
 * the launching intent when it finishes, or reports the request as canceled when no result was
 * set.
 */
public abstract class AccountAuthenticatorActivity<P extends Presenter> extends NucleusActivity<P> {

    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    private Bundle mResultBundle = null;

    /**
     * Sets the result that finish() passes to the response; null reports a cancel.
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        mResultBundle = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is null when the activity was not started by the authenticator flow. Then finish()
        // reports nothing.
        mAccountAuthenticatorResponse =
                getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

        if (mAccountAuthenticatorResponse != null) {
            // Tells the AccountManager caller that the request is still being handled while the
            // user works in this activity.
            mAccountAuthenticatorResponse.onRequestContinued();
        }
    }

    @Override
    public void finish() {
        if (mAccountAuthenticatorResponse != null) {
            // the response is answered once, whichever way the activity ends
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            } else {
                // A finish with no result set, such as the user leaving, is reported to the caller
                // as a cancel.
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            mAccountAuthenticatorResponse = null;
        }
        // The response is answered before the activity goes away.
        super.finish();
    }
}
