/*
 * Supplies the six injected fields of SingleInspectionSyncPresenter. The constructor, or create,
 * stores one Provider per field. injectMembers then calls each provider's get() and assigns the
 * result straight to the matching package-visible field, which works because both classes share a
 * package. The static injectM* methods instead set a single field from a value passed in. These
 * static setters leave the other five fields unchanged.
 */
package com.caldedor.mildred.singleinspection;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.mildred.prefs.StringPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleInspectionSyncPresenter_MembersInjector implements MembersInjector<SingleInspectionSyncPresenter> {
    /**
     * Each provider holds the source for the presenter field of the same name; all six are final
     * and fixed at construction.
     */
    private final Provider<String> mUserIdProvider;

    private final Provider<StringPreference> mSingleInspectionTokenPreferenceProvider;

    private final Provider<AccountManager> mAccountManagerProvider;

    private final Provider<SingleInspectionUtil> mSingleInspectionUtilProvider;

    private final Provider<RemoteRepository> mRemoteRepositoryProvider;

    private final Provider<Account> mAccountProvider;

    public SingleInspectionSyncPresenter_MembersInjector(
            Provider<String> mUserIdProvider,
            Provider<StringPreference> mSingleInspectionTokenPreferenceProvider,
            Provider<AccountManager> mAccountManagerProvider,
            Provider<SingleInspectionUtil> mSingleInspectionUtilProvider,
            Provider<RemoteRepository> mRemoteRepositoryProvider,
            Provider<Account> mAccountProvider) {
        this.mUserIdProvider = mUserIdProvider;
        this.mSingleInspectionTokenPreferenceProvider = mSingleInspectionTokenPreferenceProvider;
        this.mAccountManagerProvider = mAccountManagerProvider;
        this.mSingleInspectionUtilProvider = mSingleInspectionUtilProvider;
        this.mRemoteRepositoryProvider = mRemoteRepositoryProvider;
        this.mAccountProvider = mAccountProvider;
    }

    /**
     * Does the same as the constructor but returns the result as the MembersInjector interface, so
     * callers need not name this class.
     */
    public static MembersInjector<SingleInspectionSyncPresenter> create(
            Provider<String> mUserIdProvider,
            Provider<StringPreference> mSingleInspectionTokenPreferenceProvider,
            Provider<AccountManager> mAccountManagerProvider,
            Provider<SingleInspectionUtil> mSingleInspectionUtilProvider,
            Provider<RemoteRepository> mRemoteRepositoryProvider,
            Provider<Account> mAccountProvider) {
        return new SingleInspectionSyncPresenter_MembersInjector(
                mUserIdProvider,
                mSingleInspectionTokenPreferenceProvider,
                mAccountManagerProvider,
                mSingleInspectionUtilProvider,
                mRemoteRepositoryProvider,
                mAccountProvider);
    }

    /**
     * Assigns fields in declaration order, calling each provider's get() once per injection; the
     * presenter calls this from onCreate, where it first reads the token preference.
     */
    @Override
    public void injectMembers(SingleInspectionSyncPresenter instance) {
        instance.mUserId = mUserIdProvider.get();
        instance.mSingleInspectionTokenPreference = mSingleInspectionTokenPreferenceProvider.get();
        instance.mAccountManager = mAccountManagerProvider.get();
        instance.mSingleInspectionUtil = mSingleInspectionUtilProvider.get();
        instance.mRemoteRepository = mRemoteRepositoryProvider.get();
        // The provider may yield null; the presenter's onCreate rejects a null account once a
        // token exists.
        instance.mAccount = mAccountProvider.get();
    }

    /**
     * Sets only mUserId without consulting any provider; the other static setters follow the same
     * one-field pattern.
     */
    public static void injectMUserId(SingleInspectionSyncPresenter instance, String mUserId) {
        instance.mUserId = mUserId;
    }

    public static void injectMSingleInspectionTokenPreference(SingleInspectionSyncPresenter instance, StringPreference mSingleInspectionTokenPreference) {
        instance.mSingleInspectionTokenPreference = mSingleInspectionTokenPreference;
    }

    public static void injectMAccountManager(SingleInspectionSyncPresenter instance, AccountManager mAccountManager) {
        instance.mAccountManager = mAccountManager;
    }

    public static void injectMSingleInspectionUtil(SingleInspectionSyncPresenter instance, SingleInspectionUtil mSingleInspectionUtil) {
        instance.mSingleInspectionUtil = mSingleInspectionUtil;
    }

    public static void injectMRemoteRepository(SingleInspectionSyncPresenter instance, RemoteRepository mRemoteRepository) {
        instance.mRemoteRepository = mRemoteRepository;
    }

    public static void injectMAccount(SingleInspectionSyncPresenter instance, Account mAccount) {
        instance.mAccount = mAccount;
    }
}
