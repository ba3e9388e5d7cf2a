/*
 * Abstract binding for the rating dialog without reward: like the rewarded one, but with only a
 * rateNow button and a RatingState in mRating. The views are set once by the constructor, and
 * setRating is left to DialogslibRateNoRewardBindingImpl. getRating returns the stored state as it
 * is.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ratingstate.RatingState;

import com.elvalia.android_core.databinding.StateBinding;

/** Binding of layout dialogslib_rate_no_reward, variable rating. */
public abstract class DialogslibRateNoRewardBinding extends StateBinding {

    @NonNull
    public final Button rateNow;
    @NonNull
    public final ImageView star1;
    @NonNull
    public final ImageView star2;
    @NonNull
    public final ImageView star3;
    @NonNull
    public final ImageView star4;
    @NonNull
    public final ImageView star5;

    /**
     * Null until setRating is first called; bind then selects no star.
     */
    @Nullable
    protected RatingState mRating;

    protected DialogslibRateNoRewardBinding(Object bindingComponent, View root, Button rateNow,
            ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        super(bindingComponent, root);
        this.rateNow = rateNow;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Nullable
    public RatingState getRating() {
        return mRating;
    }

    public abstract void setRating(@Nullable RatingState rating);
}
