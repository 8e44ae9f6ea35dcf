package com.caldedor.mildred.util;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;

import java.io.Serializable;
import java.util.Set;

public final class Bundlers$PermissionSetArgBundler<T extends Set<String> & Serializable> implements ArgsBundler<T> {

   @SuppressWarnings("unchecked")
   @Override
   public T get(String key, Bundle bundle) {
      // Unchecked cast; an absent key returns null and a wrong type fails at the caller.
      return (T) bundle.getSerializable(key);
   }

   @Override
   public void put(String key, T value, Bundle bundle) {
      bundle.putSerializable(key, value);
   }
}
