package modules.app.photoactivity;

import com.elvalia.photo_editor_pro.R;

/** The settings screen's strings, by their R ids. */
public final class PhotoActivityStrings {
    public static final int app_version = R.string.app_version;
    public static final int photo_actvity_app_recommand = R.string.photo_actvity_app_recommand;
    public static final int photo_activity_share_title = R.string.photo_activity_share_title;
}
