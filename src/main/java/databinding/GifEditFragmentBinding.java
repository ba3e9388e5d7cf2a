/*
 * Abstract binding for the GIF edit screen. It holds six views as final fields, set once by the
 * constructor, and three state fields: a SegmentationViewState, a GifLoadState and a
 * GifLoadingState. Each state has a getter that returns the stored value and an abstract setter,
 * so a subclass decides how a new state is stored and shown. The fields start null, and each
 * getter returns its field exactly as stored.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;


import com.elvalia.loopplib.ui.gif.GifOverlayView;
import com.elvalia.loopplib.ui.selection.ImageGifSelectionView;
import com.elvalia.loopplib.util.onboarding.OnboardingGestureView;

import editor.GifLoadState;
import segmentation.GifLoadingState;
import segmentation.SegmentationViewState;

import com.elvalia.android_core.databinding.StateBinding;

/** Binding of fragment_gif_edit: the spinner shows while any of the three states is busy. */
public abstract class GifEditFragmentBinding extends StateBinding {

    public final View backButton;
    public final View confirmButton;
    public final GifOverlayView gifOverlayView;
    public final ImageGifSelectionView gifSelectionView;
    public final ProgressBar loadingProgressBar;
    public final OnboardingGestureView onBoardView;

    /**
     * Written only through the subclass setters; the getters below read them back without change.
     */
    protected SegmentationViewState mSegmentationState;
    protected GifLoadState mGifLoadedState;
    protected GifLoadingState mLoadingState;

    protected GifEditFragmentBinding(Object component, View root, View backButton, View confirmButton,
                                     GifOverlayView gifOverlayView, ImageGifSelectionView gifSelectionView,
                                     ProgressBar loadingProgressBar, OnboardingGestureView onBoardView) {
        super(component, root);
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.gifOverlayView = gifOverlayView;
        this.gifSelectionView = gifSelectionView;
        this.loadingProgressBar = loadingProgressBar;
        this.onBoardView = onBoardView;
    }

    /**
     * Implementations must store the value in mSegmentationState for getSegmentationState to see
     * it.
     */
    public abstract void setSegmentationState(SegmentationViewState segmentationState);

    public SegmentationViewState getSegmentationState() {
        return mSegmentationState;
    }

    public abstract void setGifLoadedState(GifLoadState gifLoadedState);

    public GifLoadState getGifLoadedState() {
        return mGifLoadedState;
    }

    public abstract void setLoadingState(GifLoadingState loadingState);

    public GifLoadingState getLoadingState() {
        return mLoadingState;
    }
}
