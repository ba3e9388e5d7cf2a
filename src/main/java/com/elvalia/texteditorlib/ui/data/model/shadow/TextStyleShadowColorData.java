/*
 * Holds the shadow's color as one optional shader. getShaderName gives the shader id, or an empty
 * string when there is no shader or no id. The parent shadow key uses that name. The shader
 * crosses a Parcel through writeParcelable, which also allows null.
 */
package com.elvalia.texteditorlib.ui.data.model.shadow;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.texteditorlib.sticker.shader.ShaderData;

import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.Objects;

public final class TextStyleShadowColorData implements Parcelable {

    private final ShaderData shaderData;

    public TextStyleShadowColorData(@Nullable ShaderData shaderData) {
        this.shaderData = shaderData;
    }

    public TextStyleShadowColorData()
    {
        // The default shader is a solid color built from two identical white hex strings.
        this(new ShaderData.Color(Arrays.asList("#ffffff", "#ffffff"), null, null, 6, null));
    }

    @Nullable
    public final ShaderData getShaderData() {
        return shaderData;
    }

    /**
     * Falls back to an empty string, so a key built from this gains nothing for a missing shader,
     * unlike the fill and stroke keys, which append "null".
     */
    public final String getShaderName()
    {
        String shaderId;
        return shaderData != null && (shaderId = shaderData.getShaderId()) != null
                ? shaderId
                : "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextStyleShadowColorData)) {
            return false;
        }
        TextStyleShadowColorData other = (TextStyleShadowColorData) o;
        return Objects.equals(shaderData, other.shaderData);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null shader, matching equals, where two null shaders count as equal.
        return shaderData != null ? shaderData.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TextStyleShadowColorData(shaderData=" + shaderData + ")";
    }

    protected TextStyleShadowColorData(Parcel in) {
        // readParcelable uses this class's loader to rebuild the shader's concrete type and
        // returns null when null was written.
        this((ShaderData) in.readParcelable(
                TextStyleShadowColorData.class.getClassLoader()
        ));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(shaderData, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextStyleShadowColorData> CREATOR = new Creator<TextStyleShadowColorData>() {
        @Override
        public TextStyleShadowColorData createFromParcel(Parcel in) {
            return new TextStyleShadowColorData(in);
        }

        @Override
        public TextStyleShadowColorData[] newArray(int size) {
            return new TextStyleShadowColorData[size];
        }
    };
}
