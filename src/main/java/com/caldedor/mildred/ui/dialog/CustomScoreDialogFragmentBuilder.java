/*
 * Packs an Item, a key and optional scores and value into a Bundle that becomes a
 * CustomScoreDialogFragment's arguments, and reads that Bundle back into the fragment's fields.
 * The constructor writes the two required entries, the chained setters add optional ones, and
 * build attaches the Bundle to a fragment. injectArguments reverses this: it throws
 * IllegalStateException when the arguments, the key or the item marker are missing. It copies each
 * optional entry only when its key exists, so absent entries leave those fields as they were.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

import com.caldedor.core.model.Item;

public final class CustomScoreDialogFragmentBuilder {

  private static final ItemArgsBundler itemBundler = new ItemArgsBundler();
  private final Bundle mArguments = new Bundle();

  public CustomScoreDialogFragmentBuilder(Item item, String key) {
    // A boolean marker is stored under its own key next to the item so injectArguments can tell
    // the item was supplied; the item itself is written through ItemArgsBundler.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.item", true);
                                
    this.itemBundler.put("item", item, mArguments);
    mArguments.putString("key", key);
                            }

  public static CustomScoreDialogFragment newCustomScoreDialogFragment(Item item, String key) {
    return new CustomScoreDialogFragmentBuilder(item, key).build();
  }

  /**
   * Scores are stored as primitive doubles, and injectArguments boxes them back only when the key
   * is present.
   */
  public CustomScoreDialogFragmentBuilder customScore(Double customScore) {
      mArguments.putDouble("customScore", customScore);
      return this;
  }
  public CustomScoreDialogFragmentBuilder originalScore(Double originalScore) {
      mArguments.putDouble("originalScore", originalScore);
      return this;
  }
  public CustomScoreDialogFragmentBuilder value(String value) {
      mArguments.putString("value", value);
      return this;
  }
  public static final void injectArguments(CustomScoreDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if(!args.containsKey("key")) { throw new IllegalStateException("required argument key is not set"); }
    fragment.mKey = args.getString("key");

    // The item is checked through the marker key rather than the "item" entry, because the bundler
    // decides how the item is stored.
    if(!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.item")) { throw new IllegalStateException("required argument item is not set"); }
    fragment.mItem = itemBundler.get("item", args);
    if(args != null && args.containsKey("originalScore")) { fragment.mOriginalScore = args.getDouble("originalScore"); }
    if(args != null && args.containsKey("customScore")) { fragment.mCustomScore = args.getDouble("customScore"); }
    if(args != null && args.containsKey("value")) { fragment.mValue = args.getString("value"); }
    }

  public CustomScoreDialogFragment build() {
    CustomScoreDialogFragment fragment = new CustomScoreDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the same arguments to a fragment the caller created, such as a subclass instance.
   */
  public <F extends CustomScoreDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }

}
