package com.elvalia.maskeditlib.ui.view.data;

/**
 * The mask brush: PAINT adds to the subject, CLEAR erases from it.
 */
public enum BrushType {
    PAINT,
    CLEAR
}
