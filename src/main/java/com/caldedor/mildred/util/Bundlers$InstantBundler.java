package com.caldedor.mildred.util;

import android.os.Bundle;

import icepick.Bundler;

import org.threeten.bp.Instant;

public final class Bundlers$InstantBundler implements Bundler<Instant> {
   @Override
   public void put(String key, Instant instant, Bundle bundle) {
      // Round-trips through one long; get on an absent key yields 0 rather than null.
      bundle.putLong(key, instant.d());
   }

   @Override
   public Instant get(String key, Bundle bundle) {
      return Instant.b(bundle.getLong(key));
   }
}
