/*
 * Base presenter shared by activities. It holds the injected account, endpoint, preferences and
 * permissions service, plus a GET_FOLDER request that loads the current Folder and User and hands
 * the folder and a changed flag to the view. requestFolder with an id records it on the account
 * and marks it as changed; the no-argument form reloads without that flag. Permission checks go
 * through getFrozenAuthorizationContext, which refreshes mHasSupportPermission and mAuthContextId
 * as side effects. hasPermission and its wrappers block the calling thread until evaluation ends,
 * and signOut clears preferences, unregisters the device token and removes accounts.
 */
package com.caldedor.mildred.ui.controller;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.User;
import com.caldedor.mildred.api.ApiHelpers;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.prefs.AuthToken;
import com.caldedor.mildred.prefs.BooleanPreference;
import com.caldedor.mildred.prefs.CurrentUserIdPreference;
import com.caldedor.mildred.prefs.EncryptionEnabledPreference;
import com.caldedor.mildred.prefs.FolderId;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.prefs.UserId;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.BaseActivity;
import com.caldedor.mildred.util.HpyUuid;

import icepick.State;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.HttpUrl;

import timber.log.Timber;

/**
 * A controller meant to set up and retain common injectable objects like Account, HttpWrapper, and ModelRepository,
 * for most of the app's activities.
 */
public abstract class BaseActivityPresenter<P extends BaseActivityPresenter, V extends BaseActivity<P>> extends ContentPresenter<V> {
    /**
     * Request id for the folder load; subclasses register others, such as 100 and 101 in
     * AssetsPresenter.
     */
    private static final int GET_FOLDER = 0;

    protected Folder mFolder;
    @CurrentUserIdPreference StringPreference mCurrentUserIdPreference;
    @FolderId String mFolderId;
    @UserId String mUserId;
    @AuthToken String mAuthToken;
    @EncryptionEnabledPreference BooleanPreference mEncryptionEnabledPreference;
    @State String mBusinessId;
    Account mAccount;
    /**
     * Written by getFrozenAuthorizationContext; it stays false until a support evaluation returns
     * true.
     */
    Boolean mHasSupportPermission = false;
    Application app;
    User mUser;
    /**
     * True when the latest GET_FOLDER run came from requestFolder(String); it is saved so a
     * recreated view still learns the folder was switched.
     */
    @State boolean mFolderChanged;
    @State String mAuthContextId;
    HttpWrapper mEndpoint;
    SharedPreferences mSharedPreferences;
    PermissionsService mPermissionsService;
    AccountManager mAccountManager;
    Network mNetwork;

    private Disposable permissionDisposable = new CompositeDisposable();
    private Disposable notificationDisposable = new CompositeDisposable();

