package com.caldedor.mildred.ui.misc;

import android.os.Bundle;

/**
 * The Builder is generated for you by the fragmentargs-processor.
 * Basically this builds your Fragment.setArguments(bundle);
 */
public final class WarningDialogFragmentBuilder {
    // Arguments collected for the fragment
    private final Bundle mArguments = new Bundle();

    /**
     * Creates a new WarningDialogFragmentBuilder.
     * 
     * @param id the id of the warning
     */
    // Fluent builder pattern for required, parameterized constructors
    public WarningDialogFragmentBuilder(int id) {
        // Bundle keys are the field names without the "m" prefix; injectArguments reads back the
        // same keys, so both must change together.
        mArguments.putInt("id", id);
    }

    /**
     * Shortcut for a dialog with only the required id and every optional argument at its default.
     */
    public static WarningDialogFragment newWarningDialogFragment(int id) {
        // Use the fluent builder to return the Fragment variant
        return new WarningDialogFragmentBuilder(id).build();
    }

    /**
     * 
     * @param cancelButtonRes the resource id for the cancel button (default: 0)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder cancelButtonRes(int cancelButtonRes) {
        mArguments.putInt("cancelButtonRes", cancelButtonRes);
        return this;
    }

    /**
     * 
     * @param cancelButtonText the text of the cancel button (default: null)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder cancelButtonText(String cancelButtonText) {
        mArguments.putString("cancelButtonText", cancelButtonText);
        return this;
    }

    /**
     * 
     * @param cancelButtonTextColor the color of the cancel button's text (default: 0)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder cancelButtonTextColor(int cancelButtonTextColor) {
        mArguments.putInt("cancelButtonTextColor", cancelButtonTextColor);
        return this;
    }

    /**
     * 
     * @param continueButtonRes the resource id for the continue button (default: 0)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder continueButtonRes(int continueButtonRes) {
        mArguments.putInt("continueButtonRes", continueButtonRes);
        return this;
    }

    /**
     * 
     * @param continueButtonText the text of the continue button (default: null)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder continueButtonText(String continueButtonText) {
        mArguments.putString("continueButtonText", continueButtonText);
        return this;
    }

    /**
     * 
     * @param continueButtonTextColor the color of the continue button's text (default: 0)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder continueButtonTextColor(int continueButtonTextColor) {
        mArguments.putInt("continueButtonTextColor", continueButtonTextColor);
        return this;
    }

    /**
     * 
     * @param showAgainChecked whether the checkbox should be checked initially (default: false)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder showAgainChecked(boolean showAgainChecked) {
        mArguments.putBoolean("showAgainChecked", showAgainChecked);
        return this;
    }

    /**
     * 
     * @param tag the tag of the warning (showAgain) (default: null)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder tag(String tag) {
        // Arrives in both listener callbacks unchanged.
        mArguments.putString("tag", tag);
        return this;
    }

    /**
     * 
     * @param theme the theme for the dialog (default: -1)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder theme(int theme) {
        // Pass -1 or leave unset to use the default dialog theme; any other value is used as a
        // theme resource id.
        mArguments.putInt("theme", theme);
        return this;
    }

    /**
     * 
     * @param title the text of the title (default: null)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder title(String title) {
        mArguments.putString("title", title);
        return this;
    }

    /**
     * 
     * @param titleRes the resource id of the title (default: 0)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder titleRes(int titleRes) {
        mArguments.putInt("titleRes", titleRes);
        return this;
    }

    /**
     * 
     * @param warningText the text of the warning (default: null)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder warningText(String warningText) {
        mArguments.putString("warningText", warningText);
        return this;
    }

    /**
     * 
     * @param warningTextRes the resource id of the warning (default: 0)
     * @return {@code this} for fluent interface
     */
    // For convenience fill in optional argument using fluent interfaces
    public WarningDialogFragmentBuilder warningTextRes(int warningTextRes) {
        mArguments.putInt("warningTextRes", warningTextRes);
        return this;
    }

    /**
     * Called through FragmentArgs.inject from the fragment's onCreate. Keys absent from the bundle
     * leave the field's initializer in place, e.g. theme stays -1 and tag stays null.
     */
    public static final void injectArguments(WarningDialogFragment fragment) {
        // Fetch arguments from bundle and set them to the fragment
        Bundle args = fragment.getArguments();
        // A fragment created with new WarningDialogFragment() and no arguments fails here instead
        // of showing an empty dialog.
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        if (args != null && args.containsKey("showAgainChecked")) {
            fragment.mShowAgainChecked = args.getBoolean("showAgainChecked");
        }
        if (args != null && args.containsKey("warningTextRes")) {
            fragment.mWarningTextRes = args.getInt("warningTextRes");
        }
        // id is the only required argument; a bundle without it is rejected even if everything
        // else is set.
        if (!args.containsKey("id")) {
            throw new IllegalStateException("required argument id is not set");
        }
        fragment.mId = args.getInt("id");
        if (args != null && args.containsKey("continueButtonText")) {
            fragment.mContinueButtonText = args.getString("continueButtonText");
        }
        if (args != null && args.containsKey("theme")) {
            fragment.mTheme = args.getInt("theme");
        }
        if (args != null && args.containsKey("cancelButtonRes")) {
            fragment.mCancelButtonRes = args.getInt("cancelButtonRes");
        }
        if (args != null && args.containsKey("continueButtonTextColor")) {
            fragment.mContinueButtonTextColor = args.getInt("continueButtonTextColor");
        }
        if (args != null && args.containsKey("titleRes")) {
            fragment.mTitleRes = args.getInt("titleRes");
        }
        if (args != null && args.containsKey("cancelButtonTextColor")) {
            fragment.mCancelButtonTextColor = args.getInt("cancelButtonTextColor");
        }
        if (args != null && args.containsKey("continueButtonRes")) {
            fragment.mContinueButtonRes = args.getInt("continueButtonRes");
        }
        if (args != null && args.containsKey("cancelButtonText")) {
            fragment.mCancelButtonText = args.getString("cancelButtonText");
        }
        if (args != null && args.containsKey("title")) {
            fragment.mTitle = args.getString("title");
        }
        if (args != null && args.containsKey("warningText")) {
            fragment.mWarningText = args.getString("warningText");
        }
        if (args != null && args.containsKey("tag")) {
            fragment.mTag = args.getString("tag");
        }
    }

    /**
     * Will create a new instance of {@code WarningDialogFragment} and fill in arguments.
     * 
     * @return a new instance of {@code WarningDialogFragment} with the arguments set from this {@code WarningDialogFragmentBuilder}
     */
    public WarningDialogFragment build() {
        // The same Bundle instance is handed to the fragment, so reusing this builder after
        // build() shares and changes that fragment's arguments.
        WarningDialogFragment fragment = new WarningDialogFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Will fill in the arguments into the supplied fragment.
     * 
     * @param fragment the instance that should get the arguments
     * @return the supplied fragment instance
     */
    public <F extends WarningDialogFragment> F build(F fragment) {
        // Overwrites any arguments already set on the supplied fragment rather than merging with
        // them.
        fragment.setArguments(mArguments);
        return fragment;
    }
}
