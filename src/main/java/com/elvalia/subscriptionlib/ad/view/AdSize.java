package com.elvalia.subscriptionlib.ad.view;

/**
 * The screen density that the banner sizes itself by; AppInitializer sets it at start-up.
 */
public final class AdSize {

    public static float density;

    private AdSize() {
    }
}
