package lib.mask.edit;

import com.elvalia.photo_editor_pro.R;

/** The mask editor's layouts, by their R ids. */
public final class LayoutIds {
    public static final int fragment_mask_edit = R.layout.fragment_mask_edit;
}
