package com.galmelix.client.httpApi.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Supplies a String adapter for String values; every other type falls back to Gson's defaults.
 */
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        // Returning null makes Gson fall back to other factories for this type.
        if (rawType != String.class) {
            return null;
        }
        // Only String reaches this line, so the cast matches T.
        return (TypeAdapter<T>) new StringNullAdapter();
    }
}
