// Stand-in for an outside SDK entry point that the app names only by its obfuscated name
// d.c.a.k_2: e(Application) starts it, c() is the callback the app hands to CallbackRegistry.
package d.c.a;

import android.app.Application;

public final class k_2 {
    private static Application application;

    public static void e(Application app) {
        application = app;
    }

    public static void c() {
    }
}
