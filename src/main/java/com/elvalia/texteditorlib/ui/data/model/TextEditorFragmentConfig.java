/*
 * Bundles a list of TextItemConfig with an optional TextControllerType and carries them through a
 * parcel. writeToParcel writes the item count, then each item's own fields inline, then a presence
 * flag followed by the enum name. The nested creator reads this layout back in the same order and
 * rebuilds each item with TextItemConfig.CREATOR. Equality and hashing cover both fields.
 */
package com.elvalia.texteditorlib.ui.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.texteditorlib.ui.view.TextControllerType;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TextEditorFragmentConfig implements Parcelable {

    public static final Parcelable.Creator<TextEditorFragmentConfig> CREATOR = new TextEditorFragmentConfig.TextEditorFragmentConfigCreator();
    /**
     * Required by the constructor's null check.
     */
    public final List<TextItemConfig> textItemConfigList;
    /**
     * May be null; the parcel layout records its presence with a flag.
     */
    public final TextControllerType textControllerType;

    public TextEditorFragmentConfig(List<TextItemConfig> textItemConfigList, TextControllerType textControllerType) {
        Intrinsics.checkNotNullParameter(textItemConfigList, "textItemConfigList");
        this.textItemConfigList = textItemConfigList;
        this.textControllerType = textControllerType;
    }

    public final TextControllerType getTextControllerType() {
        return this.textControllerType;
    }

    public final List<TextItemConfig> getTextItemConfigList() {
        return this.textItemConfigList;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TextEditorFragmentConfig) {
                TextEditorFragmentConfig config = (TextEditorFragmentConfig) o;
                if (Intrinsics.areEqual(this.textItemConfigList, config.textItemConfigList) && Intrinsics.areEqual(this.textControllerType, config.textControllerType)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines list and type hashes as list * 31 + type, using 0 for a null type.
     */
    public int hashCode() {
        List<TextItemConfig> textItemConfigList = this.textItemConfigList;
        int typeHash = 0;
        int listHash;
        if (textItemConfigList != null) {
            listHash = textItemConfigList.hashCode();
        } else {
            listHash = 0;
        }

        TextControllerType textControllerType = this.textControllerType;
        if (textControllerType != null) {
            typeHash = textControllerType.hashCode();
        }

        return listHash * 31 + typeHash;
    }

    public String toString() {
        return "TextEditorFragmentConfig(textItemConfigList=" + this.textItemConfigList + ", textControllerType=" + this.textControllerType + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The count comes first so the reader knows how many items follow.
        parcel.writeInt(this.textItemConfigList.size());
        Iterator<TextItemConfig> iterator = this.textItemConfigList.iterator();

        while (iterator.hasNext()) {
            TextItemConfig config = iterator.next();
            // Items are written without a class name, so the reader must know their type and
            // decodes them with TextItemConfig.CREATOR directly.
            config.writeToParcel(parcel, 0);
        }

        TextControllerType textControllerType = this.textControllerType;
        // A 1 flag followed by the constant's name, or a lone 0 when there is no type.
        if (textControllerType != null) {
            parcel.writeInt(1);
            parcel.writeString(textControllerType.name());
        } else {
            parcel.writeInt(0);
        }

    }

    public static final class TextEditorFragmentConfigCreator implements Creator<TextEditorFragmentConfig> {
        public final TextEditorFragmentConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            int count = parcel.readInt();
            // The list is sized to the count read; a count of 0 skips the loop and gives an empty
            // list.
            ArrayList<TextItemConfig> list = new ArrayList<>(count);

            while (count != 0) {
                list.add(TextItemConfig.CREATOR.createFromParcel(parcel));
                --count;
            }

            TextControllerType type;
            if (parcel.readInt() != 0) {
                // valueOf throws if the stored name is not a TextControllerType constant.
                type = Enum.valueOf(TextControllerType.class, parcel.readString());
            } else {
                type = null;
            }

            return new TextEditorFragmentConfig(list, type);
        }

        public final TextEditorFragmentConfig[] newArray(int size) {
            return new TextEditorFragmentConfig[size];
        }
    }
}
