/*
 * Binds the GIF edit screen. The constructor finds its six views by id, each of the three setters
 * stores one loading state and invalidates the binding, and bind shows the loading bar.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.loopplib.R;

import databinding.GifEditFragmentBinding;
import editor.GifLoadState;
import segmentation.GifLoadingState;
import segmentation.SegmentationViewState;

public class FragmentGifEditBindingImpl extends GifEditFragmentBinding {

    public FragmentGifEditBindingImpl(DataBindingComponent component, View root) {
        super(component, root, root.findViewById(R.id.backButton), root.findViewById(R.id.confirmButton),
                root.findViewById(R.id.gifOverlayView), root.findViewById(R.id.gifSelectionView),
                root.findViewById(R.id.loadingProgressBar), root.findViewById(R.id.onBoardView));
    }

    @Override
    public void setSegmentationState(SegmentationViewState segmentationState) {
        mSegmentationState = segmentationState;
        // Each setter invalidates on its own, so each of the three states takes effect separately.
        invalidateAll();
    }

    @Override
    public void setGifLoadedState(GifLoadState gifLoadedState) {
        mGifLoadedState = gifLoadedState;
        invalidateAll();
    }

    @Override
    public void setLoadingState(GifLoadingState loadingState) {
        mLoadingState = loadingState;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // Any single state that is loading is enough to show the bar. A null state counts as idle,
        // so with no state set the bar is GONE.
        boolean busy = (mSegmentationState != null && mSegmentationState.isLoading())
                || (mGifLoadedState != null && mGifLoadedState.isLoading())
                || (mLoadingState != null && mLoadingState.isLoading());
        loadingProgressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
    }
}
