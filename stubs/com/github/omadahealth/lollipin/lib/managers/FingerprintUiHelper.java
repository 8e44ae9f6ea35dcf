/*
 * Stand-in for Lollipin 2.x's FingerprintUiHelper, which no registry serves. Written from
 * HPYPinActivity, which calls it under the decompiled short names: the builder's a(icon, text,
 * callback) is build, a() startListening, b() stopListening, c() isFingerprintAuthAvailable.
 * It asks the platform FingerprintManager to authenticate (no crypto object), shows the state in
 * the text view and tells the callback of a match or of an error.
 */
package com.github.omadahealth.lollipin.lib.managers;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

@TargetApi(Build.VERSION_CODES.M)
@SuppressWarnings("deprecation")
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    public interface Callback {

        void onAuthenticated();

        void onError();
    }

    public static class FingerprintUiHelperBuilder {

        private final FingerprintManager fingerprintManager;

        public FingerprintUiHelperBuilder(FingerprintManager fingerprintManager) {
            this.fingerprintManager = fingerprintManager;
        }

        /** build; the icon stays as the layout has it. */
        public FingerprintUiHelper a(ImageView icon, TextView errorTextView, Callback callback) {
            return new FingerprintUiHelper(fingerprintManager, errorTextView, callback);
        }
    }

    private final FingerprintManager fingerprintManager;
    private final TextView errorTextView;
    private final Callback callback;
    private CancellationSignal cancellationSignal;
    private boolean selfCancelled;

    private FingerprintUiHelper(FingerprintManager fingerprintManager, TextView errorTextView,
            Callback callback) {
        this.fingerprintManager = fingerprintManager;
        this.errorTextView = errorTextView;
        this.callback = callback;
    }

    /** isFingerprintAuthAvailable. */
    public boolean c() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints();
    }

    /** startListening. */
    public void a() {
        if (!c()) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        selfCancelled = false;
        fingerprintManager.authenticate(null, cancellationSignal, 0, this, null);
        errorTextView.setText("Touch the fingerprint sensor");
    }

    /** stopListening. */
    public void b() {
        if (cancellationSignal != null) {
            selfCancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!selfCancelled) {
            errorTextView.setText(errString);
            callback.onError();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        errorTextView.setText(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        errorTextView.setText("Fingerprint not recognized. Try again");
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        errorTextView.setText("Fingerprint recognized");
        // The callback runs at once; Lollipin's helper waits a short delay after showing success.
        callback.onAuthenticated();
    }
}
