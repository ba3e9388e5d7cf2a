package com.elvalia.loopplib.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import saveprocess.SaveViewState;

/** Binding of fragment_dialog_ffmpeg_progress: the bar follows the view state's progress. */
public abstract class FragmentDialogFfmpegProgressBinding extends ViewDataBinding {

    public final ViewGroup adContainer;
    public final View cancelButton;
    public final ProgressBar saveProgressBar;

    protected SaveViewState mViewState;

    protected FragmentDialogFfmpegProgressBinding(Object component, View root, ViewGroup adContainer,
                                                  View cancelButton, ProgressBar saveProgressBar) {
        super(component, root, 0);
        this.adContainer = adContainer;
        this.cancelButton = cancelButton;
        this.saveProgressBar = saveProgressBar;
    }

    public abstract void setViewState(SaveViewState viewState);

    public SaveViewState getViewState() {
        return mViewState;
    }
}
