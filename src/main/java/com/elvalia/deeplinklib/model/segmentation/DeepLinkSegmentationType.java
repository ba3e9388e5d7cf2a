/*
 * Segmentation sub-modes with lower-case names from getSegmentationTypeName; the first four match
 * the tab values in DeepLinks, and OUTLINE has no entry there.
 */
package com.elvalia.deeplinklib.model.segmentation;

public enum DeepLinkSegmentationType {
    SPIRAL("spiral"),
    BACKGROUND("background"),
    MOTION("motion"),
    BLUR("blur"),
    OUTLINE("outline");

    private final String segmentationTypeName;

    private DeepLinkSegmentationType(String segmentationTypeName) {
        this.segmentationTypeName = segmentationTypeName;
    }

    public final String getSegmentationTypeName() {
        return this.segmentationTypeName;
    }
}
