/*
 * Saves and restores a transform view's rotation, scale, translation, horizontal pivot,
 * transformation type and two eight-point coordinate arrays while view state is saved. After the
 * parent state, the parcel holds the type name, rotation, pointsX, pointsY, translateX,
 * translateY, pivotX and scale, and the Parcel constructor reads them back in that same order.
 * Both constructors start scale at 1 rather than at the field's zero default.
 */
package com.elvalia.imagetransformlib.ui.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.elvalia.imagetransformlib.ui.TransformationType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TransformViewState extends View.BaseSavedState {
    public float pivotX;
    public float rotation;
    public float scale;
    public float translateX;
    public float translateY;
    public TransformationType transformationType = TransformationType.HORIZONTAL;
    /**
     * Eight x coordinates, paired by index with pointsY. The getters return these arrays
     * themselves, so writing through them changes the saved state.
     */
    public float[] pointsX = new float[8];
    public float[] pointsY = new float[8];

    public final TransformationType getTransformationType() {
        return this.transformationType;
    }

    public final void setTransformationType(TransformationType transformationType) {
        Intrinsics.checkNotNullParameter(transformationType, "<set-?>");
        this.transformationType = transformationType;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final float getPivotX() {
        return this.pivotX;
    }

    public final void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public final float[] getPointsX() {
        return this.pointsX;
    }

    /**
     * Stores the given array as it is. It must hold eight floats for the state to be read back,
     * since reading fills a fresh eight-element array.
     */
    public final void setPointsX(float[] fArr) {
        Intrinsics.checkNotNullParameter(fArr, "<set-?>");
        this.pointsX = fArr;
    }

    public final float[] getPointsY() {
        return this.pointsY;
    }

    public final void setPointsY(float[] fArr) {
        Intrinsics.checkNotNullParameter(fArr, "<set-?>");
        this.pointsY = fArr;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final float getTranslateX() {
        return this.translateX;
    }

    public final void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public final float getTranslateY() {
        return this.translateY;
    }

    public final void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public TransformViewState(Parcelable parcelable) {
        super(parcelable);
        Intrinsics.checkNotNullParameter(parcelable, "superState");
        // Sets scale to 1, while the other numbers stay 0 and the type stays HORIZONTAL.
        this.pointsX = new float[8];
        this.pointsY = new float[8];
        this.scale = 1.0f;
    }

    public TransformViewState(Parcel parcel) {
        super(parcel);
        Intrinsics.checkNotNullParameter(parcel, "source");
        TransformationType defaultType = TransformationType.HORIZONTAL;
        this.transformationType = defaultType;
        this.pointsX = new float[8];
        this.pointsY = new float[8];
        this.scale = 1.0f;
        String readString = parcel.readString();
        // A null type string falls back to HORIZONTAL, and a name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        this.transformationType = TransformationType.valueOf(readString == null ? defaultType.name() : readString);
        this.rotation = parcel.readFloat();
        // Parcel.readFloatArray fills the given array and throws a RuntimeException when the
        // stored length differs from the array's length of eight.
        parcel.readFloatArray(this.pointsX);
        parcel.readFloatArray(this.pointsY);
        this.translateX = parcel.readFloat();
        this.translateY = parcel.readFloat();
        this.pivotX = parcel.readFloat();
        // Scale is read last and overwrites the 1 set above.
        this.scale = parcel.readFloat();
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Android rebuilds the state through this CREATOR, which delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<TransformViewState> CREATOR = new Parcelable.Creator<TransformViewState>() {
        @Override
        public TransformViewState createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            return new TransformViewState(parcel);
        }

        @Override
        public TransformViewState[] newArray(int size) {
            return new TransformViewState[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The parent state goes first, since the Parcel constructor hands the parcel to super
        // before it reads any field.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.transformationType.name());
        parcel.writeFloat(this.rotation);
        // writeFloatArray stores the length before the values, and readFloatArray checks that
        // length against the eight-element target.
        parcel.writeFloatArray(this.pointsX);
        parcel.writeFloatArray(this.pointsY);
        parcel.writeFloat(this.translateX);
        parcel.writeFloat(this.translateY);
        parcel.writeFloat(this.pivotX);
        parcel.writeFloat(this.scale);
    }
}
