package com.caldedor.mildred.util;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public final class Bundlers$PermissionMapArgBundler<T extends Set<String> & Serializable,
        M extends Map<String, T> & Serializable> implements ArgsBundler<M> {

   @SuppressWarnings("unchecked")
   @Override
   public M get(String key, Bundle bundle) {
      // The cast is unchecked: a value of another type under this key fails only where the caller
      // uses it.
      return (M) bundle.getSerializable(key);
   }

   @Override
   public void put(String key, M value, Bundle bundle) {
      // Relies on the map and its sets both being Serializable, which the type bounds enforce.
      bundle.putSerializable(key, value);
   }
}
