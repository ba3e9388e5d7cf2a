/*
 * Editor tools usable as tabs, parcelled by name, so renaming one breaks restoring.
 */
package com.elvalia.photoeditorlib.main.action;

public enum Action {
    SHOW_CROP_CONTROLLER,
    FILTER,
    GLITCH,
    ADJUST,
    SPIRAL,
    DRIP,
    PORTRAIT,
    MAGIC,
    SKETCH,
    FIT,
    LIGHT_FX,
    MIRROR,
    STICKER,
    TEXT
}
