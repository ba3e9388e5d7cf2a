package modules.app.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import modules.app.bridge.core.CallbackRegistry;

/**
 * Hooks the app's activities: each one created runs the callbacks of CallbackRegistry.
 */
public class ApplicationHook implements Application.ActivityLifecycleCallbacks {

    public ApplicationHook(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CallbackRegistry.INSTANCE.dispatch();
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
