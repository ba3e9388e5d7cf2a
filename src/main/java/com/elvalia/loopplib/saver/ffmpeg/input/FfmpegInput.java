/*
 * Models the layers handed to an FFmpeg render, each with a file path, a rotation, an integer x/y
 * position and a scale. The abstract base exposes these five values through getters, so code such
 * as FFmpegConfig can hold and parcel a mixed list without knowing the concrete type. The three
 * nested final subclasses have identical fields and differ only in their type, which keeps them
 * unequal to each other and lets a parcel restore the right kind. Each subclass writes its five
 * fields in one fixed order, and its Creator reads them back in that same order.
 */
package com.elvalia.loopplib.saver.ffmpeg.input;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state of its own; every value comes from a subclass through the abstract getters below.
 */
public abstract class FfmpegInput implements Parcelable {
    public abstract String getPath();

    public abstract float getRotation();

    public abstract float getScale();

    public abstract int getX();

    public abstract int getY();

    /**
     * Each field here is final, public and set once in the constructor, so an instance never
     * changes after it is built.
     */
    public static final class WebmInput extends FfmpegInput {
        public static final Parcelable.Creator<FfmpegInput.WebmInput> CREATOR;
        public final String path;
        public final float rotation;
        public final int x;
        public final int y;
        public final float scale;

        @Override
        public String getPath() {
            return this.path;
        }

        @Override
        public float getRotation() {
            return this.rotation;
        }

        @Override
        public int getX() {
            return this.x;
        }

        @Override
        public int getY() {
            return this.y;
        }

        @Override
        public float getScale() {
            return this.scale;
        }

