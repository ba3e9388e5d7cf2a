/*
 * Two constants, NORMAL_TEXT and SNAP_TEXT, with no fields or behavior.
 */
package com.elvalia.texteditorlib.sticker;

public enum TextArea {
    NORMAL_TEXT,
    SNAP_TEXT
}
