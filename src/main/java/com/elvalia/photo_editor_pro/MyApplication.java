/*
 * Application entry point that, unless required splits are missing, observes the process lifecycle
 * and runs a fixed chain of initializers before calling the framework onCreate. The order is
 * history manager, early startup, ad and hook objects, security provider update, callback
 * registration, module setup, then late, post and final startup tasks. Push notifications are
 * configured after that, except on two manufacturers. Process ON_START and ON_STOP events flip the
 * public static isInBackground flag.
 */
package com.elvalia.photo_editor_pro;

import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.elvalia.adlib.AdAppOpen;
import com.elvalia.photoeditorlib.history.HistoryManager;
import com.onesignal.OneSignal;

import d.c.a.k_2;
import d.f.d.c_2;
import modules.app.bridge.core.CallbackRegistry;
import modules.app.feature.Switchable;
import modules.app.main.ApplicationHook;
import modules.app.main.push.PushHandler;
import modules.app.main.startup.EarlyStartupTask;
import modules.app.main.startup.FinalStartupTask;
import modules.app.main.startup.LateStartupTask;
import modules.app.main.startup.PostStartupTask;
import modules.app.setup.ModuleSetup;

public class MyApplication extends MultiDexApplication implements Switchable, LifecycleObserver {

    /**
     * Set true on process ON_STOP and false on ON_START; until the first stop it reads false, the
     * default for a static boolean.
     */
    public static boolean isInBackground;

    @Override
    public boolean isEnabled() {
        // Reports this component as enabled with no condition checked.
        return true;
    }

    @Override
    public void onCreate() {
        // The app is disabled when required splits are missing; skip all initialization
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
            return;
        }
        else {
            // Observing the process-wide lifecycle, not a single activity, makes the ON_START and
            // ON_STOP handlers below fire when the whole app enters or leaves the foreground.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            c_2.m(this);
            k_2.e(this);

            HistoryManager.INSTANCE.initialize(this);
            EarlyStartupTask.initialize(this);

            new AdAppOpen(this);
            new ApplicationHook(this);
            try {
                // Updates the security provider through Google Play services when needed; if Play
                // services is missing or needs repair, the exception is only logged and startup
                // continues.
                ProviderInstaller.installIfNeeded(this);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }
            CallbackRegistry.INSTANCE.register(k_2::c);
            ModuleSetup.initialize(this);
            LateStartupTask.initialize(this);
            PostStartupTask.initialize(this);
            FinalStartupTask.initialize(this);

            String manufacturer = Build.MANUFACTURER;

            // Push notifications are not set up on LAVA and vivo devices
            if (!manufacturer.toUpperCase().equals("LAVA") && !manufacturer.toLowerCase().equals("vivo")) {
                OneSignal.initWithContext(this);

                OneSignal
                        .setAppId("YOUR_ONESIGNAL_APP_ID");
                // Completing the foreground event with null keeps the notification from being
                // displayed while the app is in front.
                OneSignal
                        .setNotificationWillShowInForegroundHandler(event ->
                                event.complete(null)
                        );

                OneSignal.setLocationShared(false);

                // Opened notifications are routed to a PushHandler built with this application.
                OneSignal.setNotificationOpenedHandler(new PushHandler(this));
            }
            super.onCreate();
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        isInBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        isInBackground = false;
    }
}
