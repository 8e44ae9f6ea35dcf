/*
 * Collects dialog settings into one Bundle under string keys and hands that Bundle to an
 * InputDialogFragment as its arguments. The chained setters only store values, build() or
 * build(fragment) attaches the Bundle, and injectArguments reads the same keys back into the
 * fragment's fields. A key that was never set leaves the matching field at its initial value,
 * while a missing id makes injectArguments throw.
 */
package com.caldedor.mildred.ui.misc;

import android.os.Bundle;

/**
 * Builder for {@link InputDialogFragment}
 */
public final class InputDialogFragmentBuilder  {

	/**
	 * Shared by every setter and by each fragment built from this builder. Its keys must match
	 * those read in injectArguments, so renaming a key on one side only loses that value.
	 */
	private final Bundle mArguments;

	/**
	 * Create the builder for fragment
	 * InputDialogFragment.
	 */
	public InputDialogFragmentBuilder(int id) {
		mArguments = new Bundle();

		// id is stored at once because it is the one argument injectArguments insists on.
		mArguments.putInt("id", id);
	}

	/**
	 * Create a new instance of InputDialogFragment with arguments set by used
	 * builder methods.
	 */
	public static InputDialogFragment newInputDialogFragment(int id) {
		// Yields a single-line dialog with only an id: no title, buttons, hint or error.
		return new InputDialogFragmentBuilder(id).build();
	}

	/**
	 * If both error and errorRes are set, only errorRes is shown, because the fragment prefers a
	 * nonzero resource.
	 */
	public InputDialogFragmentBuilder error(String error) {
		mArguments.putString("error", error);
		return this;
	}

	public InputDialogFragmentBuilder errorRes(int errorRes) {
		mArguments.putInt("errorRes", errorRes);
		return this;
	}

	public InputDialogFragmentBuilder hint(String hint) {
		mArguments.putString("hint", hint);
		return this;
	}

	public InputDialogFragmentBuilder hintRes(int hintRes) {
		mArguments.putInt("hintRes", hintRes);
		return this;
	}

	public InputDialogFragmentBuilder initialValue(String initialValue) {
		mArguments.putString("initialValue", initialValue);
		return this;
	}

	/**
	 * Passing -1 has the same effect as not calling this method.
	 */
	public InputDialogFragmentBuilder inputType(int inputType) {
		mArguments.putInt("inputType", inputType);
		return this;
	}

	/**
	 * Takes effect only together with type(Type.MULTI_LINE).
	 */
	public InputDialogFragmentBuilder lines(int lines) {
		mArguments.putInt("lines", lines);
		return this;
	}

	public InputDialogFragmentBuilder negativeButton(String negativeButton) {
		mArguments.putString("negativeButton", negativeButton);
		return this;
	}

	public InputDialogFragmentBuilder negativeButtonRes(int negativeButtonRes) {
		mArguments.putInt("negativeButtonRes", negativeButtonRes);
		return this;
	}

	/**
	 * The fragment treats colour 0 as no colour.
	 */
	public InputDialogFragmentBuilder negativeButtonTextColor(int negativeButtonTextColor) {
		mArguments.putInt("negativeButtonTextColor", negativeButtonTextColor);
		return this;
	}

	public InputDialogFragmentBuilder positiveButton(String positiveButton) {
		mArguments.putString("positiveButton", positiveButton);
		return this;
	}

	public InputDialogFragmentBuilder positiveButtonRes(int positiveButtonRes) {
		mArguments.putInt("positiveButtonRes", positiveButtonRes);
		return this;
	}

	public InputDialogFragmentBuilder positiveButtonTextColor(int positiveButtonTextColor) {
		mArguments.putInt("positiveButtonTextColor", positiveButtonTextColor);
		return this;
	}

	public InputDialogFragmentBuilder tag(String tag) {
		mArguments.putString("tag", tag);
		return this;
	}

	public InputDialogFragmentBuilder theme(int theme) {
		mArguments.putInt("theme", theme);
		return this;
	}

