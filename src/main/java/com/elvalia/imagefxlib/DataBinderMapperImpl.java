/*
 * Maps this module's four data-bound layouts to their binding classes. The layoutIds table turns a
 * layout resource id into a small index. getDataBinder then checks the root view's tag against the
 * expected layout name before building the binding. collectDependencies returns the mappers of
 * other modules, so layouts not known here can still be resolved.
 */
package com.elvalia.imagefxlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.imagefx.R;
import com.app.imagefx.databinding.FragmentLightFxBindingImpl;
import com.app.imagefx.databinding.ItemFxImageBindingImpl;
import com.app.imagefx.databinding.ItemFxNoneBindingImpl;
import com.app.imagefx.databinding.LayoutFxSelectionBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to an index from 1 to 4. SparseIntArray.get returns 0 for ids not in
   * the table.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.fragment_light_fx, 1);
    layoutIds.put(R.layout.item_fx_image, 2);
    layoutIds.put(R.layout.item_fx_none, 3);
    layoutIds.put(R.layout.layout_fx_selection, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList arrayList = new ArrayList(4);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new com.elvalia.android_core.DataBinderMapperImpl());
    arrayList.add(new com.elvalia.deeplinklib.DataBinderMapperImpl());
    arrayList.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    return arrayList;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int i = layoutIds.get(layoutId);
    // An index of zero means the layout is not listed here, so null is returned instead of
    // throwing.
    if (i <= 0) {
      return null;
    }
    // The layout root's tag must read layout/<name>_0. A missing tag throws RuntimeException, and
    // a different tag throws IllegalArgumentException naming the value received.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    } else if (i == 1) {
      if ("layout/fragment_light_fx_0".equals(tag)) {
        return new FragmentLightFxBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_light_fx is invalid. Received: " + tag);
    } else if (i == 2) {
      if ("layout/item_fx_image_0".equals(tag)) {
        return new ItemFxImageBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_fx_image is invalid. Received: " + tag);
    } else if (i == 3) {
      if ("layout/item_fx_none_0".equals(tag)) {
        return new ItemFxNoneBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_fx_none is invalid. Received: " + tag);
    } else if (i != 4) {
      return null;
    } else {
      if ("layout/layout_fx_selection_0".equals(tag)) {
        return new LayoutFxSelectionBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for layout_fx_selection is invalid. Received: " + tag);
    }
  }

  /**
   * For multi-root views only the first view's tag is checked. Null is returned for a null or
   * empty array, an unknown layout or a tagged first view, and an untagged first view throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] viewArr, int layoutId) {
    if (viewArr == null || viewArr.length == 0 || layoutIds.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }
}
