/*
 * Builds the app's Dagger dependency graph. The Builder collects the modules, and initialize()
 * chains factory providers in dependency order, each wrapped in DoubleCheck so it is created once
 * per component, except the app, current-account and clock providers. The nested content
 * subcomponent reuses the parent's providers and caches its own model repository, content manager,
 * inspection service and report service. Its inject overloads copy values into activities,
 * presenters, services and adapters at call time. The account, user id, folder id, auth token and
 * clock are looked up afresh at each injection, so an injected object keeps the values current
 * when it was injected.
 */
package com.caldedor.mildred;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import com.caldedor.core.impl.infrastructure.ErrorConverter;
import com.caldedor.core.impl.infrastructure.NetworkService;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.core.model.InspectionService;
import com.caldedor.core.model.ReportService;
import com.caldedor.core.model.network.RemoteOperationService;
import com.caldedor.mildred.api.HostSelectionInterceptor;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.api.ReleaseApiModule;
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
import com.caldedor.mildred.auth.AuthenticatorActivity;
import com.caldedor.mildred.auth.AuthenticatorActivityPresenter;
import com.caldedor.mildred.auth.AuthenticatorActivityPresenter_MembersInjector;
import com.caldedor.mildred.auth.AuthenticatorActivity_MembersInjector;
import com.caldedor.mildred.auth.HIAccountAuthenticator;
import com.caldedor.mildred.auth.HIAccountAuthenticator_MembersInjector;
import com.caldedor.mildred.permissions.PermissionsModule;
import com.caldedor.mildred.permissions.PermissionsModule_ProvidePermissionsServiceFactory;
import com.caldedor.mildred.prefs.BooleanPreference;
import com.caldedor.mildred.prefs.HpyPreferenceFragment;
import com.caldedor.mildred.prefs.HpyPreferenceFragment.SyncPoliciesFragment;
import com.caldedor.mildred.prefs.HpyPreferenceFragment.UploadDataFragment;
import com.caldedor.mildred.prefs.HpyPreferenceFragment_SyncPoliciesFragment_MembersInjector;
import com.caldedor.mildred.prefs.HpyPreferenceFragment_UploadDataFragment_MembersInjector;
import com.caldedor.mildred.prefs.IntPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.ContentModule;
import com.caldedor.mildred.provider.ContentModule_ProvideContentManagerFactory;
import com.caldedor.mildred.provider.ContentModule_ProvideInspectionServiceFactory;
import com.caldedor.mildred.provider.ContentModule_ProvideModelRepositoryFactory;
import com.caldedor.mildred.provider.ContentModule_ProvideReportServiceFactory;
import com.caldedor.mildred.provider.HpyContentProvider;
import com.caldedor.mildred.provider.HpyContentProvider_MembersInjector;
import com.caldedor.mildred.rn.HPYNativeHost;
import com.caldedor.mildred.rn.HPYNativeModule;
import com.caldedor.mildred.rn.HPYNativeModule_MembersInjector;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.rn.ReactModule;
import com.caldedor.mildred.rn.ReactModule_ProvideHPYNativeHostFactory;
import com.caldedor.mildred.rn.ReactModule_ProvideReactServiceFactory;
import com.caldedor.mildred.rn.ReactService;
import com.caldedor.mildred.singleinspection.SingleInspectionModelRepositoriesHolder;
import com.caldedor.mildred.singleinspection.SingleInspectionStartActivity;
import com.caldedor.mildred.singleinspection.SingleInspectionStartActivity_MembersInjector;
import com.caldedor.mildred.singleinspection.SingleInspectionStartPresenter;
import com.caldedor.mildred.singleinspection.SingleInspectionStartPresenter_MembersInjector;
import com.caldedor.mildred.singleinspection.SingleInspectionSyncActivity;
import com.caldedor.mildred.singleinspection.SingleInspectionSyncActivity_MembersInjector;
import com.caldedor.mildred.singleinspection.SingleInspectionSyncPresenter;
import com.caldedor.mildred.singleinspection.SingleInspectionSyncPresenter_MembersInjector;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil.InspectionHolder;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil.SingleInspectionDiscardAction;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil.SingleInspectionLoaderAction;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil_InspectionHolder_MembersInjector;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil_SingleInspectionLoaderAction_MembersInjector;
import com.caldedor.mildred.sync.HISyncAdapter;
import com.caldedor.mildred.sync.HISyncAdapter_MembersInjector;
import com.caldedor.mildred.ui.AppContainer;
import com.caldedor.mildred.ui.AssetDetailActivity;
import com.caldedor.mildred.ui.AssetsActivity;
import com.caldedor.mildred.ui.BaseActivity_MembersInjector;
import com.caldedor.mildred.ui.BaseDrawerActivity_MembersInjector;
import com.caldedor.mildred.ui.HIPreferencesActivity;
import com.caldedor.mildred.ui.HIPreferencesActivity_MembersInjector;
import com.caldedor.mildred.ui.HPYCameraActivity;
import com.caldedor.mildred.ui.HPYCameraActivity_MembersInjector;
import com.caldedor.mildred.ui.InitialSetupActivity;
import com.caldedor.mildred.ui.InitialSetupActivity_MembersInjector;
import com.caldedor.mildred.ui.InitializeReactActivity;
import com.caldedor.mildred.ui.InitializeReactActivity_MembersInjector;
import com.caldedor.mildred.ui.InspectionDetailActivity;
import com.caldedor.mildred.ui.InspectionDetailActivity_MembersInjector;
import com.caldedor.mildred.ui.InspectionsActivity;
import com.caldedor.mildred.ui.InspectionsActivity_MembersInjector;
import com.caldedor.mildred.ui.ReportPreviewActivity;
import com.caldedor.mildred.ui.ReportPreviewActivity_MembersInjector;
import com.caldedor.mildred.ui.StartActivity;
import com.caldedor.mildred.ui.StartActivity_MembersInjector;
import com.caldedor.mildred.ui.TemplatesActivity;
import com.caldedor.mildred.ui.adapter.InspectionDetailAdapter;
import com.caldedor.mildred.ui.adapter.PhotoAdapter;
import com.caldedor.mildred.ui.adapter.PhotoAdapter_MembersInjector;
import com.caldedor.mildred.ui.adapter.SectionAdapter;
import com.caldedor.mildred.ui.adapter.SectionAdapter_MembersInjector;
import com.caldedor.mildred.ui.controller.AddEditAssetPresenter;
import com.caldedor.mildred.ui.controller.AddInspectionPresenter;
import com.caldedor.mildred.ui.controller.AddInspectionPresenter_MembersInjector;
import com.caldedor.mildred.ui.controller.AddReportPresenter;
import com.caldedor.mildred.ui.controller.AddReportPresenter_MembersInjector;
import com.caldedor.mildred.ui.controller.AddSignatoriesPresenter;
import com.caldedor.mildred.ui.controller.AssetDetailPresenter;
import com.caldedor.mildred.ui.controller.AssetsPresenter;
import com.caldedor.mildred.ui.controller.BaseActivityPresenter_MembersInjector;
import com.caldedor.mildred.ui.controller.ContentPresenter_MembersInjector;
import com.caldedor.mildred.ui.controller.CustomScorePresenter;
import com.caldedor.mildred.ui.controller.DrawSignaturesPresenter;
import com.caldedor.mildred.ui.controller.DrawSignaturesPresenter_MembersInjector;
import com.caldedor.mildred.ui.controller.EditCommentsPresenter;
import com.caldedor.mildred.ui.controller.InspectionDetailPresenter;
import com.caldedor.mildred.ui.controller.InspectionDetailPresenter_MembersInjector;
import com.caldedor.mildred.ui.controller.InspectionReportsPresenter;
import com.caldedor.mildred.ui.controller.InspectionsPresenter;
import com.caldedor.mildred.ui.controller.PendingSyncPresenter;
import com.caldedor.mildred.ui.controller.PendingSyncPresenter_MembersInjector;
import com.caldedor.mildred.ui.controller.ReportPreviewPresenter;
import com.caldedor.mildred.ui.controller.ReportPreviewPresenter_MembersInjector;
import com.caldedor.mildred.ui.controller.SelectFolderPresenter;
import com.caldedor.mildred.ui.controller.SelectReportPresetPresenter;
import com.caldedor.mildred.ui.controller.TemplatesPresenter;
import com.caldedor.mildred.ui.dialog.AddReportDialogFragment;
import com.caldedor.mildred.ui.dialog.PhotoDialogFragment;
import com.caldedor.mildred.ui.dialog.PhotoDialogFragment_MembersInjector;
import com.caldedor.mildred.ui.dialog.SelectFolderDialogFragment;
import com.caldedor.mildred.ui.dialog.SelectFolderDialogFragment_MembersInjector;
import com.caldedor.mildred.ui.dialog.SelectReportPresetDialogFragment;
import com.caldedor.mildred.ui.dialog.SelectReportPresetDialogFragment_MembersInjector;
import com.caldedor.mildred.uri.InspectUriActivity;
import com.caldedor.mildred.uri.InspectUriActivity_MembersInjector;
import com.squareup.picasso.Picasso;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import org.threeten.bp.Clock;
import retrofit2.Retrofit;

