/*
 * Maps this module's five dialog layout resources to their generated binding classes. The static
 * block fills two tables: resource id to a small local id, and root-view tag to resource id.
 * getDataBinder uses the first table to pick a switch case and checks the view's tag before
 * constructing a binding. getLayoutId uses the second table, and collectDependencies hands back
 * the base adapters mapper.
 */
package com.elvalia.dialogslib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.databinding.DialogPickerOptionsBindingImpl;
import com.elvalia.dialogslib.databinding.DialogPromoteFeatureFullBindingImpl;

import databinding.DialogRewardedAdBindingImpl;
import databinding.DialogslibRateBindingImpl;
import databinding.DialogslibRateNoRewardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_DIALOGPICKEROPTIONS = 1;
  private static final int LAYOUT_DIALOGPROMOTEFEATUREFULL = 2;
  private static final int LAYOUT_DIALOGREWARDEDAD = 3;
  private static final int LAYOUT_DIALOGSLIBRATE = 4;
  private static final int LAYOUT_DIALOGSLIBRATENOREWARD = 5;
  // Maps layout resource ids to the local ids above
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);
  // Maps layout tags to layout resource ids
  private static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(5);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_picker_options, LAYOUT_DIALOGPICKEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_promote_feature_full, LAYOUT_DIALOGPROMOTEFEATUREFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rewarded_ad, LAYOUT_DIALOGREWARDEDAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogslib_rate, LAYOUT_DIALOGSLIBRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogslib_rate_no_reward, LAYOUT_DIALOGSLIBRATENOREWARD);
    // Keys are the tag strings the checks in getDataBinder expect on a root view, each ending in
    // "_0".
    LAYOUT_IDS_BY_TAG.put("layout/dialog_picker_options_0", R.layout.dialog_picker_options);
    LAYOUT_IDS_BY_TAG.put("layout/dialog_promote_feature_full_0", R.layout.dialog_promote_feature_full);
    LAYOUT_IDS_BY_TAG.put("layout/dialog_rewarded_ad_0", R.layout.dialog_rewarded_ad);
    LAYOUT_IDS_BY_TAG.put("layout/dialogslib_rate_0", R.layout.dialogslib_rate);
    LAYOUT_IDS_BY_TAG.put("layout/dialogslib_rate_no_reward_0", R.layout.dialogslib_rate_no_reward);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table yields 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag fails here with a RuntimeException, before any
      // tag comparison.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGPICKEROPTIONS: {
          // The constant is the receiver of equals, so a non-String tag fails the match instead of
          // throwing. For example, layout dialogslib_rate with tag "layout/dialogslib_rate_0"
          // gives a DialogslibRateBindingImpl; any other tag throws an IllegalArgumentException
          // naming the received tag.
          if ("layout/dialog_picker_options_0".equals(tag)) {
            return new DialogPickerOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_picker_options is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROMOTEFEATUREFULL: {
          if ("layout/dialog_promote_feature_full_0".equals(tag)) {
            return new DialogPromoteFeatureFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_promote_feature_full is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREWARDEDAD: {
          if ("layout/dialog_rewarded_ad_0".equals(tag)) {
            return new DialogRewardedAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rewarded_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSLIBRATE: {
          if ("layout/dialogslib_rate_0".equals(tag)) {
            return new DialogslibRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialogslib_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSLIBRATENOREWARD: {
          if ("layout/dialogslib_rate_no_reward_0".equals(tag)) {
            return new DialogslibRateNoRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialogslib_rate_no_reward is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and null comes back either way,
    // because no case here builds a binding from several root views.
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
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. For example, "layout/dialog_rewarded_ad_0" gives
    // R.layout.dialog_rewarded_ad.
    Integer layoutId = tag == null ? null : LAYOUT_IDS_BY_TAG.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * The bindings of this module are set through their setters only, so no variable has a BR id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
