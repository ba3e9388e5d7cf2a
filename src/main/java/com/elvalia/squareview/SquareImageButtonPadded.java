/*
 * Measures an image button as a square whose side and padding come from the screen's short side
 * and aspect ratio. The constructors read the screen size once into public fields, and onMeasure
 * combines those fields with the measure specs. onMeasure does not call super. It sets the
 * measured size and the padding together.
 */
package com.elvalia.squareview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageButton;

/**
 * Image button that measures itself as a padded square
 * sized from the screen dimensions.
 */
@SuppressLint("AppCompatCustomView")
public class SquareImageButtonPadded extends ImageButton {

    // get screen info
    public int screenHeight;
    /**
     * These fields are filled only at construction, so a later rotation or resize leaves them
     * unchanged until readScreenSize is called again.
     */
    public int screenWidth;

    /**
     * Constructor.
     */
    public SquareImageButtonPadded(Context context) {
        super(context);
        readScreenSize(context);
    }

    /**
     * Constructor.
     */
    public SquareImageButtonPadded(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readScreenSize(context);
    }

    /**
     * Constructor.
     */
    public SquareImageButtonPadded(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        readScreenSize(context);
    }

    /**
     * Read screen size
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
     * Force to make view size square
     * using padding property
     *
     * @param widthMeasureSpec width spec
     * @param heightMeasureSpec height spec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // get view size
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // take minimum from it width or height
        int size = width > height ? height : width;

        // The screen's short side divided by colSize gives the target outer side. On a 1080 by
        // 1800 screen the ratio is 0.6, so colSize is 4.5, the target is 240, and resultColSize
        // stays 0.9.
        final float defaultColSize = 5f;

        // default value
        float resultColSize = 0.9f;

        float colSize = defaultColSize;
        float screenMinSize = 0f;
        if (screenHeight > 0 && screenWidth > 0) {
            screenMinSize = Math.min(screenWidth, screenHeight);
            float screenSizeProp = screenMinSize / Math.max(screenHeight, screenWidth);

            // A 1080 by 1920 screen gives 0.5625, which takes this branch: colSize 4.2 and no
            // shrink.
            if (screenSizeProp < 0.5635f) {
                colSize = 4.2f;
                resultColSize = 1.0f;
            } else if (screenSizeProp < 0.601f) {
                colSize = 4.5f;
            }
        } else {
            // With no screen size, screenMinSize stays 0, so the padding formula below is zero or
            // negative and the resource padding is always used.
            resultColSize = 1.0f;
        }

        if (resultColSize > 1.0f) {
            resultColSize = 1.0f;
        }

        size = (int) (size * resultColSize);

        // The cast applies before integer division. With a 200 spec, the size shrinks to 180, so
        // the padding is (240 - 180) / 2 = 30 and the final side is 240, which matches the target.
        int padding = (int) (screenMinSize / colSize - size) / 2;

        // When the target is not larger than the content, for example 1080 / 4.2 = 257 against a
        // content side of 300, the padding falls back to the dimension resource.
        if (padding <= 0) {
            padding = (int) getResources().getDimension(R.dimen.square_main_square_button_padding);
        }

        size = size + padding * 2;

        setMeasuredDimension(size, size);
        setPadding(padding, padding, padding, padding);
    }
}
