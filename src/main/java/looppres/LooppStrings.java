package looppres;

import com.elvalia.loopplib.R;

/** Loopp's strings, by their R ids. */
public final class LooppStrings {
    public static final int error = R.string.error;
    public static final int exit_dialog = R.string.loopp_exit_dialog;
    public static final int yes = R.string.loopp_yes;
    public static final int cancel = R.string.loopp_cancel;
}
