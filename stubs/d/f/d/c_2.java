// Stand-in for an outside SDK initializer that the app names only by its obfuscated name
// d.f.d.c_2: m(Application) starts it.
package d.f.d;

import android.app.Application;

public final class c_2 {
    private static Application application;

    public static void m(Application app) {
        application = app;
    }
}
