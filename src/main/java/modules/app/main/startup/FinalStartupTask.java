package modules.app.main.startup;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

/** Runs last: starts the ads SDK that the app-open and native ads load through. */
public final class FinalStartupTask {

    private FinalStartupTask() {
    }

    public static void initialize(Application application) {
        MobileAds.initialize(application);
    }
}
