/*
 * Holds the saved geometry of a text item: a width, a background rectangle, three 3x3 matrices and
 * a Mode. The parcel layout is the width, then the rectangle written as a parcelable, then the
 * nine values of the background, text and snap background matrices in that order, then the mode
 * ordinal. The Parcel constructor reads the same sequence back through its static helpers. Every
 * field except mode can be reassigned after construction.
 */
package com.elvalia.texteditorlib.ui.data.model;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.texteditorlib.sticker.Mode;

import kotlin.jvm.internal.Intrinsics;

public final class TextStateData implements Parcelable {

    /**
     * Declared with the concrete creator type rather than Parcelable.Creator.
     */
    public static final TextStateData.TextStateDataCreator CREATOR = new TextStateData.TextStateDataCreator();
    public final Mode mode;
    /**
     * Mutable, unlike mode.
     */
    public float width;
    public RectF backgroundRectF;
    public Matrix backgroundMatrix;
    public Matrix textMatrix;
    public Matrix snapBackgroundMatrix;

    public TextStateData(float width, RectF backgroundRectF, Matrix backgroundMatrix, Matrix textMatrix, Matrix snapBackgroundMatrix, Mode mode) {
        Intrinsics.checkNotNullParameter(backgroundRectF, "backgroundRectF");
        Intrinsics.checkNotNullParameter(backgroundMatrix, "backgroundMatrix");
        Intrinsics.checkNotNullParameter(textMatrix, "textMatrix");
        Intrinsics.checkNotNullParameter(snapBackgroundMatrix, "snapBackgroundMatrix");
        Intrinsics.checkNotNullParameter(mode, "mode");

        this.width = width;
        this.backgroundRectF = backgroundRectF;
        this.backgroundMatrix = backgroundMatrix;
        this.textMatrix = textMatrix;
        this.snapBackgroundMatrix = snapBackgroundMatrix;
        this.mode = mode;
    }

    // Arguments are evaluated left to right, so the fields are read in the order they were written.
    public TextStateData(Parcel parcel) {
        // The mode is decoded by ordinal, so an int outside 0 to 1 throws
        // ArrayIndexOutOfBoundsException, and reordering Mode's constants changes how saved data
        // is read.
        this(readWidth(parcel), readRectF(parcel), readMatrix(parcel), readMatrix(parcel), readMatrix(parcel), Mode.values()[parcel.readInt()]);
    }

    private static float readWidth(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return parcel.readFloat();
    }

    private static RectF readRectF(Parcel parcel) {
        // Reads the rectangle that writeToParcel stored with writeParcelable; the null check that
        // follows rejects a parcel that held null.
        Parcelable parcelable = parcel.readParcelable(RectF.class.getClassLoader());
        Intrinsics.checkNotNull(parcelable);
        return (RectF) parcelable;
    }

    private static Matrix readMatrix(Parcel parcel) {
        // writeToParcel always writes exactly nine floats per matrix, so this array length matches
        // what readFloatArray expects.
        float[] values = new float[9];
        parcel.readFloatArray(values);
        Matrix matrix = new Matrix();
        // setValues loads the nine values into a fresh identity matrix, so the rebuilt matrix
        // equals the one that was written.
        matrix.setValues(values);
        return matrix;
    }

    public final Matrix getBackgroundMatrix() {
        return this.backgroundMatrix;
    }

    public final RectF getBackgroundRectF() {
        return this.backgroundRectF;
    }

    public final Mode getMode() {
        return this.mode;
    }

    public final Matrix getSnapBackgroundMatrix() {
        return this.snapBackgroundMatrix;
    }

    public int describeContents() {
        return 0;
    }

    public final Matrix getTextMatrix() {
        return this.textMatrix;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TextStateData) {
                TextStateData data = (TextStateData) o;
                // Compares the width with Float.compare, then the rectangle, the three matrices
                // and the mode through their own equals.
                if (Float.compare(this.width, data.width) == 0 && Intrinsics.areEqual(this.backgroundRectF, data.backgroundRectF) && Intrinsics.areEqual(this.backgroundMatrix, data.backgroundMatrix) && Intrinsics.areEqual(this.textMatrix, data.textMatrix) && Intrinsics.areEqual(this.snapBackgroundMatrix, data.snapBackgroundMatrix) && Intrinsics.areEqual(this.mode, data.mode)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final float getWidth() {
        return this.width;
    }

    public int hashCode() {
        // Chains the fields in declaration order of equals as ((((width * 31 + rect) * 31 +
        // background) * 31 + text) * 31 + snap) * 31 + mode, using 0 for any null field.
        int result = Float.floatToIntBits(this.width) * 31;
        RectF rectF = this.backgroundRectF;
        int modeHash = 0;
        int fieldHash;
        if (rectF != null) {
            fieldHash = rectF.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        Matrix matrix = this.backgroundMatrix;
        if (matrix != null) {
            fieldHash = matrix.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        matrix = this.textMatrix;
        if (matrix != null) {
            fieldHash = matrix.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        matrix = this.snapBackgroundMatrix;
        if (matrix != null) {
            fieldHash = matrix.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        Mode mode = this.mode;
        if (mode != null) {
            modeHash = mode.hashCode();
        }

        return result + modeHash;
    }

    public String toString() {
        return "TextStateData(width=" + this.width + ", backgroundRectF=" + this.backgroundRectF + ", backgroundMatrix=" + this.backgroundMatrix + ", textMatrix=" + this.textMatrix + ", snapBackgroundMatrix=" + this.snapBackgroundMatrix + ", mode=" + this.mode + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeFloat(this.width);
        // The rectangle is written with class information, which readRectF reads back using
        // RectF's class loader.
        parcel.writeParcelable(this.backgroundRectF, flags);
        // A fresh nine-element array is filled for each matrix; the order background, text, snap
        // background must match the three readMatrix calls.
        float[] values = new float[9];
        this.backgroundMatrix.getValues(values);
        parcel.writeFloatArray(values);
        values = new float[9];
        this.textMatrix.getValues(values);
        parcel.writeFloatArray(values);
        values = new float[9];
        this.snapBackgroundMatrix.getValues(values);
        parcel.writeFloatArray(values);
        // Stored as an ordinal rather than a name, which ties saved data to the declaration order
        // of Mode.
        parcel.writeInt(this.mode.ordinal());
    }

    public static final class TextStateDataCreator implements Creator<TextStateData> {
        public TextStateData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new TextStateData(parcel);
        }

        public TextStateData[] newArray(int size) {
            return new TextStateData[size];
        }
    }
}
