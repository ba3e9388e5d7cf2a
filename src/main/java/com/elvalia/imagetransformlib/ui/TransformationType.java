/*
 * Lists three transformation kinds; each is-method checks the receiver against one constant by
 * identity.
 */
package com.elvalia.imagetransformlib.ui;

public enum TransformationType {
    HORIZONTAL,
    VERTICAL,
    ROTATE;

    public final boolean isHorizontal() {
        return this == HORIZONTAL;
    }

    public final boolean isVertical() {
        return this == VERTICAL;
    }

    public final boolean isRotate() {
        return this == ROTATE;
    }

    private TransformationType() {
    }
}
