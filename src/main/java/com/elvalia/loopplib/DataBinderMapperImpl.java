/*
 * Maps layout resource ids to the binding classes of four layouts so a view inflated from one of
 * them gets the right binding object. The static table turns a resource id into a local index from
 * 1 to 4, getDataBinder switches on that index and checks the root view's tag string before
 * building the binding, and getLayoutId goes the other way, from tag string to resource id.
 * collectDependencies returns the mappers of the other modules this one relies on.
 */
package com.elvalia.loopplib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import bindings.FragmentDialogFfmpegProgressBindingImpl;
import bindings.FragmentGifEditBindingImpl;
import bindings.ItemGifImageBindingImpl;
import bindings.LayoutGifSelectionBindingImpl;
import res.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so local indices start at 1 and 0 means the
   * layout is not handled by this mapper.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    // Each index must match a case in getDataBinder, so a new layout needs a put here, a case
    // there and a tag in getLayoutId.
    layoutIds.put(LayoutIds.fragment_dialog_ffmpeg_progress, 1);
    layoutIds.put(LayoutIds.fragment_gif_edit, 2);
    layoutIds.put(LayoutIds.item_gif_image, 3);
    layoutIds.put(LayoutIds.layout_gif_selection, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 10 matches the ten mappers added below, and callers see them in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.deeplinklib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    result.add(new com.elvalia.reviewlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id missing from the table gives 0, skips the switch and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view without a tag is treated as an error here rather than falling through to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the "_0" tag is accepted; a known layout with any other tag throws instead of
          // returning null.
          if("layout/fragment_dialog_ffmpeg_progress_0".equals(tag)) {
            return new FragmentDialogFfmpegProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_ffmpeg_progress is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_gif_edit_0".equals(tag)) {
            return new FragmentGifEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gif_edit is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/item_gif_image_0".equals(tag)) {
            return new ItemGifImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gif_image is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/layout_gif_selection_0".equals(tag)) {
            return new LayoutGifSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gif_selection is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper has no binding for the id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same "not found" value the table uses.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_dialog_ffmpeg_progress_0": return LayoutIds.fragment_dialog_ffmpeg_progress;
      case "layout/fragment_gif_edit_0": return LayoutIds.fragment_gif_edit;
      case "layout/item_gif_image_0": return LayoutIds.item_gif_image;
      case "layout/layout_gif_selection_0": return LayoutIds.layout_gif_selection;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here; every other id maps to null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and even a tagged known layout ends in null because
      // no binding is built for multiple root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
