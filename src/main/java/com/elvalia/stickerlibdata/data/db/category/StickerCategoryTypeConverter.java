/*
 * Converts category list fields to and from JSON strings with Gson, using one pair of methods per
 * element type: String, LocaleName and CollectionMetadata. Only the String pair gives emptiness a
 * special form: it writes an empty list as the empty string and reads the empty string back as a
 * new empty list. The other pairs go through Gson in every case, so their stored text is a JSON
 * array. Each call builds a new Gson instance, and the class holds no state.
 */
package com.elvalia.stickerlibdata.data.db.category;

import com.google.gson.Gson;
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata;
import com.elvalia.stickerlibdata.data.remote.model.LocaleName;

import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class StickerCategoryTypeConverter {


    @NotNull
    public final String stringListToJson(@NotNull List<String> stringList) {

        Intrinsics.checkNotNullParameter(stringList, "stringList");

        String json;

        // An empty list is stored as "" rather than "[]". jsonToStringList below reads either form
        // back as an empty list.
        if (stringList.isEmpty()) {
            json = "";
        } else {
            json = new Gson().toJson(stringList);
            Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(stringList)");
        }

        return json;
    }

    @NotNull
    public final List<String> jsonToStringList(@NotNull String json) {

        Intrinsics.checkNotNullParameter(json, "json");

        List<String> listFromJson;

        if (json.length() == 0) {
            listFromJson = new ArrayList<>();
        } else {
            // The empty anonymous subclass keeps the List<String> type argument at runtime, so
            // Gson builds String elements instead of untyped values.
            TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {};
            Type listType = typeToken.getType();
            listFromJson = (new Gson()).fromJson(json, listType);
            Intrinsics.checkNotNullExpressionValue(listFromJson, "Gson().fromJson(json, listType)");
        }

        return listFromJson;

    }


    public final List<LocaleName> jsonToLocaleNameList(String json) {

        // There is no empty-string branch here, so the input must be a JSON array. If Gson returns
        // null, the check below throws.
        Intrinsics.checkNotNullParameter(json, "json");

        TypeToken<List<LocaleName>> typeToken = new TypeToken<List<LocaleName>>() {};
        Type listType = typeToken.getType();

        List<LocaleName> listFromJson = (new Gson()).fromJson(json, listType);
        Intrinsics.checkNotNullExpressionValue(listFromJson, "Gson().fromJson(json, listType)");

        return listFromJson;
    }


    public final String localeNameListToJson(@NotNull List<LocaleName> localeNameList) {

        Intrinsics.checkNotNullParameter(localeNameList, "localeNameList");

        String json = (new Gson()).toJson(localeNameList);

        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(localeNameList)");
        return json;
    }


    public final List<CollectionMetadata> jsonToCollectionMetadataList(@NotNull String json) {

        Intrinsics.checkNotNullParameter(json, "json");

        // As with the String list, the TypeToken carries the element type, so each entry is built
        // as a CollectionMetadata.
        TypeToken<List<CollectionMetadata>> typeToken = new TypeToken<List<CollectionMetadata>>() {};
        Type listType = typeToken.getType();

        List<CollectionMetadata> listFromJson = (new Gson()).fromJson(json, listType);
        Intrinsics.checkNotNullExpressionValue(listFromJson, "Gson().fromJson<ArrayLis\u2026tadata>>(json, listType)");

        return listFromJson;

    }


    public final String collectionMetadataListToJson(@NotNull List<CollectionMetadata> collectionMetadataList) {

        Intrinsics.checkNotNullParameter(collectionMetadataList, "collectionMetadataList");

        // Writes a JSON array even for an empty list, so the text is always readable by
        // jsonToCollectionMetadataList above.
        String json = (new Gson()).toJson(collectionMetadataList);

        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(collectionMetadataList)");

        return json;

    }


}
