package com.elvalia.dialogslib.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.promotefeaturefull.PromotionShowingState;
import com.elvalia.dialogslib.promotefeaturefull.PromotionViewState;

/** Shows the skip text only once the state is SKIPPABLE. */
public class DialogPromoteFeatureFullBindingImpl extends DialogPromoteFeatureFullBinding {

    private boolean dirty;

    public DialogPromoteFeatureFullBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.viewPagerPromotion),
                root.findViewById(R.id.layoutActionButton), root.findViewById(R.id.textViewAction),
                root.findViewById(R.id.textViewSkipPromotion));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setState(@Nullable PromotionViewState state) {
        mState = state;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        boolean skippable = mState != null && mState.getShowingState() == PromotionShowingState.SKIPPABLE;
        textViewSkipPromotion.setVisibility(skippable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
