package com.elvalia.aspectratiorecyclerviewlib.aspectratio.model;

/**
 * The aspect ratios offered in the ratio list. Saved states parcel them by name.
 */
public enum AspectRatio {
    ASPECT_FREE,
    ASPECT_INS_1_1,
    ASPECT_INS_4_5,
    ASPECT_INS_STORY
}
