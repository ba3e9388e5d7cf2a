package modules.app.photoactivity;

import com.elvalia.photo_editor_pro.R;

/** The settings screen's layout resources, by their R ids. */
public final class PhotoActivityLayouts {
    public static final int prefs_settings = R.layout.prefs_settings;
}
