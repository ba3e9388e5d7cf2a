package modules.app.main.startup;

import android.app.Application;
import android.util.Log;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Runs first: errors that an Rx chain can no longer deliver (its subscriber already gone) are
 * logged instead of crashing the app.
 */
public final class EarlyStartupTask {

    private EarlyStartupTask() {
    }

    public static void initialize(Application application) {
        RxJavaPlugins.setErrorHandler(error -> Log.w("EarlyStartupTask", "Undeliverable Rx error", error));
    }
}
