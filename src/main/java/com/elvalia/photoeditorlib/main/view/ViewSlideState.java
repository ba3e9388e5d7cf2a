/*
 * Two states a sliding view can be in: slid in or slid out.
 */
package com.elvalia.photoeditorlib.main.view;

public enum ViewSlideState {
    SLIDED_IN,
    SLIDED_OUT
}
