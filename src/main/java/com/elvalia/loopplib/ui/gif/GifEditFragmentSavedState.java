/*
 * Holds the one piece of state a GIF editing screen keeps across recreation: a nullable gif id.
 * The parcel carries a single string, so writeToParcel and the creator's createFromParcel must
 * write and read exactly that one value in step. Equality, hashing and isDifferentFrom all compare
 * only gifId and treat two nulls as equal. The no-argument constructor, createEmpty and
 * createDefault all produce a state whose gifId is null.
 */
package com.elvalia.loopplib.ui.gif;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GifEditFragmentSavedState implements Parcelable {

    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    public static final Parcelable.Creator<GifEditFragmentSavedState> CREATOR;

    public String gifId;

    static {
        // Rebuilds a state from a parcel written by writeToParcel, which stores nothing but the
        // gif id string.
        final class StateCreator implements Parcelable.Creator<GifEditFragmentSavedState> {
            @Override
            public final GifEditFragmentSavedState createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // readString gives back null when null was written, so an empty state survives the
                // round trip.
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
        // Mask 1 discards the passed value, so a state made this way always starts with a null
        // gifId.
        this((String) null, 1, (DefaultConstructorMarker) null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GifEditFragmentSavedState)) {
            return false;
        }
        // areEqual is null-aware: two null ids count as equal, and a null id never equals a
        // non-null one.
        if (!Intrinsics.areEqual(this.gifId, ((GifEditFragmentSavedState) other).gifId)) {
            return false;
        }
        return true;
    }

    public final String getGifId() {
        return this.gifId;
    }

    public int hashCode() {
        String gifId = this.gifId;
        // A null id hashes to 0, which keeps hashCode consistent with equals treating two null ids
        // as equal.
        if (gifId == null) {
            return 0;
        }
        return gifId.hashCode();
    }

    /**
     * Returns the inverse of equals on gifId. For example, ids "a" and null give true, and two
     * nulls give false.
     */
    public final boolean isDifferentFrom(GifEditFragmentSavedState gifFragmentSavedState) {
        Intrinsics.checkNotNullParameter(gifFragmentSavedState, "gifFragmentSavedState");
        if (!Intrinsics.areEqual(this.gifId, gifFragmentSavedState.gifId)) {
            return true;
        }
        return false;
    }

    public final void setGifId(String gifId) {
        this.gifId = gifId;
    }

    public String toString() {
        return "GifEditFragmentSavedState(gifId=" + this.gifId + ')';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.gifId);
    }

    public GifEditFragmentSavedState(String gifId) {
        this.gifId = gifId;
    }

    /**
     * When bit 0 of mask is set, the passed gifId is ignored and gifId becomes null. For example,
     * mask 1 gives null whatever was passed.
     */
    public GifEditFragmentSavedState(String gifId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : gifId);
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

        /**
         * Delegates to createEmpty, so the default and the empty state are the same: gifId is
         * null.
         */
        public final GifEditFragmentSavedState createDefault() {
            return createEmpty();
        }

        public final GifEditFragmentSavedState createEmpty() {
            return new GifEditFragmentSavedState((String) null, 1, (DefaultConstructorMarker) null);
        }
    }

}
