/*
 * Persists the list of fetched shape ids as a Gson-encoded JSON string under one key in its own
 * private SharedPreferences file. setFetchedIds stores the ids, getFetchedIds decodes them back,
 * and isFetchedBefore checks only that the raw string exists and is non-empty. Companion holds
 * nothing.
 */
package com.elvalia.segmentationuilib.views.spiral.japper.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import reporting.ErrorReporter;

public final class ShapeDataPreferences {

    private static final String SHAPE_PREFERENCES_NAME = "SHAPE_PREFERENCES_NAME";
    /**
     * The same key name is used by the background preferences, but the files differ, so the values
     * do not collide.
     */
    private static final String KEY_FETCHED_IDS = "KEY_FETCHED_IDS";
    public static final Companion Companion = new Companion();

    private final SharedPreferences shapeDataPreferences;
    private final Gson gson;

    public ShapeDataPreferences(@NonNull Context appContext) {
        shapeDataPreferences = appContext.getSharedPreferences(SHAPE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    @NonNull
    public List<String> getFetchedIds() {

        String encodedIds = shapeDataPreferences.getString(KEY_FETCHED_IDS, null);

        if (encodedIds == null) {
            return new ArrayList<>();
        }

        try {
            // Decoding that fails returns an empty list instead of throwing to the caller.
            return gson.fromJson(encodedIds, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public boolean isFetchedBefore() {
        String encodedIds = shapeDataPreferences.getString(KEY_FETCHED_IDS, null);
        // A stored string that cannot be parsed still makes this true.
        return encodedIds != null && !encodedIds.isEmpty();
    }

    public void setFetchedIds(@NonNull List<String> ids) {

        // Passing an empty list is a no-op, so earlier ids remain stored.
        if (ids.isEmpty()) {
            return;
        }

        try {
            String encodedIds = gson.toJson(ids);
            // apply writes asynchronously. A read right after this returns the new value from
            // memory.
            shapeDataPreferences.edit().putString(KEY_FETCHED_IDS, encodedIds).apply();
        } catch (Exception e) {
            ErrorReporter.INSTANCE.report(e);
        }

    }

    public static final class Companion {
        private Companion() {}
    }

}
