/*
 * Supplies application-wide Dagger bindings: the Application, the AccountManager and the
 * preferences file are singletons, while the current account and its user id, folder id, device id
 * and cached auth token are recomputed on each injection from the account that the stored
 * preferences select. Every preference wrapper reads the same named file, with keys and defaults
 * fixed here; the photo folders are created on demand; and a singleton ClockHolder lets the time
 * source be replaced for every later Clock injection.
 */
package com.caldedor.mildred;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.mildred.auth.util.AuthConstants;
import com.caldedor.mildred.files.PhotoCacheFolder;
import com.caldedor.mildred.files.PhotoPublicFolder;
import com.caldedor.mildred.files.PhotoUploadFolder;
import com.caldedor.mildred.files.ThumbnailWidthHeight;
import com.caldedor.mildred.prefs.AuthToken;
import com.caldedor.mildred.prefs.BooleanPreference;
import com.caldedor.mildred.prefs.CurrentUserIdPreference;
import com.caldedor.mildred.prefs.DeviceId;
import com.caldedor.mildred.prefs.EncryptionEnabledPreference;
import com.caldedor.mildred.prefs.FolderId;
import com.caldedor.mildred.prefs.InspectionRecoveryAuthContextPreference;
import com.caldedor.mildred.prefs.InspectionRecoveryDataPreference;
import com.caldedor.mildred.prefs.InspectionRecoveryIdPreference;
import com.caldedor.mildred.prefs.IntPreference;
import com.caldedor.mildred.prefs.PhotoSaveGalleryPreference;
import com.caldedor.mildred.prefs.SignatureExitWarningPreference;
import com.caldedor.mildred.prefs.SignatureSaveWarningPreference;
import com.caldedor.mildred.prefs.SingleInspectionTokenPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.prefs.UserId;
import com.caldedor.mildred.prefs.VerboseLoggingPreference;
import com.caldedor.mildred.prefs.VersionCodePreference;
import com.caldedor.mildred.singleinspection.SingleInspectionModelRepositoriesHolder;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil;
import com.caldedor.mildred.util.AccountUtils;

import java.io.File;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import org.threeten.bp.Clock;

/**
 * Application-wide bindings: the account and its user data, the preferences of the settings
 * screen, the photo folders and the clock.
 */
@Module
public class AppModule {

    /**
     * The settings screen writes this file, so the injected preferences see its changes.
     */
    static final String PREFERENCES_NAME = "preferences";

    private final Application mApp;

    public AppModule(Application app) {
        mApp = app;
    }

    @Provides @Singleton
    Application provideApp() {
        return mApp;
    }

    @Provides @Singleton
    AccountManager provideAccountManager(Application app) {
        return AccountManager.get(app);
    }

