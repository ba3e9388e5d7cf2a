/*
 * Enumerates two focus kinds, MASK and IMAGE, with no fields or behavior.
 */
package com.elvalia.doubleexposurelib.gesture;

public enum TouchFocusType {
    MASK,
    IMAGE
}
