/*
 * Kinds of segmentation tab that a DripSegmentationTabConfig list can hold.
 */
package com.elvalia.imagedriplib;

public enum DripSegmentationType {
    DRIP_OVERLAY,
    DRIP_BACKGROUND,
    DRIP_COLOR,
    STICKER
}
