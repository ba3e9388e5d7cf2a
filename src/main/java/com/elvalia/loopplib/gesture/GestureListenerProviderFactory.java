package com.elvalia.loopplib.gesture;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.elvalia.loopplib.ui.gif.GifOverlayView;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import processors.RotationDetector;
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
   * Returns the rotation detector of the GIF segmentation type.
   * Throws [IllegalStateException] if the segmentation type is not supported.
   */
  public final RotationDetector getRotationDetector() {
    // The type is fixed to GIF. The exception fires if the GIF entry was removed from the map or
    // the provider returned no detector.
    GifGestureListenerProvider provider = providers.get(SegmentationType.GIF);
    RotationDetector rotationDetector = (provider == null ? null : provider.getRotationDetector());
    if (rotationDetector == null) {
      throw new IllegalStateException("segmentation type is not supported");
    }
    return rotationDetector;
  }

  /**
   * Returns the scale detector that scales an object.
   * Throws [IllegalStateException] if the segmentation type is not supported.
   */
  public final ScaleGestureDetector getScaleDetector() {
    // Same lookup as getRotationDetector, with the same failure cases.
    GifGestureListenerProvider provider = providers.get(SegmentationType.GIF);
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
    // Same lookup as getRotationDetector, with the same failure cases.
    GifGestureListenerProvider provider = providers.get(SegmentationType.GIF);
    GestureDetector gestureDetector = (provider == null ? null : provider.getGestureDetector());
    if (gestureDetector == null) {
      throw new IllegalStateException("segmentation type is not supported");
    }
    return gestureDetector;
  }

}