    @Override protected void onDestroy() {
        super.onDestroy();
        permissionDisposable.dispose();
        notificationDisposable.dispose();
    }

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableLatestCache(GET_FOLDER, () -> {
            String folderId = mFolderId;
            // Read when the request starts, so the flag sent to the view matches the call that
            // started this run.
            boolean changed = mFolderChanged;

            return wrapSingle(Single.fromCallable(() -> {
                Folder folder = null;
                if (folderId != null) {
                    // mFolder and mBusinessId change only when the folder row exists. An unknown
                    // id leaves the previous folder in place, but the view still receives null.
                    folder = mContentManager.singleOrNull(HpyUriProvider.getFolderUri(folderId), Folder.class, true);
                    if (folder != null) {
                        mFolder = folder;
                        mBusinessId = folder.getBusinessId();
                        // The business id is also stored on the account as user data under
                        // business_id.
                        mAccountManager.setUserData(mAccount, "business_id", mBusinessId);
                    }
                }

                // The user is loaded even when no folder id is set.
                mUser = mContentManager.single(HpyUriProvider.getUserUri(mUserId), User.class, true);

                return new Pair<>(folder, changed);
            }));
        }, (view, pair) -> view.setFolder(pair.first, pair.second));
    }

    public String getUserId() {
        return mUserId;
    }

    public User getUser() {
        return mUser;
    }

    public boolean hasFolder(String folderId) {
        return mContentManager.singleOrNull(HpyUriProvider.getFolderUri(folderId), Folder.class, true) != null;
    }

    public void requestFolder(String folderId) {
        mFolderId = folderId;
        // Marks the load as a folder switch; the no-argument requestFolder clears this.
        mFolderChanged = true;
        mAccountManager.setUserData(mAccount, "folder_id", folderId);
        start(GET_FOLDER);
    }

    public void requestFolder() {
        mFolderChanged = false;
        start(GET_FOLDER);
    }

    public String newUuid() {
        // The device id from the account user data must parse as a long; a missing or non-numeric
        // value makes parseLong throw.
        return HpyUuid.newUuid(Long.parseLong(getDeviceId())).toString();
    }

    @Override protected void onTakeView(V view) {
        super.onTakeView(view);
    }

    public String getEndpoint() {
        return mEndpoint.getEndpoint().toString();
    }

    public boolean isCustom() {
        return ApiHelpers.isCustom(mEndpoint.getEndpoint());
    }

    public boolean isDev() {
        return ApiHelpers.isDev(mEndpoint.getEndpoint());
    }

    public boolean isStaging() {
        return ApiHelpers.isStaging(mEndpoint.getEndpoint());
    }

    public String getBusinessId() {
        return mBusinessId;
    }

    public Account getAccount() {
        return mAccount;
    }

    public Folder getFolder() {
        return mFolder;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public boolean isPermissionServiceInitialized() {
        return mPermissionsService.isInitialized();
    }

    public void requestFolderSync() {
        SyncHelper.forceSync(mAccount, HpyUriProvider.getFolderUri(mFolderId).toString());
    }

    public void requestFoldersSync() {
        SyncHelper.forceSync(mAccount, HpyUriProvider.getFoldersUri().toString());
    }

    public String getDeviceId() {
        return mAccountManager.getUserData(mAccount, "device_id");
    }

    public boolean isSecretRequired() {
        // Side effect: the encryption preference is set true when the repository is encrypted
        // without a secret and false when it is not encrypted. Encrypted with a secret leaves the
        // preference unchanged.
        boolean required = mModelRepository.isEncrypted() && !mModelRepository.hasSecret();
        if (required) {
            mEncryptionEnabledPreference.set(true);
        }
        if (!mModelRepository.isEncrypted()) {
            mEncryptionEnabledPreference.set(false);
        }
        return required;
    }

    public void signOut() {
        mCurrentUserIdPreference.delete();
        mSharedPreferences.edit().clear().apply();
        mAccountManager.setUserData(mAccount, "folder_id", null);
        // blockingAwait waits for the token to be unregistered, so signOut blocks the caller and
        // rethrows if that call fails.
        mNetwork.unRegisterDeviceToken(mAuthToken).blockingAwait();
        mEndpoint.setEndpoint(HttpUrl.parse("https://manage.example/"));
        // Remove all accounts of this type.
        Account[] oldAccounts = mAccountManager.getAccountsByType("com.caldedor.mildred.account");
        for (Account account : oldAccounts) {
            mAccountManager.removeAccount(account, null, null, null);
        }
    }

    /**
     * With no token, the result is an empty string and support access is cleared. Otherwise the
     * service freezes a context starting from mAuthContextId and evaluates
     * manage:business.accessSupport on the business path. It stores both the evaluation and the
     * new context id before emitting the id. Nothing runs until the Single is subscribed.
     */
    Single<String> getFrozenAuthorizationContext() {
        Single<String> result;
        if (mAuthToken == null) {
            Timber.e("No auth token, deny everything");
            mHasSupportPermission = false;
            result = Single.just("");
        } else {
            // Freeze permissions, evaluate support access and reply with the auth context
            result = mPermissionsService.getFrozenAuthorizationContext(mAuthContextId, mAuthToken).flatMap(authContextId ->
                    mPermissionsService.evaluate(authContextId, mPermissionsService.getBusinessPath(mBusinessId), new String[]{"manage:business.accessSupport"}, new String[]{}).map(permissionEvaluation -> {
                        mHasSupportPermission = permissionEvaluation;
                        mAuthContextId = authContextId;
                        return authContextId;
                    }).doOnError(error -> Timber.d(error, "Error mapping permissions"))
            );
        }
        return result;
    }

    public boolean hasSupportPermission() {
        // When no context is cached, this subscribes without waiting on the result, so the value
        // returned may predate that evaluation.
        if (TextUtils.isEmpty(mAuthContextId)) {
            getFrozenAuthorizationContext().subscribe(authContextId -> { }, error -> Timber.w(error, "Support permission check failed"));
        }
        return mHasSupportPermission;
    }

    public boolean hasPermission(String pathToEvaluate, String permission) {
        boolean result;
        // Without a folder, every check is false and the service is not called.
        if (mFolderId == null) {
            result = false;
        } else {
            Single<String> authContextIdSingle = getFrozenAuthorizationContext();
            // blockingGet waits on the calling thread; errors from freezing or evaluating are
            // rethrown to the caller.
            result = authContextIdSingle.flatMap(authContextId ->
                    mPermissionsService.evaluate(mAuthContextId, pathToEvaluate, new String[]{permission}, null)).blockingGet();
            mAuthContextId = authContextIdSingle.blockingGet();
        }
        return result;
    }

    public boolean hasAccessSavePhotoToGallery() {
        // This check is at business level, while the three below use paths scoped to both business
        // and folder.
        return hasPermission(mPermissionsService.getBusinessPath(mBusinessId), "inspect:business.saveToGallery");
    }

    public boolean hasAccessAssetPermission() {
        return hasPermission(mPermissionsService.getAssetsPath(mBusinessId, mFolderId), "manage:assets.access");
    }

    public boolean hasAccessTemplatePermission() {
        return hasPermission(mPermissionsService.getTemplatesPath(mBusinessId, mFolderId), "inspect:templates.access");
    }

    public boolean hasAccessReportPermission() {
        return hasPermission(mPermissionsService.getReportsPath(mBusinessId, mFolderId), "inspect:reports.access");
    }
}
