/*
 * Maps this module's three layouts to their generated binding classes. The static block fills a
 * lookup from resource id to a local id, and getDataBinder switches on that local id after
 * checking the root view's tag. collectDependencies lists the mappers of eleven other modules, so
 * their layouts can be resolved as well.
 */
package com.elvalia.doubleexposurelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.doubleexposurelib.databinding.FragmentDoubleExposureBindingImpl;
import com.elvalia.doubleexposurelib.databinding.ItemMaskImageBindingImpl;
import com.elvalia.doubleexposurelib.databinding.LayoutMaskSelectionBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, and 0 marks a
   * layout this class does not handle.
   */
  private static final int LAYOUT_FRAGMENTDOUBLEEXPOSURE = 1;
  private static final int LAYOUT_ITEMMASKIMAGE = 2;
  private static final int LAYOUT_LAYOUTMASKSELECTION = 3;
  // Maps layout resource ids to the local ids above
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_double_exposure, LAYOUT_FRAGMENTDOUBLEEXPOSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mask_image, LAYOUT_ITEMMASKIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mask_selection, LAYOUT_LAYOUTMASKSELECTION);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, skips the block and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A handled layout whose root view lacks a tag throws at once, before the tag is compared.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDOUBLEEXPOSURE: {
          // A tag that is not exactly this string, or not a String at all, leads to an
          // IllegalArgumentException that includes the received tag.
          if ("layout/fragment_double_exposure_0".equals(tag)) {
            return new FragmentDoubleExposureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_double_exposure is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMASKIMAGE: {
          if ("layout/item_mask_image_0".equals(tag)) {
            return new ItemMaskImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mask_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMASKSELECTION: {
          if ("layout/layout_mask_selection_0".equals(tag)) {
            return new LayoutMaskSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mask_selection is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null, which also keeps views[0] in bounds below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and no binding is built for several roots, so known
    // layouts also end in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 equals the number of mappers added below: the base adapters mapper plus
    // ten module mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.croprectlib.DataBinderMapperImpl());
    result.add(new com.elvalia.deeplinklib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    result.add(new com.elvalia.reviewlib.DataBinderMapperImpl());
    return result;
  }

}
