package app.editor.res;

import com.elvalia.photo_editor_pro.R;

/** The editor's colours, by their R ids. */
public final class EditorColors {
    public static final int historyBtnActiveColor = R.color.historyBtnActiveColor;
    public static final int historyBtnPassiveColor = R.color.historyBtnPassiveColor;
}
