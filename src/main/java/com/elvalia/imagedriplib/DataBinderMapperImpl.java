/*
 * Resolves this module's data-binding layouts to their binding classes. A static SparseIntArray
 * turns a layout resource id into a local index from 1 to 17. getDataBinder switches on that
 * index, checks that the root view carries the exact tag string expected for that layout, and
 * constructs the matching binding; an id missing from the table yields null, while a missing or
 * wrong tag throws. getLayoutId works the other way, from a tag string to the layout resource id,
 * and collectDependencies returns the mappers of the modules this one builds on. The table, the
 * switch cases and the tag strings must stay in step whenever a layout is added or removed.
 */
package com.elvalia.imagedriplib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import drip.image.ui.Layouts;
import drip.image.ui.databinding.ItemDripNoneBinding;
import drip.image.ui.databinding.DripItemBackgroundImageCenterBinding;
import drip.image.ui.databinding.LayoutColorSelectionBinding;
import drip.image.ui.databinding.DripItemBackgroundImageEndBinding;
import drip.image.ui.databinding.LayoutDripSelectionBinding;
import drip.image.ui.databinding.DripItemBackgroundImageStartBinding;
import drip.image.ui.databinding.ViewDripControllerBinding;
import drip.image.ui.databinding.DripItemBackgroundNoneBinding;
import drip.image.ui.databinding.DripLayoutBackgroundSelectionBinding;
import drip.image.ui.databinding.FragmentDripBinding;
import drip.image.ui.databinding.FragmentDripEditBinding;
import drip.image.ui.databinding.ItemColorPickerCenterBinding;
import drip.image.ui.databinding.ItemColorPickerEndBinding;
import drip.image.ui.databinding.ItemColorPickerStartBinding;
import drip.image.ui.databinding.ItemDripImageCenterBinding;
import drip.image.ui.databinding.ItemDripImageEndBinding;
import drip.image.ui.databinding.ItemDripImageStartBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a key it does not hold, so 0
   * stays free to mean "not a layout of this module". Each index must be unique and must match
   * exactly one case in getDataBinder.
   */
  private static final int LAYOUT_DRIPITEMBACKGROUNDIMAGECENTER = 1;

  private static final int LAYOUT_DRIPITEMBACKGROUNDIMAGEEND = 2;

  private static final int LAYOUT_DRIPITEMBACKGROUNDIMAGESTART = 3;

  private static final int LAYOUT_DRIPITEMBACKGROUNDNONE = 4;

  private static final int LAYOUT_DRIPLAYOUTBACKGROUNDSELECTION = 5;

  private static final int LAYOUT_FRAGMENTDRIP = 6;

  private static final int LAYOUT_FRAGMENTDRIPEDIT = 7;

  private static final int LAYOUT_ITEMCOLORPICKERCENTER = 8;

  private static final int LAYOUT_ITEMCOLORPICKEREND = 9;

  private static final int LAYOUT_ITEMCOLORPICKERSTART = 10;

  private static final int LAYOUT_ITEMDRIPIMAGECENTER = 11;

  private static final int LAYOUT_ITEMDRIPIMAGEEND = 12;

  private static final int LAYOUT_ITEMDRIPIMAGESTART = 13;

  private static final int LAYOUT_ITEMDRIPNONE = 14;

  private static final int LAYOUT_LAYOUTCOLORSELECTION = 15;

  private static final int LAYOUT_LAYOUTDRIPSELECTION = 16;

  private static final int LAYOUT_VIEWDRIPCONTROLLER = 17;

  // Maps layout resource ids to this module's local layout indices.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Runs once when the class loads, before any lookup. The initial capacity of 17 matches the 17
    // entries here. A layout listed here without a matching case in getDataBinder would pass the
    // index check and fall through to return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.drip_item_background_image_center, LAYOUT_DRIPITEMBACKGROUNDIMAGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.drip_item_background_image_end, LAYOUT_DRIPITEMBACKGROUNDIMAGEEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.drip_item_background_image_start, LAYOUT_DRIPITEMBACKGROUNDIMAGESTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.drip_item_background_none, LAYOUT_DRIPITEMBACKGROUNDNONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.drip_layout_background_selection, LAYOUT_DRIPLAYOUTBACKGROUNDSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.fragment_drip, LAYOUT_FRAGMENTDRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.fragment_drip_edit, LAYOUT_FRAGMENTDRIPEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.item_color_picker_center, LAYOUT_ITEMCOLORPICKERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.item_color_picker_end, LAYOUT_ITEMCOLORPICKEREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.item_color_picker_start, LAYOUT_ITEMCOLORPICKERSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.item_drip_image_center, LAYOUT_ITEMDRIPIMAGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.item_drip_image_end, LAYOUT_ITEMDRIPIMAGEEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.item_drip_image_start, LAYOUT_ITEMDRIPIMAGESTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.item_drip_none, LAYOUT_ITEMDRIPNONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.layout_color_selection, LAYOUT_LAYOUTCOLORSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.layout_drip_selection, LAYOUT_LAYOUTDRIPSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.view_drip_controller, LAYOUT_VIEWDRIPCONTROLLER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 equals the number of mappers added below, and adding more only grows the
    // list. The list is built fresh on each call, so every call returns new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.deeplinklib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Takes the root view and its layout resource id, and passes bindingComponent unchanged to the
   * binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, a layoutId equal to Layouts.fragment_drip gives index 6. A layout id from
    // another module is absent and gives 0, which skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only reached for this module's layouts. A view with no tag cannot be matched to a binding,
      // so this is treated as an error rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one tag string built from its layout name, "layout/<name>_0".
      // Any other tag throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_DRIPITEMBACKGROUNDIMAGECENTER: {
          if("layout/drip_item_background_image_center_0".equals(tag)) {
            return new DripItemBackgroundImageCenterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drip_item_background_image_center is invalid. Received: " + tag);
        }
        case  LAYOUT_DRIPITEMBACKGROUNDIMAGEEND: {
          if("layout/drip_item_background_image_end_0".equals(tag)) {
            return new DripItemBackgroundImageEndBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drip_item_background_image_end is invalid. Received: " + tag);
        }
        case  LAYOUT_DRIPITEMBACKGROUNDIMAGESTART: {
          if("layout/drip_item_background_image_start_0".equals(tag)) {
            return new DripItemBackgroundImageStartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drip_item_background_image_start is invalid. Received: " + tag);
        }
        case  LAYOUT_DRIPITEMBACKGROUNDNONE: {
          if("layout/drip_item_background_none_0".equals(tag)) {
            return new DripItemBackgroundNoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drip_item_background_none is invalid. Received: " + tag);
        }
        case  LAYOUT_DRIPLAYOUTBACKGROUNDSELECTION: {
          if("layout/drip_layout_background_selection_0".equals(tag)) {
            return new DripLayoutBackgroundSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drip_layout_background_selection is invalid. Received: " + tag);
        }
        // Worked case: layoutId Layouts.fragment_drip gives index 6, and a root tag of
        // "layout/fragment_drip_0" returns a new FragmentDripBinding over that view. A tag of
        // "layout/fragment_drip_edit_0" here would throw instead.
        case  LAYOUT_FRAGMENTDRIP: {
          if("layout/fragment_drip_0".equals(tag)) {
            return new FragmentDripBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRIPEDIT: {
          if("layout/fragment_drip_edit_0".equals(tag)) {
            return new FragmentDripEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drip_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORPICKERCENTER: {
          if("layout/item_color_picker_center_0".equals(tag)) {
            return new ItemColorPickerCenterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_picker_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORPICKEREND: {
          if("layout/item_color_picker_end_0".equals(tag)) {
            return new ItemColorPickerEndBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_picker_end is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORPICKERSTART: {
          if("layout/item_color_picker_start_0".equals(tag)) {
            return new ItemColorPickerStartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_picker_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRIPIMAGECENTER: {
          if("layout/item_drip_image_center_0".equals(tag)) {
            return new ItemDripImageCenterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_drip_image_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRIPIMAGEEND: {
          if("layout/item_drip_image_end_0".equals(tag)) {
            return new ItemDripImageEndBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_drip_image_end is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRIPIMAGESTART: {
          if("layout/item_drip_image_start_0".equals(tag)) {
            return new ItemDripImageStartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_drip_image_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRIPNONE: {
          if("layout/item_drip_none_0".equals(tag)) {
            return new ItemDripNoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_drip_none is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOLORSELECTION: {
          if("layout/layout_color_selection_0".equals(tag)) {
            return new LayoutColorSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_color_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDRIPSELECTION: {
          if("layout/layout_drip_selection_0".equals(tag)) {
            return new LayoutDripSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_drip_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDRIPCONTROLLER: {
          if("layout/view_drip_controller_0".equals(tag)) {
            return new ViewDripControllerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_drip_controller is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the id. It is only reached when the lookup gave 0,
    // because every index from 1 to 17 has a case that either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 here because a switch on a null String would throw
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    // Each case is the inverse of the tag check in getDataBinder: the same tag string maps back to
    // its layout resource id. For example, "layout/item_drip_none_0" gives Layouts.item_drip_none.
    switch (tag) {
      case "layout/drip_item_background_image_center_0": return Layouts.drip_item_background_image_center;
      case "layout/drip_item_background_image_end_0": return Layouts.drip_item_background_image_end;
      case "layout/drip_item_background_image_start_0": return Layouts.drip_item_background_image_start;
      case "layout/drip_item_background_none_0": return Layouts.drip_item_background_none;
      case "layout/drip_layout_background_selection_0": return Layouts.drip_layout_background_selection;
      case "layout/fragment_drip_0": return Layouts.fragment_drip;
      case "layout/fragment_drip_edit_0": return Layouts.fragment_drip_edit;
      case "layout/item_color_picker_center_0": return Layouts.item_color_picker_center;
      case "layout/item_color_picker_end_0": return Layouts.item_color_picker_end;
      case "layout/item_color_picker_start_0": return Layouts.item_color_picker_start;
      case "layout/item_drip_image_center_0": return Layouts.item_drip_image_center;
      case "layout/item_drip_image_end_0": return Layouts.item_drip_image_end;
      case "layout/item_drip_image_start_0": return Layouts.item_drip_image_start;
      case "layout/item_drip_none_0": return Layouts.item_drip_none;
      case "layout/layout_color_selection_0": return Layouts.layout_color_selection;
      case "layout/layout_drip_selection_0": return Layouts.layout_drip_selection;
      case "layout/view_drip_controller_0": return Layouts.view_drip_controller;
      // Unknown tags, like null, give 0, which is never a valid resource id.
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 has a name, "_all"; every other id returns null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Overload taking several views. A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no case follows the check. For this module's
      // layouts the method therefore returns null once a tag is present, and throws only when the
      // tag is missing.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
