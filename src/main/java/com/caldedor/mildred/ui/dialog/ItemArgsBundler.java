/*
 * Stores an `Item` argument in a fragment-arguments `Bundle` and reads it back as a `Parcelable`
 * under the same key.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;
import com.caldedor.core.model.Item;

public class ItemArgsBundler implements ArgsBundler<Item> {

    @Override
    public void put(String key, Item value, Bundle bundle) {
        bundle.putParcelable(key, value);
    }

    @Override
    public <V extends Item> V get(String key, Bundle bundle) {
        // The parcelable read here is returned as whatever `Item` subtype the caller expects, with
        // no runtime check at this point.
        return bundle.getParcelable(key);
    }
}
