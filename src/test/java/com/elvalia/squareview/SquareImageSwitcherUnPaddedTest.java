/*
 * Builds the switcher in code under a forced 640x360 dp landscape mdpi configuration and measures
 * it once to check that it is square.
 */
package com.elvalia.squareview;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SquareImageSwitcherUnPaddedTest {

    /** On a 640x360 screen the square takes the long side less the short one: 280 / 3.6. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    public void inLandscapeTheSquareComesFromTheLongSideLessTheShortOne() {
        SquareImageSwitcherUnPadded switcher = new SquareImageSwitcherUnPadded(RuntimeEnvironment.getApplication());
        // An AT_MOST bound of 1000 is well above the expected side, so the bound never clips it;
        // both axes get the same spec.
        int spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        switcher.measure(spec, spec);

        // 640 - 360 = 280, and 280 / 3.6 is about 77.8; 77 shows the fraction is dropped, not
        // rounded.
        assertEquals(77, switcher.getMeasuredWidth());
        assertEquals(switcher.getMeasuredWidth(), switcher.getMeasuredHeight());
    }
}
