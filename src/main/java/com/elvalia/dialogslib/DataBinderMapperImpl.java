package com.elvalia.dialogslib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import c.l.d_2;
import c.l.e_2;

import com.elvalia.dialogslib.databinding.DialogBasicActionBindingImpl;
import com.elvalia.dialogslib.databinding.DialogBasicActionBottomBindingImpl;
import com.elvalia.dialogslib.databinding.DialogContinueEditingBindingImpl;
import com.elvalia.dialogslib.databinding.DialogPickerOptionsBindingImpl;
import com.elvalia.dialogslib.databinding.DialogProBindingImpl;
import com.elvalia.dialogslib.databinding.DialogPromoteFeatureBindingImpl;
import com.elvalia.dialogslib.databinding.DialogPromoteFeatureFullBindingImpl;
import com.elvalia.dialogslib.databinding.DialogUpdateAppBindingImpl;
import com.elvalia.dialogslib.databinding.IncludeItemContinueEditingBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a layout resource id and its inflated root view to the generated binding class for this
 * module's layouts. Local ids start at 1 because SparseIntArray.get returns 0 for a missing key,
 * so 0 marks a layout that is not in this module.
 */
public class DataBinderMapperImpl extends d_2 {
  private static final int LAYOUT_DIALOGBASICACTION = 1;
  private static final int LAYOUT_DIALOGBASICACTIONBOTTOM = 2;
  private static final int LAYOUT_DIALOGCONTINUEEDITING = 3;
  private static final int LAYOUT_DIALOGPICKEROPTIONS = 4;
  private static final int LAYOUT_DIALOGPRO = 5;
  private static final int LAYOUT_DIALOGPROMOTEFEATURE = 6;
  private static final int LAYOUT_DIALOGPROMOTEFEATUREFULL = 7;
  private static final int LAYOUT_DIALOGUPDATEAPP = 8;
  private static final int LAYOUT_INCLUDEITEMCONTINUEEDITING = 9;
  // Maps layout resource ids to the local ids above
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_basic_action, LAYOUT_DIALOGBASICACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_basic_action_bottom, LAYOUT_DIALOGBASICACTIONBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_continue_editing, LAYOUT_DIALOGCONTINUEEDITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_picker_options, LAYOUT_DIALOGPICKEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pro, LAYOUT_DIALOGPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_promote_feature, LAYOUT_DIALOGPROMOTEFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_promote_feature_full, LAYOUT_DIALOGPROMOTEFEATUREFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update_app, LAYOUT_DIALOGUPDATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_item_continue_editing, LAYOUT_INCLUDEITEMCONTINUEEDITING);
  }
  @Override
  public ViewDataBinding b(e_2 component, View view, int layoutId) {
    // Unknown layout ids read as 0, skip the switch and return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is compared with an exact layout tag string. A missing tag throws here
      // rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGBASICACTION: {
          // Only an exact tag match binds. Any other tag throws, and the message includes the tag
          // that was received.
          if ("layout/dialog_basic_action_0".equals(tag)) {
            return new DialogBasicActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_basic_action is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBASICACTIONBOTTOM: {
          if ("layout/dialog_basic_action_bottom_0".equals(tag)) {
            return new DialogBasicActionBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_basic_action_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTINUEEDITING: {
          if ("layout/dialog_continue_editing_0".equals(tag)) {
            return new DialogContinueEditingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_continue_editing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPICKEROPTIONS: {
          if ("layout/dialog_picker_options_0".equals(tag)) {
            return new DialogPickerOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_picker_options is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRO: {
          if ("layout/dialog_pro_0".equals(tag)) {
            return new DialogProBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROMOTEFEATURE: {
          if ("layout/dialog_promote_feature_0".equals(tag)) {
            return new DialogPromoteFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_promote_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROMOTEFEATUREFULL: {
          if ("layout/dialog_promote_feature_full_0".equals(tag)) {
            return new DialogPromoteFeatureFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_promote_feature_full is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEAPP: {
          if ("layout/dialog_update_app_0".equals(tag)) {
            return new DialogUpdateAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_app is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEITEMCONTINUEEDITING: {
          if ("layout/include_item_continue_editing_0".equals(tag)) {
            return new IncludeItemContinueEditingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_item_continue_editing is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the lookup, since every local id has a case that
    // returns or throws.
    return null;
  }

  /**
   * Multi-root variant, and it always returns null. A null or empty array returns at once. For a
   * known layout id, the first view must have a tag or this throws.
   */
  @Override
  public ViewDataBinding c(e_2 component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns one further mapper, the data binding base adapters' DataBinderMapperImpl. The list
   * capacity matches that single entry.
   */
  @Override
  public List<d_2> a() {
    ArrayList<d_2> result = new ArrayList<d_2>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

}