	public InputDialogFragmentBuilder title(String title) {
		mArguments.putString("title", title);
		return this;
	}

	public InputDialogFragmentBuilder titleRes(int titleRes) {
		mArguments.putInt("titleRes", titleRes);
		return this;
	}

	/**
	 * Values outside the Type constants are stored but leave the fragment's line mode unchanged.
	 */
	public InputDialogFragmentBuilder type(@InputDialogFragment.Type int type) {
		mArguments.putInt("type", type);
		return this;
	}

	/**
	 * Inject the supplied {@code fragment} with the current arguments. Returns
	 * the same {@code fragment} for method chaining.
	 */
	public <F extends InputDialogFragment> F build(F fragment) {
		// Lets a subclass of InputDialogFragment receive the same arguments as build() would give.
		fragment.setArguments(mArguments);
		return fragment;
	}

	/**
	 * Create a new instance of InputDialogFragment with arguments set by used
	 * builder methods.
	 */
	public InputDialogFragment build() {
		InputDialogFragment fragment = new InputDialogFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}

	/**
	 * Inject the arguments to the specified Fragment instance. Be sure that all
	 * required arguments are set!
	 * @param fragment The Fragment instance to be injected
	 */
	public static final void injectArguments(InputDialogFragment fragment) {
		// Throws when the fragment has no argument Bundle, so a fragment created without a builder
		// fails here rather than falling back to defaults.
		Bundle args = fragment.getArguments();		if (args == null) throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
		if (args != null && args.containsKey("inputType")) {
			fragment.mInputType = args.getInt("inputType");
		}

		if (args != null && args.containsKey("negativeButton")) {
			fragment.mNegativeButton = args.getString("negativeButton");
		}

		// id has no default: without the key the call throws before the remaining keys are copied.
		if(!args.containsKey("id")) {
			throw new IllegalStateException("required argument id is not set");
		}
		fragment.mId = args.getInt("id");

		if (args != null && args.containsKey("theme")) {
			fragment.mTheme = args.getInt("theme");
		}

		if (args != null && args.containsKey("positiveButtonTextColor")) {
			fragment.mPositiveButtonTextColor = args.getInt("positiveButtonTextColor");
		}

		if (args != null && args.containsKey("type")) {
			// Copied as a raw int, with no check against the Type constants.
			fragment.mType = args.getInt("type");
		}

		if (args != null && args.containsKey("errorRes")) {
			fragment.mErrorRes = args.getInt("errorRes");
		}

		if (args != null && args.containsKey("lines")) {
			// If lines was never set, mLines keeps its initial value of 1.
			fragment.mLines = args.getInt("lines");
		}

		if (args != null && args.containsKey("negativeButtonRes")) {
			fragment.mNegativeButtonRes = args.getInt("negativeButtonRes");
		}

		if (args != null && args.containsKey("titleRes")) {
			fragment.mTitleRes = args.getInt("titleRes");
		}

		if (args != null && args.containsKey("positiveButtonRes")) {
			fragment.mPositiveButtonRes = args.getInt("positiveButtonRes");
		}

		if (args != null && args.containsKey("hint")) {
			// A key stored with a null value still counts as present and writes null into the
			// field.
			fragment.mHint = args.getString("hint");
		}

		if (args != null && args.containsKey("negativeButtonTextColor")) {
			fragment.mNegativeButtonTextColor = args.getInt("negativeButtonTextColor");
		}

		if (args != null && args.containsKey("error")) {
			fragment.mError = args.getString("error");
		}

		if (args != null && args.containsKey("title")) {
			fragment.mTitle = args.getString("title");
		}

		if (args != null && args.containsKey("hintRes")) {
			fragment.mHintRes = args.getInt("hintRes");
		}

		if (args != null && args.containsKey("positiveButton")) {
			fragment.mPositiveButton = args.getString("positiveButton");
		}

		if (args != null && args.containsKey("initialValue")) {
			fragment.mInitialValue = args.getString("initialValue");
		}

		if (args != null && args.containsKey("tag")) {
			fragment.mTag = args.getString("tag");
		}
	}

}
