/*
 * Round-trips editor requests and results through a Parcel and compares them with equals, so
 * writeToParcel and CREATOR must between them carry every field that equals compares.
 */
package com.elvalia.maskeditlib;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio;
import com.elvalia.croprectlib.data.CropRequest;
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData;
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData;
import com.elvalia.maskeditlib.ui.view.data.BrushType;
import com.elvalia.maskeditlib.ui.view.data.DrawingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Requests and results handed between screens go through a parcel and must come back equal.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorRequestParcelTest {

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        // The value is written, the parcel is rewound to 0 so the read starts at the first byte,
        // and the parcel is recycled in finally even when reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void maskEditRequestAndResultKeepStrokesAndRedo() {
        // The two strokes differ in brush type, size and point count, and the redo list is
        // separate, so a mix-up in order or between lists would break equality.
        List<DrawingData> drawings = Arrays.asList(
                new DrawingData(BrushType.PAINT, 0.4f, Arrays.asList(new PointF(1f, 2f), new PointF(3f, 4f))),
                new DrawingData(BrushType.CLEAR, 0.1f, Collections.singletonList(new PointF(5f, 6f))));
        List<DrawingData> redo = Collections.singletonList(
                new DrawingData(BrushType.PAINT, 0.2f, Collections.singletonList(new PointF(7f, 8f))));

        MaskEditFragmentRequestData request =
                new MaskEditFragmentRequestData("/pic.jpg", "/mask.png", BrushType.PAINT, 0.3f, drawings, redo);
        assertEquals(request, roundTrip(request, MaskEditFragmentRequestData.CREATOR));

        MaskEditFragmentResultData result =
                new MaskEditFragmentResultData("/mask.png", null, BrushType.CLEAR, 0.5f, drawings, Collections.emptyList());
        assertEquals(result, roundTrip(result, MaskEditFragmentResultData.CREATOR));
    }

    @Test
    public void cropRequestDefaultsOfferEveryRatio() {
        CropRequest defaults = new CropRequest();
        // A CropRequest built with no arguments offers every AspectRatio value, in declaration
        // order.
        assertEquals(Arrays.asList(AspectRatio.values()), defaults.getIncludedAspectRatios());
        assertEquals(defaults, roundTrip(defaults, CropRequest.CREATOR));

        // Non-default flags, a single ratio and a crop rect check that the constructor values are
        // written too, not just the defaults.
        CropRequest chosen = new CropRequest(false, true, Collections.singletonList(AspectRatio.ASPECT_INS_4_5),
                true, new RectF(0f, 0f, 10f, 20f));
        assertEquals(chosen, roundTrip(chosen, CropRequest.CREATOR));
    }
}
