/*
 * Adapters that let Instant values and Serializable collections travel through an Android Bundle,
 * for FragmentArgs arguments (ArgsBundler) and for Icepick saved state (Bundler). Each adapter
 * writes and reads a single key, so a get must use the key and type of the matching put. Instants
 * are stored as epoch milliseconds; everything else relies on Java serialization.
 */
package com.caldedor.mildred.util;

import android.os.Bundle;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.mildred.ui.misc.SelectionItemKey;
import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;
import icepick.Bundler;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.threeten.bp.Instant;

/**
 * Holder for the nested bundler classes.
 */
public class Bundlers {

   public static final class InstantArgBundler implements ArgsBundler<Instant> {

      @Override
      public void put(String key, Instant value, Bundle bundle) {
         // Only whole milliseconds are stored, so any sub-millisecond part is lost on the round
         // trip; a null value throws here.
         bundle.putLong(key, value.toEpochMilli());
      }

      @Override
      public Instant get(String key, Bundle bundle) {
         // An absent key reads back as 0 from getLong, which becomes the epoch Instant rather than
         // null.
         return Instant.ofEpochMilli(bundle.getLong(key));
      }
   }

   public static final class InstantBundler implements Bundler<Instant> {
      @Override
      public void put(String key, Instant instant, Bundle bundle) {
         bundle.putLong(key, instant.toEpochMilli());
      }

      @Override
      public Instant get(String key, Bundle bundle) {
         return Instant.ofEpochMilli(bundle.getLong(key));
      }
   }

   /**
    * The intersection bounds require both the map and its sets to be Serializable, which is what
    * lets putSerializable accept them.
    */
   public static final class PermissionMapArgBundler<T extends Set<String> & Serializable,
           M extends Map<String, T> & Serializable> implements ArgsBundler<M> {

      @SuppressWarnings("unchecked")
      @Override
      public M get(String key, Bundle bundle) {
         // The cast is unchecked and erased, so a value of another type under this key fails with
         // ClassCastException only where the caller uses it.
         return (M) bundle.getSerializable(key);
      }

      @Override
      public void put(String key, M value, Bundle bundle) {
         bundle.putSerializable(key, value);
      }
   }

   public static final class PermissionMapBundler<T extends Set<String> & Serializable,
           M extends Map<String, T> & Serializable> implements Bundler<M> {

      @SuppressWarnings("unchecked")
      @Override
      public M get(String key, Bundle bundle) {
         return (M) bundle.getSerializable(key);
      }

      @Override
      public void put(String key, M value, Bundle bundle) {
         bundle.putSerializable(key, value);
      }
   }

   public static final class PermissionSetArgBundler<T extends Set<String> & Serializable> implements ArgsBundler<T> {

      @SuppressWarnings("unchecked")
      @Override
      public T get(String key, Bundle bundle) {
         return (T) bundle.getSerializable(key);
      }

      @Override
      public void put(String key, T value, Bundle bundle) {
         bundle.putSerializable(key, value);
      }
   }

   public static final class ReportWorkflowBundler implements ArgsBundler<ReportWorkflow> {

      @Override
      public void put(String key, ReportWorkflow reportWorkflow, Bundle bundle) {
         bundle.putSerializable(key, reportWorkflow);
      }

      @SuppressWarnings("unchecked")
      @Override
      public <V extends ReportWorkflow> V get(String key, Bundle bundle) {
         return (V) bundle.getSerializable(key);
      }
   }

   /**
    * The HashMap bound makes every such map Serializable, so it can go through putSerializable.
    */
   public static final class SelectionItemMapBundler<M extends HashMap<SelectionItemKey, String>> implements Bundler<M> {

      @Override
      public void put(String key, M map, Bundle bundle) {
         bundle.putSerializable(key, map);
      }

      @SuppressWarnings("unchecked")
      @Override
      public M get(String key, Bundle bundle) {
         return (M) bundle.getSerializable(key);
      }
   }
}
