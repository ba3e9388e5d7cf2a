/*
 * Immutable pair of a background item and the origin it came from. The constructor rejects null
 * for both, and emptiness is judged by the background item alone, whatever the origin.
 */
package com.elvalia.imagedriplib.view.background.model;

import com.elvalia.imagedriplib.view.background.japper.BackgroundItem;
import com.elvalia.imagedriplib.view.main.model.Origin;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundDataModel {
    public static final Companion Companion = new Companion(null);
    private final BackgroundItem background;
    private final Origin origin;

    public BackgroundDataModel(BackgroundItem background, Origin origin) {
        Intrinsics.checkNotNullParameter(background, "background");
        Intrinsics.checkNotNullParameter(origin, "origin");
        this.background = background;
        this.origin = origin;
    }

    public final BackgroundItem getBackground() {
        return this.background;
    }

    public final Origin getOrigin() {
        return this.origin;
    }

    /**
     * Delegates to BackgroundItem.isEmpty, so a model built with any origin counts as empty
     * whenever its item does.
     */
    public final boolean isEmpty() {
        return this.background.isEmpty();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Placeholder pairing the empty background item with Origin.NONE, so isEmpty on the result
         * returns whatever the empty item reports.
         */
        public final BackgroundDataModel empty() {
            return new BackgroundDataModel(BackgroundItem.Companion.empty(), Origin.NONE);
        }
    }
}
