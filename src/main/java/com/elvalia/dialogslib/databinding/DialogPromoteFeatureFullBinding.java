package com.elvalia.dialogslib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elvalia.dialogslib.promotefeaturefull.PromotionViewState;

/** Binding of layout dialog_promote_feature_full, variable state. */
public abstract class DialogPromoteFeatureFullBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager viewPagerPromotion;
    @NonNull
    public final View layoutActionButton;
    @NonNull
    public final TextView textViewAction;
    @NonNull
    public final TextView textViewSkipPromotion;

    @Nullable
    protected PromotionViewState mState;

    protected DialogPromoteFeatureFullBinding(Object bindingComponent, View root, int localFieldCount,
            ViewPager viewPagerPromotion, View layoutActionButton, TextView textViewAction,
            TextView textViewSkipPromotion) {
        super(bindingComponent, root, localFieldCount);
        this.viewPagerPromotion = viewPagerPromotion;
        this.layoutActionButton = layoutActionButton;
        this.textViewAction = textViewAction;
        this.textViewSkipPromotion = textViewSkipPromotion;
    }

    @Nullable
    public PromotionViewState getState() {
        return mState;
    }

    public abstract void setState(@Nullable PromotionViewState state);
}
