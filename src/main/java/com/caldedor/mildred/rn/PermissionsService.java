package com.caldedor.mildred.rn;

import android.os.Bundle;

import com.caldedor.mildred.BuildConfig;
import com.facebook.react.bridge.ReadableMap;
import com.fernandocejas.arrow.optional.Optional;

import io.reactivex.Single;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Client of the permissions engine that runs in React Native: each call is a ReactService
 * invocation, answered by JS through HPYNativeModule. Paths name resources the way the engine's
 * policies do: businesses/{b}/folders/{f}/{collection}/{id}.
 */
public class PermissionsService implements ReactService.ReloadListener {
  private final ReactService mReactService;
  /**
   * volatile so that a write from the initialize callback or from a reload is seen by
   * isInitialized on any thread.
   */
  private volatile boolean mInitialized;

  public PermissionsService(ReactService reactService) {
    mReactService = reactService;
    // A reload starts JS afresh, so the engine must be initialized again.
    reactService.setOnReloadListener(this);
  }

  /** An error the engine raises for policies this app version cannot read: the app needs an update. */
  public static boolean isIncompatiblePolicyError(Throwable throwable) {
    // Only a ReactException with that code qualifies. Any other throwable, or null, gives false.
    return throwable instanceof ReactService.ReactException
        && ((ReactService.ReactException) throwable).getCode()
        == ReactService.ReactException.Code.CODE_INCOMPATIBLE_POLICY;
  }

  public boolean isInitialized() {
    return mInitialized;
  }

  public Single<Boolean> initalize() {
    Bundle params = new Bundle();
    params.putInt("policyCompatibilityVersion", BuildConfig.POLICY_COMPATIBILITY_VERSION);
    params.putString("servicesVersion", BuildConfig.REACT_SERVICES_VERSION);
    // mInitialized becomes true on any success, even when JS answers false.
    return this.<Boolean>call("initialize", params).doOnSuccess(ready -> mInitialized = true);
  }

  public Single<Boolean> setEndpoint(String endpoint) {
    Bundle params = new Bundle();
    params.putString("endpoint", endpoint);
    return call("setEndpoint", params);
  }

  public Single<Optional<Boolean>> setToken(String token) {
    return this.<Boolean>call("setToken", tokenParams(token)).map(done -> Optional.b(done));
  }

  public Single<Boolean> syncPolicies(String authToken) {
    return call("syncPolicies", tokenParams(authToken));
  }

  public Single<Boolean> setTokenAndSyncPolicies(String token) {
    // Sync runs only after setToken succeeds, with the same token. The setToken answer is ignored,
    // so a false still syncs. An error from either step ends the Single.
    return setToken(token).flatMap(done -> syncPolicies(token));
  }

  /** The id of a context whose policies stay fixed while it is used; a null id freezes a new one. */
  public Single<String> getFrozenAuthorizationContext(String authContextId, String authToken) {
    Bundle params = tokenParams(authToken);
    // A null authContextId is passed as null, which asks the engine to freeze a new context.
    params.putString("authContextId", authContextId);
    return call("getFrozenAuthorizationContext", params);
  }

  /** Whether every one of the permissions is granted on the path. {@code extra} goes to the engine as given. */
  public Single<Boolean> evaluate(String authContextId, String path, String[] permissions, String[] extra) {
    return call("evaluate", evaluationParams(authContextId, path, permissions, extra));
  }

  /** Each of the permissions on the path, mapped to whether it is granted. */
  public Single<Map<String, Boolean>> evaluateAll(String authContextId, String path, String[] permissions,
      String[] extra) {
    return this.<ReadableMap>call("evaluateAll", evaluationParams(authContextId, path, permissions, extra))
        .map(result -> toGrants(result.toHashMap()));
  }

