/*
 * Maps this module's three data-binding layouts to their generated binding classes, and view tags
 * back to layouts. layoutIdCodes turns a layout resource id into a small code. getDataBinder
 * checks the root view's tag against the expected string before building the binding, and
 * getLayoutId does the reverse lookup from a tag. collectDependencies lists the mappers of the
 * modules this one depends on.
 */
package com.elvalia.imagemirrorlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import core.base.mirror.R;
import core.base.mirror.databinding.FragmentImageMirrorBindingImpl;
import core.base.mirror.databinding.ItemMirrorPreviewBindingImpl;
import core.base.mirror.databinding.ViewMirrorListViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for an id it does not hold, so any layout from outside this
   * module gets code 0 and the lookups fall through to null.
   */
  public static final SparseIntArray layoutIdCodes = new SparseIntArray(3);

  static {
    layoutIdCodes.put(R.layout.fragment_image_mirror, 1);
    layoutIdCodes.put(R.layout.item_mirror_preview, 2);
    layoutIdCodes.put(R.layout.view_mirror_list_view, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIdCodes.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag is an error here, not a null result.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == 1) {
        // The tag must match exactly; any other tag on a known layout throws rather than returning
        // null.
        if ("layout/fragment_image_mirror_0".equals(tag)) {
          return new FragmentImageMirrorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(
            "The tag for fragment_image_mirror is invalid. Received: " + tag);
      }
      if (localizedLayoutId == 2) {
        if ("layout/item_mirror_preview_0".equals(tag)) {
          return new ItemMirrorPreviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(
            "The tag for item_mirror_preview is invalid. Received: " + tag);
      }
      if (localizedLayoutId == 3) {
        if ("layout/view_mirror_list_view_0".equals(tag)) {
          return new ViewMirrorListViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(
            "The tag for view_mirror_list_view is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown or null tags give 0, the same value used for "no layout" above.
    switch (tag) {
      case "layout/fragment_image_mirror_0": return R.layout.fragment_image_mirror;
      case "layout/item_mirror_preview_0": return R.layout.item_mirror_preview;
      case "layout/view_mirror_list_view_0": return R.layout.view_mirror_list_view;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup; otherwise only the first view's tag is
    // checked.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdCodes.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
