/*
 * Binds a save progress dialog to a SaveViewState. The constructor finds the ad container, cancel
 * button, progress bar and text by id, and setViewState stores the state for bind.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.loopplib.R;
import com.elvalia.loopplib.databinding.FragmentDialogFfmpegProgressBinding;

import saveprocess.SaveProcessEvent;
import saveprocess.SaveViewState;

public class FragmentDialogFfmpegProgressBindingImpl extends FragmentDialogFfmpegProgressBinding {

    public FragmentDialogFfmpegProgressBindingImpl(DataBindingComponent component, View root) {
        super(component, root, root.findViewById(R.id.adContainer), root.findViewById(R.id.cancelButton),
                root.findViewById(R.id.saveProgressBar), root.findViewById(R.id.saveProgressText));
    }

    @Override
    public void setViewState(SaveViewState viewState) {
        mViewState = viewState;
        // invalidateAll marks the whole binding dirty so the new state is shown.
        invalidateAll();
    }

    /** The progress in the bar and the text; an error shows the error text instead. */
    @Override
    protected void bind() {
        // With no state yet, the bar shows 0.
        int progress = mViewState == null ? 0 : mViewState.getProgress();
        saveProgressBar.setProgress(progress);
        if (mViewState != null && mViewState.getProcessEvent() instanceof SaveProcessEvent.Error) {
            saveProgressText.setText(R.string.error);
        } else {
            // Without an error, the progress number fills the saving string's placeholder.
            saveProgressText.setText(getRoot().getContext().getString(R.string.loopp_saving_progress, progress));
        }
    }
}
