package looppres;

import com.elvalia.loopplib.R;

/** Loopp's colours, by their R ids. */
public final class LooppColors {
    public static final int colorWhite = R.color.loopp_color_white;
    public static final int colorBlack = R.color.loopp_color_black;
}
