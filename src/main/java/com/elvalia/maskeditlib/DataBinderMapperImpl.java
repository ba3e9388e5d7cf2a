/*
 * Turns a layout id into a binding object for one layout, fragment_mask_edit. The static table
 * maps that layout's id to local index 1. The single-view getDataBinder checks the root view's tag
 * before building a FragmentMaskEditBindingImpl. getLayoutId maps the tag back to the layout id.
 * Any other layout gives null or 0.
 */
package com.elvalia.maskeditlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lib.mask.edit.LayoutIds;
import lib.mask.edit.databinding.FragmentMaskEditBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    // Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, which marks
    // an unknown layout.
    layoutIds.put(LayoutIds.fragment_mask_edit, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A tag of "layout/fragment_mask_edit_0" builds the binding; any other tag throws
      // IllegalArgumentException, and a null tag has already thrown RuntimeException above.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/fragment_mask_edit_0".equals(tag)) {
            return new FragmentMaskEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mask_edit is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Even for the known layout, this overload only checks that the first view has a tag and then
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse of the table lookup: the exact tag string gives the layout id, anything else 0.
    return "layout/fragment_mask_edit_0".equals(tag) ? LayoutIds.fragment_mask_edit : 0;
  }

  /**
   * The binding is set through its views only, so no variable has a BR id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
