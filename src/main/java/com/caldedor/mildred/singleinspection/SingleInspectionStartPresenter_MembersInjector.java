/*
 * Fills the injected fields of a SingleInspectionStartPresenter from seven Providers for Dagger.
 * The constructor and create take the providers in a fixed order: the three ContentPresenter
 * dependencies first, then the presenter's own four. They keep them in final fields. injectMembers
 * pulls one value from each provider per call and writes it. The inherited fields go through
 * ContentPresenter_MembersInjector, and the rest through this class's static setters, which assign
 * the package-private fields directly.
 */
package com.caldedor.mildred.singleinspection;

import android.accounts.AccountManager;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.ui.controller.ContentPresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleInspectionStartPresenter_MembersInjector implements MembersInjector<SingleInspectionStartPresenter> {

    private final Provider<RemoteRepository> mRemoteRepositoryProvider;
    private final Provider<StringPreference> mSingleInspectionTokenPreferenceProvider;
    private final Provider<AccountManager> mAccountManagerProvider;
    private final Provider<SingleInspectionUtil> mSingleInspectionUtilProvider;
    private final Provider<ContentManagerImpl> mContentManagerProvider;
    private final Provider<PermissionsService> mPermissionsServiceProvider;
    private final Provider<ModelRepository> mModelRepositoryProvider;

    /**
     * The parameter order differs from the field declaration order. Callers must pass the
     * providers in this parameter order, because they are matched by position.
     */
    public SingleInspectionStartPresenter_MembersInjector(Provider<ContentManagerImpl> contentManagerProvider, Provider<PermissionsService> permissionsServiceProvider, Provider<ModelRepository> modelRepositoryProvider, Provider<StringPreference> singleInspectionTokenPreferenceProvider, Provider<RemoteRepository> RemoteRepositoryProvider, Provider<AccountManager> AccountManagerProvider, Provider<SingleInspectionUtil> singleInspectionUtilProvider) {
        this.mContentManagerProvider = contentManagerProvider;
        this.mPermissionsServiceProvider = permissionsServiceProvider;
        this.mModelRepositoryProvider = modelRepositoryProvider;
        this.mSingleInspectionTokenPreferenceProvider = singleInspectionTokenPreferenceProvider;
        this.mRemoteRepositoryProvider = RemoteRepositoryProvider;
        this.mAccountManagerProvider = AccountManagerProvider;
        this.mSingleInspectionUtilProvider = singleInspectionUtilProvider;
    }

    /**
     * Factory that simply forwards to the constructor with the same arguments in the same order.
     */
    public static MembersInjector<SingleInspectionStartPresenter> create(Provider<ContentManagerImpl> contentManagerProvider, Provider<PermissionsService> permissionsServiceProvider, Provider<ModelRepository> modelRepositoryProvider, Provider<StringPreference> singleInspectionTokenPreferenceProvider, Provider<RemoteRepository> RemoteRepositoryProvider, Provider<AccountManager> AccountManagerProvider, Provider<SingleInspectionUtil> singleInspectionUtilProvider) {
        return new SingleInspectionStartPresenter_MembersInjector(contentManagerProvider, permissionsServiceProvider, modelRepositoryProvider, singleInspectionTokenPreferenceProvider, RemoteRepositoryProvider, AccountManagerProvider, singleInspectionUtilProvider);
    }

    @Override
    public void injectMembers(SingleInspectionStartPresenter instance) {
        // Fields inherited from ContentPresenter are written first, then the presenter's own four.
        // Each get() is called once per injectMembers call, so what a provider returns decides
        // whether instances are shared or fresh.
        ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
        ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
        ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
        injectMSingleInspectionTokenPreference(instance, mSingleInspectionTokenPreferenceProvider.get());
        injectMRemoteRepository(instance, mRemoteRepositoryProvider.get());
        injectMAccountManager(instance, mAccountManagerProvider.get());
        injectMSingleInspectionUtil(instance, mSingleInspectionUtilProvider.get());
    }

    /**
     * Static setters let other injectors write one field at a time. They need package access to
     * the presenter's non-private fields, which is why this class sits in the same package.
     */
    public static void injectMSingleInspectionTokenPreference(SingleInspectionStartPresenter instance, StringPreference singleInspectionTokenPreference) {
        instance.mSingleInspectionTokenPreference = singleInspectionTokenPreference;
    }

    public static void injectMRemoteRepository(SingleInspectionStartPresenter instance, RemoteRepository RemoteRepository) {
        instance.mRemoteRepository = RemoteRepository;
    }

    public static void injectMAccountManager(SingleInspectionStartPresenter instance, AccountManager AccountManager) {
        instance.mAccountManager = AccountManager;
    }

    public static void injectMSingleInspectionUtil(SingleInspectionStartPresenter instance, SingleInspectionUtil singleInspectionUtil) {
        instance.mSingleInspectionUtil = singleInspectionUtil;
    }
}
