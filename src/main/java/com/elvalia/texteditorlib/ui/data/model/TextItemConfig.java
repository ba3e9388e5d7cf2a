/*
 * Pairs required style data with optional state data for one text item and carries them through a
 * parcel. The style data is written inline through its own writeToParcel. The state data goes
 * through writeParcelable, which records the class name and allows null. The creator reads the
 * style first with TextStyleData.CREATOR, then reads the state with readParcelable, matching the
 * write order.
 */
package com.elvalia.texteditorlib.ui.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TextItemConfig implements Parcelable {

    public static final Parcelable.Creator<TextItemConfig> CREATOR = new TextItemConfigCreator();
    /**
     * Required; the constructor rejects null.
     */
    public final TextStyleData textStyleData;
    /**
     * May be null; parceling goes through writeParcelable, which accepts a null value.
     */
    public final TextStateData textStateData;

    public TextItemConfig(TextStyleData textStyleData, TextStateData textStateData) {
        Intrinsics.checkNotNullParameter(textStyleData, "textStyleData");
        this.textStyleData = textStyleData;
        this.textStateData = textStateData;
    }

    public final TextStateData getTextStateData() {
        return this.textStateData;
    }

    public final TextStyleData getTextStyleData() {
        return this.textStyleData;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TextItemConfig) {
                TextItemConfig config = (TextItemConfig) o;
                if (Intrinsics.areEqual(this.textStyleData, config.textStyleData) && Intrinsics.areEqual(this.textStateData, config.textStateData)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the two hashes as style * 31 + state, using 0 for a null state.
     */
    public int hashCode() {
        TextStyleData textStyleData = this.textStyleData;
        int stateHash = 0;
        int styleHash;
        if (textStyleData != null) {
            styleHash = textStyleData.hashCode();
        } else {
            styleHash = 0;
        }

        TextStateData textStateData = this.textStateData;
        if (textStateData != null) {
            stateHash = textStateData.hashCode();
        }

        return styleHash * 31 + stateHash;
    }

    public String toString() {
        return "TextItemConfig(textStyleData=" + this.textStyleData + ", textStateData=" + this.textStateData + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Style data is written inline first with no class name, so the reader must decode it with
        // TextStyleData.CREATOR before anything else.
        this.textStyleData.writeToParcel(parcel, 0);
        parcel.writeParcelable(this.textStateData, flags);
    }

    public static final class TextItemConfigCreator implements Creator<TextItemConfig> {
        public final TextItemConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            TextStyleData textStyleData = TextStyleData.CREATOR.createFromParcel(parcel);
            // Reads what writeParcelable wrote, including a null state, using this class's loader
            // to resolve the stored class name.
            TextStateData textStateData = (TextStateData) parcel.readParcelable(TextItemConfig.class.getClassLoader());
            TextItemConfig config = new TextItemConfig(textStyleData, textStateData);
            return config;
        }

        public final TextItemConfig[] newArray(int size) {
            return new TextItemConfig[size];
        }
    }


}
