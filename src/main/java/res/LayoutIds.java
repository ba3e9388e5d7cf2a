package res;

import com.elvalia.loopplib.R;

/** The data-bound layouts of loopplib, by their R ids. */
public final class LayoutIds {
    public static final int fragment_dialog_ffmpeg_progress = R.layout.fragment_dialog_ffmpeg_progress;
    public static final int fragment_gif_edit = R.layout.fragment_gif_edit;
    public static final int item_gif_image = R.layout.item_gif_image;
    public static final int layout_gif_selection = R.layout.layout_gif_selection;
}
