/*
 * Calls AppInitializer.initialize with the application context once, when the application process
 * is created, before any activity starts.
 */
package com.elvalia.subscriptionlib.util;

import android.app.Application;

import com.library.subscription.app.setup.AppInitializer;

public class SubscriptionApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppInitializer.initialize(getApplicationContext());

    }

}
