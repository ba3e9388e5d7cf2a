package com.elvalia.croprectlib.data;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Options passed to the crop screen. Parcelled field by field in a fixed order that writeToParcel
 * and ParcelCreator must both follow.
 */
final public class CropRequest implements Parcelable {

    public static final Parcelable.Creator<CropRequest> CREATOR = new ParcelCreator();

    /**
     * Crop rectangle for the bitmap, may be null.
     */
    public final RectF bitmapCropRect;

    /**
     * Whether the bitmap should be cropped. Default is true.
     */
    public final boolean shouldCropBitmap;

    /**
     * Note if discard dialog should be shown.
     */
    public final boolean showDiscardDialog;

    public List<AspectRatio> getIncludedAspectRatios() {
        return includedAspectRatios;
    }

    /**
     * Selectable aspect ratios. Default includes all available ratios.
     */
    public final List<AspectRatio> includedAspectRatios;

    /**
     * Whether the back press behavior is overridden.
     * <p>
     * Default value: false
     */
    public final boolean overrideBackPressed;

    public CropRequest() {
        // The mask 31 is 0b11111, so all five bits are set and every argument is replaced: crop
        // on, no discard dialog, the ArraysKt.toList list over AspectRatio.values(), no back-press override
        // and no crop rect.
        this(false, false, null, false, null, 31, null);
    }

    public CropRequest(
            boolean shouldCrop,
            boolean showDiscard,
            List<? extends AspectRatio> includedAspectRatios,
            boolean overrideBackPressed,
            RectF bitmapCropRect
    ) {
        this.shouldCropBitmap = shouldCrop;
        this.showDiscardDialog = showDiscard;
        // The list is kept as passed, not copied, so later changes by the caller show through this
        // request.
        this.includedAspectRatios = (List<AspectRatio>) includedAspectRatios;
        this.overrideBackPressed = overrideBackPressed;
        this.bitmapCropRect = bitmapCropRect;
    }

    /**
     * Mask bits: 1 shouldCrop, 2 showDiscard, 4 includedAspectRatios, 8 overrideBackPressed, 0x10
     * bitmapCropRect. The marker is never read.
     */
    public CropRequest(
            boolean shouldCrop,
            boolean showDiscard,
            List includedAspectRatios,
            boolean overrideBackPressed,
            RectF bitmapCropRect,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        // Each set bit of defaultsMask replaces the matching argument with its default value
        this((defaultsMask & 1) != 0 ? true : shouldCrop,
                (defaultsMask & 2) != 0 ? false : showDiscard,
                (defaultsMask & 4) != 0 ? ArraysKt.toList(AspectRatio.values()) : includedAspectRatios,
                (defaultsMask & 8) == 0 ? overrideBackPressed : false,
                (defaultsMask & 0x10) != 0 ? null : bitmapCropRect);
    }

    public boolean getShouldCropBitmap() {
        return shouldCropBitmap;
    }

    public boolean getOverrideBackPressed() {
        return overrideBackPressed;
    }

    public RectF getBitmapCropRect() {
        return bitmapCropRect;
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
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or
     *              {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel exactly. Booleans go out as 1 or 0, and any
        // nonzero int reads back as true.
        dest.writeInt(this.shouldCropBitmap ? 1 : 0);
        dest.writeInt(this.showDiscardDialog ? 1 : 0);
        // includedAspectRatios must not be null here, or size() throws NullPointerException.
        dest.writeInt(includedAspectRatios.size());
        for (AspectRatio ratio : includedAspectRatios) {
            // Constants are stored by name. Reading uses Enum.valueOf, which throws if the name no
            // longer matches an AspectRatio constant.
            dest.writeString(ratio.name());
        }
        dest.writeInt(this.overrideBackPressed ? 1 : 0);
        // A null rect is written as a null marker and reads back as null.
        dest.writeParcelable(this.bitmapCropRect, flags);
    }

    /**
     * Equals and hashCode
     */
    public boolean equals(Object obj) {
        boolean result = false;
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof CropRequest) {
                CropRequest other = (CropRequest) obj;
                // Every field takes part. Intrinsics.areEqual treats two nulls as equal.
                if (this.shouldCropBitmap == other.shouldCropBitmap
                        && this.showDiscardDialog == other.showDiscardDialog
                        && Intrinsics.areEqual(this.includedAspectRatios, other.includedAspectRatios)
                        && this.overrideBackPressed == other.overrideBackPressed
                        && Intrinsics.areEqual(this.bitmapCropRect, other.bitmapCropRect)) {
                    result = true;
                }
            }

            return result;
        }
    }

    public int hashCode() {
        // Combines the same five fields as equals with the factor 31. Booleans count as 1 or 0 and
        // null fields as 0.
        int result = this.shouldCropBitmap ? 1 : 0;
        result = result * 31 + (this.showDiscardDialog ? 1 : 0);
        List<AspectRatio> ratios = this.includedAspectRatios;
        result = result * 31 + (ratios != null ? ratios.hashCode() : 0);
        result = result * 31 + (this.overrideBackPressed ? 1 : 0);
        RectF rect = this.bitmapCropRect;
        return result * 31 + (rect != null ? rect.hashCode() : 0);
    }

    public String toString() {
        return "CropRequest(shouldCropBitmap=" + this.shouldCropBitmap + ", showDiscardDialog="
                + this.showDiscardDialog + ", includedAspectRatios=" + this.includedAspectRatios + ", overrideBackPressed=" + this.overrideBackPressed + ", bitmapCropRect=" + this.bitmapCropRect + ")";
    }

    public static final class ParcelCreator implements Creator<CropRequest> {

        public CropRequest createFromParcel(Parcel in) {
            boolean shouldCrop = in.readInt() != 0;
            boolean showDiscard = in.readInt() != 0;
            int includedAspectRatioCount = in.readInt();
            ArrayList<AspectRatio> includedAspectRatios = new ArrayList<>(includedAspectRatioCount);
            // Reads exactly the stored count of names. A count of 0 gives an empty list.
            for (; includedAspectRatioCount != 0; includedAspectRatioCount--) {
                includedAspectRatios.add(Enum.valueOf(AspectRatio.class, in.readString()));
            }
            boolean overrideBackPressed = in.readInt() != 0;
            // The class loader of CropRequest is used to resolve the parcelled RectF.
            RectF bitmapCropRect = (RectF) in.readParcelable(CropRequest.class.getClassLoader());
            return new CropRequest(shouldCrop, showDiscard, includedAspectRatios, overrideBackPressed, bitmapCropRect);
        }

        public CropRequest[] newArray(int size) {
            return new CropRequest[size];
        }
    }

}
