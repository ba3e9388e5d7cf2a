/*
 * Converts collection list fields to and from JSON with Gson, using one pair of methods each for
 * LocaleName, LocalSticker and String lists. Unlike StickerCategoryTypeConverter, no pair treats
 * emptiness specially, so an empty list is written as "[]" and each reader expects a JSON array.
 * Every call creates its own Gson, and the class holds no state.
 */
package com.elvalia.stickerlibdata.data.db.collection;

import com.google.gson.Gson;
import com.elvalia.stickerlibdata.data.remote.model.LocaleName;

import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;
import java.util.List;

public final class StickerCollectionTypeConverter {


    @NotNull
    public final String localeNameListToJson(@NotNull List<LocaleName> localeNameList) {
        Intrinsics.checkNotNullParameter(localeNameList, "localeNameList");

        String json = (new Gson()).toJson(localeNameList);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(localeNameList)");

        return json;

    }


    @NotNull
    public final List<LocaleName> jsonToLocaleNameList(@NotNull String json) {
        Intrinsics.checkNotNullParameter(json, "json");

        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // LocaleName objects rather than untyped values.
        TypeToken<List<LocaleName>> typeToken = new TypeToken<List<LocaleName>>() {
        };
        Type listType = typeToken.getType();

        List<LocaleName> listFromJson = (new Gson()).fromJson(json, listType);
        Intrinsics.checkNotNullExpressionValue(listFromJson, "Gson().fromJson(json, listType)");

        return listFromJson;

    }

    @NotNull
    public final String stickerListToJson(@NotNull List<LocalSticker> stickerList) {
        Intrinsics.checkNotNullParameter(stickerList, "stickerList");

        String json = (new Gson()).toJson(stickerList);

        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(stickerList)");

        return json;

    }

    @NotNull
    public final List<LocalSticker> jsonToStickerList(@NotNull String json) {
        Intrinsics.checkNotNullParameter(json, "json");

        TypeToken<List<LocalSticker>> typeToken = new TypeToken<List<LocalSticker>>() {
        };
        Type listType = typeToken.getType();

        // Each element is built as a LocalSticker through the TypeToken above. An empty string
        // gives null from Gson, and the check below then throws.
        List<LocalSticker> listFromJson = (new Gson()).fromJson(json, listType);

        Intrinsics.checkNotNullExpressionValue(listFromJson, "Gson().fromJson(json, listType)");

        return listFromJson;

    }


    @NotNull
    public final String stringListToJson(@NotNull List<String> stringList) {
        Intrinsics.checkNotNullParameter(stringList, "stringList");

        // An empty list is written as "[]", not as the empty string that the category converter
        // uses for the same case.
        String json = (new Gson()).toJson(stringList);

        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(stringList)");

        return json;

    }

    @NotNull
    public final List<String> jsonToStringList(@NotNull String json) {
        Intrinsics.checkNotNullParameter(json, "json");

        TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
        };
        Type listType = typeToken.getType();

        // Requires a JSON array such as "[]". An empty string makes Gson return null, and the
        // check below then throws.
        List<String> listFromJson = (new Gson()).fromJson(json, listType);
        Intrinsics.checkNotNullExpressionValue(listFromJson, "Gson().fromJson(json, listType)");

        return listFromJson;

    }
}
