package com.elvalia.reviewlib;

import androidx.databinding.DataBinderMapper;

import java.util.Collections;
import java.util.List;

/**
 * Binding mapper of a module with no data-bound layouts of its own.
 */
public class DataBinderMapperImpl extends com.elvalia.android_core.DataBinderMapperImpl {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
