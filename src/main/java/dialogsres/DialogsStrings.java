package dialogsres;

import com.elvalia.dialogslib.R;

/** The dialogs' strings, by their R ids. */
public final class DialogsStrings {
    public static final int segmentationuilib_watch = R.string.segmentationuilib_watch;
    public static final int app_name = R.string.app_name;
}
