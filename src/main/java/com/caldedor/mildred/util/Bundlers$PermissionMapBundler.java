package com.caldedor.mildred.util;

import android.os.Bundle;

import icepick.Bundler;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public final class Bundlers$PermissionMapBundler<T extends Set<String> & Serializable,
        M extends Map<String, T> & Serializable> implements Bundler<M> {

   @SuppressWarnings("unchecked")
   @Override
   public M get(String key, Bundle bundle) {
      // The unchecked cast means a mismatched stored type surfaces later, at the caller's use
      // site.
      return (M) bundle.getSerializable(key);
   }

   @Override
   public void put(String key, M value, Bundle bundle) {
      bundle.putSerializable(key, value);
   }
}
