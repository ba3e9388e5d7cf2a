package runtime;

/**
 * Parameter checks of the app's Java models (the ones Kotlin's Intrinsics makes for Kotlin code).
 */
public final class Checks {

    private Checks() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
