/*
 * Tells Gson how to handle Optional fields. For each Optional<X> it looks up the adapter Gson
 * already uses for X and wraps it in GsonHelper.OptionalTypeAdapter. Every other type is declined.
 */
package com.caldedor.core.impl.infrastructure;

import com.fernandocejas.arrow.optional.Optional;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

class OptionalTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null makes Gson move on to its other factories for this type.
        if (type.getRawType() != Optional.class) {
            return null;
        }

        // The Optional must be parameterized, such as Optional<String>. A raw Optional has a plain
        // Class as its type, so this cast would throw.
        ParameterizedType parameterizedType = (ParameterizedType) type.getType();
        Type elementType = parameterizedType.getActualTypeArguments()[0];
        // The element adapter comes from the same Gson, so the number, Instant and type-selector
        // settings also apply to values inside an Optional.
        TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(elementType));
        return (TypeAdapter<T>) new GsonHelper.OptionalTypeAdapter<Object>(typeAdapter);
    }
}
