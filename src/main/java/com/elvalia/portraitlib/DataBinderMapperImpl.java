/*
 * Maps the eight portrait layouts to their generated binding classes, so data binding can build a
 * binding object from an inflated view. A layout id is first translated through layoutIdLookup to
 * a small index. The view's tag is then checked against the tag expected for that layout before
 * the matching binding class is built. collectDependencies returns the mappers of other modules,
 * which can handle layout ids that this mapper does not know.
 */
package com.elvalia.portraitlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lib.portrait.ui.Layouts;
import lib.portrait.ui.databinding.FragmentPortraitBinding;
import lib.portrait.ui.databinding.FragmentPortraitEditBinding;
import lib.portrait.ui.databinding.ItemPortraitColorPickerBinding;
import lib.portrait.ui.databinding.ItemPortraitImageBinding;
import lib.portrait.ui.databinding.ItemPortraitNoneBinding;
import lib.portrait.ui.databinding.LayoutPortraitColorSelectionBinding;
import lib.portrait.ui.databinding.LayoutPortraitSelectionBinding;
import lib.portrait.ui.databinding.ViewPortraitControllerBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the binding index used in getDataBinder.
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(8);

  static {
    layoutIdLookup.put(Layouts.fragment_portrait, 1);
    layoutIdLookup.put(Layouts.fragment_portrait_edit, 2);
    layoutIdLookup.put(Layouts.item_portrait_color_picker, 3);
    layoutIdLookup.put(Layouts.item_portrait_image, 4);
    layoutIdLookup.put(Layouts.item_portrait_none, 5);
    layoutIdLookup.put(Layouts.layout_portrait_color_selection, 6);
    layoutIdLookup.put(Layouts.layout_portrait_selection, 7);
    layoutIdLookup.put(Layouts.view_portrait_controller, 8);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 8 equals the number of dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.croprectlib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and 0 is never assigned as an index. So a
    // layout id from another module fails the check below and the method returns null.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag records which layout the view was inflated from. A view without one is treated as
      // an error and throws, rather than being skipped as an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the exact tag string for this layout is accepted. For example, a view tagged
          // "layout/fragment_portrait_edit_0" but passed with the fragment_portrait id throws
          // instead of being bound with the wrong class.
          if("layout/fragment_portrait_0".equals(tag)) {
            return new FragmentPortraitBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_portrait is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_portrait_edit_0".equals(tag)) {
            return new FragmentPortraitEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_portrait_edit is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/item_portrait_color_picker_0".equals(tag)) {
            return new ItemPortraitColorPickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_portrait_color_picker is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/item_portrait_image_0".equals(tag)) {
            return new ItemPortraitImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_portrait_image is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/item_portrait_none_0".equals(tag)) {
            return new ItemPortraitNoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_portrait_none is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/layout_portrait_color_selection_0".equals(tag)) {
            return new LayoutPortraitColorSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_portrait_color_selection is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/layout_portrait_selection_0".equals(tag)) {
            return new LayoutPortraitSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_portrait_selection is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/view_portrait_controller_0".equals(tag)) {
            return new ViewPortraitControllerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_portrait_controller is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so the views[0] access below never
    // runs on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view in the array is checked for a tag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
