package com.elvalia.texteditorlib.ui.view;

/**
 * The controller panel the text editor opens on, one per controller layout of the module.
 * TextEditorFragmentConfig parcels it by name.
 */
public enum TextControllerType {
    PRESET,
    FONT,
    COLOR,
    SHADOW,
    ALIGNMENT
}
