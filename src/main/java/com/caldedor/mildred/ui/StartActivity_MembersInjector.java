/*
 * Fills all eleven injected fields of a StartActivity, with one provider per field, stored at
 * construction and asked once each per injectMembers call. StartActivity's onCreate runs this
 * before dispatch. dispatch then reads the account, token, user id and preference objects from
 * those fields, so it works from what was injected. The static per-field setters let one field be
 * set without the full injector.
 */
package com.caldedor.mildred.ui;

import android.accounts.Account;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.prefs.BooleanPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the eleven injected fields of a StartActivity, one provider each, in declaration order.
 */
public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  /**
   * Two providers here have type String, this one and mAuthTokenProvider, and only their position
   * in the constructor tells them apart.
   */
  private final Provider<String> mUserIdProvider;

  /**
   * The account may come back null; dispatch checks for that and sends the user to sign in.
   */
  private final Provider<Account> mAccountProvider;

  private final Provider<Network> mNetworkProvider;

  /**
   * Supplies mAuthToken; dispatch treats a null or empty token as signed out.
   */
  private final Provider<String> mAuthTokenProvider;

  private final Provider<StringPreference> mInspectionRecoveryIdPreferenceProvider;

  private final Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider;

  private final Provider<StringPreference> mSingleInspectionTokenPreferenceProvider;

  private final Provider<SingleInspectionUtil> mSingleInspectionUtilProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<HttpWrapper> mEndpointProvider;

  /**
   * Argument order must match the fields: mUserIdProvider and mAuthTokenProvider share a type, so
   * swapping them would still compile and put the token in mUserId.
   */
  public StartActivity_MembersInjector(Provider<String> mUserIdProvider, Provider<Account> mAccountProvider, Provider<Network> mNetworkProvider, Provider<String> mAuthTokenProvider, Provider<StringPreference> mInspectionRecoveryIdPreferenceProvider, Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider, Provider<StringPreference> mSingleInspectionTokenPreferenceProvider, Provider<SingleInspectionUtil> mSingleInspectionUtilProvider, Provider<ModelRepository> mModelRepositoryProvider, Provider<PermissionsService> mPermissionsServiceProvider, Provider<HttpWrapper> mEndpointProvider) {
    this.mUserIdProvider = mUserIdProvider;
    this.mAccountProvider = mAccountProvider;
    this.mNetworkProvider = mNetworkProvider;
    this.mAuthTokenProvider = mAuthTokenProvider;
    this.mInspectionRecoveryIdPreferenceProvider = mInspectionRecoveryIdPreferenceProvider;
    this.mEncryptionEnabledPreferenceProvider = mEncryptionEnabledPreferenceProvider;
    this.mSingleInspectionTokenPreferenceProvider = mSingleInspectionTokenPreferenceProvider;
    this.mSingleInspectionUtilProvider = mSingleInspectionUtilProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mEndpointProvider = mEndpointProvider;
  }

  /**
   * Same as the constructor, with the same argument order.
   */
  public static MembersInjector<StartActivity> create(Provider<String> mUserIdProvider, Provider<Account> mAccountProvider, Provider<Network> mNetworkProvider, Provider<String> mAuthTokenProvider, Provider<StringPreference> mInspectionRecoveryIdPreferenceProvider, Provider<BooleanPreference> mEncryptionEnabledPreferenceProvider, Provider<StringPreference> mSingleInspectionTokenPreferenceProvider, Provider<SingleInspectionUtil> mSingleInspectionUtilProvider, Provider<ModelRepository> mModelRepositoryProvider, Provider<PermissionsService> mPermissionsServiceProvider, Provider<HttpWrapper> mEndpointProvider) {
    return new StartActivity_MembersInjector(mUserIdProvider, mAccountProvider, mNetworkProvider, mAuthTokenProvider, mInspectionRecoveryIdPreferenceProvider, mEncryptionEnabledPreferenceProvider, mSingleInspectionTokenPreferenceProvider, mSingleInspectionUtilProvider, mModelRepositoryProvider, mPermissionsServiceProvider, mEndpointProvider);
  }

  /**
   * The String and Account values are fixed at this point, while the preference objects set here
   * are only queried with isSet and get when dispatch runs.
   */
  @Override
  public void injectMembers(StartActivity instance) {
    // dispatch skips sign-in only when mAccount is non-null and both mUserId and mAuthToken are
    // non-empty.
    injectMUserId(instance, mUserIdProvider.get());
    injectMAccount(instance, mAccountProvider.get());
    injectMNetwork(instance, mNetworkProvider.get());
    injectMAuthToken(instance, mAuthTokenProvider.get());
    injectMInspectionRecoveryIdPreference(instance, mInspectionRecoveryIdPreferenceProvider.get());
    injectMEncryptionEnabledPreference(instance, mEncryptionEnabledPreferenceProvider.get());
    injectMSingleInspectionTokenPreference(instance, mSingleInspectionTokenPreferenceProvider.get());
    injectMSingleInspectionUtil(instance, mSingleInspectionUtilProvider.get());
    // dispatch asks mPermissionsService whether it is initialised first, then mModelRepository
    // whether the database is encrypted without its key, before any other routing check.
    injectMModelRepository(instance, mModelRepositoryProvider.get());
    injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    injectMEndpoint(instance, mEndpointProvider.get());
  }

  /**
   * Each setter writes one field with no null check, so a null value is stored as given.
   */
  public static void injectMUserId(StartActivity instance, String mUserId) {
    instance.mUserId = mUserId;
  }

  public static void injectMAccount(StartActivity instance, Account mAccount) {
    instance.mAccount = mAccount;
  }

  public static void injectMNetwork(StartActivity instance, Network mNetwork) {
    instance.mNetwork = mNetwork;
  }

  public static void injectMAuthToken(StartActivity instance, String mAuthToken) {
    instance.mAuthToken = mAuthToken;
  }

  /**
   * When this preference is set, dispatch opens that inspection in recovery mode above the
   * inspections list.
   */
  public static void injectMInspectionRecoveryIdPreference(StartActivity instance, StringPreference mInspectionRecoveryIdPreference) {
    instance.mInspectionRecoveryIdPreference = mInspectionRecoveryIdPreference;
  }

  public static void injectMEncryptionEnabledPreference(StartActivity instance, BooleanPreference mEncryptionEnabledPreference) {
    instance.mEncryptionEnabledPreference = mEncryptionEnabledPreference;
  }

  /**
   * A set single-inspection token is checked in dispatch before the sign-in check, so it wins over
   * a missing account.
   */
  public static void injectMSingleInspectionTokenPreference(StartActivity instance, StringPreference mSingleInspectionTokenPreference) {
    instance.mSingleInspectionTokenPreference = mSingleInspectionTokenPreference;
  }

  public static void injectMSingleInspectionUtil(StartActivity instance, SingleInspectionUtil mSingleInspectionUtil) {
    instance.mSingleInspectionUtil = mSingleInspectionUtil;
  }

  /**
   * StartActivity's isDatabaseLocked also sets mEncryptionEnabledPreference to true when the
   * repository reports a locked database.
   */
  public static void injectMModelRepository(StartActivity instance, ModelRepository mModelRepository) {
    instance.mModelRepository = mModelRepository;
  }

  public static void injectMPermissionsService(StartActivity instance, PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }

  public static void injectMEndpoint(StartActivity instance, HttpWrapper mEndpoint) {
    instance.mEndpoint = mEndpoint;
  }
}
