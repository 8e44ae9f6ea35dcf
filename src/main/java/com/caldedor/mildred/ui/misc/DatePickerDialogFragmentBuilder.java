/*
 * Packs DatePickerDialogFragment arguments into a Bundle and reads them back into the fragment's
 * fields. Instant values go through Bundlers.InstantArgBundler, and each one also sets a boolean
 * marker key, which injectArguments checks instead of the value key to decide whether that Instant
 * was supplied. Id and initial value are required through the constructor; from date, to date and
 * theme are optional chained setters. build attaches the Bundle, and injectArguments must run
 * afterwards on that fragment.
 */
package com.caldedor.mildred.ui.misc;

import android.os.Bundle;

import com.caldedor.mildred.util.Bundlers;

import org.threeten.bp.Instant;

public final class DatePickerDialogFragmentBuilder {
  /**
   * Static, so one bundler serves every builder instance and injectArguments for both storing and
   * reading Instants.
   */
  private static final Bundlers.InstantArgBundler instantBundler = new Bundlers.InstantArgBundler();

  private final Bundle mArguments = new Bundle();

  public DatePickerDialogFragmentBuilder(int id, Instant initialValue) {
    mArguments.putInt("id", id);
    // This marker is what injectArguments requires before it treats initialValue as present.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.initialValue", true);
    instantBundler.put("initialValue", initialValue, mArguments);
  }

  public static DatePickerDialogFragment newDatePickerDialogFragment(int id,
      Instant initialValue) {
    return new DatePickerDialogFragmentBuilder(id,initialValue).build();
  }

  public DatePickerDialogFragmentBuilder fromDate(Instant fromDate) {
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.fromDate", true);
    instantBundler.put("fromDate", fromDate, mArguments);
    return this;
  }

  public DatePickerDialogFragmentBuilder theme(int theme) {
    mArguments.putInt("theme", theme);
    return this;
  }

  public DatePickerDialogFragmentBuilder toDate(Instant toDate) {
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.toDate", true);
    instantBundler.put("toDate", toDate, mArguments);
    return this;
  }

  /**
   * Throws when there are no arguments, when id is missing, or when the initialValue marker is
   * missing. Optional Instants are read only when their marker is true; getBoolean returns false
   * for an absent key, so unset bounds stay null. Theme is copied only when its key exists,
   * otherwise the fragment keeps -1.
   */
  public static final void injectArguments(DatePickerDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null){
        throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.fromDate")) {
      fragment.mFromDate = instantBundler.get("fromDate", args);
    }
    if (!args.containsKey("id")) {
      throw new IllegalStateException("required argument id is not set");
    }
    fragment.mId = args.getInt("id");
    if (args != null && args.containsKey("theme")) {
      fragment.mTheme = args.getInt("theme");
    }
    if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.toDate")) {
      fragment.mToDate = instantBundler.get("toDate", args);
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.initialValue")) {
      throw new IllegalStateException("required argument initialValue is not set");
    }
    // Only the marker was checked, so whatever the bundler returns for "initialValue" is assigned.
    fragment.mInitialValue = instantBundler.get("initialValue", args);
  }

  public DatePickerDialogFragment build() {
    DatePickerDialogFragment fragment = new DatePickerDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Injects the arguments of this builder into an existing Fragment.
   */
  public <F extends DatePickerDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
