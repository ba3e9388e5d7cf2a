/*
 * Holds the edit screen's portrait id, segmentation type and optional color, and moves them
 * through a Parcel so they can be restored later. writeToParcel and
 * SavedStateCreator.createFromParcel must use the same field order: the id string, the enum name,
 * a presence flag, then the color's own parcel data. Companion.createDefault supplies the starting
 * state. isEquivalentTo gives a looser comparison than equals.
 */
package com.elvalia.portraitlib;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.portraitlib.view.portrait.japper.PortraitColor;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImagePortraitEditFragmentSavedState implements Parcelable {
    public static final Companion Companion = new Companion(null);

    public static final Parcelable.Creator<ImagePortraitEditFragmentSavedState> CREATOR = new SavedStateCreator();

    public String portraitId;

    public PortraitSegmentationType portraitSegmentationType;

    public PortraitColor portraitColor;

    /**
     * The segmentation type is required to be non-null and the check throws if it is null.
     * portraitId and portraitColor may both be null.
     */
    public ImagePortraitEditFragmentSavedState(String portraitId, PortraitSegmentationType portraitSegmentationType, PortraitColor portraitColor) {
        Intrinsics.checkNotNullParameter(portraitSegmentationType, "portraitSegmentationType");
        this.portraitId = portraitId;
        this.portraitSegmentationType = portraitSegmentationType;
        this.portraitColor = portraitColor;
    }

    public static final class SavedStateCreator implements Parcelable.Creator<ImagePortraitEditFragmentSavedState> {
        @Override
        public final ImagePortraitEditFragmentSavedState createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Fields are read in the order writeToParcel wrote them. A flag of 0 yields a null
            // color and nothing more is read. Any other value passes the remaining data to
            // PortraitColor.CREATOR. valueOf throws IllegalArgumentException if the stored name
            // matches no constant.
            return new ImagePortraitEditFragmentSavedState(parcel.readString(), PortraitSegmentationType.valueOf(parcel.readString()), parcel.readInt() == 0 ? null : PortraitColor.CREATOR.createFromParcel(parcel));
        }

        @Override
        public final ImagePortraitEditFragmentSavedState[] newArray(int size) {
            return new ImagePortraitEditFragmentSavedState[size];
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ImagePortraitEditFragmentSavedState createDefault() {
            // The default state uses id "Portrait1" with overlay segmentation and no color.
            return new ImagePortraitEditFragmentSavedState("Portrait1", PortraitSegmentationType.PORTRAIT_OVERLAY, null);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final PortraitColor getPortraitColor() {
        return this.portraitColor;
    }

    public final String getPortraitId() {
        return this.portraitId;
    }

    public final PortraitSegmentationType getPortraitSegmentationType() {
        return this.portraitSegmentationType;
    }

    /**
     * Only portraitId and portraitColor are compared. Two states that differ only in segmentation
     * type therefore count as equivalent here, while equals reports them as different.
     */
    public final boolean isEquivalentTo(ImagePortraitEditFragmentSavedState imagePortraitEditFragmentSavedState) {
        if (imagePortraitEditFragmentSavedState == null) {
            return true;
        }
        return Intrinsics.areEqual(this.portraitId, imagePortraitEditFragmentSavedState.portraitId) && Intrinsics.areEqual(this.portraitColor, imagePortraitEditFragmentSavedState.portraitColor);
    }

    public final void setPortraitColor(PortraitColor portraitColor) {
        this.portraitColor = portraitColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImagePortraitEditFragmentSavedState)) {
            return false;
        }
        ImagePortraitEditFragmentSavedState other = (ImagePortraitEditFragmentSavedState) obj;
        return Intrinsics.areEqual(this.portraitId, other.portraitId) && Intrinsics.areEqual(this.portraitSegmentationType, other.portraitSegmentationType) && Intrinsics.areEqual(this.portraitColor, other.portraitColor);
    }

    public final void setPortraitId(String portraitId) {
        this.portraitId = portraitId;
    }

    public final void setPortraitSegmentationType(PortraitSegmentationType portraitSegmentationType) {
        Intrinsics.checkNotNullParameter(portraitSegmentationType, "<set-?>");
        this.portraitSegmentationType = portraitSegmentationType;
    }

    @Override
    public int hashCode() {
        String portraitId = this.portraitId;
        // The fields are combined with the multiplier 31, and a null field contributes 0 instead
        // of throwing. With all three fields null the result is (0*31 + 0)*31 + 0 = 0.
        int result = (portraitId != null ? portraitId.hashCode() : 0) * 31;
        PortraitSegmentationType portraitSegmentationType = this.portraitSegmentationType;
        result = (result + (portraitSegmentationType != null ? portraitSegmentationType.hashCode() : 0)) * 31;
        PortraitColor portraitColor = this.portraitColor;
        return result + (portraitColor != null ? portraitColor.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ImagePortraitEditFragmentSavedState(portraitId=" + this.portraitId
                + ", portraitSegmentationType=" + this.portraitSegmentationType
                + ", portraitColor=" + this.portraitColor + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.portraitId);
        // The type is stored by name() and read back with valueOf. So restoring depends on
        // constant names, not on their declaration order.
        parcel.writeString(this.portraitSegmentationType.name());
        PortraitColor portraitColor = this.portraitColor;
        // Flag 0 marks an absent color and stops writing. The readInt in createFromParcel relies
        // on this flag to know whether color data follows.
        if (portraitColor == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        portraitColor.writeToParcel(parcel, 0);
    }
}