  /** For each id (its path is pathPrefix + id), each of the permissions mapped to whether it is granted. */
  public Single<Map<String, Map<String, Boolean>>> evaluateAllForPath(String authContextId, String pathPrefix,
      String[] ids, String[] permissions, String[] extra) {
    Bundle params = evaluationParams(authContextId, pathPrefix, permissions, extra);
    params.putStringArray("ids", ids);
    // Each value must be a map. A non-map value throws ClassCastException and a null one throws
    // NullPointerException, both failing the Single.
    return this.<ReadableMap>call("evaluateAllForPath", params).map(result -> {
      // Keys follow the iteration order of the HashMap from toHashMap, not the order of ids.
      Map<String, Map<String, Boolean>> grantsById = new LinkedHashMap<>();
      for (Map.Entry<String, Object> entry : result.toHashMap().entrySet()) {
        grantsById.put(entry.getKey(), toGrants((Map<?, ?>) entry.getValue()));
      }
      return grantsById;
    });
  }

  public String getBusinessPath(String businessId) {
    // For example, getAssetPath("b1", "f2", "a3") gives "businesses/b1/folders/f2/assets/a3". A
    // null id becomes the text "null".
    return "businesses/" + businessId;
  }

  public String getAssetsPath(String businessId, String folderId) {
    return getFolderPath(businessId, folderId) + "/assets";
  }

  public String getAssetPath(String businessId, String folderId, String assetId) {
    return getAssetsPath(businessId, folderId) + "/" + assetId;
  }

  public String getInspectionsPath(String businessId, String folderId) {
    return getFolderPath(businessId, folderId) + "/inspections";
  }

  public String getInspectionPath(String businessId, String folderId, String inspectionId) {
    return getInspectionsPath(businessId, folderId) + "/" + inspectionId;
  }

  public String getReportsPath(String businessId, String folderId) {
    return getFolderPath(businessId, folderId) + "/reports";
  }

  public String getReportPath(String businessId, String folderId, String reportId) {
    return getReportsPath(businessId, folderId) + "/" + reportId;
  }

  public String getReportTypesPath(String businessId, String folderId) {
    return getFolderPath(businessId, folderId) + "/report_types";
  }

  public String getReportTypePath(String businessId, String folderId, String reportTypeId) {
    return getReportTypesPath(businessId, folderId) + "/" + reportTypeId;
  }

  public String getSnapTextsPath(String businessId, String folderId) {
    return getFolderPath(businessId, folderId) + "/snap_texts";
  }

  public String getTemplatesPath(String businessId, String folderId) {
    return getFolderPath(businessId, folderId) + "/templates";
  }

  @Override public void onReload() {
    // After JS restarts, callers must run initalize again before relying on the engine.
    mInitialized = false;
  }

  /**
   * A hot reload leaves mInitialized as it is.
   */
  @Override public void onHotReload() {
  }

  private String getFolderPath(String businessId, String folderId) {
    return getBusinessPath(businessId) + "/folders/" + folderId;
  }

  private <T> Single<T> call(String method, Bundle params) {
    // Every call goes through invokeWithTimeout. T is chosen by the caller and is not checked
    // here.
    return mReactService.invokeWithTimeout(method, params);
  }

  private static Bundle tokenParams(String token) {
    Bundle params = new Bundle();
    params.putString("token", token);
    return params;
  }

  private static Bundle evaluationParams(String authContextId, String path, String[] permissions,
      String[] extra) {
    Bundle params = new Bundle();
    params.putString("authContextId", authContextId);
    params.putString("path", path);
    params.putStringArray("permissions", permissions);
    // extra may be null; the Bundle then holds null under "extra".
    params.putStringArray("extra", extra);
    return params;
  }

  private static Map<String, Boolean> toGrants(Map<?, ?> evaluation) {
    Map<String, Boolean> grants = new LinkedHashMap<>();
    for (Map.Entry<?, ?> entry : evaluation.entrySet()) {
      // Anything other than Boolean true counts as not granted, including null or the string
      // "true".
      grants.put((String) entry.getKey(), Boolean.TRUE.equals(entry.getValue()));
    }
    return grants;
  }
}
