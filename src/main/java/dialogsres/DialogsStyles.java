package dialogsres;

import com.elvalia.dialogslib.R;

/** The dialogs' styles, by their R ids. */
public final class DialogsStyles {
    public static final int WideDialog = R.style.WideDialog;
}
