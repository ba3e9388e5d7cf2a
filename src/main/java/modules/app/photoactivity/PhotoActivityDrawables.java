package modules.app.photoactivity;

import com.elvalia.photo_editor_pro.R;

/** The settings screen's drawable resources, by their R ids. */
public final class PhotoActivityDrawables {
    public static final int ic_arrow_back = R.drawable.ic_arrow_back;
}
