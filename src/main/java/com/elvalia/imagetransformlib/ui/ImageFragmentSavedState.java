/*
 * Parcelable holder for the selected transformation type, stored in the parcel as the constant's
 * name string. Equality and the hash code depend only on that type, so two states with the same
 * type are interchangeable. The no-argument constructor yields HORIZONTAL: it passes null with
 * mask 1 to the masked constructor, which swaps in the default before the main constructor's null
 * check runs.
 */
package com.elvalia.imagetransformlib.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageFragmentSavedState implements Parcelable {
    public static final Parcelable.Creator<ImageFragmentSavedState> CREATOR = new ImageFragmentSavedStateCreator();
    public TransformationType transformationType;

    @Override
    public String toString() {
        return "ImageFragmentSavedState(transformationType=" + this.transformationType + ")";
    }

    /**
     * Returns 0 when the public field has been set to null directly, since the constructor and the
     * setter both reject null.
     */
    @Override
    public int hashCode() {
        TransformationType transformationType = this.transformationType;
        if (transformationType != null) {
            return transformationType.hashCode();
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImageFragmentSavedState) {
                // Intrinsics.areEqual treats two nulls as equal and otherwise compares with
                // equals.
                if (Intrinsics.areEqual(this.transformationType, ((ImageFragmentSavedState) obj).transformationType)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public ImageFragmentSavedState(TransformationType transformationType) {
        Intrinsics.checkNotNullParameter(transformationType, "transformationType");
        this.transformationType = transformationType;
    }

    /** Uses {@link TransformationType#HORIZONTAL} when bit 0 of {@code mask} is set. */
    public ImageFragmentSavedState(TransformationType transformationType, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? TransformationType.HORIZONTAL : transformationType);
    }

    public ImageFragmentSavedState() {
        this((TransformationType) null, 1, (DefaultConstructorMarker) null);
    }

    public final TransformationType getTransformationType() {
        return this.transformationType;
    }

    public final void setTransformationType(TransformationType transformationType) {
        Intrinsics.checkNotNullParameter(transformationType, "<set-?>");
        this.transformationType = transformationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Only the name is written, so renaming a constant stops states saved under the old name
        // from being read.
        parcel.writeString(this.transformationType.name());
    }

    public static final class ImageFragmentSavedStateCreator implements Parcelable.Creator<ImageFragmentSavedState> {
        @Override
        public final ImageFragmentSavedState createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Enum.valueOf throws IllegalArgumentException for a name that matches no constant,
            // and NullPointerException for a null name.
            return new ImageFragmentSavedState(Enum.valueOf(TransformationType.class, parcel.readString()));
        }

        @Override
        public final ImageFragmentSavedState[] newArray(int size) {
            return new ImageFragmentSavedState[size];
        }
    }
}
