/*
 * Packs the fragment's three arguments into a Bundle and attaches it to a new or given fragment.
 * injectArguments reads them back into the fragment's fields and throws IllegalStateException when
 * the bundle or any key is missing. Key strings must match between the constructor and
 * injectArguments.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

import com.caldedor.mildred.util.Bundlers;

import java.util.Set;

public final class AddSignatoriesDialogFragmentBuilder
{
	private final Bundle mArguments;

	/**
	 * A single static instance writes the permission set in the constructor and reads it back in
	 * injectArguments.
	 */
	private static final Bundlers.PermissionSetArgBundler permissionSetBundler = new Bundlers.PermissionSetArgBundler();

	public AddSignatoriesDialogFragmentBuilder(Boolean confirmExit, Set<String> grantedPermissions, String serialisedSignatures)
	{

		mArguments = new Bundle();
		mArguments.putBoolean("confirmExit", confirmExit);

		// Marker key showing the set went through the custom bundler. injectArguments checks this
		// key, not "grantedPermissions" itself.
		mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.grantedPermissions", true);
		//noinspection unchecked
		permissionSetBundler.put("grantedPermissions", grantedPermissions, mArguments);

		// Even a null string creates the key, so the containsKey check in injectArguments still
		// passes.
		mArguments.putString("serialisedSignatures", serialisedSignatures);
	}

	/**
	 * Shorthand for constructing the builder and calling build().
	 */
	public static AddSignatoriesDialogFragment newAddSignatoriesDialogFragment(Boolean confirmExit, Set<String> grantedPermissions, String serialisedSignatures)
	{

		return new AddSignatoriesDialogFragmentBuilder(confirmExit, grantedPermissions, serialisedSignatures).build();
	}

	public static final void injectArguments(AddSignatoriesDialogFragment fragment)
	{
		Bundle args = fragment.getArguments();
		// Fails fast when the fragment was created without this builder's arguments.
		if (args == null)
		{
			throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
		}

		if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.grantedPermissions"))
		{
			throw new IllegalStateException("required argument grantedPermissions is not set");
		}
		//noinspection StatementWithEmptyBody,unchecked
		fragment.mGrantedPermissions = permissionSetBundler.get("grantedPermissions", args);


		if (!args.containsKey("serialisedSignatures"))
		{
			throw new IllegalStateException("required argument serialisedSignatures is not set");
		}
		fragment.mSerialisedSignatures = (String) args.getString("serialisedSignatures");


		if (!args.containsKey("confirmExit"))
		{
			throw new IllegalStateException("required argument confirmExit is not set");
		}
		// getBoolean returns a primitive, so the boxed field is never null.
		fragment.mConfirmExit = (Boolean) args.getBoolean("confirmExit");
	}

	public AddSignatoriesDialogFragment build()
	{
		AddSignatoriesDialogFragment fragment = new AddSignatoriesDialogFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}

	/**
	 * Attaches the same arguments to a caller-supplied instance, which may be a subclass.
	 */
	public <F extends AddSignatoriesDialogFragment> F build(F fragment)
	{
		fragment.setArguments(mArguments);
		return fragment;
	}
}
