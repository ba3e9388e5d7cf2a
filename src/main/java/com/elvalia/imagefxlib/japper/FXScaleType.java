package com.elvalia.imagefxlib.japper;

import d.f.e.q.c_2;

/**
 * Two scale modes, each tagged with its own string value by the annotation.
 */
public enum FXScaleType {

  @c_2("1")
  NORMAL,

  @c_2("2")
  CENTER_CROP;
}
