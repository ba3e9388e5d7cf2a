package com.elvalia.imagedriplib;

/**
 * The two touch states a view can be in: touched or idle.
 */
public enum DripViewTouchingState {
    TOUCH,
    IDLE

}
