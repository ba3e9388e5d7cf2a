/*
 * Lists the three selectable categories: ratio, background and border.
 */
package com.elvalia.imagefitlib.bottomcontroller.main;

public enum ImageFitSelectedType {
    RATIO,
    BACKGROUND,
    BORDER
}
