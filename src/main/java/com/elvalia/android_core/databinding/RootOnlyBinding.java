package com.elvalia.android_core.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of a layout that has no variables: it holds the root (and, in subclasses, the
 * views that the code looks up) and binds nothing.
 */
public abstract class RootOnlyBinding extends ViewDataBinding {

    protected RootOnlyBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
