package com.elvalia.loopplib.ui.gif;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parcelable state that carries only gifId. Two states are equal exactly when their gifIds are
 * equal, and two null ids count as equal.
 */
public final class GifEditFragmentSavedState implements Parcelable {

    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    public static final Parcelable.Creator<GifEditFragmentSavedState> CREATOR;

    public String gifId;

    static {
        final class StateCreator implements Parcelable.Creator<GifEditFragmentSavedState> {
            @Override
            public final GifEditFragmentSavedState createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The parcel holds a single string, matching writeToParcel. readString gives back
                // null when null was written, so a null gifId survives the round trip.
                return new GifEditFragmentSavedState(parcel.readString());
            }

            @Override
            public final GifEditFragmentSavedState[] newArray(int size) {
                return new GifEditFragmentSavedState[size];
            }
        }
        CREATOR = new StateCreator();
    }

    public GifEditFragmentSavedState() {
        this((String) null, 1, (DefaultConstructorMarker) null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GifEditFragmentSavedState)) {
            return false;
        }
        if (!Intrinsics.areEqual((java.lang.Object) this.gifId, (java.lang.Object) ((GifEditFragmentSavedState) obj).gifId)) {
            return false;
        }
        return true;
    }

    public final java.lang.String getGifId() {
        return this.gifId;
    }

    /**
     * A null gifId hashes to 0, which keeps hashCode consistent with equals.
     */
    public int hashCode() {
        java.lang.String str = this.gifId;
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    /**
     * This is the negation of equals on gifId. It is false when both ids are null.
     */
    public final boolean isDifferentFrom(GifEditFragmentSavedState gifFragmentSavedState) {
        Intrinsics.checkNotNullParameter(gifFragmentSavedState, "gifFragmentSavedState");
        if (!Intrinsics.areEqual((java.lang.Object) this.gifId, (java.lang.Object) gifFragmentSavedState.gifId)) {
            return true;
        }
        return false;
    }

    public final void setGifId(java.lang.String str) {
        this.gifId = str;
    }

    public java.lang.String toString() {
        return "GifEditFragmentSavedState(gifId=" + this.gifId + ')';
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.gifId);
    }

    public GifEditFragmentSavedState(java.lang.String str) {
        this.gifId = str;
    }

    /**
     * When bit 0 of i is set, str is ignored and gifId becomes null. For example, i = 1 gives null
     * whatever str holds.
     */
    public GifEditFragmentSavedState(java.lang.String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str);
    }

    public static GifEditFragmentSavedState createDefault() {
        return companion.createDefault();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final GifEditFragmentSavedState createDefault() {
            return createEmpty();
        }

        /**
         * Returns a state whose gifId is null.
         */
        public final GifEditFragmentSavedState createEmpty() {
            return new GifEditFragmentSavedState((String) null, 1, (DefaultConstructorMarker) null);
        }
    }

}
