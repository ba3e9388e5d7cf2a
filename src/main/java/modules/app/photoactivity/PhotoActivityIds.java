package modules.app.photoactivity;

import com.elvalia.photo_editor_pro.R;

/** The settings screen's view ids, by their R ids. */
public final class PhotoActivityIds {
    public static final int content_frame = R.id.content_frame;
    public static final int toolbar = R.id.toolbar;
}
