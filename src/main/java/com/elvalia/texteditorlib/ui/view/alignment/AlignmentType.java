package com.elvalia.texteditorlib.ui.view.alignment;

/**
 * Horizontal alignment of a text item's lines. TextStyleAlignmentData parcels it by name.
 */
public enum AlignmentType {
    LEFT,
    CENTER,
    RIGHT
}