        /**
         * Only path is checked for null; the numbers are stored as given, with no range limits on
         * rotation, position or scale.
         */
        public WebmInput(String path, float rotation, int x, int y, float scale) {
            super();
            Intrinsics.checkNotNullParameter(path, "path");
            this.path = path;
            this.rotation = rotation;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            // Because the class is final and instanceof is used, a BackgroundImageInput or
            // SegmentedImageInput with the same values never equals a WebmInput. Float.compare
            // treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches the
            // floatToIntBits values used in hashCode.
            if (this != other) {
                if (other instanceof FfmpegInput.WebmInput) {
                    FfmpegInput.WebmInput input = (FfmpegInput.WebmInput) other;
                    if (Intrinsics.areEqual(this.getPath(), input.getPath())) {
                        if (Float.compare(this.getRotation(), input.getRotation()) != 0) {
                            return false;
                        }

                        if (this.getX() != input.getX()) {
                            return false;
                        }

                        if (this.getY() != input.getY()) {
                            return false;
                        }

                        if (Float.compare(this.getScale(), input.getScale()) != 0) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Folds the fields with the multiplier 31 and uses the raw IEEE bits of the floats.
            // For path "a" (hash 97), rotation 0f, x 1, y 2 and scale 1f (bits 1065353216):
            // ((97*31+0)*31+1)*31+2 = 2889760, then *31 = 89582560, plus 1065353216 gives
            // 1154935776.
            return (((((this.getPath().hashCode() * 31 + Float.floatToIntBits(this.getRotation())) * 31 + this.getX()) * 31 + this.getY()) * 31) + Float.floatToIntBits(this.getScale()));
        }

        @Override
        public String toString() {
            return "WebmInput(path=" + this.getPath() + ", rotation=" + this.getRotation() + ", x=" + this.getX() + ", y=" + this.getY() + ", scale=" + this.getScale() + ')';
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The write order here is path, rotation, x, y, scale, and createFromParcel depends on
            // it.
            out.writeString(this.path);
            out.writeFloat(this.rotation);
            out.writeInt(this.x);
            out.writeInt(this.y);
            out.writeFloat(this.scale);
        }

        static {
            CREATOR = new Creator();
        }

        private static final class Creator implements Parcelable.Creator<FfmpegInput.WebmInput> {

            /**
             * The implementation as read the object from the parcel
             */
            @Override
            public final FfmpegInput.WebmInput createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates constructor arguments left to right, so the reads happen in
                // exactly the order writeToParcel wrote them; swapping two arguments would mix up
                // the values.
                return new FfmpegInput.WebmInput(parcel.readString(), parcel.readFloat(), parcel.readInt(), parcel.readInt(), parcel.readFloat());
            }

            /**
             * The implementation as create the array of size "size"
             */
            @Override
            public final FfmpegInput.WebmInput[] newArray(int size) {
                return new FfmpegInput.WebmInput[size];
            }
        }
    }

    /**
     * Wrapper class for background image use
     */
    public static final class BackgroundImageInput extends FfmpegInput {
        /**
         * Parcelable needs a public static field named CREATOR; readParcelable looks it up by that
         * name to rebuild this type from a parcel.
         */
        public static final Parcelable.Creator<FfmpegInput.BackgroundImageInput> CREATOR;
        public final String path;
        public final float rotation;
        public final int x;
        public final int y;
        public final float scale;

        @Override
        public String getPath() {
            return this.path;
        }

        @Override
        public float getRotation() {
            return this.rotation;
        }

        @Override
        public int getX() {
            return this.x;
        }

        @Override
        public int getY() {
            return this.y;
        }

        @Override
        public float getScale() {
            return this.scale;
        }

        public BackgroundImageInput(String path, float rotation, int x, int y, float scale) {
            super();
            // As with the other subclasses, a null path fails here, including one read back as
            // null from a parcel.
            Intrinsics.checkNotNullParameter(path, "path");
            this.path = path;
            this.rotation = rotation;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                // Only another BackgroundImageInput can match, and floats are compared by
                // Float.compare, so the result agrees with hashCode.
                if (other instanceof FfmpegInput.BackgroundImageInput) {
                    FfmpegInput.BackgroundImageInput input = (FfmpegInput.BackgroundImageInput) other;
                    if (Intrinsics.areEqual(this.getPath(), input.getPath())) {
                        if (Float.compare(this.getRotation(), input.getRotation()) != 0) {
                            return false;
                        }

                        if (this.getX() != input.getX()) {
                            return false;
                        }

                        if (this.getY() != input.getY()) {
                            return false;
                        }

                        if (Float.compare(this.getScale(), input.getScale()) != 0) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same formula as the other two subclasses, so equal field values give equal
            // hashes even across types; equals still tells the types apart.
            return (((((this.getPath().hashCode() * 31 + Float.floatToIntBits(this.getRotation())) * 31 + this.getX()) * 31 + this.getY()) * 31) + Float.floatToIntBits(this.getScale()));
        }

        @Override
        public String toString() {
            return "BackgroundImageInput(path=" + this.getPath() + ", rotation=" + this.getRotation() + ", x=" + this.getX() + ", y=" + this.getY() + ", scale=" + this.getScale() + ')';
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The same five-field order as the other subclasses is used, and it must match the
            // reads in Creator.createFromParcel.
            out.writeString(this.path);
            out.writeFloat(this.rotation);
            out.writeInt(this.x);
            out.writeInt(this.y);
            out.writeFloat(this.scale);
        }

        static {
            CREATOR = new Creator();
        }

        private static final class Creator implements Parcelable.Creator<FfmpegInput.BackgroundImageInput> {
            @Override
            public final FfmpegInput.BackgroundImageInput createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The argument order mirrors writeToParcel field for field, and left-to-right
                // evaluation keeps the reads in sequence.
                return new FfmpegInput.BackgroundImageInput(parcel.readString(), parcel.readFloat(), parcel.readInt(), parcel.readInt(), parcel.readFloat());
            }

            @Override
            public final FfmpegInput.BackgroundImageInput[] newArray(int size) {
                // Returns an array of nulls of the requested size, which Parcel fills when it
                // reads typed arrays.
                return new FfmpegInput.BackgroundImageInput[size];
            }
        }
    }

    /**
     * Wrapper class for image segmentation
     */
    public static final class SegmentedImageInput extends FfmpegInput {
        /**
         * Assigned in the static block below, like the CREATOR of the other two subclasses.
         */
        public static final Parcelable.Creator<FfmpegInput.SegmentedImageInput> CREATOR;
        public final String path;
        public final float rotation;
        public final int x;
        public final int y;
        public final float scale;

        @Override
        public String getPath() {
            return this.path;
        }

        @Override
        public float getRotation() {
            return this.rotation;
        }

        @Override
        public int getX() {
            return this.x;
        }

        @Override
        public int getY() {
            return this.y;
        }

        @Override
        public float getScale() {
            return this.scale;
        }

        /**
         * Rejects a null path; the rotation, position and scale values are not checked.
         */
        public SegmentedImageInput(String path, float rotation, int x, int y, float scale) {
            super();
            Intrinsics.checkNotNullParameter(path, "path");
            this.path = path;
            this.rotation = rotation;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                // A same-valued instance of another subclass fails here and is reported unequal.
                if (other instanceof FfmpegInput.SegmentedImageInput) {
                    FfmpegInput.SegmentedImageInput input = (FfmpegInput.SegmentedImageInput) other;
                    if (Intrinsics.areEqual(this.getPath(), input.getPath())) {
                        if (Float.compare(this.getRotation(), input.getRotation()) != 0) {
                            return false;
                        }

                        if (this.getX() != input.getX()) {
                            return false;
                        }

                        if (this.getY() != input.getY()) {
                            return false;
                        }

                        if (Float.compare(this.getScale(), input.getScale()) != 0) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Two instances that are equal by the checks in equals produce the same value, because
            // both methods use the bit form of the floats.
            return (((((this.getPath().hashCode() * 31 + Float.floatToIntBits(this.getRotation())) * 31 + this.getX()) * 31 + this.getY()) * 31) + Float.floatToIntBits(this.getScale()));
        }

        @Override
        public String toString() {
            return "SegmentedImageInput(path=" + this.getPath() + ", rotation=" + this.getRotation() + ", x=" + this.getX() + ", y=" + this.getY() + ", scale=" + this.getScale() + ')';
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // This order is shared with the reads in the nested Creator; adding a field means
            // updating both together.
            out.writeString(this.path);
            out.writeFloat(this.rotation);
            out.writeInt(this.x);
            out.writeInt(this.y);
            out.writeFloat(this.scale);
        }

        static {
            CREATOR = new Creator();
        }

        private static final class Creator implements Parcelable.Creator<FfmpegInput.SegmentedImageInput> {
            @Override
            public final FfmpegInput.SegmentedImageInput createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The readString result goes straight to the constructor, so a null string in the
                // parcel ends in the constructor's null-check failure.
                return new FfmpegInput.SegmentedImageInput(parcel.readString(), parcel.readFloat(), parcel.readInt(), parcel.readInt(), parcel.readFloat());
            }


            @Override
            public final FfmpegInput.SegmentedImageInput[] newArray(int size) {
                // Only allocates the array; its elements stay null until Parcel fills them.
                return new FfmpegInput.SegmentedImageInput[size];
            }
        }
    }
}
