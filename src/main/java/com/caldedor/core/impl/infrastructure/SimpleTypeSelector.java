/*
 * A gson-fire type selector that ignores the JSON and always returns the one class given to its
 * constructor.
 */
package com.caldedor.core.impl.infrastructure;

import com.google.gson.JsonElement;

import io.gsonfire.TypeSelector;

class SimpleTypeSelector<I,T extends I> implements TypeSelector<I> {
    private Class<T> mClazz;

    public SimpleTypeSelector(Class<T> clazz) {
        mClazz = clazz;
    }

    @Override
    public Class<? extends I> getClassForElement(JsonElement readElement) {
        return mClazz;
    }
}
