/*
 * Collects ChoiceDialogFragment settings into one Bundle under fixed string keys and later copies
 * them back into the fragment's fields. A caller creates the builder with the required id, chains
 * any optional setters, and calls build to attach the Bundle as the fragment's arguments.
 * injectArguments must then run on that fragment to read each key that is present into its
 * matching field. Keys that were never set leave the fragment's field at whatever value it already
 * had.
 */
package com.caldedor.mildred.ui.misc;

import android.os.Bundle;

public final class ChoiceDialogFragmentBuilder {
  /**
   * Every setter writes into this Bundle and both build methods attach it; calling a setter twice
   * keeps only the last value for that key.
   */
  private final Bundle mArguments = new Bundle();
  /**
   * Id is the only value the constructor requires, which matches the check in injectArguments that
   * throws when "id" is absent.
   */
  public ChoiceDialogFragmentBuilder(int id) {
    mArguments.putInt("id", id);
  }

  public static ChoiceDialogFragment newChoiceDialogFragment(int id) {
    return new ChoiceDialogFragmentBuilder(id).build();
  }

  public ChoiceDialogFragmentBuilder defaultItem(int defaultItem) {
    mArguments.putInt("defaultItem", defaultItem);
    return this;
  }

  public ChoiceDialogFragmentBuilder details(CharSequence[] details) {
    mArguments.putCharSequenceArray("details", details);
    return this;
  }

  /**
   * Literal items and itemsRes use separate keys, so setting both keeps both and injectArguments
   * copies each into its own field; the same holds for message/messageRes and title/titleRes.
   */
  public ChoiceDialogFragmentBuilder items(CharSequence[] items) {
    mArguments.putCharSequenceArray("items", items);
    return this;
  }

  public ChoiceDialogFragmentBuilder itemsRes(int itemsRes) {
    mArguments.putInt("itemsRes", itemsRes);
    return this;
  }

  public ChoiceDialogFragmentBuilder message(String message) {
    mArguments.putString("message", message);
    return this;
  }

  public ChoiceDialogFragmentBuilder messageRes(int messageRes) {
    mArguments.putInt("messageRes", messageRes);
    return this;
  }

  public ChoiceDialogFragmentBuilder tag(String tag) {
    mArguments.putString("tag", tag);
    return this;
  }

  public ChoiceDialogFragmentBuilder title(String title) {
    mArguments.putString("title", title);
    return this;
  }

  public ChoiceDialogFragmentBuilder titleRes(int titleRes) {
    mArguments.putInt("titleRes", titleRes);
    return this;
  }

  public ChoiceDialogFragmentBuilder type(int type) {
    mArguments.putInt("type", type);
    return this;
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or when "id" is missing; every
   * other key is copied only when present. For example, a Bundle holding only id 3 and title
   * "Pick" sets mId to 3 and mTitle to "Pick" and leaves the rest untouched. The id check comes
   * midway, so fields read before it may already be assigned when it throws.
   */
  public static final void injectArguments(ChoiceDialogFragment f) {
    Bundle args = f.getArguments();
    if (args == null){
        throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (args != null && args.containsKey("titleRes")) {
      f.mTitleRes = args.getInt("titleRes");
    }
    if (args != null && args.containsKey("details")) {
      f.mDetails = args.getCharSequenceArray("details");
    }
    if (args != null && args.containsKey("itemsRes")) {
      f.mItemsRes = args.getInt("itemsRes");
    }
    if (args != null && args.containsKey("items")) {
      f.mItems = args.getCharSequenceArray("items");
    }
    if (!args.containsKey("id")) {
      throw new IllegalStateException("required argument id is not set");
    }
    f.mId = args.getInt("id");
    if (args != null && args.containsKey("message")) {
      f.mMessage = args.getString("message");
    }
    if (args != null && args.containsKey("title")) {
      f.mTitle = args.getString("title");
    }
    if (args != null && args.containsKey("defaultItem")) {
      f.mDefaultItem = args.getInt("defaultItem");
    }
    if (args != null && args.containsKey("messageRes")) {
      f.mMessageRes = args.getInt("messageRes");
    }
    if (args != null && args.containsKey("tag")) {
      f.mTag = args.getString("tag");
    }
    if (args != null && args.containsKey("type")) {
      f.mType = args.getInt("type");
    }
  }

  public ChoiceDialogFragment build() {
    ChoiceDialogFragment fragment = new ChoiceDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Injects the arguments of this builder into an existing Fragment.
   */
  public <F extends ChoiceDialogFragment> F build(F fragment) {
    // Attaches the same arguments to a subclass instance and returns it typed as that subclass, so
    // no cast is needed.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
