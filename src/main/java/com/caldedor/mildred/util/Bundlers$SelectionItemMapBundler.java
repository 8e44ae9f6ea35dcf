package com.caldedor.mildred.util;

import android.os.Bundle;

import com.caldedor.mildred.ui.misc.SelectionItemKey;

import icepick.Bundler;

import java.util.HashMap;

public final class Bundlers$SelectionItemMapBundler<M extends HashMap<SelectionItemKey, String>> implements Bundler<M> {

   @Override
   public void put(String key, M map, Bundle bundle) {
      bundle.putSerializable(key, map);
   }

   @SuppressWarnings("unchecked")
   @Override
   public M get(String key, Bundle bundle) {
      // Unchecked cast back to the caller's HashMap subtype; a missing key returns null.
      return (M) bundle.getSerializable(key);
   }
}
