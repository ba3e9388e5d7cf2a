/*
 * Looks up the four views by id for the base binding and turns each state into the skip text's
 * visibility. setState stores the state and requests a rebind, and that rebind runs bind.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.promotefeaturefull.PromotionShowingState;
import com.elvalia.dialogslib.promotefeaturefull.PromotionViewState;

/** Shows the skip text only once the state is SKIPPABLE. */
public class DialogPromoteFeatureFullBindingImpl extends DialogPromoteFeatureFullBinding {

    public DialogPromoteFeatureFullBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.viewPagerPromotion),
                root.findViewById(R.id.layoutActionButton), root.findViewById(R.id.textViewAction),
                root.findViewById(R.id.textViewSkipPromotion));
    }

    @Override
    public void setState(@Nullable PromotionViewState state) {
        // The state is stored before invalidateAll, so the rebind that call requests already reads
        // the new value.
        mState = state;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // A null state counts as not skippable. INVISIBLE keeps the text's space, so the layout
        // does not shift when it appears.
        boolean skippable = mState != null && mState.getShowingState() == PromotionShowingState.SKIPPABLE;
        textViewSkipPromotion.setVisibility(skippable ? View.VISIBLE : View.INVISIBLE);
    }
}
