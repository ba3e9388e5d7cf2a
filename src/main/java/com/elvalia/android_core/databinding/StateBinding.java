package com.elvalia.android_core.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of a layout whose variables are set through its own setters: a setter calls
 * invalidateAll, and the next rebind puts the variables into the views through bind().
 */
public abstract class StateBinding extends ViewDataBinding {

    private boolean dirty;

    protected StateBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Puts the current variables into the views. */
    protected abstract void bind();

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        bind();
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
