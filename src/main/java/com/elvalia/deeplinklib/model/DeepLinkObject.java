/*
 * Parcelable value pairing a DeepLinkType with a map of string parameters, read back one at a time
 * through getDeepLinkValue. writeToParcel and the nested creator must use the same order: the
 * type's enum name, the entry count, then each key followed by its value. equals and hashCode both
 * use the type and the map, so two objects with equal contents are equal and hash alike.
 */
package com.elvalia.deeplinklib.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class DeepLinkObject implements Parcelable {

    public static final Parcelable.Creator CREATOR = new DeepLinkObjectCreator();

    public final DeepLinkType deepLinkType;

    public final HashMap<String, String> deepLinkMap;

    public final DeepLinkType getDeepLinkType() {
        return this.deepLinkType;
    }

    /**
     * Returns null when the key is absent, because HashMap.get does.
     */
    public final String getDeepLinkValue(String key) {
        return this.deepLinkMap.get(key);
    }

    public DeepLinkObject(DeepLinkType deepLinkType, HashMap<String, String> deepLinkMap) {
        this.deepLinkType = deepLinkType;
        this.deepLinkMap = deepLinkMap;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param parcel The Parcel in which the object should be written.
     * @param flags  Additional flags about how the object should be written. May be 0 or
     *               {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(deepLinkType.name());
        Map<String, String> map = deepLinkMap;
        parcel.writeInt(map.size());

        // HashMap iteration order is not fixed, so pairs may be written in any order; they are
        // read back into a HashMap, which restores the same contents.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
    }

    public String toString() {
        return "DeepLinkObject(deepLinkType=" + this.deepLinkType + ", deepLinkMap=" + this.deepLinkMap + ")";
    }

    public int hashCode() {
        DeepLinkType type = this.deepLinkType;
        int typeHash = type != null ? type.hashCode() : 0;
        HashMap<String, String> map = this.deepLinkMap;
        return typeHash * 31 + (map != null ? map.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        boolean result = true;
        // The labeled block is left by break only when both fields match, which skips the
        // assignment to false; a different class or any unequal field falls through to it.
        if (this != obj) {
            check:
            {
                if (obj instanceof DeepLinkObject) {
                    DeepLinkObject other = (DeepLinkObject) obj;
                    if (Intrinsics.areEqual(this.deepLinkType, other.deepLinkType) && Intrinsics.areEqual(this.deepLinkMap, other.deepLinkMap)) {
                        break check;
                    }
                }

                result = false;
            }
        }

        return result;
    }

    public static final class DeepLinkObjectCreator implements Parcelable.Creator {

        public Object createFromParcel(Parcel in) {
            // Enum.valueOf throws IllegalArgumentException if the string is not the name of a
            // DeepLinkType constant.
            DeepLinkType deepType = Enum.valueOf(DeepLinkType.class, in.readString());
            int size = in.readInt();
            HashMap<String, String> hashMap = new HashMap<>(size);

            // Counts size down to zero; with size 2 it reads four strings. Java evaluates
            // arguments left to right, so each key is read before its value, matching the write
            // order.
            while (size != 0) {
                hashMap.put(in.readString(), in.readString());
                --size;
            }

            return new DeepLinkObject(deepType, hashMap);
        }

        public Object[] newArray(int size) {
            return new DeepLinkObject[size];
        }
    }

}
