/*
 * Eleven constants with no fields or methods, declared in a fixed order.
 */
package com.elvalia.texteditorlib.sticker;

public enum TextTouchState {
    IDLE,
    TEXT,
    SNAP_TEXT,
    SCALE_BUTTON,
    CANCEL_BUTTON,
    ROTATE_BUTTON,
    SNAP_BUTTON,
    WIDTH_ADJUST_BUTTON,
    SNAP_CANCEL_BUTTON,
    SNAP_TO_NORMAL_BUTTON,
    IMAGE
}
