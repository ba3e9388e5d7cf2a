/*
 * Holds the save progress dialog's ad container, cancel button, progress bar and progress text,
 * along with the current SaveViewState. Because it is a StateBinding, a state set through the
 * subclass's setter marks it dirty, and the next rebind runs the subclass's bind.
 */
package com.elvalia.loopplib.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;


import saveprocess.SaveViewState;

import com.elvalia.android_core.databinding.StateBinding;

/** Binding of fragment_dialog_ffmpeg_progress: the bar and the text follow the view state. */
public abstract class FragmentDialogFfmpegProgressBinding extends StateBinding {

    public final ViewGroup adContainer;
    public final View cancelButton;
    public final ProgressBar saveProgressBar;
    public final TextView saveProgressText;

    /**
     * Set only through the subclass's setViewState, and getViewState returns it, which is null
     * before any state is set.
     */
    protected SaveViewState mViewState;

    protected FragmentDialogFfmpegProgressBinding(Object component, View root, ViewGroup adContainer,
                                                  View cancelButton, ProgressBar saveProgressBar,
                                                  TextView saveProgressText) {
        super(component, root);
        this.adContainer = adContainer;
        this.cancelButton = cancelButton;
        this.saveProgressBar = saveProgressBar;
        this.saveProgressText = saveProgressText;
    }

    /**
     * Overriders store the state in mViewState and call invalidateAll, so the views pick it up on
     * the next rebind.
     */
    public abstract void setViewState(SaveViewState viewState);

    public SaveViewState getViewState() {
        return mViewState;
    }
}
