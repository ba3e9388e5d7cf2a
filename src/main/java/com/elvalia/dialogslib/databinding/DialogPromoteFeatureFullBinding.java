/*
 * Holds the promotion dialog's pager, action button, action text and skip text, plus the current
 * PromotionViewState. Because it is a StateBinding, the subclass's setState marks it dirty, and
 * the next rebind runs the subclass's bind, which reads mState.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.elvalia.dialogslib.promotefeaturefull.PromotionViewState;
import com.elvalia.android_core.databinding.StateBinding;

/** Binding of layout dialog_promote_feature_full, variable state. */
public abstract class DialogPromoteFeatureFullBinding extends StateBinding {

    @NonNull
    public final ViewPager viewPagerPromotion;
    @NonNull
    public final View layoutActionButton;
    @NonNull
    public final TextView textViewAction;
    @NonNull
    public final TextView textViewSkipPromotion;

    /**
     * Null until setState is first called, and getState returns exactly what was last set, null
     * included.
     */
    @Nullable
    protected PromotionViewState mState;

    protected DialogPromoteFeatureFullBinding(Object bindingComponent, View root,
            ViewPager viewPagerPromotion, View layoutActionButton, TextView textViewAction,
            TextView textViewSkipPromotion) {
        super(bindingComponent, root);
        this.viewPagerPromotion = viewPagerPromotion;
        this.layoutActionButton = layoutActionButton;
        this.textViewAction = textViewAction;
        this.textViewSkipPromotion = textViewSkipPromotion;
    }

    @Nullable
    public PromotionViewState getState() {
        return mState;
    }

    /**
     * Overriders store the state in mState and then call invalidateAll, so that the change reaches
     * the views on the next rebind.
     */
    public abstract void setState(@Nullable PromotionViewState state);
}
