package modules.app.setup;

import android.app.Application;

import analytics.EventTracker;

/** Sets up the modules that the app's libraries share: the analytics sink. */
public final class ModuleSetup {

    private ModuleSetup() {
    }

    public static void initialize(Application application) {
        EventTracker.INSTANCE.initialize(application);
        com.library.subscription.app.setup.AppInitializer.initialize(application);
    }
}
