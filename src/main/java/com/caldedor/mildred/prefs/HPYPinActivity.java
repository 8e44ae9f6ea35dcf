/*
 * Shows a six-digit PIN keypad and runs a small state machine held in mType. The states are 0 for
 * entering a new PIN, 3 for confirming it, 2 for verifying the current PIN before a change, and 4
 * for unlocking, which is the default. Each complete entry reaches onPinCodeInputted, which checks
 * or stores the passcode on an io thread and handles the result on the main thread. The database
 * key lives in SecurePreferences opened with the PIN as password. On API 23+ the PIN and the key
 * are also encrypted under two aliases, and the StoredInKeyStore preference records this.
 * Unlocking sends the recovered key to the HpyUriProvider content provider, and fingerprint login
 * jumps straight to the unlock check.
 */
package com.caldedor.mildred.prefs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fernandocejas.arrow.optional.Optional;
import com.fernandocejas.arrow.strings.Strings;
import com.github.omadahealth.lollipin.lib.PinActivity;
import com.github.omadahealth.lollipin.lib.enums.KeyboardButtonEnum;
import com.github.omadahealth.lollipin.lib.interfaces.KeyboardButtonClickedListener;
import com.github.omadahealth.lollipin.lib.managers.FingerprintUiHelper;
import com.github.omadahealth.lollipin.lib.views.KeyboardView;
import com.github.omadahealth.lollipin.lib.views.PinCodeRoundView;
import com.github.omadahealth.typefaceview.TypefaceTextView;
import com.caldedor.core.util.EncryptionUtils.Decrypter;
import com.caldedor.core.util.EncryptionUtils.EncryptedInfo;
import com.caldedor.core.util.EncryptionUtils.Encrypter;
import com.caldedor.core.util.EncryptionUtils.SettingsRepository;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.securepreferences.SecurePreferences;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class HPYPinActivity extends PinActivity implements View.OnClickListener,
        KeyboardButtonClickedListener, FingerprintUiHelper.Callback {

    /**
     * Extra holding an Intent that case 4 starts after a successful unlock, just before finish.
     */
    public static final String EXTRA_START_INTENT_AFTER_UNLOCK = "intent_after_unlock";

    public static final String TAG = HPYPinActivity.class.getSimpleName();
    private static final String DATABASE_ALIAS = "DATABASE_ALIAS";
    private static final String PINCODE_ALIAS = "PINCODE_ALIAS";
    public static final String STORED_IN_KEY_STORE = "StoredInKeyStore";
    public static final String ENCRYPTED_DATABASE_KEY = "encryptedDatabaseKey";
    public static final String ENCRYPTED_PINCODE = "encryptedPincode";
    /**
     * Matched in onRequestPermissionsResult to re-run fingerprint setup once the permission is
     * granted.
     */
    private static final int REQUEST_FINGERPRINT_PERMISSION_CODE = 100;

    /**
     * Digits typed so far. initLayout, setPinCode("") and PinCodeClearThread reset it to empty.
     */
    protected String mPinCode;
    /**
     * First entry of a new PIN, compared against the second entry in state 3.
     */
    protected String mOldPinCode;
    protected KeyboardView mKeyboardView;
    protected TextView mStepTextView;
    protected TextView mForgotTextView;
    /**
     * Current state; 4 (unlock) unless the launching intent's "type" extra says otherwise.
     */
    protected int mType = 4;
    /**
     * Failure count passed to onPinFailure. It starts at 1 so the first failure reports 1, and
     * onPinCodeSuccess resets it.
     */
    protected int mAttempts = 1;

    protected PinCodeRoundView mPinCodeRoundView;

    /**
     * Non-null only after state 2 verified the old PIN. setPasscode uses it to choose the change
     * path and to read the key stored under the old PIN.
     */
    protected String mBeforeChangePinCode;
    protected FingerprintManager mFingerprintManager;
    protected FingerprintUiHelper mFingerprintUiHelper;
    protected TextView mFingerprintTextView;
    protected ImageView mFingerprintImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());

        initLayout(getIntent());

        // The encrypter is always built, but the decrypter may fail below. A null decrypter makes
        // checkPasscode skip the encrypted-PIN path and use only SecurePreferences.
        encrypter = new Encrypter();

        try {
            decrypter = new Decrypter();
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            Timber.d(e, "Error creating Decrypter");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the type extra and clears any partial entry when the activity is reused for a
        // new intent.
        initLayout(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fingerprint setup runs on every resume because onPause calls b() on the helper. A fresh
        // helper is built here each time the conditions allow it.
        initLayoutForFingerprint();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The helper exists only if an earlier initLayoutForFingerprint passed its early-return
        // check.
        if (mFingerprintUiHelper != null) {
            mFingerprintUiHelper.b();
        }
    }

    /**
     * Shared by onCreate and onNewIntent; wires views and listeners and resets the entry state.
     */
    private void initLayout(Intent intent) {
        overridePendingTransition(R.anim.nothing, R.anim.nothing);

        Bundle extras = intent.getExtras();
        // Without extras, mType keeps its current value. With extras but no "type" key, it becomes
        // 4.
        if (extras != null) {
            mType = extras.getInt("type", 4);
        }

        mPinCode = "";
        mOldPinCode = "";
        mStepTextView = (TextView) findViewById(R.id.textview_title);
        mPinCodeRoundView = (PinCodeRoundView) findViewById(R.id.view_pincode);
        // Keeps the dot count in step with getPinLength, which is 6.
        mPinCodeRoundView.setPinLength(getPinLength());
        mForgotTextView = (TypefaceTextView) findViewById(R.id.textview_forgot);
        mForgotTextView.setOnClickListener(this);
        mKeyboardView = (KeyboardView) findViewById(R.id.view_keyboard);
        mKeyboardView.setKeyboardButtonClickedListener(this);
        ImageView mBackImageView = (ImageView) findViewById(R.id.imageview_back);
        mBackImageView.setVisibility(View.VISIBLE);
        mBackImageView.setImageResource(2131623936);

        mForgotTextView.setText(getForgotText());
        // The forgot text is set but stays hidden, so its click handler cannot be reached through
        // this view.
        mForgotTextView.setVisibility(View.GONE);
        setStepText();
    }

    private void initLayoutForFingerprint() {
        mFingerprintImageView = (ImageView) findViewById(R.id.imageview_fingerprint);
        mFingerprintTextView = (TextView) findViewById(R.id.textview_fingerprint);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Fingerprint is offered only in state 4, on API 23+, and only after setPasscode has set
        // StoredInKeyStore. In every other case both views are hidden.
        if (mType != 4 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !pref.getBoolean(STORED_IN_KEY_STORE, false)) {
            mFingerprintImageView.setVisibility(View.GONE);
            mFingerprintTextView.setVisibility(View.GONE);
            return;
        }

        mFingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        mFingerprintUiHelper = new FingerprintUiHelper
                .FingerprintUiHelperBuilder(mFingerprintManager)
                .a(mFingerprintImageView, mFingerprintTextView, this);

        try {
            // Without the permission it only requests it. onRequestPermissionsResult calls this
            // method again once the user grants it.
            if (PermissionChecker.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                // The views are shown and the helper started only when hardware is present, c()
                // holds and at least one fingerprint is enrolled.
                if (mFingerprintManager.isHardwareDetected()
                        && mFingerprintUiHelper.c() && mFingerprintManager.hasEnrolledFingerprints()) {
                    mFingerprintImageView.setVisibility(View.VISIBLE);
                    mFingerprintTextView.setVisibility(View.VISIBLE);
                    mFingerprintUiHelper.a();
                } else {
                    mFingerprintImageView.setVisibility(View.GONE);
                    mFingerprintTextView.setVisibility(View.GONE);
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.USE_FINGERPRINT}, REQUEST_FINGERPRINT_PERMISSION_CODE);
            }
        } catch (SecurityException se) {
            Timber.d(se, "Error initialising Fingerprint");
            mFingerprintImageView.setVisibility(View.GONE);
            mFingerprintTextView.setVisibility(View.GONE);
        }
    }

    void setStepText() {
        mStepTextView.setText(getStepText(mType));
    }

    /**
     * Formats one string resource per state with the PIN length (6) as its argument. State 1 only
     * has text here and no handling in onPinCodeInputted, and any other value returns null.
     */
    public String getStepText(int type) {
        String text = null;
        switch (type) {
            case 0:
                text = getString(2131821051, getPinLength());
                break;
            case 1:
                text = getString(2131821052, getPinLength());
                break;
            case 2:
                text = getString(2131821050, getPinLength());
                break;
            case 3:
                text = getString(2131821053, getPinLength());
                break;
            case 4:
                text = getString(2131821054, getPinLength());
                break;
            default:
                break;
        }
        return text;
    }

    public String getForgotText() {
        return getString(2131821049);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish so it applies to this exit.
        overridePendingTransition(R.anim.nothing, R.anim.slide_down);
    }

    @Override
    public void onKeyboardClick(KeyboardButtonEnum keyboardButtonEnum) {
        int maxLength = getPinLength();
        // Keys are ignored once 6 digits are held. This blocks typing while an async check is
        // running, until setPinCode("") or PinCodeClearThread empties the entry.
        if (mPinCode.length() < maxLength) {
            int value = keyboardButtonEnum.a();
            // Clear removes the last digit, or leaves an empty entry empty.
            if (value == KeyboardButtonEnum.BUTTON_CLEAR.a()) {
                if (!mPinCode.isEmpty()) {
                    setPinCode(mPinCode.substring(0, mPinCode.length() - 1));
                } else {
                    setPinCode("");
                }

            } else {
                // The key's int value is appended as decimal text, e.g. "12" + 3 gives "123".
                setPinCode(mPinCode + value);
            }
        }
    }

    @Override
    public void onRippleAnimationEnd() {
    }


    /**
     * Runs when setPinCode reaches the full length, or from onAuthenticated.
     */
    protected void onPinCodeInputted() {
        switch (mType) {
            case 0:
                // new PIN entered once, ask for confirmation
                mOldPinCode = mPinCode;
                // Emptying the entry cannot re-trigger this method because length 0 is not 6.
                setPinCode("");
                mType = 3;
                setStepText();
                break;
            case 2: {
                // current PIN checked before it gets changed
                mDisposable.add(checkPasscode(mPinCode, false).subscribe(success -> {
                    if (success) {
                            /* Store as before change, for storing new PIN */
                        mBeforeChangePinCode = mPinCode;
                            /* -------------------------------------------- */
                        mType = 0;
                        setStepText();
                        setPinCode("");
                        // Attempts are reset here because state 2 completes successfully before
                        // the new PIN is entered.
                        onPinCodeSuccess();
                    } else {
                        setStepText();
                        onPinCodeError();
                    }
                }, throwable -> {
                    Timber.e(throwable, "Error checking passcode");
                    setStepText();
                    onPinCodeError();
                }));
            }
            break;
            case 3:
                // confirmation of the new PIN
                if (mPinCode.equals(mOldPinCode)) {

                    // A different string resource is shown for a change than for a first-time set.
                    if (mBeforeChangePinCode != null) {
                            /* Display Changing message */
                        mStepTextView.setText(getString(2131821043));
                            /* -------------------------------------------- */
                    } else {
                        mStepTextView.setText(getString(2131821045));
                    }

                    // setPasscode runs on an io thread. Only a successful store returns RESULT_OK
                    // and closes the screen; any thrown error goes to the error branch.
                    mDisposable.add(setPasscode(mPinCode).subscribe(optional -> {
                        setResult(RESULT_OK);
                        onPinCodeSuccess();
                        finish();
                    }, throwable -> {
                        Timber.e(throwable, "Error setting passcode");
                        setStepText();
                        onPinCodeError();
                    }));
                } else {
                    // A mismatch discards the first entry and restarts at state 0, so both entries
                    // must be typed again.
                    mOldPinCode = "";
                    setPinCode("");
                    mType = 0;
                    setStepText();
                    onPinCodeError();
                }
                break;
            case 4: {
                // unlock
                mDisposable.add(checkPasscode(mPinCode, true).subscribe(success -> {
                    if (success) {
                        setResult(RESULT_OK);
                        onPinCodeSuccess();
                        // The follow-up intent is started before finish so it opens on top of the
                        // closing PIN screen.
                        final Intent extra = getIntent().getParcelableExtra(EXTRA_START_INTENT_AFTER_UNLOCK);
                        if (extra != null) {
                            startActivity(extra);
                        }
                        finish();
                    } else {
                        setStepText();
                        onPinCodeError();
                    }
                }, throwable -> {
                    Timber.e(throwable, "Error unlocking");
                    setStepText();
                    onPinCodeError();
                }));
            }
            break;
            default:
                break;
        }
    }

    /**
     * The step text changes on the calling thread, then the check runs on an io thread and the
     * Boolean result is delivered on the main thread.
     */
    private Single<Boolean> checkPasscode(String passcode, boolean isUnlocking) {
        mStepTextView.setText(getString(2131821044));
        return Single.fromCallable(() -> {
            String key = "";
            // The encrypted path needs a decrypter, API 23+, and the StoredInKeyStore flag.
            if (decrypter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    PreferenceManager.getDefaultSharedPreferences(HPYPinActivity.this)
                            .getBoolean(STORED_IN_KEY_STORE, false)) {
                // When Strings.d(passcode) holds, the key is decrypted only if the decrypted PIN
                // equals the entered one. Otherwise the key is decrypted without any PIN
                // comparison, and onAuthenticated reaches this point with whatever partial entry
                // mPinCode holds.
                if (Strings.d(passcode)) {
                    String decryptedPincode = decryptPincode();
                    if (decryptedPincode.equals(passcode)) {
                        key = decryptDatabaseKey();
                    }
                } else {
                    key = decryptDatabaseKey();
                }
            }
            // When Strings.c(key) holds, the key is read instead from SecurePreferences opened
            // with the passcode. That preference file is the one setPasscode clears and rewrites,
            // and the result is null if the entry is absent.
            if (Strings.c(key)) {
                final SecurePreferences securePreferences =
                        new SecurePreferences(HPYPinActivity.this, passcode, "dfkjf82ojdfkjdj");
                key = securePreferences.getString(getString(2131821058), null);
            }

            boolean success;
            // Strings.d(key) decides success. When unlocking, a null bundle or a false "result"
            // throws, and that reaches the subscriber's error handler rather than returning false.
            if (Strings.d(key)) {
                if (isUnlocking) {
                    Bundle bundle = getContentResolver().call(HpyUriProvider.CONTENT_URI, "unlock",
                            key, null);
                    boolean result = bundle != null && bundle.getBoolean("result", false);
                    if (!result) {
                        throw new IllegalStateException("Could not unlock database");
                    }
                }
                success = true;
            } else {
                success = false;
            }
            return success;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores the database key so the new passcode can recover it, then emits Optional.e(), which
     * the subscriber ignores.
     */
    private Single<Optional> setPasscode(String passcode) {
        return Single.<Optional>fromCallable(() -> {
            String key;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(HPYPinActivity.this).edit();
            // Change path: the existing key is read from SecurePreferences under the old PIN.
            if (mBeforeChangePinCode != null) {
                SecurePreferences securePreferences =
                        new SecurePreferences(HPYPinActivity.this, mBeforeChangePinCode, "dfkjf82ojdfkjdj");
                key = securePreferences.getString(getString(2131821058), null);
                // On API 23+ the new PIN and the key are encrypted and StoredInKeyStore is
                // committed. If either encryption throws, the flag write is skipped and only the
                // log remains.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        encryptPincode(passcode, HPYPinActivity.this);
                        encryptDatabaseKey(key, HPYPinActivity.this);
                        editor.putBoolean(STORED_IN_KEY_STORE, true);
                        editor.commit();
                    }
                } catch (Exception e) {
                    Timber.d(e, "Encryption has failed, fall back to old method");
                }
                // Clears the preference file that backs SecurePreferences, dropping the entry
                // stored under the old PIN before it is written again under the new one.
                SharedPreferences preferences = getSharedPreferences("dfkjf82ojdfkjdj", Context.MODE_PRIVATE);
                preferences.edit().clear().commit();
            } else {
                // First-time path: a random UUID string becomes the database key.
                key = UUID.randomUUID().toString();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        encryptPincode(passcode, HPYPinActivity.this);
                        encryptDatabaseKey(key, HPYPinActivity.this);
                        editor.putBoolean(STORED_IN_KEY_STORE, true);
                        editor.commit();
                    }
                } catch (Exception e) {
                    Timber.d(e, "Encryption has failed, fall back to old method");
                }

                // The provider's "encrypt" call receives the new key. A failure throws after the
                // encryption step and before the final SecurePreferences write.
                Bundle bundle = getContentResolver().call(HpyUriProvider.CONTENT_URI, "encrypt",
                        key, null);
                boolean result = bundle != null && bundle.getBoolean("result", false);
                if (!result) {
                    throw new IllegalStateException("Could not encrypt database");
                }
            }
            // Both paths end here, storing the key under the new passcode with a blocking commit.
            final SecurePreferences securePreferences =
                    new SecurePreferences(HPYPinActivity.this, passcode, "dfkjf82ojdfkjdj");
            securePreferences.edit().putString(getString(2131821058), key)
                    .commit();
            return Optional.e();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FINGERPRINT_PERMISSION_CODE:
                // Empty or mismatched result arrays are ignored. Setup is re-run only for a
                // granted USE_FINGERPRINT entry.
                if ((permissions.length > 0) && (permissions.length == grantResults.length)) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equalsIgnoreCase(Manifest.permission.USE_FINGERPRINT)
                                && (grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                            initLayoutForFingerprint();
                        }
                    }
                }
                break;

        }
    }

    /**
     * Forces state 4 and runs the normal unlock check. Success then depends on checkPasscode
     * recovering the key without a PIN comparison.
     */
    @Override
    public void onAuthenticated() {
        Timber.i("Fingerprint authenticated");
        setResult(RESULT_OK);
        mType = 4;
        onPinCodeInputted();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing pending checks stops their callbacks from touching views after the activity is
        // destroyed.
        mDisposable.dispose();
    }

    @Override
    public void onError() {
        Timber.e("Error reading Fingerprint");
    }

    /**
     * States 0 and 2.
     */
    public List<Integer> getBackableTypes() {
        return Arrays.asList(0, 2);
    }

    public void showForgotDialog() {
        //Base activity does nothing on forgetting pin code
    }

    private Decrypter decrypter;
    private Encrypter encrypter;
    /**
     * Holds every passcode subscription so onDestroy can dispose them together.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    protected void onPinCodeError() {
        // Reports the count and then increments it, e.g. the first failure passes 1 and leaves
        // mAttempts at 2. Clearing and shaking run through runOnUiThread.
        onPinFailure(mAttempts++);
        runOnUiThread(new PinCodeClearThread(this));
    }

    protected void onPinCodeSuccess() {
        // Passes the current count, then resets it to 1 for the next run.
        onPinSuccess(mAttempts);
        mAttempts = 1;
    }

    /**
     * Every change passes the new length to the round view's a(). Only reaching exactly
     * getPinLength triggers onPinCodeInputted.
     */
    public void setPinCode(String pinCode) {
        mPinCode = pinCode;
        mPinCodeRoundView.a(mPinCode.length());
        if (mPinCode.length() == getPinLength()) {
            onPinCodeInputted();
        }
    }

    public int getType() {
        return mType;
    }


    @Override
    public void onClick(View view) {
        showForgotDialog();
    }

    public void onPinFailure(int attempts) {
    }

    public void onPinSuccess(int attempts) {
    }

    /**
     * Layout resource passed to setContentView in onCreate.
     */
    public int getContentView() {
        return 2131492899;
    }

    /**
     * Used for the dot count, the key limit, the step text argument and the completion trigger.
     */
    public int getPinLength() {
        return 6;
    }

    /**
     * Reads the stored EncryptedInfo under ENCRYPTED_DATABASE_KEY and decrypts it with
     * DATABASE_ALIAS. Crypto or IO errors are logged and give "". Callers reach it only after
     * checkPasscode's guard has checked that the decrypter exists.
     */
    private String decryptDatabaseKey() {
        String decryptedstring = "";
        try {
            EncryptedInfo encryptedDatabaseKey = new SettingsRepository()
                    .getProperty(ENCRYPTED_DATABASE_KEY, getApplicationContext());
            decryptedstring = decrypter.decryptData(DATABASE_ALIAS, encryptedDatabaseKey.getData(), encryptedDatabaseKey.getIv());
        } catch (GeneralSecurityException | IOException e) {
            Timber.d(e, "Error decrypting database key");
        }
        return decryptedstring;
    }

    /**
     * Same steps as decryptDatabaseKey under ENCRYPTED_PINCODE and PINCODE_ALIAS. A failure
     * returns "", so the PIN comparison in checkPasscode fails for any passcode other than "".
     */
    private String decryptPincode() {
        String decryptedstring = "";
        try {
            EncryptedInfo encryptedPincode = new SettingsRepository()
                    .getProperty(ENCRYPTED_PINCODE, getApplicationContext());
            decryptedstring = decrypter.decryptData(PINCODE_ALIAS, encryptedPincode.getData(), encryptedPincode.getIv());
        } catch (GeneralSecurityException | IOException e) {
            Timber.d(e, "Error decrypting pincode");
        }
        return decryptedstring;
    }

    /**
     * Logs and rethrows crypto or IO errors as a plain Exception, which makes setPasscode skip the
     * StoredInKeyStore write.
     */
    private void encryptDatabaseKey(String key, Context context) throws Exception {
        try {
            encrypter.encryptText(DATABASE_ALIAS, key, context, true, ENCRYPTED_DATABASE_KEY);
        } catch (GeneralSecurityException | IOException e) {
            Timber.d(e, "Error encrypting database key");
            throw new Exception(e);
        }
    }

    /**
     * The parameter named key carries the PIN. Errors are handled as in encryptDatabaseKey.
     */
    private void encryptPincode(String key, Context context) throws Exception {
        try {
            encrypter.encryptText(PINCODE_ALIAS, key, context, true, ENCRYPTED_PINCODE);
        } catch (GeneralSecurityException | IOException e) {
            Timber.d(e, "Error encrypting pincode");
            throw new Exception(e);
        }
    }
}
