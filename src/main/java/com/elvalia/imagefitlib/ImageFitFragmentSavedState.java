/*
 * Holds four pieces of state: the nested background state, the selected type, whether the detail
 * selection is shown, and the last aspect ratio. writeToParcel stores the nested state first, then
 * the two enums as their names and the flag as an int. The creator reads them back in that order.
 * Object fields are checked non-null on construction and in the setters, and equals, hashCode and
 * toString all cover the four fields.
 */
package com.elvalia.imagefitlib;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel;
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageFitFragmentSavedState implements Parcelable {
    public static final Parcelable.Creator<ImageFitFragmentSavedState> CREATOR = new ImageFitFragmentSavedStateCreator();
    public BackgroundModelSavedState backgroundModelSavedState;
    public boolean isDetailSelectionVisible;
    public AspectRatio lastAspectRatio;
    public ImageFitSelectedType selectedType;

    public static final class ImageFitFragmentSavedStateCreator implements Creator<ImageFitFragmentSavedState> {
        @Override
        public final ImageFitFragmentSavedState createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads in the order writeToParcel wrote: nested state, selectedType name, the flag as
            // an int where any non-zero value is true, then the aspect ratio name. Enum.valueOf
            // throws if a stored name does not match a constant.
            return new ImageFitFragmentSavedState(BackgroundModelSavedState.CREATOR.createFromParcel(in), Enum.valueOf(ImageFitSelectedType.class, in.readString()), in.readInt() != 0, Enum.valueOf(AspectRatio.class, in.readString()));
        }

        @Override
        public final ImageFitFragmentSavedState[] newArray(int size) {
            return new ImageFitFragmentSavedState[size];
        }
    }

    public ImageFitFragmentSavedState() {
        // Mask 15 has bits 1, 2, 4 and 8 set, one per argument, so the nulls and false given here
        // are swapped for defaults, such as BACKGROUND for the selected type.
        this(null, null, false, null, 15, null);
    }

    /**
     * checkNotNullParameter throws on a null for any of the three object arguments, while the
     * boolean needs no check.
     */
    public ImageFitFragmentSavedState(BackgroundModelSavedState backgroundModelSavedState, ImageFitSelectedType selectedType, boolean isDetailSelectionVisible, AspectRatio lastAspectRatio) {
        Intrinsics.checkNotNullParameter(backgroundModelSavedState, "backgroundModelSavedState");
        Intrinsics.checkNotNullParameter(selectedType, "selectedType");
        Intrinsics.checkNotNullParameter(lastAspectRatio, "lastAspectRatio");
        this.backgroundModelSavedState = backgroundModelSavedState;
        this.selectedType = selectedType;
        this.isDetailSelectionVisible = isDetailSelectionVisible;
        this.lastAspectRatio = lastAspectRatio;
    }

    // Uses the default for every argument whose bit is set in the mask.
    public ImageFitFragmentSavedState(BackgroundModelSavedState backgroundModelSavedState, ImageFitSelectedType selectedType, boolean isDetailSelectionVisible, AspectRatio lastAspectRatio, int mask, DefaultConstructorMarker marker) {
        // The default background state is built anew on each call, so default instances never
        // share it.
        this((mask & 1) != 0
                ? new BackgroundModelSavedState(null, new BlurModel(0, 0, 3, null), null, null, null, 29, null) : backgroundModelSavedState,
                (mask & 2) != 0 ? ImageFitSelectedType.BACKGROUND : selectedType, (mask & 4) != 0 ? false : isDetailSelectionVisible,
                (i & 8) != 0 ? AspectRatio.ASPECT_INS_1_1 : lastAspectRatio);
    }

    public final BackgroundModelSavedState getBackgroundModelSavedState() {
        return this.backgroundModelSavedState;
    }

    public final AspectRatio getLastAspectRatio() {
        return this.lastAspectRatio;
    }

    public final ImageFitSelectedType getSelectedType() {
        return this.selectedType;
    }

    public final boolean isDetailSelectionVisible() {
        return this.isDetailSelectionVisible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void setBackgroundModelSavedState(BackgroundModelSavedState backgroundModelSavedState) {
        // Setters reject null in the same way the constructor does, which keeps the object fields
        // non-null.
        Intrinsics.checkNotNullParameter(backgroundModelSavedState, "<set-?>");
        this.backgroundModelSavedState = backgroundModelSavedState;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageFitFragmentSavedState)) {
            return false;
        }
        ImageFitFragmentSavedState imageFitFragmentSavedState = (ImageFitFragmentSavedState) other;
        // Two states are equal only when all four fields match, and these are the same fields that
        // hashCode combines.
        if (Intrinsics.areEqual(this.backgroundModelSavedState, imageFitFragmentSavedState.backgroundModelSavedState) && Intrinsics.areEqual(this.selectedType, imageFitFragmentSavedState.selectedType) && this.isDetailSelectionVisible == imageFitFragmentSavedState.isDetailSelectionVisible && Intrinsics.areEqual(this.lastAspectRatio, imageFitFragmentSavedState.lastAspectRatio)) {
            return true;
        }
        return false;
    }

    public final void setDetailSelectionVisible(boolean isDetailSelectionVisible) {
        this.isDetailSelectionVisible = isDetailSelectionVisible;
    }

    public final void setLastAspectRatio(AspectRatio aspectRatio) {
        Intrinsics.checkNotNullParameter(aspectRatio, "<set-?>");
        this.lastAspectRatio = aspectRatio;
    }

    public final void setSelectedType(ImageFitSelectedType imageFitSelectedType) {
        Intrinsics.checkNotNullParameter(imageFitSelectedType, "<set-?>");
        this.selectedType = imageFitSelectedType;
    }

    @Override
    public int hashCode() {
        int hashCode;
        BackgroundModelSavedState backgroundModelSavedState = this.backgroundModelSavedState;
        int i = 0;
        // Combines the fields as ((h(background) * 31 + h(type)) * 31 + flag) * 31 + h(ratio). The
        // flag counts as 1 for true and 0 for false, and a null field counts as 0.
        int hashCode2 = (backgroundModelSavedState != null ? backgroundModelSavedState.hashCode() : 0) * 31;
        ImageFitSelectedType imageFitSelectedType = this.selectedType;
        if (imageFitSelectedType != null) {
            i = imageFitSelectedType.hashCode();
        }
        hashCode = (hashCode2 + i) * 31;
        hashCode2 = (hashCode + (this.isDetailSelectionVisible ? 1 : 0)) * 31;
        AspectRatio aspectRatio = this.lastAspectRatio;
        return hashCode2 + (aspectRatio != null ? aspectRatio.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ImageFitFragmentSavedState(backgroundModelSavedState=" + this.backgroundModelSavedState + ", selectedType=" + this.selectedType + ", isDetailSelectionVisible=" + this.isDetailSelectionVisible + ", lastAspectRatio=" + this.lastAspectRatio + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Writes the nested state with flags 0 ahead of the other fields, and createFromParcel
        // reads it back first through BackgroundModelSavedState.CREATOR.
        this.backgroundModelSavedState.writeToParcel(parcel, 0);
        parcel.writeString(this.selectedType.name());
        // The flag is stored as 1 or 0 and is restored by a non-zero test.
        parcel.writeInt(this.isDetailSelectionVisible ? 1 : 0);
        parcel.writeString(this.lastAspectRatio.name());
    }
}
