/*
 * Checks two text-editor model behaviours under Robolectric, which supplies the Parcel, Matrix and
 * RectF used. One is the string key that TextStyleData.summarize() builds. The other is a full
 * parcel round trip of TextEditorFragmentConfig, compared with equals().
 */
package com.elvalia.texteditorlib;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;

import com.elvalia.fontslib.model.AvailableType;
import com.elvalia.fontslib.model.FontDetailRequest;
import com.elvalia.texteditorlib.sticker.Mode;
import com.elvalia.texteditorlib.sticker.shader.ShaderData;
import com.elvalia.texteditorlib.ui.data.Range;
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig;
import com.elvalia.texteditorlib.ui.data.model.TextItemConfig;
import com.elvalia.texteditorlib.ui.data.model.TextStateData;
import com.elvalia.texteditorlib.ui.data.model.TextStyleData;
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData;
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData;
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData;
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData;
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData;
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData;
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData;
import com.elvalia.texteditorlib.ui.view.TextControllerType;
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TextStyleModelsTest {

    /** The default style's key: text, font id, then each group's key in order, no separators. */
    @Test
    public void summarizeJoinsEveryGroupsKey() {
        // The colour key is the hashCode of the colour list's toString, written in decimal; the
        // default list holds two "#ffffff" entries, and this value appears twice in the key.
        String white = String.valueOf("[#ffffff, #ffffff]".hashCode());
        // Numbers print with Java's toString, so 255 gives "255.0" and 0.8 gives "0.8"; a change
        // to any group's key format changes this string.
        String key = "null" + ""
                + white + "FREE255.0" + "nullFREE5.0" + "nullFREE255.0"
                + "FREE0.0255.0" + "0.00.0" + white
                + "CENTER0.00.8";
        assertEquals(key, new TextStyleData().summarize());

        TextStyleData style = new TextStyleData("Hi", new TextStyleFontData(new FontDetailRequest("roboto"), null),
                new TextStyleColorData(), new TextStyleShadowData(), new TextStyleAlignmentData());
        // Only 8 characters are compared: "Hi" (2) plus the font id "roboto" (6).
        assertEquals("Hiroboto", style.summarize().substring(0, 8));
    }

    /** The editor's arguments come back whole from a parcel, nested groups and item state included. */
    @Test
    public void editorConfigSurvivesParcel() {
        ShaderData.Color red = new ShaderData.Color(Arrays.asList("#ff0000", "#00ff00"),
                GradientDrawable.Orientation.TOP_BOTTOM, "red");
        // Each colour group gets its own AvailableType, value and range, so a field read back into
        // the wrong group fails equals().
        TextStyleColorData colors = new TextStyleColorData(
                new TextStyleColorFontData(red, AvailableType.PRO, 128f, new Range(0f, 255f)),
                new TextStyleColorStrokeData(red, AvailableType.REWARDED, 3f, new Range(0f, 10f)),
                new TextStyleColorBackgroundData(red, AvailableType.FREE, 64f, new Range(0f, 255f)));
        TextStyleData style = new TextStyleData("Hello", new TextStyleFontData(new FontDetailRequest("f1"), null),
                colors, new TextStyleShadowData(),
                new TextStyleAlignmentData(AlignmentType.LEFT, 0.2f, new Range(0f, 0.5f), 1.5f, new Range(0.4f, 2f)));
        Matrix moved = new Matrix();
        // A translated matrix, so its values must survive the parcel; the other two matrices are
        // identity.
        moved.setTranslate(10f, 20f);
        TextStateData state = new TextStateData(120f, new RectF(1f, 2f, 3f, 4f), moved, new Matrix(), new Matrix(), Mode.SNAP);
        // The second item has a null state, covering that path too.
        TextEditorFragmentConfig config = new TextEditorFragmentConfig(
                Arrays.asList(new TextItemConfig(style, state), new TextItemConfig(new TextStyleData(), null)),
                TextControllerType.SHADOW);

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would read from where writing ended.
        parcel.setDataPosition(0);
        TextEditorFragmentConfig read = TextEditorFragmentConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // equals() decides the result, so any field that equals() ignores is not checked by this
        // test.
        assertEquals(config, read);
    }
}
