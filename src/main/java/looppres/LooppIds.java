package looppres;

import com.elvalia.loopplib.R;

/** Loopp's view ids, by their R ids. */
public final class LooppIds {
    public static final int gifFragmentContainer = R.id.gifFragmentContainer;
}
