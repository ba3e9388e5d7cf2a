// Stands in for the UXCam session-recording SDK (not served; no recording service here): keeps
// the screen names it is told and the views it must hide from recordings.
package com.uxcam;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class UXCam {

    private static final List<String> SCREENS = Collections.synchronizedList(new ArrayList<>());
    private static final Set<View> OCCLUDED = Collections.newSetFromMap(new WeakHashMap<>());

    private UXCam() {
    }

    public static void tagScreenName(String screenName) {
        SCREENS.add(screenName);
    }

    public static synchronized void occludeSensitiveView(View view) {
        OCCLUDED.add(view);
    }
}
