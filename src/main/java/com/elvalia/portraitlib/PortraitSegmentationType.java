/*
 * Lists the two segmentation modes. Their names are written into parcels when the edit state is
 * saved.
 */
package com.elvalia.portraitlib;

public enum PortraitSegmentationType {
    PORTRAIT_OVERLAY,
    PORTRAIT_COLOR;

    private PortraitSegmentationType() {
    }
}