/**
 * The only AppComponent method here is contentComponentBuilder(), so every injection has to go
 * through an AppContentComponentImpl built from this instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Not wrapped in DoubleCheck, so each get() asks AppModule for the application again. The scoped
   * factories that take it as input still call it only once, when their own result is first
   * created.
   */
  private AppModule_ProvideAppFactory provideAppProvider;

  /**
   * One cached AccountManager per component. getAccount() and the id and token getters read it on
   * every call, and the content manager, the single-inspection util and most injection targets
   * receive this same instance.
   */
  Provider<AccountManager> provideAccountManagerProvider;

  /**
   * Root of every preference provider below. It has to be assigned first in initialize() because
   * each preference factory is handed this field's value at the moment it is created.
   */
  Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Current user id preference. It is read together with the single-inspection token preference by
   * every getAccount() call and by the single-inspection util.
   */
  Provider<StringPreference> provideCurrentUserIdPreferenceProvider;

  /**
   * Single-inspection token preference. It is an input to the account lookup and is also injected
   * directly into the single-inspection start and sync screens, StartActivity and the preference
   * migration.
   */
  Provider<StringPreference> provideSingleInspectionTokenPreferenceProvider;

  /**
   * Kept so that getAccount(), the id and token getters, getClock() and the injectApp calls can
   * invoke AppModule methods directly instead of through a provider. It is assigned from the
   * builder partway through initialize().
   */
  AppModule appModule;

  /**
   * A single holder per app component. The subcomponent's model repository factory and
   * HpyContentProvider both receive this same cached instance.
   */
  Provider<SingleInspectionModelRepositoriesHolder>
      provideSingleInspectionModelRepositoriesHolderProvider;

  Provider<ContentResolver> provideContentResolverProvider;

  /**
   * Cached remote repository shared by the remote-operation service, the single-inspection util,
   * the content manager and the content provider.
   */
  Provider<RemoteRepository> provideRemoteRepositoryProvider;

  /**
   * The ClockHolder is cached, but the Clock itself is derived from it again on each getClock()
   * call and each get() on provideClockProvider.
   */
  private Provider<AppModule.ClockHolder> provideClockHolderProvider;

  /**
   * Unscoped account factory: each get() reruns AppModule.provideCurrentAccount with the cached
   * AccountManager and the two preferences. The content manager factory is given this provider
   * rather than a fixed Account.
   */
  AppModule_ProvideCurrentAccountFactory provideCurrentAccountProvider;

  /**
   * Used only to build the OkHttpClient. Being cached, it is the same interceptor instance the
   * client is built with.
   */
  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  /**
   * The same cached interceptor is installed in the OkHttpClient and injected into
   * AuthenticatorActivityPresenter, so both hold one object.
   */
  Provider<HostSelectionInterceptor> provideChangeURLInterceptorProvider;

  /**
   * One client per component, shared by Retrofit and Picasso. Image loading and API calls
   * therefore run through the same interceptors.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * HttpWrapper derived from the endpoint preference. It feeds the Retrofit factory and is
   * injected into the application, start, setup, React and presenter classes.
   */
  Provider<HttpWrapper> provideEndpointProvider;

  /**
   * Single Retrofit instance. Both the network service and the error converter are created from
   * it.
   */
  private Provider<Retrofit> provideRestAdapterProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  private Provider<ErrorConverter> provideErrorConverterProvider;

  /**
   * Version code preference, built from both the application and shared preferences and injected
   * only into HIApplication.
   */
  Provider<IntPreference> provideVersionCodePreferenceProvider;

  /**
   * Built from the account manager, the user id and token preferences, the repositories holder,
   * the remote repository and the network. It must therefore come after all of those in
   * initialize().
   */
  Provider<SingleInspectionUtil> provideSingleInspectionUtilProvider;

  Provider<StringPreference> provideInspectionRecoveryDataPreferenceProvider;

  Provider<StringPreference> provideInspectionRecoveryIdPreferenceProvider;

  Provider<StringPreference> provideInspectionRecoveryAuthContextPreferenceProvider;

  /**
   * Verbose logging preference, injected only into HIApplication.
   */
  Provider<BooleanPreference> provideVerboseLoggingPreferenceProvider;

  /**
   * Built from the cached native host. PermissionsService in turn depends on it, so the three are
   * created in that order.
   */
  Provider<ReactService> provideReactServiceProvider;

  Provider<HPYNativeHost> provideHPYNativeHostProvider;

  /**
   * Permissions service shared by nearly every presenter, activity and service. A single injection
   * may assign it through several injectors, but it is the same cached object each time.
   */
  Provider<PermissionsService> providePermissionsServiceProvider;

  /**
   * Photos cache folder, injected into the sync adapter, the content provider and the detail and
   * report preview presenters.
   */
  Provider<File> providePhotosCacheFolderProvider;

  /**
   * Inspection upload folder, derived from the application and injected where photos are uploaded
   * or previewed.
   */
  Provider<File> provideInspectionUploadFolderProvider;

  /**
   * Thumbnail size computed from the application once per component. After the first get() the
   * cached Integer does not change.
   */
  Provider<Integer> provideThumbnailWidthHeightProvider;

  /**
   * Encryption preference, injected into StartActivity and every presenter that takes the
   * BaseActivityPresenter fields.
   */
  Provider<BooleanPreference> provideEncryptionEnabledPreferenceProvider;

  /**
   * Public photo folder. Its factory takes only the module, with no application or preferences.
   */
  Provider<File> providePhotoPublicFolderProvider;

  /**
   * Photo size read through shared preferences and cached as an Integer after its first get().
   * Later reads return that same value.
   */
  Provider<Integer> providePhotoSizeProvider;

  Provider<BooleanPreference> providePhotoSaveGalleryPreferenceProvider;

  /**
   * App container from its own module, injected into the activities through the BaseActivity and
   * AuthenticatorActivity injectors.
   */
  Provider<AppContainer> providesAppContainerProvider;

  /**
   * Combines the cached network service and error converter. Every Network injection in this file
   * receives the same instance.
   */
  Provider<Network> provideNetworkProvider;

  /**
   * Remote-operation service built from the remote repository, shared by the sync adapter, the
   * content provider and the content manager.
   */
  Provider<RemoteOperationService> provideRemoteOperationServiceProvider;

  /**
   * Endpoint preference. The HttpWrapper is derived from it, and AuthenticatorActivityPresenter
   * also receives it directly.
   */
  Provider<StringPreference> provideEndpointPreferenceProvider;

  Provider<BooleanPreference> provideSignatureSaveWarningPreferenceProvider;

  Provider<BooleanPreference> provideSignatureExitWarningPreferenceProvider;

  /**
   * Unscoped clock factory. Each get() asks AppModule for a clock using the cached ClockHolder,
   * and the inspection and report services receive this provider.
   */
  AppModule_ProvideClockFactory provideClockProvider;

  /**
   * Picasso built from the application and the shared OkHttpClient, injected into the camera
   * activity, photo adapter and photo dialog.
   */
  Provider<Picasso> providePicassoProvider;

  /**
   * Reached only through Builder.build(), which fills in default modules and rejects a missing
   * AppModule before this runs. Every field is then set by initialize().
   */
  DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder. At least appModule(...) must be called before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls AppModule on each use rather than caching. For example, injectAssetsPresenter runs this
   * lookup four times: for the folder id, the user id, the account itself and the auth token.
   */
  final Account getAccount() {
    return appModule.provideCurrentAccount(
        provideAccountManagerProvider.get(),
        provideCurrentUserIdPreferenceProvider.get(),
        provideSingleInspectionTokenPreferenceProvider.get());
  }

  /**
   * Derives the user id from a freshly looked-up account and the cached AccountManager. Callers
   * that also take the folder id or token trigger separate lookups.
   */
  final String getUserIdString() {
    return appModule.provideUserId(provideAccountManagerProvider.get(), getAccount());
  }

  /**
   * Same pattern as the user id: one new account lookup, then AppModule extracts the folder id
   * from it.
   */
  final String getFolderIdString() {
    return appModule.provideFolderId(provideAccountManagerProvider.get(), getAccount());
  }

  /**
   * Looks up the account again and asks AppModule for its token. Injection targets therefore hold
   * the token value present at injection, not one that follows later refreshes.
   */
  final String getAuthTokenString() {
    return appModule.provideToken(provideAccountManagerProvider.get(), getAccount());
  }

  /**
   * Builds a Clock from the cached ClockHolder on every call. Presenters keep the Clock given at
   * injection, while the inspection and report services receive theirs once, through
   * provideClockProvider, when they are first created.
   */
  final Clock getClock() {
    return AppModule_ProvideClockFactory.proxyProvideClock(
        appModule, provideClockHolderProvider.get());
  }

  /**
   * Assigns every provider field in dependency order. A factory's create() receives the provider
   * field as it currently stands, so moving an assignment below a factory that uses it would pass
   * null into that factory. Shared preferences go first because every preference factory takes
   * them.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck creates the SharedPreferences on the first get() and returns that same object
    // afterwards. Concurrent first calls still yield one instance.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(builder.appModule));

    // Needs provideSharedPreferencesProvider, which is already set above.
    this.provideEndpointPreferenceProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideEndpointPreferenceFactory.create(
                builder.releaseApiModule, provideSharedPreferencesProvider));

    // Needs the endpoint preference from the previous step. The Retrofit factory later depends on
    // this HttpWrapper.
    this.provideEndpointProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideEndpointFactory.create(
                builder.releaseApiModule, provideEndpointPreferenceProvider));

    this.provideVerboseLoggingPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideVerboseLoggingPreferenceFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    // Must be assigned before the version code, native host, account manager, content resolver,
    // folder, thumbnail, OkHttp and Picasso factories, which all take it as input.
    this.provideAppProvider = AppModule_ProvideAppFactory.create(builder.appModule);

    this.provideVersionCodePreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideVersionCodePreferenceFactory.create(
                builder.appModule, provideAppProvider, provideSharedPreferencesProvider));

    // The native host depends only on the application. ReactService and then PermissionsService
    // are layered on it further down.
    this.provideHPYNativeHostProvider =
        DoubleCheck.provider(
            ReactModule_ProvideHPYNativeHostFactory.create(builder.reactModule, provideAppProvider));

    // Created lazily from the application on first get(). getAccount() relies on this being
    // assigned, and it is, well before any injection can run.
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

    // From here on, getAccount(), the id and token getters and getClock() can call the module.
    // Nothing in this constructor calls them, so the later assignment causes no gap.
    this.appModule = builder.appModule;

    this.provideSingleInspectionModelRepositoriesHolderProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideSingleInspectionModelRepositoriesHolderFactory.create(
                builder.repositoryModule, provideAppProvider));

    // The remote repository needs no other provider. It must precede the remote-operation service
    // and the single-inspection util, which take it.
    this.provideRemoteRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemoteRepositoryFactory.create(builder.repositoryModule));

    this.provideContentResolverProvider =
        DoubleCheck.provider(
            AppModule_ProvideContentResolverFactory.create(builder.appModule, provideAppProvider));

    // Takes the cached remote repository, so the sync adapter, content provider and content
    // manager all work against one remote-operation service.
    this.provideRemoteOperationServiceProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRemoteOperationServiceFactory.create(
                builder.repositoryModule, provideRemoteRepositoryProvider));

    // Intentionally outside DoubleCheck: each get() performs a full account lookup. The content
    // subcomponent passes this provider to its content manager factory.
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

    // The client takes the application plus both cached interceptors. It must come after them, and
    // before Retrofit and Picasso, which take it.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideOkHttpClientFactory.create(
                builder.releaseApiModule,
                provideAppProvider,
                provideHttpLoggingInterceptorProvider,
                provideChangeURLInterceptorProvider));

    // Base URL source and client are both cached, so exactly one Retrofit exists per component.
    // Its get() first triggers the endpoint and client creation.
    this.provideRestAdapterProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideRestAdapterFactory.create(
                builder.releaseApiModule, provideEndpointProvider, provideOkHttpClientProvider));

    // The API service interface is created from the shared Retrofit instance.
    this.provideNetworkServiceProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideNetworkServiceFactory.create(
                builder.releaseApiModule, provideRestAdapterProvider));

    // The error converter uses the same Retrofit as the network service, so responses and errors
    // go through one configuration.
    this.provideErrorConverterProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideErrorConverterFactory.create(
                builder.releaseApiModule, provideRestAdapterProvider));

    // Depends on both the network service and the error converter, which is why it follows them.
    this.provideNetworkProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvideNetworkFactory.create(
                builder.releaseApiModule,
                provideNetworkServiceProvider,
                provideErrorConverterProvider));

    // The last of the network-dependent singletons. It takes the account manager, both
    // preferences, the holder, the remote repository and the Network assigned just above.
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

    // Wraps the native host created earlier, so React-related injections share one host and one
    // ReactService.
    this.provideReactServiceProvider =
        DoubleCheck.provider(
            ReactModule_ProvideReactServiceFactory.create(
                builder.reactModule, provideHPYNativeHostProvider));

    // Takes the ReactService, so the React host chain is built the first time any class receives a
    // PermissionsService.
    this.providePermissionsServiceProvider =
        DoubleCheck.provider(
            PermissionsModule_ProvidePermissionsServiceFactory.create(
                builder.permissionsModule, provideReactServiceProvider));

    // Folder derived from the application on first get(), then reused for every injection.
    this.providePhotosCacheFolderProvider =
        DoubleCheck.provider(
            AppModule_ProvidePhotosCacheFolderFactory.create(builder.appModule, provideAppProvider));

    this.provideInspectionUploadFolderProvider =
        DoubleCheck.provider(
            AppModule_ProvideInspectionUploadFolderFactory.create(
                builder.appModule, provideAppProvider));

    // Cached Integer. Both the sync adapter and the content provider receive the same thumbnail
    // size.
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

    // The size is read through shared preferences on the first get() only. A preference change
    // after that is not reflected in this cached Integer.
    this.providePhotoSizeProvider =
        DoubleCheck.provider(
            AppModule_ProvidePhotoSizeFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    this.providePhotoSaveGalleryPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvidePhotoSaveGalleryPreferenceFactory.create(
                builder.appModule, provideSharedPreferencesProvider));

    // The inspection recovery data, id and auth-context preferences are injected together into
    // InspectionDetailPresenter. StartActivity also receives the recovery id.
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

    // The ClockHolder is cached, while the clock factory below stays unscoped, so each clock
    // request goes back to AppModule with this same holder.
    this.provideClockHolderProvider =
        DoubleCheck.provider(AppModule_ProvideClockHolderFactory.create(builder.appModule));

    // Must come after the ClockHolder provider it receives. The subcomponent's inspection and
    // report services take this provider.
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

    // Reuses the cached OkHttpClient, so image requests share its interceptors, including the
    // host-selection one.
    this.providePicassoProvider =
        DoubleCheck.provider(
            ReleaseApiModule_ProvidePicassoFactory.create(
                builder.releaseApiModule, provideAppProvider, provideOkHttpClientProvider));
  }

  /**
   * Each call returns a new builder bound to this component. Every subcomponent built from it
   * shares this component's providers but gets its own content-level singletons.
   */
  @Override
  public AppContentComponent.Builder contentComponentBuilder() {
    return new AppContentComponentBuilder(this);
  }

  /**
   * Holds the modules until build(). Any module left null, except AppModule, is replaced by a
   * default instance.
   */
  public static final class Builder {
    RepositoryModule repositoryModule;

    AppModule appModule;

    ReactModule reactModule;

    PermissionsModule permissionsModule;

    AppContainerModule appContainerModule;

    ReleaseApiModule releaseApiModule;

    Builder() {}

    /**
     * Fills missing modules with default instances, then constructs the component, which runs
     * initialize() immediately.
     */
    public AppComponent build() {
      if (this.releaseApiModule == null) {
        this.releaseApiModule = new ReleaseApiModule();
      }
      // AppModule has no default. Without it, build() throws IllegalStateException with the
      // module's canonical class name, and no component is created.
      if (this.appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (this.reactModule == null) {
        this.reactModule = new ReactModule();
      }
      if (this.repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (this.permissionsModule == null) {
        this.permissionsModule = new PermissionsModule();
      }
      if (this.appContainerModule == null) {
        this.appContainerModule = new AppContainerModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null. Calling a setter twice keeps
     * the last module passed.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder releaseApiModule(ReleaseApiModule releaseApiModule) {
      this.releaseApiModule = Preconditions.checkNotNull(releaseApiModule);
      return this;
    }

    public Builder appContainerModule(AppContainerModule appContainerModule) {
      this.appContainerModule = Preconditions.checkNotNull(appContainerModule);
      return this;
    }

    public Builder permissionsModule(PermissionsModule permissionsModule) {
      this.permissionsModule = Preconditions.checkNotNull(permissionsModule);
      return this;
    }

    public Builder reactModule(ReactModule reactModule) {
      this.reactModule = Preconditions.checkNotNull(reactModule);
      return this;
    }
  }

  /**
   * Collects an optional ContentModule for one subcomponent and keeps the parent component whose
   * providers the subcomponent uses.
   */
  static final class AppContentComponentBuilder implements AppContentComponent.Builder {
    ContentModule contentModule;

    final DaggerAppComponent appComponent;

    AppContentComponentBuilder(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Each call creates a new AppContentComponentImpl with its own DoubleCheck providers. Two
     * subcomponents therefore hold separate model repositories and content managers, while sharing
     * everything from the parent.
     */
    @Override
    public AppContentComponent build() {
      if (this.contentModule == null) {
        this.contentModule = new ContentModule();
      }
      return new AppContentComponentImpl(appComponent, this);
    }

    /**
     * Same null check as the parent builder. The module given here replaces the default one
     * created in build().
     */
    @Override
    public AppContentComponentBuilder contentModule(
        ContentModule contentModule) {
      this.contentModule = Preconditions.checkNotNull(contentModule);
      return this;
    }
  }

  /**
   * Owns four content-level providers, cached per instance. All other dependencies are read from
   * the parent component's fields on each injection.
   */
  static final class AppContentComponentImpl implements AppContentComponent {
    private Provider<ContentManagerImpl> provideContentManagerProvider;

    private Provider<InspectionService> provideInspectionServiceProvider;

    private Provider<ModelRepository> provideModelRepositoryProvider;

    private Provider<ReportService> provideReportServiceProvider;

    /**
     * Parent whose package-private provider fields and getters every injection method reads.
     */
    final DaggerAppComponent component;

    /**
     * The component must be assigned before initialize(), because initialize() reads the parent's
     * providers through this field.
     */
    AppContentComponentImpl(DaggerAppComponent component, AppContentComponentBuilder appContentComponentBuilder) {
      this.component = component;
      initialize(appContentComponentBuilder);
    }

    /**
     * Runs the ContentPresenter injector first, then the presenter's own. PermissionsService is
     * assigned twice through the two injectors, both times the same cached instance, and the
     * presenter also receives the host-selection interceptor and the endpoint preference.
     */
    private AuthenticatorActivityPresenter injectAuthenticatorActivityPresenter(AuthenticatorActivityPresenter authenticatorActivityPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(authenticatorActivityPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(authenticatorActivityPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(authenticatorActivityPresenter, this.provideModelRepositoryProvider.get());
      AuthenticatorActivityPresenter_MembersInjector.injectMCurrentUserIdPreference(authenticatorActivityPresenter, (StringPreference) this.component.provideCurrentUserIdPreferenceProvider.get());
      AuthenticatorActivityPresenter_MembersInjector.injectMAccountManager(authenticatorActivityPresenter, (AccountManager) this.component.provideAccountManagerProvider.get());
      AuthenticatorActivityPresenter_MembersInjector.injectMPermissionsService(authenticatorActivityPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      AuthenticatorActivityPresenter_MembersInjector.injectMHostSelectionInterceptor(authenticatorActivityPresenter, (HostSelectionInterceptor) this.component.provideChangeURLInterceptorProvider.get());
      AuthenticatorActivityPresenter_MembersInjector.injectMEndpoint(authenticatorActivityPresenter, (HttpWrapper) this.component.provideEndpointProvider.get());
      AuthenticatorActivityPresenter_MembersInjector.injectMNetwork(authenticatorActivityPresenter, (Network) this.component.provideNetworkProvider.get());
      AuthenticatorActivityPresenter_MembersInjector.injectNetworkEndpoint(authenticatorActivityPresenter, (StringPreference) this.component.provideEndpointPreferenceProvider.get());
      return authenticatorActivityPresenter;
    }

    /**
     * Sets only the three ContentPresenter fields: content manager, permissions service and model
     * repository. These are the same subcomponent instances every other presenter here receives.
     */
    private AddEditAssetPresenter injectAddEditAssetPresenter(AddEditAssetPresenter addEditAssetPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(addEditAssetPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(addEditAssetPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(addEditAssetPresenter, this.provideModelRepositoryProvider.get());
      return addEditAssetPresenter;
    }

    /**
     * The Clock comes from getClock() at injection time, while the inspection service is the
     * cached one whose clock was fixed when it was first created.
     */
    private AddInspectionPresenter injectAddInspectionPresenter(AddInspectionPresenter addInspectionPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(addInspectionPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(addInspectionPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(addInspectionPresenter, this.provideModelRepositoryProvider.get());
      AddInspectionPresenter_MembersInjector.injectMInspectionService(addInspectionPresenter, this.provideInspectionServiceProvider.get());
      AddInspectionPresenter_MembersInjector.injectMClock(addInspectionPresenter, this.component.getClock());
      return addInspectionPresenter;
    }

    /**
     * The ContentPresenter fields plus the cached AccountManager.
     */
    private AddReportPresenter injectAddReportPresenter(AddReportPresenter addReportPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(addReportPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(addReportPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(addReportPresenter, this.provideModelRepositoryProvider.get());
      AddReportPresenter_MembersInjector.injectMAccountManager(addReportPresenter, (AccountManager) this.component.provideAccountManagerProvider.get());
      return addReportPresenter;
    }

    private AddSignatoriesPresenter injectAddSignatoriesPresenter(AddSignatoriesPresenter addSignatoriesPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(addSignatoriesPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(addSignatoriesPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(addSignatoriesPresenter, this.provideModelRepositoryProvider.get());
      return addSignatoriesPresenter;
    }

    /**
     * Uses the BaseActivity and BaseDrawerActivity injectors in that order, setting the app
     * container and then the permissions service.
     */
    private AssetDetailActivity injectAssetDetailActivity(AssetDetailActivity assetDetailActivity) {
      BaseActivity_MembersInjector.injectMAppContainer(assetDetailActivity, (AppContainer) this.component.providesAppContainerProvider.get());
      BaseDrawerActivity_MembersInjector.injectMPermissionsService(assetDetailActivity, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      return assetDetailActivity;
    }

    /**
     * ContentPresenter fields first, then the full BaseActivityPresenter set, which includes four
     * separate account lookups and two direct AppModule calls for the application.
     */
    private AssetDetailPresenter injectAssetDetailPresenter(AssetDetailPresenter assetDetailPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(assetDetailPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(assetDetailPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(assetDetailPresenter, this.provideModelRepositoryProvider.get());
      // getFolderIdString() and getUserIdString() each run their own getAccount() call before
      // AppModule extracts the value.
      BaseActivityPresenter_MembersInjector.injectMFolderId(assetDetailPresenter, this.component.getFolderIdString());
      BaseActivityPresenter_MembersInjector.injectMUserId(assetDetailPresenter, this.component.getUserIdString());
      BaseActivityPresenter_MembersInjector.injectMCurrentUserIdPreference(assetDetailPresenter, (StringPreference) this.component.provideCurrentUserIdPreferenceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMSharedPreferences(assetDetailPresenter, (SharedPreferences) this.component.provideSharedPreferencesProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAccountManager(assetDetailPresenter, (AccountManager) this.component.provideAccountManagerProvider.get());
      // Calls AppModule directly through the proxy instead of provideAppProvider. The module
      // method is the same.
      BaseActivityPresenter_MembersInjector.injectApp(assetDetailPresenter, AppModule_ProvideAppFactory.proxyProvideApp(this.component.appModule));
      BaseActivityPresenter_MembersInjector.injectMEndpoint(assetDetailPresenter, (HttpWrapper) this.component.provideEndpointProvider.get());
      BaseActivityPresenter_MembersInjector.injectMNetwork(assetDetailPresenter, (Network) this.component.provideNetworkProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAccount(assetDetailPresenter, this.component.getAccount());
      BaseActivityPresenter_MembersInjector.injectMEncryptionEnabledPreference(assetDetailPresenter, (BooleanPreference) this.component.provideEncryptionEnabledPreferenceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMPermissionsService(assetDetailPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      // The auth token is fetched with yet another account lookup, the fourth in this method.
      BaseActivityPresenter_MembersInjector.injectMAuthToken(assetDetailPresenter, this.component.getAuthTokenString());
      return assetDetailPresenter;
    }

    private AssetsActivity injectAssetsActivity(AssetsActivity assetsActivity) {
      BaseActivity_MembersInjector.injectMAppContainer(assetsActivity, (AppContainer) this.component.providesAppContainerProvider.get());
      BaseDrawerActivity_MembersInjector.injectMPermissionsService(assetsActivity, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      return assetsActivity;
    }

    /**
     * The same sequence of ContentPresenter and BaseActivityPresenter injections as the asset
     * detail presenter. Changing one chain usually means changing every presenter that repeats it.
     */
    private AssetsPresenter injectAssetsPresenter(AssetsPresenter assetsPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(assetsPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(assetsPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(assetsPresenter, this.provideModelRepositoryProvider.get());
      BaseActivityPresenter_MembersInjector.injectMFolderId(assetsPresenter, this.component.getFolderIdString());
      BaseActivityPresenter_MembersInjector.injectMUserId(assetsPresenter, this.component.getUserIdString());
      BaseActivityPresenter_MembersInjector.injectMCurrentUserIdPreference(assetsPresenter, (StringPreference) this.component.provideCurrentUserIdPreferenceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMSharedPreferences(assetsPresenter, (SharedPreferences) this.component.provideSharedPreferencesProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAccountManager(assetsPresenter, (AccountManager) this.component.provideAccountManagerProvider.get());
      BaseActivityPresenter_MembersInjector.injectApp(assetsPresenter, AppModule_ProvideAppFactory.proxyProvideApp(this.component.appModule));
      BaseActivityPresenter_MembersInjector.injectMEndpoint(assetsPresenter, (HttpWrapper) this.component.provideEndpointProvider.get());
      BaseActivityPresenter_MembersInjector.injectMNetwork(assetsPresenter, (Network) this.component.provideNetworkProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAccount(assetsPresenter, this.component.getAccount());
      BaseActivityPresenter_MembersInjector.injectMEncryptionEnabledPreference(assetsPresenter, (BooleanPreference) this.component.provideEncryptionEnabledPreferenceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMPermissionsService(assetsPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAuthToken(assetsPresenter, this.component.getAuthTokenString());
      return assetsPresenter;
    }

    /**
     * The authenticator activity has its own injector for the app container, the endpoint,
     * permissions and the ReactService. It does not use the BaseActivity injector.
     */
    private AuthenticatorActivity injectAuthenticatorActivity(AuthenticatorActivity authenticatorActivity) {
      AuthenticatorActivity_MembersInjector.injectMAppContainer(authenticatorActivity, (AppContainer) this.component.providesAppContainerProvider.get());
      AuthenticatorActivity_MembersInjector.injectMEndpoint(authenticatorActivity, (HttpWrapper) this.component.provideEndpointProvider.get());
      AuthenticatorActivity_MembersInjector.injectMPermissionsService(authenticatorActivity, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      AuthenticatorActivity_MembersInjector.injectMReactService(authenticatorActivity, (ReactService) this.component.provideReactServiceProvider.get());
      return authenticatorActivity;
    }

    private CustomScorePresenter injectCustomScorePresenter(CustomScorePresenter customScorePresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(customScorePresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(customScorePresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(customScorePresenter, this.provideModelRepositoryProvider.get());
      return customScorePresenter;
    }

    /**
     * The only extra field beyond the ContentPresenter set is a Clock taken from getClock() at
     * injection.
     */
    private DrawSignaturesPresenter injectDrawSignaturesPresenter(DrawSignaturesPresenter drawSignaturesPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(drawSignaturesPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(drawSignaturesPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(drawSignaturesPresenter, this.provideModelRepositoryProvider.get());
      DrawSignaturesPresenter_MembersInjector.injectMClock(drawSignaturesPresenter, this.component.getClock());
      return drawSignaturesPresenter;
    }

    private EditCommentsPresenter injectEditCommentsPresenter(EditCommentsPresenter editCommentsPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(editCommentsPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(editCommentsPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(editCommentsPresenter, this.provideModelRepositoryProvider.get());
      return editCommentsPresenter;
    }

    /**
     * The network and auth token are captured once, when the service injects itself in onCreate().
     * onTokenRefresh() later registers the device only if this snapshot and the Firebase token are
     * non-null.
     */
    private FirebaseInstanceIdService injectFirebaseInstanceIdService(FirebaseInstanceIdService firebaseInstanceIdService) {
      FirebaseInstanceIdService_MembersInjector.injectMNetwork(firebaseInstanceIdService, (Network) this.component.provideNetworkProvider.get());
      FirebaseInstanceIdService_MembersInjector.injectMAuthToken(firebaseInstanceIdService, this.component.getAuthTokenString());
      return firebaseInstanceIdService;
    }

    /**
     * The authenticator receives the subcomponent's content manager, so it shares content state
     * with the presenters of the same subcomponent.
     */
    private HIAccountAuthenticator injectHIAccountAuthenticator(HIAccountAuthenticator hIAccountAuthenticator) {
      HIAccountAuthenticator_MembersInjector.injectMAccountManager(hIAccountAuthenticator, (AccountManager) this.component.provideAccountManagerProvider.get());
      HIAccountAuthenticator_MembersInjector.injectMNetwork(hIAccountAuthenticator, (Network) this.component.provideNetworkProvider.get());
      HIAccountAuthenticator_MembersInjector.injectMContentManager(hIAccountAuthenticator, this.provideContentManagerProvider.get());
      HIAccountAuthenticator_MembersInjector.injectMPermissionsService(hIAccountAuthenticator, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      return hIAccountAuthenticator;
    }

    /**
     * The application receives its endpoint, preferences, native host, account manager, and an
     * account and user id looked up at this moment. A later sign-in is not reflected in these two
     * fields.
     */
    private HIApplication injectHIApplication(HIApplication hIApplication) {
      HIApplication_MembersInjector.injectMEndpoint(hIApplication, (HttpWrapper) this.component.provideEndpointProvider.get());
      HIApplication_MembersInjector.injectMSharedPreferences(hIApplication, (SharedPreferences) this.component.provideSharedPreferencesProvider.get());
      HIApplication_MembersInjector.injectMVerboseLoggingPreference(hIApplication, (BooleanPreference) this.component.provideVerboseLoggingPreferenceProvider.get());
      HIApplication_MembersInjector.injectMVersionCodePref(hIApplication, (IntPreference) this.component.provideVersionCodePreferenceProvider.get());
      HIApplication_MembersInjector.injectMReactNativeHost(hIApplication, (HPYNativeHost) this.component.provideHPYNativeHostProvider.get());
      HIApplication_MembersInjector.injectMAccountManager(hIApplication, (AccountManager) this.component.provideAccountManagerProvider.get());
      HIApplication_MembersInjector.injectMAccount(hIApplication, this.component.getAccount());
      HIApplication_MembersInjector.injectMUserId(hIApplication, this.component.getUserIdString());
      return hIApplication;
    }

    private HIPreferencesActivity injectHIPreferencesActivity(HIPreferencesActivity hIPreferencesActivity) {
      HIPreferencesActivity_MembersInjector.injectMPermissionsService(hIPreferencesActivity, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      return hIPreferencesActivity;
    }

    /**
     * The sync adapter takes the content resolver, account manager, content manager,
     * remote-operation service, network, photo cache folder and cached thumbnail size, each shared
     * with the content provider.
     */
    private HISyncAdapter injectHISyncAdapter(HISyncAdapter hISyncAdapter) {
      HISyncAdapter_MembersInjector.injectMContentResolver(hISyncAdapter, (ContentResolver) this.component.provideContentResolverProvider.get());
      HISyncAdapter_MembersInjector.injectMAccountManager(hISyncAdapter, (AccountManager) this.component.provideAccountManagerProvider.get());
      HISyncAdapter_MembersInjector.injectMContentManager(hISyncAdapter, this.provideContentManagerProvider.get());
      HISyncAdapter_MembersInjector.injectMRemoteOperationService(hISyncAdapter, (RemoteOperationService) this.component.provideRemoteOperationServiceProvider.get());
      HISyncAdapter_MembersInjector.injectMNetwork(hISyncAdapter, (Network) this.component.provideNetworkProvider.get());
      HISyncAdapter_MembersInjector.injectMImageCache(hISyncAdapter, (File) this.component.providePhotosCacheFolderProvider.get());
      HISyncAdapter_MembersInjector.injectMThumbnailWidthHeight(hISyncAdapter, (Integer) this.component.provideThumbnailWidthHeightProvider.get());
      HISyncAdapter_MembersInjector.injectMPermissionsService(hISyncAdapter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      return hISyncAdapter;
    }

    /**
     * Gets the subcomponent's content manager and the shared Picasso built on the app's
     * OkHttpClient.
     */
    private HPYCameraActivity injectHPYCameraActivity(HPYCameraActivity hPYCameraActivity) {
      HPYCameraActivity_MembersInjector.injectMContentManager(hPYCameraActivity, this.provideContentManagerProvider.get());
      HPYCameraActivity_MembersInjector.injectMPicasso(hPYCameraActivity, (Picasso) this.component.providePicassoProvider.get());
      return hPYCameraActivity;
    }

    private HPYNativeModule injectHPYNativeModule(HPYNativeModule hPYNativeModule) {
      HPYNativeModule_MembersInjector.injectMReactService(hPYNativeModule, (ReactService) this.component.provideReactServiceProvider.get());
      return hPYNativeModule;
    }

    /**
     * Gets the subcomponent's model repository, and separately the parent's repositories holder
     * from which that repository was built. Both point into the same holder instance.
     */
    private HpyContentProvider injectHpyContentProvider(HpyContentProvider hpyContentProvider) {
      HpyContentProvider_MembersInjector.injectMGlobalModelRepository(hpyContentProvider, this.provideModelRepositoryProvider.get());
      HpyContentProvider_MembersInjector.injectMSingleInspectionModelRepositoriesHolder(hpyContentProvider, (SingleInspectionModelRepositoriesHolder) this.component.provideSingleInspectionModelRepositoriesHolderProvider.get());
      HpyContentProvider_MembersInjector.injectMRemoteRepository(hpyContentProvider, (RemoteRepository) this.component.provideRemoteRepositoryProvider.get());
      HpyContentProvider_MembersInjector.injectMRemoteOperationService(hpyContentProvider, (RemoteOperationService) this.component.provideRemoteOperationServiceProvider.get());
      HpyContentProvider_MembersInjector.injectMContentResolver(hpyContentProvider, (ContentResolver) this.component.provideContentResolverProvider.get());
      HpyContentProvider_MembersInjector.injectMContentManager(hpyContentProvider, this.provideContentManagerProvider.get());
      HpyContentProvider_MembersInjector.injectMAccountManager(hpyContentProvider, (AccountManager) this.component.provideAccountManagerProvider.get());
      HpyContentProvider_MembersInjector.injectMImageCache(hpyContentProvider, (File) this.component.providePhotosCacheFolderProvider.get());
      HpyContentProvider_MembersInjector.injectMPhotoUploadFolder(hpyContentProvider, (File) this.component.provideInspectionUploadFolderProvider.get());
      HpyContentProvider_MembersInjector.injectMThumbnailWidthHeight(hpyContentProvider, (Integer) this.component.provideThumbnailWidthHeightProvider.get());
      return hpyContentProvider;
    }

    /**
     * Setup only needs the HttpWrapper endpoint and the permissions service.
     */
    private InitialSetupActivity injectInitialSetupActivity(InitialSetupActivity initialSetupActivity) {
      InitialSetupActivity_MembersInjector.injectHttpWrapper(initialSetupActivity, (HttpWrapper) this.component.provideEndpointProvider.get());
      InitialSetupActivity_MembersInjector.injectMPermissionsService(initialSetupActivity, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      return initialSetupActivity;
    }

    /**
     * Takes a snapshot of the current account alongside the account manager, content manager and
     * endpoint.
     */
    private InitializeReactActivity injectInitializeReactActivity(InitializeReactActivity initializeReactActivity) {
      InitializeReactActivity_MembersInjector.injectMPermissionsService(initializeReactActivity, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      InitializeReactActivity_MembersInjector.injectMAccountManager(initializeReactActivity, (AccountManager) this.component.provideAccountManagerProvider.get());
      InitializeReactActivity_MembersInjector.injectMAccount(initializeReactActivity, this.component.getAccount());
      InitializeReactActivity_MembersInjector.injectMContentManager(initializeReactActivity, this.provideContentManagerProvider.get());
      InitializeReactActivity_MembersInjector.injectMEndpoint(initializeReactActivity, (HttpWrapper) this.component.provideEndpointProvider.get());
      return initializeReactActivity;
    }

    /**
     * The single-inspection util is the parent's cached instance, shared with StartActivity and
     * the single-inspection presenters.
     */
    private InspectUriActivity injectInspectUriActivity(InspectUriActivity inspectUriActivity) {
      InspectUriActivity_MembersInjector.injectMSingleInspectionUtil(inspectUriActivity, (SingleInspectionUtil) this.component.provideSingleInspectionUtilProvider.get());
      InspectUriActivity_MembersInjector.injectMPermissionsService(inspectUriActivity, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      return inspectUriActivity;
    }

    /**
     * Uses only the BaseActivity injector plus its own upload folder; the permissions service is
     * not set here.
     */
    private InspectionDetailActivity injectInspectionDetailActivity(InspectionDetailActivity inspectionDetailActivity) {
      BaseActivity_MembersInjector.injectMAppContainer(inspectionDetailActivity, (AppContainer) this.component.providesAppContainerProvider.get());
      InspectionDetailActivity_MembersInjector.injectMPhotoUploadFolder(inspectionDetailActivity, (File) this.component.provideInspectionUploadFolderProvider.get());
      return inspectionDetailActivity;
    }

    /**
     * The largest injection: the ContentPresenter and BaseActivityPresenter chains, then the
     * detail presenter's own fields. Account lookups run five times here (folder id, user id,
     * account, and the auth token twice), PermissionsService is assigned three times, and the
     * application twice through direct module calls.
     */
    private InspectionDetailPresenter injectInspectionDetailPresenter(InspectionDetailPresenter inspectionDetailPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(inspectionDetailPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(inspectionDetailPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(inspectionDetailPresenter, this.provideModelRepositoryProvider.get());
      BaseActivityPresenter_MembersInjector.injectMFolderId(inspectionDetailPresenter, this.component.getFolderIdString());
      BaseActivityPresenter_MembersInjector.injectMUserId(inspectionDetailPresenter, this.component.getUserIdString());
      BaseActivityPresenter_MembersInjector.injectMCurrentUserIdPreference(inspectionDetailPresenter, (StringPreference) this.component.provideCurrentUserIdPreferenceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMSharedPreferences(inspectionDetailPresenter, (SharedPreferences) this.component.provideSharedPreferencesProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAccountManager(inspectionDetailPresenter, (AccountManager) this.component.provideAccountManagerProvider.get());
      BaseActivityPresenter_MembersInjector.injectApp(inspectionDetailPresenter, AppModule_ProvideAppFactory.proxyProvideApp(this.component.appModule));
      BaseActivityPresenter_MembersInjector.injectMEndpoint(inspectionDetailPresenter, (HttpWrapper) this.component.provideEndpointProvider.get());
      BaseActivityPresenter_MembersInjector.injectMNetwork(inspectionDetailPresenter, (Network) this.component.provideNetworkProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAccount(inspectionDetailPresenter, this.component.getAccount());
      BaseActivityPresenter_MembersInjector.injectMEncryptionEnabledPreference(inspectionDetailPresenter, (BooleanPreference) this.component.provideEncryptionEnabledPreferenceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMPermissionsService(inspectionDetailPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAuthToken(inspectionDetailPresenter, this.component.getAuthTokenString());
      InspectionDetailPresenter_MembersInjector.injectMSingleInspectionUtil(inspectionDetailPresenter, (SingleInspectionUtil) this.component.provideSingleInspectionUtilProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMPhotoUploadFolder(inspectionDetailPresenter, (File) this.component.provideInspectionUploadFolderProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMPhotoCacheFolder(inspectionDetailPresenter, (File) this.component.providePhotosCacheFolderProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMPhotoPublicFolder(inspectionDetailPresenter, (File) this.component.providePhotoPublicFolderProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMContentResolver(inspectionDetailPresenter, (ContentResolver) this.component.provideContentResolverProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMThumbnailWidthHeight(inspectionDetailPresenter, (Integer) this.component.provideThumbnailWidthHeightProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMPhotoSize(inspectionDetailPresenter, (Integer) this.component.providePhotoSizeProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMPhotoSaveGalleryPreference(inspectionDetailPresenter, (BooleanPreference) this.component.providePhotoSaveGalleryPreferenceProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMInspectionRecoveryDataPreference(inspectionDetailPresenter, (StringPreference) this.component.provideInspectionRecoveryDataPreferenceProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMInspectionRecoveryIdPreference(inspectionDetailPresenter, (StringPreference) this.component.provideInspectionRecoveryIdPreferenceProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMInspectionRecoveryAuthContextPreference(inspectionDetailPresenter, (StringPreference) this.component.provideInspectionRecoveryAuthContextPreferenceProvider.get());
      // Cached inspection service, shared with the add-inspection presenter and the section
      // adapter of this subcomponent.
      InspectionDetailPresenter_MembersInjector.injectMInspectionService(inspectionDetailPresenter, this.provideInspectionServiceProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMPermissionsService(inspectionDetailPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMAuthToken(inspectionDetailPresenter, this.component.getAuthTokenString());
      // This Clock comes straight from getClock(), so it is obtained independently of the clocks
      // held by the inspection and report services.
      InspectionDetailPresenter_MembersInjector.injectMClock(inspectionDetailPresenter, this.component.getClock());
      InspectionDetailPresenter_MembersInjector.injectMReportService(inspectionDetailPresenter, this.provideReportServiceProvider.get());
      InspectionDetailPresenter_MembersInjector.injectMApplication(inspectionDetailPresenter, AppModule_ProvideAppFactory.proxyProvideApp(this.component.appModule));
      return inspectionDetailPresenter;
    }

    private InspectionReportsPresenter injectInspectionReportsPresenter(InspectionReportsPresenter inspectionReportsPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(inspectionReportsPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(inspectionReportsPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(inspectionReportsPresenter, this.provideModelRepositoryProvider.get());
      return inspectionReportsPresenter;
    }

    /**
     * Beyond the drawer-activity fields, the activity stores a user id taken from a fresh account
     * lookup.
     */
    private InspectionsActivity injectInspectionsActivity(InspectionsActivity inspectionsActivity) {
      BaseActivity_MembersInjector.injectMAppContainer(inspectionsActivity, (AppContainer) this.component.providesAppContainerProvider.get());
      BaseDrawerActivity_MembersInjector.injectMPermissionsService(inspectionsActivity, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      InspectionsActivity_MembersInjector.injectMUserId(inspectionsActivity, this.component.getUserIdString());
      return inspectionsActivity;
    }

    private InspectionsPresenter injectInspectionsPresenter(InspectionsPresenter inspectionsPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(inspectionsPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(inspectionsPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(inspectionsPresenter, this.provideModelRepositoryProvider.get());
      BaseActivityPresenter_MembersInjector.injectMFolderId(inspectionsPresenter, this.component.getFolderIdString());
      BaseActivityPresenter_MembersInjector.injectMUserId(inspectionsPresenter, this.component.getUserIdString());
      BaseActivityPresenter_MembersInjector.injectMCurrentUserIdPreference(inspectionsPresenter, (StringPreference) this.component.provideCurrentUserIdPreferenceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMSharedPreferences(inspectionsPresenter, (SharedPreferences) this.component.provideSharedPreferencesProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAccountManager(inspectionsPresenter, (AccountManager) this.component.provideAccountManagerProvider.get());
      BaseActivityPresenter_MembersInjector.injectApp(inspectionsPresenter, AppModule_ProvideAppFactory.proxyProvideApp(this.component.appModule));
      BaseActivityPresenter_MembersInjector.injectMEndpoint(inspectionsPresenter, (HttpWrapper) this.component.provideEndpointProvider.get());
      BaseActivityPresenter_MembersInjector.injectMNetwork(inspectionsPresenter, (Network) this.component.provideNetworkProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAccount(inspectionsPresenter, this.component.getAccount());
      BaseActivityPresenter_MembersInjector.injectMEncryptionEnabledPreference(inspectionsPresenter, (BooleanPreference) this.component.provideEncryptionEnabledPreferenceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMPermissionsService(inspectionsPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAuthToken(inspectionsPresenter, this.component.getAuthTokenString());
      return inspectionsPresenter;
    }

    /**
     * Hands the migration the token preference, the account manager, the content manager and a
     * current account snapshot.
     */
    private HIApplication.MigrateSingleInspectionPreferences injectMigrateSingleInspectionPreferences(HIApplication.MigrateSingleInspectionPreferences migrateSingleInspectionPreferences) {
      HIApplication_MigrateSingleInspectionPreferences_MembersInjector.injectMSingleInspectionTokenPreference(migrateSingleInspectionPreferences, (StringPreference) this.component.provideSingleInspectionTokenPreferenceProvider.get());
      HIApplication_MigrateSingleInspectionPreferences_MembersInjector.injectMAccountManager(migrateSingleInspectionPreferences, (AccountManager) this.component.provideAccountManagerProvider.get());
      HIApplication_MigrateSingleInspectionPreferences_MembersInjector.injectMContentManager(migrateSingleInspectionPreferences, this.provideContentManagerProvider.get());
      HIApplication_MigrateSingleInspectionPreferences_MembersInjector.injectMAccount(migrateSingleInspectionPreferences, this.component.getAccount());
      return migrateSingleInspectionPreferences;
    }

    /**
     * The ContentPresenter fields plus the AccountManager.
     */
    private PendingSyncPresenter injectPendingSyncPresenter(PendingSyncPresenter pendingSyncPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(pendingSyncPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(pendingSyncPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(pendingSyncPresenter, this.provideModelRepositoryProvider.get());
      PendingSyncPresenter_MembersInjector.injectMAccountManager(pendingSyncPresenter, (AccountManager) this.component.provideAccountManagerProvider.get());
      return pendingSyncPresenter;
    }

    /**
     * Picasso and the content manager are both cached, so every photo adapter of this subcomponent
     * uses the same two instances.
     */
    private PhotoAdapter injectPhotoAdapter(PhotoAdapter photoAdapter) {
      PhotoAdapter_MembersInjector.injectMPicasso(photoAdapter, (Picasso) this.component.providePicassoProvider.get());
      PhotoAdapter_MembersInjector.injectMContentManager(photoAdapter, this.provideContentManagerProvider.get());
      return photoAdapter;
    }

    private PhotoDialogFragment injectPhotoDialogFragment(PhotoDialogFragment photoDialogFragment) {
      PhotoDialogFragment_MembersInjector.injectMContentManager(photoDialogFragment, this.provideContentManagerProvider.get());
      PhotoDialogFragment_MembersInjector.injectMPicasso(photoDialogFragment, (Picasso) this.component.providePicassoProvider.get());
      return photoDialogFragment;
    }

    /**
     * Two separate signature warning preferences, exit and save, both cached in the parent and
     * read from the same SharedPreferences.
     */
    private ReportPreviewActivity injectReportPreviewActivity(ReportPreviewActivity reportPreviewActivity) {
      BaseActivity_MembersInjector.injectMAppContainer(reportPreviewActivity, (AppContainer) this.component.providesAppContainerProvider.get());
      ReportPreviewActivity_MembersInjector.injectMSignatureShowExitWarning(reportPreviewActivity, (BooleanPreference) this.component.provideSignatureExitWarningPreferenceProvider.get());
      ReportPreviewActivity_MembersInjector.injectMSignatureShowSaveWarning(reportPreviewActivity, (BooleanPreference) this.component.provideSignatureSaveWarningPreferenceProvider.get());
      return reportPreviewActivity;
    }

    /**
     * The content manager is assigned twice, once through the ContentPresenter injector and once
     * through the presenter's own injector, and both receive the same cached ContentManagerImpl.
     * The application is likewise set twice through direct AppModule calls.
     */
    private ReportPreviewPresenter injectReportPreviewPresenter(ReportPreviewPresenter reportPreviewPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(reportPreviewPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(reportPreviewPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(reportPreviewPresenter, this.provideModelRepositoryProvider.get());
      BaseActivityPresenter_MembersInjector.injectMFolderId(reportPreviewPresenter, this.component.getFolderIdString());
      BaseActivityPresenter_MembersInjector.injectMUserId(reportPreviewPresenter, this.component.getUserIdString());
      BaseActivityPresenter_MembersInjector.injectMCurrentUserIdPreference(reportPreviewPresenter, (StringPreference) this.component.provideCurrentUserIdPreferenceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMSharedPreferences(reportPreviewPresenter, (SharedPreferences) this.component.provideSharedPreferencesProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAccountManager(reportPreviewPresenter, (AccountManager) this.component.provideAccountManagerProvider.get());
      BaseActivityPresenter_MembersInjector.injectApp(reportPreviewPresenter, AppModule_ProvideAppFactory.proxyProvideApp(this.component.appModule));
      BaseActivityPresenter_MembersInjector.injectMEndpoint(reportPreviewPresenter, (HttpWrapper) this.component.provideEndpointProvider.get());
      BaseActivityPresenter_MembersInjector.injectMNetwork(reportPreviewPresenter, (Network) this.component.provideNetworkProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAccount(reportPreviewPresenter, this.component.getAccount());
      BaseActivityPresenter_MembersInjector.injectMEncryptionEnabledPreference(reportPreviewPresenter, (BooleanPreference) this.component.provideEncryptionEnabledPreferenceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMPermissionsService(reportPreviewPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAuthToken(reportPreviewPresenter, this.component.getAuthTokenString());
      ReportPreviewPresenter_MembersInjector.injectMPhotoUploadFolder(reportPreviewPresenter, (File) this.component.provideInspectionUploadFolderProvider.get());
      ReportPreviewPresenter_MembersInjector.injectMPhotoCacheFolder(reportPreviewPresenter, (File) this.component.providePhotosCacheFolderProvider.get());
      ReportPreviewPresenter_MembersInjector.injectMApplication(reportPreviewPresenter, AppModule_ProvideAppFactory.proxyProvideApp(this.component.appModule));
      ReportPreviewPresenter_MembersInjector.injectMContentManager(reportPreviewPresenter, this.provideContentManagerProvider.get());
      ReportPreviewPresenter_MembersInjector.injectMReportService(reportPreviewPresenter, this.provideReportServiceProvider.get());
      ReportPreviewPresenter_MembersInjector.injectMClock(reportPreviewPresenter, this.component.getClock());
      return reportPreviewPresenter;
    }

    /**
     * The section adapter receives only the cached inspection service.
     */
    private SectionAdapter injectSectionAdapter(SectionAdapter sectionAdapter) {
      SectionAdapter_MembersInjector.injectMInspectionService(sectionAdapter, this.provideInspectionServiceProvider.get());
      return sectionAdapter;
    }

    /**
     * Each dialog fragment receives only the shared AccountManager.
     */
    private SelectFolderDialogFragment injectSelectFolderDialogFragment(SelectFolderDialogFragment selectFolderDialogFragment) {
      SelectFolderDialogFragment_MembersInjector.injectMAccountManager(selectFolderDialogFragment, (AccountManager) this.component.provideAccountManagerProvider.get());
      return selectFolderDialogFragment;
    }

    private SelectFolderPresenter injectSelectFolderPresenter(SelectFolderPresenter selectFolderPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(selectFolderPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(selectFolderPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(selectFolderPresenter, this.provideModelRepositoryProvider.get());
      return selectFolderPresenter;
    }

    private SelectReportPresetDialogFragment injectSelectReportPresetDialogFragment(SelectReportPresetDialogFragment selectReportPresetDialogFragment) {
      SelectReportPresetDialogFragment_MembersInjector.injectMAccountManager(selectReportPresetDialogFragment, (AccountManager) this.component.provideAccountManagerProvider.get());
      return selectReportPresetDialogFragment;
    }

    private SelectReportPresetPresenter injectSelectReportPresetPresenter(SelectReportPresetPresenter selectReportPresetPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(selectReportPresetPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(selectReportPresetPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(selectReportPresetPresenter, this.provideModelRepositoryProvider.get());
      return selectReportPresetPresenter;
    }

    /**
     * Only the single-inspection token preference is injected into this activity.
     */
    private SingleInspectionStartActivity injectSingleInspectionStartActivity(SingleInspectionStartActivity singleInspectionStartActivity) {
      SingleInspectionStartActivity_MembersInjector.injectMSingleInspectionTokenPreference(singleInspectionStartActivity, (StringPreference) this.component.provideSingleInspectionTokenPreferenceProvider.get());
      return singleInspectionStartActivity;
    }

    /**
     * The ContentPresenter fields, then the token preference, remote repository, account manager
     * and the shared single-inspection util.
     */
    private SingleInspectionStartPresenter injectSingleInspectionStartPresenter(SingleInspectionStartPresenter singleInspectionStartPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(singleInspectionStartPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(singleInspectionStartPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(singleInspectionStartPresenter, this.provideModelRepositoryProvider.get());
      SingleInspectionStartPresenter_MembersInjector.injectMSingleInspectionTokenPreference(singleInspectionStartPresenter, (StringPreference) this.component.provideSingleInspectionTokenPreferenceProvider.get());
      SingleInspectionStartPresenter_MembersInjector.injectMRemoteRepository(singleInspectionStartPresenter, (RemoteRepository) this.component.provideRemoteRepositoryProvider.get());
      SingleInspectionStartPresenter_MembersInjector.injectMAccountManager(singleInspectionStartPresenter, (AccountManager) this.component.provideAccountManagerProvider.get());
      SingleInspectionStartPresenter_MembersInjector.injectMSingleInspectionUtil(singleInspectionStartPresenter, (SingleInspectionUtil) this.component.provideSingleInspectionUtilProvider.get());
      return singleInspectionStartPresenter;
    }

    /**
     * Receives an Account looked up at injection time.
     */
    private SingleInspectionSyncActivity injectSingleInspectionSyncActivity(SingleInspectionSyncActivity singleInspectionSyncActivity) {
      SingleInspectionSyncActivity_MembersInjector.injectMAccount(singleInspectionSyncActivity, this.component.getAccount());
      return singleInspectionSyncActivity;
    }

    /**
     * The user id and the account come from two separate lookups made during this injection.
     */
    private SingleInspectionSyncPresenter injectSingleInspectionSyncPresenter(SingleInspectionSyncPresenter singleInspectionSyncPresenter) {
      SingleInspectionSyncPresenter_MembersInjector.injectMUserId(singleInspectionSyncPresenter, this.component.getUserIdString());
      SingleInspectionSyncPresenter_MembersInjector.injectMSingleInspectionTokenPreference(singleInspectionSyncPresenter, (StringPreference) this.component.provideSingleInspectionTokenPreferenceProvider.get());
      SingleInspectionSyncPresenter_MembersInjector.injectMAccountManager(singleInspectionSyncPresenter, (AccountManager) this.component.provideAccountManagerProvider.get());
      SingleInspectionSyncPresenter_MembersInjector.injectMSingleInspectionUtil(singleInspectionSyncPresenter, (SingleInspectionUtil) this.component.provideSingleInspectionUtilProvider.get());
      SingleInspectionSyncPresenter_MembersInjector.injectMRemoteRepository(singleInspectionSyncPresenter, (RemoteRepository) this.component.provideRemoteRepositoryProvider.get());
      SingleInspectionSyncPresenter_MembersInjector.injectMAccount(singleInspectionSyncPresenter, this.component.getAccount());
      return singleInspectionSyncPresenter;
    }

    /**
     * The holder needs nothing but the content manager.
     */
    private SingleInspectionUtil.InspectionHolder injectInspectionHolder(SingleInspectionUtil.InspectionHolder inspectionHolder) {
      SingleInspectionUtil_InspectionHolder_MembersInjector.injectMContentManager(inspectionHolder, this.provideContentManagerProvider.get());
      return inspectionHolder;
    }

    /**
     * The loader action gets the content manager and permissions service, the same instances used
     * by the presenters of this subcomponent.
     */
    private SingleInspectionUtil.SingleInspectionLoaderAction injectSingleInspectionLoaderAction(SingleInspectionUtil.SingleInspectionLoaderAction singleInspectionLoaderAction) {
      SingleInspectionUtil_SingleInspectionLoaderAction_MembersInjector.injectMContentManager(singleInspectionLoaderAction, this.provideContentManagerProvider.get());
      SingleInspectionUtil_SingleInspectionLoaderAction_MembersInjector.injectMPermissionsService(singleInspectionLoaderAction, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      return singleInspectionLoaderAction;
    }

    /**
     * StartActivity takes a user id, an account and an auth token (three account lookups), the
     * network, several preferences, the single-inspection util, the model repository, permissions
     * and the endpoint.
     */
    private StartActivity injectStartActivity(StartActivity startActivity) {
      StartActivity_MembersInjector.injectMUserId(startActivity, this.component.getUserIdString());
      StartActivity_MembersInjector.injectMAccount(startActivity, this.component.getAccount());
      StartActivity_MembersInjector.injectMNetwork(startActivity, (Network) this.component.provideNetworkProvider.get());
      StartActivity_MembersInjector.injectMAuthToken(startActivity, this.component.getAuthTokenString());
      StartActivity_MembersInjector.injectMInspectionRecoveryIdPreference(startActivity, (StringPreference) this.component.provideInspectionRecoveryIdPreferenceProvider.get());
      StartActivity_MembersInjector.injectMEncryptionEnabledPreference(startActivity, (BooleanPreference) this.component.provideEncryptionEnabledPreferenceProvider.get());
      StartActivity_MembersInjector.injectMSingleInspectionTokenPreference(startActivity, (StringPreference) this.component.provideSingleInspectionTokenPreferenceProvider.get());
      StartActivity_MembersInjector.injectMSingleInspectionUtil(startActivity, (SingleInspectionUtil) this.component.provideSingleInspectionUtilProvider.get());
      StartActivity_MembersInjector.injectMModelRepository(startActivity, this.provideModelRepositoryProvider.get());
      StartActivity_MembersInjector.injectMPermissionsService(startActivity, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      StartActivity_MembersInjector.injectMEndpoint(startActivity, (HttpWrapper) this.component.provideEndpointProvider.get());
      return startActivity;
    }

    private TemplatesActivity injectTemplatesActivity(TemplatesActivity templatesActivity) {
      BaseActivity_MembersInjector.injectMAppContainer(templatesActivity, (AppContainer) this.component.providesAppContainerProvider.get());
      BaseDrawerActivity_MembersInjector.injectMPermissionsService(templatesActivity, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      return templatesActivity;
    }

    /**
     * Repeats the same BaseActivityPresenter chain as the other list presenters, including its
     * four account lookups.
     */
    private TemplatesPresenter injectTemplatesPresenter(TemplatesPresenter templatesPresenter) {
      ContentPresenter_MembersInjector.injectMContentManager(templatesPresenter, this.provideContentManagerProvider.get());
      ContentPresenter_MembersInjector.injectMPermissionsService(templatesPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      ContentPresenter_MembersInjector.injectMModelRepository(templatesPresenter, this.provideModelRepositoryProvider.get());
      BaseActivityPresenter_MembersInjector.injectMFolderId(templatesPresenter, this.component.getFolderIdString());
      BaseActivityPresenter_MembersInjector.injectMUserId(templatesPresenter, this.component.getUserIdString());
      BaseActivityPresenter_MembersInjector.injectMCurrentUserIdPreference(templatesPresenter, (StringPreference) this.component.provideCurrentUserIdPreferenceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMSharedPreferences(templatesPresenter, (SharedPreferences) this.component.provideSharedPreferencesProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAccountManager(templatesPresenter, (AccountManager) this.component.provideAccountManagerProvider.get());
      BaseActivityPresenter_MembersInjector.injectApp(templatesPresenter, AppModule_ProvideAppFactory.proxyProvideApp(this.component.appModule));
      BaseActivityPresenter_MembersInjector.injectMEndpoint(templatesPresenter, (HttpWrapper) this.component.provideEndpointProvider.get());
      BaseActivityPresenter_MembersInjector.injectMNetwork(templatesPresenter, (Network) this.component.provideNetworkProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAccount(templatesPresenter, this.component.getAccount());
      BaseActivityPresenter_MembersInjector.injectMEncryptionEnabledPreference(templatesPresenter, (BooleanPreference) this.component.provideEncryptionEnabledPreferenceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMPermissionsService(templatesPresenter, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      BaseActivityPresenter_MembersInjector.injectMAuthToken(templatesPresenter, this.component.getAuthTokenString());
      return templatesPresenter;
    }

    /**
     * The upload fragment gets the model repository, the network and a user id looked up at
     * injection.
     */
    private HpyPreferenceFragment.UploadDataFragment injectUploadDataFragment(HpyPreferenceFragment.UploadDataFragment uploadDataFragment) {
      HpyPreferenceFragment_UploadDataFragment_MembersInjector.injectMModelRepository(uploadDataFragment, this.provideModelRepositoryProvider.get());
      HpyPreferenceFragment_UploadDataFragment_MembersInjector.injectMNetwork(uploadDataFragment, (Network) this.component.provideNetworkProvider.get());
      HpyPreferenceFragment_UploadDataFragment_MembersInjector.injectMUserId(uploadDataFragment, this.component.getUserIdString());
      return uploadDataFragment;
    }

    /**
     * The auth token is captured once here, so a token that changes later is not seen until the
     * fragment is injected again.
     */
    private HpyPreferenceFragment.SyncPoliciesFragment injectSyncPoliciesFragment(HpyPreferenceFragment.SyncPoliciesFragment syncPoliciesFragment) {
      HpyPreferenceFragment_SyncPoliciesFragment_MembersInjector.injectMAuthToken(syncPoliciesFragment, this.component.getAuthTokenString());
      HpyPreferenceFragment_SyncPoliciesFragment_MembersInjector.injectMPermissionsService(syncPoliciesFragment, (PermissionsService) this.component.providePermissionsServiceProvider.get());
      return syncPoliciesFragment;
    }

    /**
     * Creates the content-level singletons. The model repository must be assigned first because
     * the content manager, inspection service and report service all receive its provider.
     */
    private void initialize(final AppContentComponentBuilder appContentComponentBuilder) {
      // Built from the parent's repositories holder. One repository exists per subcomponent
      // instance, and all of its injections share it.
      this.provideModelRepositoryProvider = DoubleCheck.provider(ContentModule_ProvideModelRepositoryFactory.create(appContentComponentBuilder.contentModule, this.component.provideSingleInspectionModelRepositoriesHolderProvider));
      // Takes the local model repository plus six parent providers. The account input is the
      // unscoped current-account provider, not a fixed Account.
      this.provideContentManagerProvider = DoubleCheck.provider(ContentModule_ProvideContentManagerFactory.create(appContentComponentBuilder.contentModule, this.provideModelRepositoryProvider, this.component.provideRemoteRepositoryProvider, this.component.provideContentResolverProvider, this.component.provideAccountManagerProvider, this.component.provideRemoteOperationServiceProvider, this.component.provideCurrentAccountProvider));
      // The inspection and report services each take the model repository and the unscoped clock
      // provider. Once cached, they keep whatever their factory obtained when they were first
      // created.
      this.provideInspectionServiceProvider = DoubleCheck.provider(ContentModule_ProvideInspectionServiceFactory.create(appContentComponentBuilder.contentModule, this.provideModelRepositoryProvider, this.component.provideClockProvider));
      this.provideReportServiceProvider = DoubleCheck.provider(ContentModule_ProvideReportServiceFactory.create(appContentComponentBuilder.contentModule, this.provideModelRepositoryProvider, this.component.provideClockProvider));
    }

    /**
     * Each public inject overload forwards to its private counterpart, which assigns fields on the
     * passed instance. The returned instance is not needed.
     */
    @Override
    public void inject(HIApplication hIApplication) {
      injectHIApplication(hIApplication);
    }

    @Override
    public void inject(HIApplication.MigrateSingleInspectionPreferences migrateSingleInspectionPreferences) {
      injectMigrateSingleInspectionPreferences(migrateSingleInspectionPreferences);
    }

    @Override
    public void inject(HpyPreferenceFragment.SyncPoliciesFragment syncPoliciesFragment) {
      injectSyncPoliciesFragment(syncPoliciesFragment);
    }

    @Override
    public void inject(HPYNativeModule hPYNativeModule) {
      injectHPYNativeModule(hPYNativeModule);
    }

    @Override
    public void inject(SingleInspectionUtil.InspectionHolder inspectionHolder) {
      injectInspectionHolder(inspectionHolder);
    }

    @Override
    public void inject(AuthenticatorActivityPresenter authenticatorActivityPresenter) {
      injectAuthenticatorActivityPresenter(authenticatorActivityPresenter);
    }

    @Override
    public void inject(HIAccountAuthenticator hIAccountAuthenticator) {
      injectHIAccountAuthenticator(hIAccountAuthenticator);
    }

    /**
     * Called from the service's onCreate(). The network and auth token are fixed at that point for
     * the service's lifetime.
     */
    @Override
    public void inject(FirebaseInstanceIdService firebaseInstanceIdService) {
      injectFirebaseInstanceIdService(firebaseInstanceIdService);
    }

    @Override
    public void inject(HPYCameraActivity hPYCameraActivity) {
      injectHPYCameraActivity(hPYCameraActivity);
    }

    @Override
    public void inject(SingleInspectionUtil.SingleInspectionDiscardAction singleInspectionDiscardAction) {
    }

    @Override
    public void inject(AssetDetailPresenter assetDetailPresenter) {
      injectAssetDetailPresenter(assetDetailPresenter);
    }

    @Override
    public void inject(PendingSyncPresenter pendingSyncPresenter) {
      injectPendingSyncPresenter(pendingSyncPresenter);
    }

    @Override
    public void inject(SingleInspectionStartPresenter singleInspectionStartPresenter) {
      injectSingleInspectionStartPresenter(singleInspectionStartPresenter);
    }

    @Override
    public void inject(DrawSignaturesPresenter drawSignaturesPresenter) {
      injectDrawSignaturesPresenter(drawSignaturesPresenter);
    }

    @Override
    public void inject(SectionAdapter sectionAdapter) {
      injectSectionAdapter(sectionAdapter);
    }

    @Override
    public void inject(InspectionsPresenter inspectionsPresenter) {
      injectInspectionsPresenter(inspectionsPresenter);
    }

    @Override
    public void inject(AddEditAssetPresenter addEditAssetPresenter) {
      injectAddEditAssetPresenter(addEditAssetPresenter);
    }

    @Override
    public void inject(InspectionReportsPresenter inspectionReportsPresenter) {
      injectInspectionReportsPresenter(inspectionReportsPresenter);
    }

    @Override
    public void inject(HpyPreferenceFragment.UploadDataFragment uploadDataFragment) {
      injectUploadDataFragment(uploadDataFragment);
    }

    /**
     * Fills the content provider with both the subcomponent's repository and the parent's holder,
     * plus folders and the thumbnail size.
     */
    @Override
    public void inject(HpyContentProvider hpyContentProvider) {
      injectHpyContentProvider(hpyContentProvider);
    }

    @Override
    public void inject(InitialSetupActivity initialSetupActivity) {
      injectInitialSetupActivity(initialSetupActivity);
    }

    /**
     * The sync adapter and the content provider injected through the same subcomponent share one
     * content manager.
     */
    @Override
    public void inject(HISyncAdapter hISyncAdapter) {
      injectHISyncAdapter(hISyncAdapter);
    }

    @Override
    public void inject(StartActivity startActivity) {
      injectStartActivity(startActivity);
    }

    @Override
    public void inject(InspectionDetailAdapter inspectionDetailAdapter) {
    }

    @Override
    public void inject(InspectionsActivity inspectionsActivity) {
      injectInspectionsActivity(inspectionsActivity);
    }

    @Override
    public void inject(EditCommentsPresenter editCommentsPresenter) {
      injectEditCommentsPresenter(editCommentsPresenter);
    }

    @Override
    public void inject(PhotoAdapter photoAdapter) {
      injectPhotoAdapter(photoAdapter);
    }

    @Override
    public void inject(AssetsPresenter assetsPresenter) {
      injectAssetsPresenter(assetsPresenter);
    }

    @Override
    public void inject(AssetsActivity assetsActivity) {
      injectAssetsActivity(assetsActivity);
    }

    @Override
    public void inject(InspectUriActivity inspectUriActivity) {
      injectInspectUriActivity(inspectUriActivity);
    }

    @Override
    public void inject(HIPreferencesActivity hIPreferencesActivity) {
      injectHIPreferencesActivity(hIPreferencesActivity);
    }

    @Override
    public void inject(AssetDetailActivity assetDetailActivity) {
      injectAssetDetailActivity(assetDetailActivity);
    }

    @Override
    public void inject(InspectionDetailActivity inspectionDetailActivity) {
      injectInspectionDetailActivity(inspectionDetailActivity);
    }

    @Override
    public void inject(TemplatesActivity templatesActivity) {
      injectTemplatesActivity(templatesActivity);
    }

    @Override
    public void inject(SingleInspectionStartActivity singleInspectionStartActivity) {
      injectSingleInspectionStartActivity(singleInspectionStartActivity);
    }

    @Override
    public void inject(InspectionDetailPresenter inspectionDetailPresenter) {
      injectInspectionDetailPresenter(inspectionDetailPresenter);
    }

    @Override
    public void inject(InitializeReactActivity initializeReactActivity) {
      injectInitializeReactActivity(initializeReactActivity);
    }

    @Override
    public void inject(PhotoDialogFragment photoDialogFragment) {
      injectPhotoDialogFragment(photoDialogFragment);
    }

    @Override
    public void inject(AuthenticatorActivity authenticatorActivity) {
      injectAuthenticatorActivity(authenticatorActivity);
    }

    @Override
    public void inject(AddInspectionPresenter addInspectionPresenter) {
      injectAddInspectionPresenter(addInspectionPresenter);
    }

    @Override
    public void inject(CustomScorePresenter customScorePresenter) {
      injectCustomScorePresenter(customScorePresenter);
    }

    @Override
    public void inject(TemplatesPresenter templatesPresenter) {
      injectTemplatesPresenter(templatesPresenter);
    }

    @Override
    public void inject(SelectFolderDialogFragment selectFolderDialogFragment) {
      injectSelectFolderDialogFragment(selectFolderDialogFragment);
    }

    @Override
    public void inject(ReportPreviewActivity reportPreviewActivity) {
      injectReportPreviewActivity(reportPreviewActivity);
    }

    @Override
    public void inject(SingleInspectionSyncActivity singleInspectionSyncActivity) {
      injectSingleInspectionSyncActivity(singleInspectionSyncActivity);
    }

    @Override
    public void inject(SingleInspectionUtil.SingleInspectionLoaderAction singleInspectionLoaderAction) {
      injectSingleInspectionLoaderAction(singleInspectionLoaderAction);
    }

    @Override
    public void inject(SelectFolderPresenter selectFolderPresenter) {
      injectSelectFolderPresenter(selectFolderPresenter);
    }

    @Override
    public void inject(AddReportDialogFragment addReportDialogFragment) {
    }

    @Override
    public void inject(ReportPreviewPresenter reportPreviewPresenter) {
      injectReportPreviewPresenter(reportPreviewPresenter);
    }

    @Override
    public void inject(AddSignatoriesPresenter addSignatoriesPresenter) {
      injectAddSignatoriesPresenter(addSignatoriesPresenter);
    }

    @Override
    public void inject(AddReportPresenter addReportPresenter) {
      injectAddReportPresenter(addReportPresenter);
    }

    @Override
    public void inject(SelectReportPresetPresenter selectReportPresetPresenter) {
      injectSelectReportPresetPresenter(selectReportPresetPresenter);
    }

    @Override
    public void inject(SingleInspectionSyncPresenter singleInspectionSyncPresenter) {
      injectSingleInspectionSyncPresenter(singleInspectionSyncPresenter);
    }

    @Override
    public void inject(SelectReportPresetDialogFragment selectReportPresetDialogFragment) {
      injectSelectReportPresetDialogFragment(selectReportPresetDialogFragment);
    }
  }
}