    /**
     * These are the named preferences file, not the app's default preferences, so values kept in
     * the default file are not visible through this binding.
     */
    @Provides @Singleton
    SharedPreferences provideSharedPreferences() {
        return mApp.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Provides
    ContentResolver provideContentResolver(Application app) {
        return app.getContentResolver();
    }

    /**
     * A stored single-inspection token selects that token's account; otherwise the account of
     * the current user. Null when there is none.
     */
    @Provides
    Account provideCurrentAccount(AccountManager accountManager,
                                  @CurrentUserIdPreference StringPreference currentUser,
                                  @SingleInspectionTokenPreference StringPreference singleInspectionToken) {
        // The token wins: with both a token and a current user id stored, the token's account is
        // returned and the user id is ignored.
        if (singleInspectionToken.isSet()) {
            return AccountUtils.getSingleInspectionAccount(accountManager, singleInspectionToken.get());
        }
        return AccountUtils.getAccount(accountManager, currentUser.get());
    }

    @Provides @UserId
    String provideUserId(AccountManager accountManager, Account account) {
        // These user-data bindings are not scoped, so each injection reflects the account selected
        // at that moment, and all of them read null when no account is found.
        return userData(accountManager, account, AuthConstants.EXTRA_USER_ID);
    }

    @Provides @FolderId
    String provideFolderId(AccountManager accountManager, Account account) {
        return userData(accountManager, account, AuthConstants.EXTRA_FOLDER_ID);
    }

    @Provides @AuthToken
    String provideToken(AccountManager accountManager, Account account) {
        // peekAuthToken returns only a token already cached for the account, without prompting or
        // contacting the server, and null if none is cached.
        return account == null ? null : accountManager.peekAuthToken(account, AuthConstants.AUTH_TOKEN_TYPE);
    }

    @Provides @DeviceId
    String provideDeviceId(AccountManager accountManager, Account account) {
        return userData(accountManager, account, AuthConstants.EXTRA_DEVICE_ID);
    }

    private static String userData(AccountManager accountManager, Account account, String key) {
        return account == null ? null : accountManager.getUserData(account, key);
    }

    @Provides @CurrentUserIdPreference
    StringPreference provideCurrentUserIdPreference(SharedPreferences preferences) {
        // These preference keys are stored strings; renaming one leaves values saved under the old
        // key unread.
        return new StringPreference(preferences, "current_user_id");
    }

    @Provides @SingleInspectionTokenPreference
    StringPreference provideSingleInspectionTokenPreference(SharedPreferences preferences) {
        return new StringPreference(preferences, "single_inspection_token");
    }

    @Provides @InspectionRecoveryDataPreference
    StringPreference provideInspectionRecoveryDataPreference(SharedPreferences preferences) {
        return new StringPreference(preferences, "inspection_recovery_data");
    }

    @Provides @InspectionRecoveryIdPreference
    StringPreference provideInspectionRecoveryIdPreference(SharedPreferences preferences) {
        return new StringPreference(preferences, "inspection_recovery_id");
    }

    @Provides @InspectionRecoveryAuthContextPreference
    StringPreference provideInspectionRecoveryAuthContextPreference(SharedPreferences preferences) {
        return new StringPreference(preferences, "inspection_recovery_auth_context");
    }

    @Provides @VerboseLoggingPreference
    BooleanPreference provideVerboseLoggingPreference(SharedPreferences preferences) {
        // The keys of these toggles come from string resources; the last argument is the value
        // read before anything is stored, false here and true for the two signature warnings.
        return new BooleanPreference(preferences, mApp.getString(R.string.verbose_logging_key), false);
    }

    @Provides @EncryptionEnabledPreference
    BooleanPreference provideEncryptionEnabledPreference(SharedPreferences preferences) {
        return new BooleanPreference(preferences, mApp.getString(R.string.pref_encryption_enabled), false);
    }

    @Provides @PhotoSaveGalleryPreference
    BooleanPreference providePhotoSaveGalleryPreference(SharedPreferences preferences) {
        return new BooleanPreference(preferences, mApp.getString(R.string.pref_save_to_gallery_key), false);
    }

    @Provides @SignatureExitWarningPreference
    BooleanPreference provideSignatureExitWarningPreference(SharedPreferences preferences) {
        return new BooleanPreference(preferences, mApp.getString(R.string.pref_signature_exit_warning_key), true);
    }

    @Provides @SignatureSaveWarningPreference
    BooleanPreference provideSignatureSaveWarningPreference(SharedPreferences preferences) {
        return new BooleanPreference(preferences, mApp.getString(R.string.pref_signature_save_warning_key), true);
    }

    /**
     * A fresh install reads 0, below every released version code.
     */
    @Provides @VersionCodePreference
    IntPreference provideVersionCodePreference(Application app, SharedPreferences preferences) {
        return new IntPreference(preferences, app.getString(R.string.pref_version_code_key), 0);
    }

    /**
     * The photo size the settings screen stores as an int; 0 when it was never chosen.
     */
    @Provides
    int providePhotoSize(SharedPreferences preferences) {
        // An unqualified int binding, read from preferences at each injection, so any plain int
        // injection point receives the photo size.
        return preferences.getInt(mApp.getString(R.string.pref_photo_size_key), 0);
    }

    @Provides @ThumbnailWidthHeight
    int provideThumbnailWidthHeight(Application app) {
        // getDimensionPixelSize converts the dimension to whole pixels for this device's density.
        return app.getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
    }

    @Provides @PhotoCacheFolder
    File providePhotosCacheFolder(Application app) {
        // It lives under the app's cache directory, which the system may clear, so the folder is
        // made again on each injection.
        return folder(new File(app.getCacheDir(), "photos"));
    }

    /**
     * Where resized photos wait for their upload; the troubleshooting upload collects them here.
     */
    @Provides @PhotoUploadFolder
    File provideInspectionUploadFolder(Application app) {
        // Resolves to the app's files directory plus Pictures/upload, inside the app's private
        // storage.
        return folder(new File(app.getFilesDir(), Environment.DIRECTORY_PICTURES + File.separator + "upload"));
    }

    /**
     * mkdirs also makes missing parents; the same File comes back whether the folder already
     * existed or was just made.
     */
    private static File folder(File dir) {
        dir.mkdirs();
        return dir;
    }

    /**
     * A subfolder named after the app name string in the shared external Pictures directory.
     */
    @Provides @PhotoPublicFolder
    File providePhotoPublicFolder() {
        // Gallery copies are written straight into it, so it is made when missing.
        return folder(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                mApp.getString(R.string.app_name)));
    }

    @Provides
    SingleInspectionUtil provideSingleInspectionUtil(AccountManager accountManager,
                                                     @CurrentUserIdPreference StringPreference currentUserIdPref,
                                                     @SingleInspectionTokenPreference StringPreference singleInspectionTokenPref,
                                                     SingleInspectionModelRepositoriesHolder singleInspectionModelRepoHolder,
                                                     RemoteRepository remoteRepository,
                                                     Network network) {
        // Unscoped, so each injection point gets a new instance built from the current preferences
        // and repositories.
        return new SingleInspectionUtil(accountManager, currentUserIdPref, singleInspectionTokenPref,
                singleInspectionModelRepoHolder, remoteRepository, network);
    }

    /**
     * One holder for the whole app, so a clock set on it is the one every later Clock injection
     * receives.
     */
    @Provides @Singleton
    ClockHolder provideClockHolder() {
        // systemDefaultZone fixes the device's time zone as it is when the holder is created.
        return new ClockHolder(Clock.systemDefaultZone());
    }

    @Provides
    Clock provideClock(ClockHolder holder) {
        // Unscoped: the clock is read from the holder at injection time, so objects that already
        // hold a Clock keep the old one after setClock.
        return holder.getClock();
    }

    /**
     * Holds the clock that the app reads the time from, so that it can be swapped.
     */
    public static class ClockHolder {
        private Clock mClock;

        public ClockHolder(Clock clock) {
            mClock = clock;
        }

        public Clock getClock() {
            return mClock;
        }

        public void setClock(Clock clock) {
            mClock = clock;
        }
    }
}
