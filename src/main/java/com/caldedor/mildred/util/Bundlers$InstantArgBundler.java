package com.caldedor.mildred.util;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;

import org.threeten.bp.Instant;

public final class Bundlers$InstantArgBundler implements ArgsBundler<Instant> {

   @Override
   public void put(String key, Instant value, Bundle bundle) {
      // Stored as a single long and rebuilt from that same long in get, so a missing key reads
      // back as 0.
      bundle.putLong(key, value.d());
   }

   @Override
   public Instant get(String key, Bundle bundle) {
      return Instant.b(bundle.getLong(key));
   }
}
