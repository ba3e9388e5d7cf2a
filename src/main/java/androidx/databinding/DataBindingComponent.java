package androidx.databinding;

/**
 * The data binding runtime names this interface and does not ship it (the build plugin writes
 * it); no binding adapter of this app needs a component, so it is empty.
 */
public interface DataBindingComponent {
}
