/*
 * Converts permission evaluations, maps from permission name to granted flag, into sets of granted
 * names for RxJava map steps: one evaluation, a list of them merged by union, or a map of
 * evaluations keyed by id. All three share granted, which keeps only names whose value is exactly
 * TRUE, and the first two wrap the set with the auth context id fixed at construction.
 */
package com.caldedor.core.permission;

import io.reactivex.functions.Function;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns permission evaluations (permission -> granted) into the sets of granted permissions the
 * screens keep.
 */
public final class Permission {

  /**
   * Only a namespace for the nested functions; never instantiated.
   */
  private Permission() {
  }

  /** The permissions granted under one frozen authorization context. */
  public static class PermissionResult {
    public String authContextId;
    public Set<String> permissions;
  }

  /** One evaluation of several permissions on a path. */
  public static class ToPermissionResult implements Function<Map<String, Boolean>, PermissionResult> {
    private final String mAuthContextId;

    public ToPermissionResult(String authContextId) {
      mAuthContextId = authContextId;
    }

    @Override public PermissionResult apply(Map<String, Boolean> evaluation) {
      return result(mAuthContextId, granted(evaluation));
    }
  }

  /** Several evaluations: the permissions granted in any of them. */
  public static class ToPermissionResultList implements Function<List<Map<String, Boolean>>, PermissionResult> {
    private final String mAuthContextId;

    public ToPermissionResultList(String authContextId) {
      mAuthContextId = authContextId;
    }

    @Override public PermissionResult apply(List<Map<String, Boolean>> evaluations) {
      // The union over all evaluations: [{read: true, write: false}, {write: true}] gives {read,
      // write}; an empty list gives an empty set.
      Set<String> permissions = new HashSet<>();
      for (Map<String, Boolean> evaluation : evaluations) {
        permissions.addAll(granted(evaluation));
      }
      return result(mAuthContextId, permissions);
    }
  }

  /** Evaluations per id: id -> the permissions granted on it. */
  public static class ToPermissionMap
      implements Function<Map<String, Map<String, Boolean>>, Map<String, Set<String>>> {
    @Override public Map<String, Set<String>> apply(Map<String, Map<String, Boolean>> evaluations) {
      // LinkedHashMap keeps the ids in the input map's iteration order.
      Map<String, Set<String>> permissionsById = new LinkedHashMap<>();
      for (Map.Entry<String, Map<String, Boolean>> entry : evaluations.entrySet()) {
        permissionsById.put(entry.getKey(), granted(entry.getValue()));
      }
      return permissionsById;
    }
  }

  private static Set<String> granted(Map<String, Boolean> evaluation) {
    Set<String> permissions = new HashSet<>();
    for (Map.Entry<String, Boolean> entry : evaluation.entrySet()) {
      // Comparing against TRUE treats both false and a null value as not granted, with no unboxing
      // NullPointerException.
      if (Boolean.TRUE.equals(entry.getValue())) {
        permissions.add(entry.getKey());
      }
    }
    return permissions;
  }

  private static PermissionResult result(String authContextId, Set<String> permissions) {
    PermissionResult result = new PermissionResult();
    result.authContextId = authContextId;
    result.permissions = permissions;
    return result;
  }
}
