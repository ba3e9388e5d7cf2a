/*
 * Pairs a texture item with an Origin value. The companion builds an empty instance from an empty
 * texture and Origin.NONE.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.japper.TextureItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextureDataModel {
  public static final Companion Companion = new Companion(null);
  private final Origin origin;
  private final TextureItem texture;

  public TextureDataModel(TextureItem textureItem, Origin origin) {
    this.texture = textureItem;
    this.origin = origin;
  }

  public final Origin getOrigin() {
    return this.origin;
  }

  public final TextureItem getTexture() {
    return this.texture;
  }

  /**
   * Delegates to the texture, so a model built with a null texture throws here.
   */
  public final boolean isEmpty() {
    return this.texture.isEmpty();
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Builds a new instance on each call instead of returning a shared one.
     */
    public final TextureDataModel empty() {
      return new TextureDataModel(TextureItem.Companion.empty(), Origin.NONE);
    }
  }
}
