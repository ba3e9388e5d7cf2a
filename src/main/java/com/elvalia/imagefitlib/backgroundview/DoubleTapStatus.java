/*
 * Three double-tap zoom states; BackgroundViewState defaults to FIT.
 */
package com.elvalia.imagefitlib.backgroundview;

public enum DoubleTapStatus {
    IDLE,
    FIT,
    ZOOMED
}
