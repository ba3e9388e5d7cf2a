package looppres;

import com.elvalia.loopplib.R;

/** Loopp's layouts, by their R ids. */
public final class LooppLayouts {
    public static final int activity_loopp = R.layout.activity_loopp;
}
