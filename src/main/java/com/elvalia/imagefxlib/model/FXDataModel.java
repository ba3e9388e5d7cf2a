/*
 * Pairs an FX item with the origin it came from, as one entry of the flattened list. The
 * companion's empty() builds a placeholder from the item's own empty value with origin NONE, and
 * isEmpty() defers to the item.
 */
package com.elvalia.imagefxlib.model;

import com.elvalia.imagefxlib.japper.FXItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FXDataModel {
  private final FXItem fx;
  private final Origin origin;

  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    public final FXDataModel empty() {
      return new FXDataModel(FXItem.Companion.empty(), Origin.NONE);
    }
  }

  public FXDataModel(FXItem fx, Origin origin) {
    this.fx = fx;
    this.origin = origin;
  }

  public final FXItem getFx() {
    return this.fx;
  }

  public final Origin getOrigin() {
    return this.origin;
  }

  public final boolean isEmpty() {
    return this.fx.isEmpty();
  }
}
