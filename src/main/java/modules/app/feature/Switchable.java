package modules.app.feature;

/** A part of the app that can be switched off. */
public interface Switchable {
    boolean isEnabled();
}
