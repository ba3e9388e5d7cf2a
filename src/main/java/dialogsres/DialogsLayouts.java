package dialogsres;

import com.elvalia.dialogslib.R;

/** The dialogs' layouts, by their R ids. */
public final class DialogsLayouts {
    public static final int dialog_rewarded_ad = R.layout.dialog_rewarded_ad;
}
