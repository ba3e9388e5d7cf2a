package com.library.subscription.ui.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, for view work posted from timers and background threads.
 */
public final class UiHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private UiHandler() {
    }
}
