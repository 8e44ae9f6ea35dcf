package com.caldedor.mildred;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.SharedPreferences;

import com.caldedor.core.impl.infrastructure.ErrorConverter;
import com.caldedor.core.impl.infrastructure.NetworkService;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.core.model.network.RemoteOperationService;
import com.caldedor.mildred.api.HostSelectionInterceptor;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.api.ReleaseApiModule_ProvideChangeURLInterceptorFactory;
import com.caldedor.mildred.api.ReleaseApiModule_ProvideEndpointFactory;
import com.caldedor.mildred.api.ReleaseApiModule_ProvideEndpointPreferenceFactory;
import com.caldedor.mildred.api.ReleaseApiModule_ProvideErrorConverterFactory;
import com.caldedor.mildred.api.ReleaseApiModule_ProvideHttpLoggingInterceptorFactory;
import com.caldedor.mildred.api.ReleaseApiModule_ProvideNetworkFactory;
import com.caldedor.mildred.api.ReleaseApiModule_ProvideNetworkServiceFactory;
import com.caldedor.mildred.api.ReleaseApiModule_ProvideOkHttpClientFactory;
import com.caldedor.mildred.api.ReleaseApiModule_ProvidePicassoFactory;
import com.caldedor.mildred.api.ReleaseApiModule_ProvideRestAdapterFactory;
import com.caldedor.mildred.permissions.PermissionsModule_ProvidePermissionsServiceFactory;
import com.caldedor.mildred.prefs.BooleanPreference;
import com.caldedor.mildred.prefs.IntPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.rn.HPYNativeHost;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.rn.ReactModule_ProvideHPYNativeHostFactory;
import com.caldedor.mildred.rn.ReactModule_ProvideReactServiceFactory;
import com.caldedor.mildred.rn.ReactService;
import com.caldedor.mildred.singleinspection.SingleInspectionModelRepositoriesHolder;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil;
import com.caldedor.mildred.ui.AppContainer;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;

import java.io.File;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.threeten.bp.Clock;

import retrofit2.Retrofit;

