package com.elvalia.squareview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageSwitcher;

/**
 * Image switcher that measures itself as an unpadded square
 * sized from the screen dimensions.
 */
public class SquareImageSwitcherUnPadded extends ImageSwitcher {

    public final String logTag = "SquareSwitcherUnPadded";

    // get screen info
    public int screenHeight;
    public int screenWidth;

    // button row count, read from the squareButtonRowCount attribute
    public int buttonRowCount = 2;

    /**
     * Constructor.
     */
    public SquareImageSwitcherUnPadded(Context context) {
        super(context);
        readScreenSize(context);
    }

    /**
     * Constructor
     */
    public SquareImageSwitcherUnPadded(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readScreenSize(context);

        // Reads the attribute without a namespace, so in XML it is written without a prefix. Only
        // 3 is accepted. Any other number, or text that does not parse, leaves the default of 2.
        String rowCountValue = attributeSet.getAttributeValue(null, "squareButtonRowCount");
        if (rowCountValue != null) {
            try {
                int rowCount = Integer.parseInt(rowCountValue);
                if (rowCount == 3) {
                    buttonRowCount = rowCount;
                }
            }
            catch (Exception e) {
                // not care
            }
        }
    }

    /**
     * Read screen size.
     */
    @SuppressLint("NewApi")
    public void readScreenSize(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final Point screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
    }

    /**
     * Force to make view size square.
     * @param widthMeasureSpec width spec
     * @param heightMeasureSpec height spec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // call super first
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // get view size
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // take minimum from it width or height
        int size = width > height ? height : width;

        // default value
        float resultColSize = 0.9f;
        float colSize = 3.8434165f;
        float screenMinSize = 0f;

        if (screenHeight > 0 && screenWidth > 0) {
            screenMinSize = Math.min(screenWidth, screenHeight);
            float screenSizeProp = screenMinSize / Math.max(screenHeight, screenWidth);
            if (screenSizeProp < 0.5635f) {
                resultColSize = 1.0f;
            }
        }
        else {
            resultColSize = 1.0f;
        }

        if (resultColSize > 1.0f) {
            resultColSize = 1.0f;
        }

        // This value is kept only when screenHeight is not positive. In that case screenMinSize is
        // 0, so the view measures 0x0.
        size = (int) (screenMinSize / colSize);

        // The side comes from the screen space left once a square of the short side is taken off
        // the long side. It does not use the measure specs.
        if (screenHeight > 0) {
            if (buttonRowCount == 3) {
                // Example on 1080x1920: 840/3.8 = 221 with three rows, 840/3.6 = 233 with two.
                size = (int) ((Math.max(screenHeight, screenWidth) - screenMinSize) / 3.8f);
            }
            else {
                size = (int) ((Math.max(screenHeight, screenWidth) - screenMinSize) / 3.6f);
            }
        }

        // No padding is set, unlike the padded variants.
        setMeasuredDimension(size, size);
    }
}
