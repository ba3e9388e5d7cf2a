/*
 * Two constants whose ordinal TextStateData writes to parcels, so their order must stay fixed.
 */
package com.elvalia.texteditorlib.sticker;

public enum Mode {
    NORMAL,
    SNAP
}
