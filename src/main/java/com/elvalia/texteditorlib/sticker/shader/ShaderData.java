/*
 * Models a shader as one of two parcelable variants: a list of hex color strings with a gradient
 * orientation, or an optional bitmap, each keyed by a string id. Each subclass keeps its own
 * shaderId field and overrides getShaderId, so equality, hashing and parceling read the subclass
 * copy, while the base field gets the same value through super. getPreviewColor picks a single hex
 * color to show for either variant. Each variant writes its fields to a parcel in a fixed order,
 * and its nested creator must read them back in exactly that order.
 */
package com.elvalia.texteditorlib.sticker.shader;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public abstract class ShaderData implements Parcelable {

    public final String shaderId;

    public ShaderData(String shaderId) {
        this.shaderId = shaderId;
    }

    public String getShaderId() {
        return shaderId;
    }

    /**
     * Returns the first entry of a Color's list, e.g. ["#FF0000", "#00FF00"] gives "#FF0000". It
     * returns "#FFFFFF" when that list is empty and for every Pattern. Any other subclass falls
     * through to the exception.
     */
    public final String getPreviewColor() {
        if (this instanceof ShaderData.Color) {
            String previewColor = CollectionsKt.firstOrNull(((ShaderData.Color) this).getColorHexArray());
            return previewColor != null ? previewColor : "#FFFFFF";
        } else if (this instanceof ShaderData.Pattern) {
            return "#FFFFFF";
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public static final class Color extends ShaderData {

        public static final Parcelable.Creator<ShaderData.Color> CREATOR = new ShaderData.Color.ColorCreator();
        /**
         * Hex strings in gradient order; the first one doubles as the preview color.
         */
        public final List<String> colorHexArray;
        public final GradientDrawable.Orientation orientation;
        /**
         * Shadows the base class field; getShaderId returns this copy, which the constructor sets
         * to the same value it passes to super.
         */
        public final String shaderId;

        public Color(List<String> colorHexArray, GradientDrawable.Orientation orientation, String shaderId) {
            super(shaderId);
            Intrinsics.checkNotNullParameter(colorHexArray, "colorHexArray");
            Intrinsics.checkNotNullParameter(orientation, "orientation");
            Intrinsics.checkNotNullParameter(shaderId, "shaderId");
            this.colorHexArray = colorHexArray;
            this.orientation = orientation;
            this.shaderId = shaderId;
        }

        // Fills in the default orientation and shader id for the arguments flagged in mask.
        public Color(List colorHexArray, GradientDrawable.Orientation orientation, String shaderId, int mask, DefaultConstructorMarker marker) {
            // Bit 2 selects BL_TR and bit 4 replaces the id with the hash of the list's string
            // form, e.g. mask 6 with ["#FFFFFF"] hashes the text "[#FFFFFF]". Bit 1 is never
            // tested, so colorHexArray is always used as passed.
            this(colorHexArray,
                    (mask & 2) != 0 ? GradientDrawable.Orientation.BL_TR : orientation,
                    (mask & 4) != 0 ? String.valueOf(colorHexArray.toString().hashCode()) : shaderId);
        }

        public String getShaderId() {
            return this.shaderId;
        }

        public final List<String> getColorHexArray() {
            return this.colorHexArray;
        }

        public final GradientDrawable.Orientation getOrientation() {
            return this.orientation;
        }

        public int describeContents() {
            return 0;
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ShaderData.Color) {
                    ShaderData.Color color = (ShaderData.Color) o;
                    // The list is compared element by element through List.equals, so two
                    // instances built from equal color lists, orientation and id are equal.
                    if (Intrinsics.areEqual(this.colorHexArray, color.colorHexArray) && Intrinsics.areEqual(this.orientation, color.orientation) && Intrinsics.areEqual(this.getShaderId(), color.getShaderId())) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            List<String> colorHexArray = this.colorHexArray;
            // Combines the same three fields equals compares as ((list * 31) + orientation) * 31 +
            // id, so equal objects hash equally.
            int result = (colorHexArray != null ? colorHexArray.hashCode() : 0) * 31;

            GradientDrawable.Orientation orientation = this.orientation;
            result = (result + (orientation != null ? orientation.hashCode() : 0)) * 31;

            String shaderId = this.getShaderId();
            return result + (shaderId != null ? shaderId.hashCode() : 0);
        }

        public String toString() {
            return "Color(colorHexArray=" + this.colorHexArray + ", orientation=" + this.orientation + ", shaderId=" + this.getShaderId() + ")";
        }

        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Writes the list, then the orientation name, then the id; ColorCreator reads in this
            // same order.
            parcel.writeStringList(this.colorHexArray);
            // The orientation is stored by name, so on read valueOf throws if the name is not a
            // constant of GradientDrawable.Orientation.
            parcel.writeString(this.orientation.name());
            parcel.writeString(this.shaderId);
        }

        public static final class ColorCreator implements Creator<ShaderData.Color> {
            public final ShaderData.Color createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Java evaluates these arguments left to right, which reads the list, the
                // orientation name and the id in the order writeToParcel wrote them.
                return new ShaderData.Color(in.createStringArrayList(), GradientDrawable.Orientation.valueOf(in.readString()), in.readString());
            }

            public final ShaderData.Color[] newArray(int size) {
                return new ShaderData.Color[size];
            }
        }
    }

    public static final class Pattern extends ShaderData {

        public static final Parcelable.Creator<ShaderData.Pattern> CREATOR = new ShaderData.Pattern.PatternCreator();
        public final String shaderId;
        /**
         * May be null; the constructor does not check it, and parceling marks its presence with a
         * flag.
         */
        public final Bitmap bitmap;

        public Pattern(String shaderId, Bitmap bitmap) {
            super(shaderId);
            Intrinsics.checkNotNullParameter(shaderId, "shaderId");
            this.shaderId = shaderId;
            this.bitmap = bitmap;
        }

        @Override
        public String getShaderId() {
            return this.shaderId;
        }

        public final Bitmap getBitmap() {
            return this.bitmap;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ShaderData.Pattern) {
                    ShaderData.Pattern pattern = (ShaderData.Pattern) o;
                    if (Intrinsics.areEqual(this.getShaderId(), pattern.getShaderId()) && Intrinsics.areEqual(this.bitmap, pattern.bitmap)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Mixes the id hash and the bitmap hash as id * 31 + bitmap, with 0 for either one when it
         * is null.
         */
        public int hashCode() {
            String shaderId = this.getShaderId();
            int bitmapHash = 0;
            int shaderIdHash;
            if (shaderId != null) {
                shaderIdHash = shaderId.hashCode();
            } else {
                shaderIdHash = 0;
            }

            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                bitmapHash = bitmap.hashCode();
            }

            return shaderIdHash * 31 + bitmapHash;
        }

        public String toString() {
            return "Pattern(shaderId=" + this.getShaderId() + ", bitmap=" + this.bitmap + ")";
        }

        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Writes the id, then 1 and the bitmap's own data, or just 0 when there is no bitmap;
            // PatternCreator reads this layout back.
            parcel.writeString(this.shaderId);
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                parcel.writeInt(1);
                bitmap.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

        }

        public static final class PatternCreator implements Parcelable.Creator<ShaderData.Pattern> {
            @Override
            public final ShaderData.Pattern createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                String shaderId = in.readString();
                Bitmap bitmap;
                // A non-zero flag means bitmap data follows, read back through Bitmap.CREATOR to
                // mirror bitmap.writeToParcel.
                if (in.readInt() != 0) {
                    bitmap = Bitmap.CREATOR.createFromParcel(in);
                } else {
                    bitmap = null;
                }

                return new ShaderData.Pattern(shaderId, bitmap);
            }

            public final ShaderData.Pattern[] newArray(int size) {
                return new ShaderData.Pattern[size];
            }
        }
    }
}
