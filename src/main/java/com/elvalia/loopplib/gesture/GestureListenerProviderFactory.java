package com.elvalia.loopplib.gesture;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.elvalia.loopplib.ui.gif.GifOverlayView;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import processors.SegmentationProcessor;
import providers.GifGestureListenerProvider;

/**
 * A factory for segmentation gesture providers.
 */
public final class GestureListenerProviderFactory {

  /**
   * One provider per segmentation type. Only GIF is put in, once, by the constructor. The map is
   * public and mutable, so the getters still check for a missing entry.
   */
  public final HashMap<SegmentationType, GifGestureListenerProvider> providers;

  /**
   * Constructor of [GestureListenerProviderFactory]
   * @property view is a reference to current View as a [GifOverlayView].
   */
  public GestureListenerProviderFactory(GifOverlayView view) {
    // The provider is built eagerly from the view's context, so a null view fails here, not on
    // first use.
    providers = MapsKt.hashMapOf(
        new Pair<>(SegmentationType.GIF,
            new GifGestureListenerProvider(view.getContext(), view)));
  }

  public enum SegmentationType {
    GIF
  }

  /**
   * Returns the segmentation gesture listener of the GIF segmentation type.
   * Throws [IllegalStateException] if the segmentation type is not supported.
   */
  public final SegmentationProcessor getSegmentationProcessor() {
    // The type is fixed to GIF. The exception fires if the GIF entry was removed from the map or
    // the provider returned no processor.
    SegmentationType segmentationType = SegmentationType.GIF;
    GifGestureListenerProvider provider = providers.get(segmentationType);
    SegmentationProcessor processor = (provider == null ? null : provider.getSegmentationProcessor());
    if (processor == null) {
      throw new IllegalStateException("segmentation type is not supported");
    }
    return processor;
  }

  /**
   * Returns the scale detector that scales an object.
   * Throws [IllegalStateException] if the segmentation type is not supported.
   */
  public final ScaleGestureDetector getScaleDetector() {
    // Same lookup as getSegmentationProcessor, with the same failure cases.
    SegmentationType segmentationType = SegmentationType.GIF;
    GifGestureListenerProvider provider = providers.get(segmentationType);
    ScaleGestureDetector scaleDetector = (provider == null ? null : provider.getScaleDetector());
    if (scaleDetector == null) {
      throw new IllegalStateException("segmentation type is not supported");
    }
    return scaleDetector;
  }

  /**
   * Returns the gesture detector of the GIF segmentation type.
   * Throws [IllegalStateException] if the segmentation type is not supported.
   */
  public final GestureDetector getGestureDetector() {
    // Same lookup as getSegmentationProcessor, with the same failure cases.
    SegmentationType segmentationType = SegmentationType.GIF;
    GifGestureListenerProvider provider = providers.get(segmentationType);
    GestureDetector gestureDetector = (provider == null ? null : provider.getGestureDetector());
    if (gestureDetector == null) {
      throw new IllegalStateException("segmentation type is not supported");
    }
    return gestureDetector;
  }

}
