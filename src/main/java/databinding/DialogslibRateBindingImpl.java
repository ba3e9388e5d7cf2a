/*
 * Looks up the rate dialog's views by id for its parent and draws the rating. setRating stores the
 * state before calling invalidateAll, so bind reads the new mRating when it sets each star's
 * selected flag.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elvalia.dialogslib.R;

import rewardstate.RewardRatingState;

/** Marks the stars up to the selected one as selected. */
public class DialogslibRateBindingImpl extends DialogslibRateBinding {

    public DialogslibRateBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.rateNow), root.findViewById(R.id.keepAdsButton),
                root.findViewById(R.id.star1), root.findViewById(R.id.star2), root.findViewById(R.id.star3),
                root.findViewById(R.id.star4), root.findViewById(R.id.star5));
    }

    @Override
    public void setRating(@Nullable RewardRatingState rating) {
        mRating = rating;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // Null maps to -1, so no star is selected. For example, index 2 selects star1 to star3,
        // and any index of 4 or more selects all five.
        int selectedIndex = mRating == null ? -1 : mRating.getSelectedIndex();
        ImageView[] stars = {star1, star2, star3, star4, star5};
        for (int i = 0; i < stars.length; i++) {
            stars[i].setSelected(i <= selectedIndex);
        }
    }
}
