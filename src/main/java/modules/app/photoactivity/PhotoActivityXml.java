package modules.app.photoactivity;

import com.elvalia.photo_editor_pro.R;

/** The settings screen's xml resources, by their R ids. */
public final class PhotoActivityXml {
    public static final int photo_preferences = R.xml.photo_preferences;
}