/**
 * Root dependency graph for the app. All wiring happens once in initialize(). Most bindings are
 * wrapped in DoubleCheck, so each is built on its first get() and then reused for the life of this
 * component.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Not wrapped in DoubleCheck, so every get() asks the module again.
   * provideCurrentAccountProvider and provideClockProvider are unscoped in the same way.
   */
  private AppModule_ProvideAppFactory provideAppProvider;

  Provider<AccountManager> provideAccountManagerProvider;

  Provider<SharedPreferences> provideSharedPreferencesProvider;

  Provider<StringPreference> provideCurrentUserIdPreferenceProvider;

  Provider<StringPreference> provideSingleInspectionTokenPreferenceProvider;

  /**
   * Held for the getters below, which call the module directly instead of going through a
   * provider.
   */
  AppModule appModule;

  Provider<SingleInspectionModelRepositoriesHolder>
      provideSingleInspectionModelRepositoriesHolderProvider;

  Provider<ContentResolver> provideContentResolverProvider;

  Provider<RemoteRepository> provideRemoteRepositoryProvider;

  private Provider<AppModule$ClockHolder> provideClockHolderProvider;

  AppModule_ProvideCurrentAccountFactory provideCurrentAccountProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  Provider<HostSelectionInterceptor> provideChangeURLInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  Provider<HttpWrapper> provideEndpointProvider;

  private Provider<Retrofit> provideRestAdapterProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  private Provider<ErrorConverter> provideErrorConverterProvider;

  Provider<IntPreference> provideVersionCodePreferenceProvider;

  Provider<SingleInspectionUtil> provideSingleInspectionUtilProvider;

  Provider<StringPreference> provideInspectionRecoveryDataPreferenceProvider;

  Provider<StringPreference> provideInspectionRecoveryIdPreferenceProvider;

  Provider<StringPreference> provideInspectionRecoveryAuthContextPreferenceProvider;

  Provider<BooleanPreference> provideVerboseLoggingPreferenceProvider;

  Provider<ReactService> provideReactServiceProvider;

  Provider<HPYNativeHost> provideHPYNativeHostProvider;

  Provider<PermissionsService> providePermissionsServiceProvider;

  Provider<File> providePhotosCacheFolderProvider;

  Provider<File> provideInspectionUploadFolderProvider;

  Provider<Integer> provideThumbnailWidthHeightProvider;

  Provider<BooleanPreference> provideEncryptionEnabledPreferenceProvider;

  Provider<File> providePhotoPublicFolderProvider;

  Provider<Integer> providePhotoSizeProvider;

  Provider<BooleanPreference> providePhotoSaveGalleryPreferenceProvider;

  Provider<AppContainer> providesAppContainerProvider;

  Provider<Network> provideNetworkProvider;

  Provider<RemoteOperationService> provideRemoteOperationServiceProvider;

  Provider<StringPreference> provideEndpointPreferenceProvider;

  Provider<BooleanPreference> provideSignatureSaveWarningPreferenceProvider;

  Provider<BooleanPreference> provideSignatureExitWarningPreferenceProvider;

  AppModule_ProvideClockFactory provideClockProvider;

  Provider<Picasso> providePicassoProvider;

  /**
   * Package-private. Build through builder(), which fills in default modules and rejects a missing
   * AppModule.
   */
  DaggerAppComponent(DaggerAppComponent$Builder builder) {
    initialize(builder);
  }

  public static DaggerAppComponent$Builder builder() {
    return new DaggerAppComponent$Builder();
  }

  /**
   * The Account is not stored here. Each call asks the module again with the account manager and
   * both preferences.
   */
  final Account getAccount() {
    return appModule.provideCurrentAccount(
        provideAccountManagerProvider.get(),
        provideCurrentUserIdPreferenceProvider.get(),
        provideSingleInspectionTokenPreferenceProvider.get());
  }

  /**
   * Resolves the account first through getAccount(). The folder id and token getters below do the
   * same.
   */
  final String getUserIdString() {
    return appModule.provideUserId(provideAccountManagerProvider.get(), getAccount());
  }

  final String getFolderIdString() {
    return appModule.provideFolderId(provideAccountManagerProvider.get(), getAccount());
  }

  final String getAuthTokenString() {
    return appModule.provideToken(provideAccountManagerProvider.get(), getAccount());
  }

  /**
   * The holder is built once, but the Clock is taken from it again on every call.
   */
  final Clock getClock() {
    return AppModule_ProvideClockFactory.proxyProvideClock(
        appModule, provideClockHolderProvider.get());
  }

  /**
   * Order matters. Each factory receives the provider fields as they are at the moment of its
   * create() call. A provider must therefore be assigned before any later factory that takes it,
   * or that factory is handed null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final DaggerAppComponent$Builder builder) {

    // Comes first because the endpoint, logging and most preference bindings below take this
    // provider.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(builder.appModule));

    this.provideEndpointPreferenceProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideEndpointPreferenceFactory.create(
                builder.releaseApiModule, provideSharedPreferencesProvider));

    this.provideEndpointProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideEndpointFactory.create(
                builder.releaseApiModule, provideEndpointPreferenceProvider));

    this.provideVerboseLoggingPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideVerboseLoggingPreferenceFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    // Unscoped. Feeds every binding below that needs the application.
    this.provideAppProvider = AppModule_ProvideAppFactory.create(builder.appModule);

    this.provideVersionCodePreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideVersionCodePreferenceFactory.create(
                builder.appModule, provideAppProvider, provideSharedPreferencesProvider));

    this.provideHPYNativeHostProvider =
        DoubleCheck.provider(
            ReactModule_ProvideHPYNativeHostFactory.create(builder.reactModule, provideAppProvider));

    this.provideAccountManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideAccountManagerFactory.create(builder.appModule, provideAppProvider));

    this.provideCurrentUserIdPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideCurrentUserIdPreferenceFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    this.provideSingleInspectionTokenPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideSingleInspectionTokenPreferenceFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    // Must be set before any getter runs, since the getters read this field rather than the
    // builder.
    this.appModule = builder.appModule;

    this.provideSingleInspectionModelRepositoriesHolderProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideSingleInspectionModelRepositoriesHolderFactory.create(
                builder.repositoryModule, provideAppProvider));

    this.provideRemoteRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemoteRepositoryFactory.create(builder.repositoryModule));

    this.provideContentResolverProvider =
        DoubleCheck.provider(
            AppModule_ProvideContentResolverFactory.create(builder.appModule, provideAppProvider));

    this.provideRemoteOperationServiceProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemoteOperationServiceFactory.create(
                builder.repositoryModule, provideRemoteRepositoryProvider));

    // Left unwrapped, so the current account is looked up again on every get() instead of being
    // fixed at first use.
    this.provideCurrentAccountProvider =
        AppModule_ProvideCurrentAccountFactory.create(
            builder.appModule,
            provideAccountManagerProvider,
            provideCurrentUserIdPreferenceProvider,
            provideSingleInspectionTokenPreferenceProvider);

    this.provideHttpLoggingInterceptorProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideHttpLoggingInterceptorFactory.create(
                builder.releaseApiModule));

    this.provideChangeURLInterceptorProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideChangeURLInterceptorFactory.create(builder.releaseApiModule));

    // Cached and shared by the REST adapter and Picasso. Both therefore use the same interceptors
    // and the same client instance.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideOkHttpClientFactory.create(
                builder.releaseApiModule,
                provideAppProvider,
                provideHttpLoggingInterceptorProvider,
                provideChangeURLInterceptorProvider));

    // The endpoint and the client are both cached, so this adapter is built once for the lifetime
    // of the component.
    this.provideRestAdapterProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideRestAdapterFactory.create(
                builder.releaseApiModule, provideEndpointProvider, provideOkHttpClientProvider));

    this.provideNetworkServiceProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideNetworkServiceFactory.create(
                builder.releaseApiModule, provideRestAdapterProvider));

    this.provideErrorConverterProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideErrorConverterFactory.create(
                builder.releaseApiModule, provideRestAdapterProvider));

    this.provideNetworkProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideNetworkFactory.create(
                builder.releaseApiModule,
                provideNetworkServiceProvider,
                provideErrorConverterProvider));

    // Needs the network binding, so it must stay after provideNetworkProvider is assigned.
    this.provideSingleInspectionUtilProvider =
        DoubleCheck.provider(
            AppModule_ProvideSingleInspectionUtilFactory.create(
                builder.appModule,
                provideAccountManagerProvider,
                provideCurrentUserIdPreferenceProvider,
                provideSingleInspectionTokenPreferenceProvider,
                provideSingleInspectionModelRepositoriesHolderProvider,
                provideRemoteRepositoryProvider,
                provideNetworkProvider));

    this.provideReactServiceProvider =
        DoubleCheck.provider(
            ReactModule_ProvideReactServiceFactory.create(
                builder.reactModule, provideHPYNativeHostProvider));

    this.providePermissionsServiceProvider =
        DoubleCheck.provider(
            PermissionsModule_ProvidePermissionsServiceFactory.create(
                builder.permissionsModule, provideReactServiceProvider));

    this.providePhotosCacheFolderProvider =
        DoubleCheck.provider(
            AppModule_ProvidePhotosCacheFolderFactory.create(builder.appModule, provideAppProvider));

    this.provideInspectionUploadFolderProvider =
        DoubleCheck.provider(
            AppModule_ProvideInspectionUploadFolderFactory.create(
                builder.appModule, provideAppProvider));

    this.provideThumbnailWidthHeightProvider =
        DoubleCheck.provider(
            AppModule_ProvideThumbnailWidthHeightFactory.create(
                builder.appModule, provideAppProvider));

    this.providesAppContainerProvider =
        DoubleCheck.provider(
            AppContainerModule_ProvidesAppContainerFactory.create(builder.appContainerModule));

    this.provideEncryptionEnabledPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideEncryptionEnabledPreferenceFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    this.providePhotoPublicFolderProvider =
        DoubleCheck.provider(AppModule_ProvidePhotoPublicFolderFactory.create(builder.appModule));

    this.providePhotoSizeProvider =
        DoubleCheck.provider(
            AppModule_ProvidePhotoSizeFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    this.providePhotoSaveGalleryPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvidePhotoSaveGalleryPreferenceFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    this.provideInspectionRecoveryDataPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideInspectionRecoveryDataPreferenceFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    this.provideInspectionRecoveryIdPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideInspectionRecoveryIdPreferenceFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    this.provideInspectionRecoveryAuthContextPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideInspectionRecoveryAuthContextPreferenceFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    this.provideClockHolderProvider =
        DoubleCheck.provider(AppModule_ProvideClockHolderFactory.create(builder.appModule));

    // Unscoped over a cached holder. getClock() resolves the Clock the same way.
    this.provideClockProvider =
        AppModule_ProvideClockFactory.create(builder.appModule, provideClockHolderProvider);

    this.provideSignatureExitWarningPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideSignatureExitWarningPreferenceFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    this.provideSignatureSaveWarningPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideSignatureSaveWarningPreferenceFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    // Last here, but it only needs the OkHttpClient provider to be assigned earlier.
    this.providePicassoProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvidePicassoFactory.create(
                builder.releaseApiModule, provideAppProvider, provideOkHttpClientProvider));
  }

  /**
   * Each call returns a new builder. Subcomponents built from it use this component's cached
   * bindings.
   */
  @Override
  public AppContentComponent$Builder contentComponentBuilder() {
    return new DaggerAppComponent$AppContentComponentBuilder(this);
  }
}
