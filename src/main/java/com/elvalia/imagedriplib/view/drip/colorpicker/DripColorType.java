/*
 * Position of a drip color: START, CENTER or END, in declaration order.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker;

public enum DripColorType {
    START,
    CENTER,
    END;

    public static final DripColorType[] allValues() {
        return new DripColorType[]{START, CENTER, END};
    }
}
