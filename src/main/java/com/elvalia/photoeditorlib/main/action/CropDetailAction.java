/*
 * Declares four crop-related actions; no behavior is attached to them.
 */
package com.elvalia.photoeditorlib.main.action;

public enum CropDetailAction {
    CROP,
    ROTATE,
    TRANSFORM,
    FLIP
}
