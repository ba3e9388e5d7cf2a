package com.elvalia.imagedriplib;

/**
 * Records whether a view has currently slid in or slid out.
 */
public enum ViewSlideState {
    SLIDED_IN,
    SLIDED_OUT

}
