/*
 * Maps layout resource ids and view tags to the generated data binding classes for twenty text
 * editor layouts, and returns the mappers of other modules as its dependencies. getDataBinder
 * first turns a layout id into a local index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the single tag expected for that layout before it constructs the
 * matching BindingImpl. getLayoutId works the other way, from a tag string to a layout resource
 * id. The lookup table is filled once in a static initializer.
 */
package com.elvalia.texteditorlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import text.editor.res.LayoutIds;
import text.editor.res.databinding.FragmentTextEdittorBindingImpl;
import text.editor.res.databinding.ItemColorBackgroundSelectionBindingImpl;
import text.editor.res.databinding.ItemColorFontSelectionBindingImpl;
import text.editor.res.databinding.ItemColorStrokeSelectionBindingImpl;
import text.editor.res.databinding.ItemFontBindingImpl;
import text.editor.res.databinding.ItemPresetBindingImpl;
import text.editor.res.databinding.ItemShadowColorBindingImpl;
import text.editor.res.databinding.ViewAddTextControllerBindingImpl;
import text.editor.res.databinding.ViewAlignmentControllerBindingImpl;
import text.editor.res.databinding.ViewColorBackgroundControllerBindingImpl;
import text.editor.res.databinding.ViewColorControllerBindingImpl;
import text.editor.res.databinding.ViewColorFontControllerBindingImpl;
import text.editor.res.databinding.ViewColorStrokeControllerBindingImpl;
import text.editor.res.databinding.ViewFontSelectionViewBindingImpl;
import text.editor.res.databinding.ViewPresetSelectionViewBindingImpl;
import text.editor.res.databinding.ViewShadowAdjustControllerBindingImpl;
import text.editor.res.databinding.ViewShadowColorSelectionBindingImpl;
import text.editor.res.databinding.ViewShadowControllerBindingImpl;
import text.editor.res.databinding.ViewShadowPositionControllerBindingImpl;
import text.editor.res.databinding.ViewTextControllerBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The lookup methods answer only for layouts listed in INTERNAL_LAYOUT_ID_LOOKUP and return null
 * or 0 for anything else.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as not belonging here. Each index must stay distinct, because each one
   * selects a single switch case.
   */
  private static final int LAYOUT_FRAGMENTTEXTEDITTOR = 1;

  private static final int LAYOUT_ITEMCOLORBACKGROUNDSELECTION = 2;

  private static final int LAYOUT_ITEMCOLORFONTSELECTION = 3;

  private static final int LAYOUT_ITEMCOLORSTROKESELECTION = 4;

  private static final int LAYOUT_ITEMFONT = 5;

  private static final int LAYOUT_ITEMPRESET = 6;

  private static final int LAYOUT_ITEMSHADOWCOLOR = 7;

  private static final int LAYOUT_VIEWADDTEXTCONTROLLER = 8;

  private static final int LAYOUT_VIEWALIGNMENTCONTROLLER = 9;

  private static final int LAYOUT_VIEWCOLORBACKGROUNDCONTROLLER = 10;

  private static final int LAYOUT_VIEWCOLORCONTROLLER = 11;

  private static final int LAYOUT_VIEWCOLORFONTCONTROLLER = 12;

  private static final int LAYOUT_VIEWCOLORSTROKECONTROLLER = 13;

  private static final int LAYOUT_VIEWFONTSELECTIONVIEW = 14;

  private static final int LAYOUT_VIEWPRESETSELECTIONVIEW = 15;

  private static final int LAYOUT_VIEWSHADOWADJUSTCONTROLLER = 16;

  private static final int LAYOUT_VIEWSHADOWCOLORSELECTION = 17;

  private static final int LAYOUT_VIEWSHADOWCONTROLLER = 18;

  private static final int LAYOUT_VIEWSHADOWPOSITIONCONTROLLER = 19;

  /**
   * This is the highest index, matching the 20 entries the lookup table is sized for.
   */
  private static final int LAYOUT_VIEWTEXTCONTROLLER = 20;

  // Maps layout resource ids to the local indices switched on in getDataBinder.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each layout resource id maps to exactly one local index. Adding a layout needs an entry
    // here, a constant above, a case in getDataBinder and a case in getLayoutId.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_text_edittor, LAYOUT_FRAGMENTTEXTEDITTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_color_background_selection, LAYOUT_ITEMCOLORBACKGROUNDSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_color_font_selection, LAYOUT_ITEMCOLORFONTSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_color_stroke_selection, LAYOUT_ITEMCOLORSTROKESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_font, LAYOUT_ITEMFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_preset, LAYOUT_ITEMPRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_shadow_color, LAYOUT_ITEMSHADOWCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_add_text_controller, LAYOUT_VIEWADDTEXTCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_alignment_controller, LAYOUT_VIEWALIGNMENTCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_color_background_controller, LAYOUT_VIEWCOLORBACKGROUNDCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_color_controller, LAYOUT_VIEWCOLORCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_color_font_controller, LAYOUT_VIEWCOLORFONTCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_color_stroke_controller, LAYOUT_VIEWCOLORSTROKECONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_font_selection_view, LAYOUT_VIEWFONTSELECTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_preset_selection_view, LAYOUT_VIEWPRESETSELECTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_shadow_adjust_controller, LAYOUT_VIEWSHADOWADJUSTCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_shadow_color_selection, LAYOUT_VIEWSHADOWCOLORSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_shadow_controller, LAYOUT_VIEWSHADOWCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_shadow_position_controller, LAYOUT_VIEWSHADOWPOSITIONCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_text_controller, LAYOUT_VIEWTEXTCONTROLLER);
  }

  /**
   * Returns the data binding library's base-adapters mapper plus seven other modules' mappers, in
   * a new list on every call. The initial capacity of 8 equals the number of entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The mappers are created fresh on each call; this class does not keep them.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.deeplinklib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
    result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a single root view in three steps: it maps the layout id to a local
   * index, checks the tag, then builds the generated BindingImpl for that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id reads back as 0 from the SparseIntArray, which skips straight to the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so views of layouts
      // outside it can have a null tag without causing an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag on a view of a known layout throws instead of returning null, so this case
        // cannot be mistaken for an unknown layout.
        throw new RuntimeException("view must have a tag");
      }
      // Example: for LayoutIds.item_font the lookup gives 5 and case LAYOUT_ITEMFONT runs. A root
      // view tagged layout/item_font_0 then yields an ItemFontBindingImpl, while any other
      // non-null tag throws IllegalArgumentException with the received tag in its message.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTTEXTEDITTOR: {
          // equals is called on the string literal, so a tag that is not a String just fails the
          // match instead of throwing ClassCastException.
          if("layout/fragment_text_edittor_0".equals(tag)) {
            return new FragmentTextEdittorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_edittor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORBACKGROUNDSELECTION: {
          if("layout/item_color_background_selection_0".equals(tag)) {
            return new ItemColorBackgroundSelectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_background_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORFONTSELECTION: {
          if("layout/item_color_font_selection_0".equals(tag)) {
            return new ItemColorFontSelectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_font_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORSTROKESELECTION: {
          if("layout/item_color_stroke_selection_0".equals(tag)) {
            return new ItemColorStrokeSelectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_stroke_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONT: {
          if("layout/item_font_0".equals(tag)) {
            return new ItemFontBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRESET: {
          if("layout/item_preset_0".equals(tag)) {
            return new ItemPresetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_preset is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHADOWCOLOR: {
          if("layout/item_shadow_color_0".equals(tag)) {
            return new ItemShadowColorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_shadow_color is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADDTEXTCONTROLLER: {
          if("layout/view_add_text_controller_0".equals(tag)) {
            return new ViewAddTextControllerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_add_text_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWALIGNMENTCONTROLLER: {
          if("layout/view_alignment_controller_0".equals(tag)) {
            return new ViewAlignmentControllerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_alignment_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOLORBACKGROUNDCONTROLLER: {
          if("layout/view_color_background_controller_0".equals(tag)) {
            return new ViewColorBackgroundControllerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_color_background_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOLORCONTROLLER: {
          if("layout/view_color_controller_0".equals(tag)) {
            return new ViewColorControllerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_color_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOLORFONTCONTROLLER: {
          if("layout/view_color_font_controller_0".equals(tag)) {
            return new ViewColorFontControllerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_color_font_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOLORSTROKECONTROLLER: {
          if("layout/view_color_stroke_controller_0".equals(tag)) {
            return new ViewColorStrokeControllerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_color_stroke_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFONTSELECTIONVIEW: {
          if("layout/view_font_selection_view_0".equals(tag)) {
            return new ViewFontSelectionViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_font_selection_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPRESETSELECTIONVIEW: {
          if("layout/view_preset_selection_view_0".equals(tag)) {
            return new ViewPresetSelectionViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_preset_selection_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSHADOWADJUSTCONTROLLER: {
          if("layout/view_shadow_adjust_controller_0".equals(tag)) {
            return new ViewShadowAdjustControllerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_shadow_adjust_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSHADOWCOLORSELECTION: {
          if("layout/view_shadow_color_selection_0".equals(tag)) {
            return new ViewShadowColorSelectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_shadow_color_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSHADOWCONTROLLER: {
          if("layout/view_shadow_controller_0".equals(tag)) {
            return new ViewShadowControllerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_shadow_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSHADOWPOSITIONCONTROLLER: {
          if("layout/view_shadow_position_controller_0".equals(tag)) {
            return new ViewShadowPositionControllerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_shadow_position_controller is invalid. Received: " + tag);
        }
        // This is the last case. Every case either returns a binding or throws, so for indices 1
        // to 20 control never falls out of the switch.
        case  LAYOUT_VIEWTEXTCONTROLLER: {
          if("layout/view_text_controller_0".equals(tag)) {
            return new ViewTextControllerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_text_controller is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no entry in the lookup table.
    return null;
  }

  /**
   * Reverse of the lookup: returns the layout resource id for a known tag string, and 0 for null
   * or for any tag that is not listed.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check is needed because a switch on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    // Tags must match exactly, including the layout/ prefix and the _0 suffix; for example,
    // item_font_0 without the prefix returns 0.
    switch (tag) {
      case "layout/fragment_text_edittor_0": return LayoutIds.fragment_text_edittor;
      case "layout/item_color_background_selection_0": return LayoutIds.item_color_background_selection;
      case "layout/item_color_font_selection_0": return LayoutIds.item_color_font_selection;
      case "layout/item_color_stroke_selection_0": return LayoutIds.item_color_stroke_selection;
      case "layout/item_font_0": return LayoutIds.item_font;
      case "layout/item_preset_0": return LayoutIds.item_preset;
      case "layout/item_shadow_color_0": return LayoutIds.item_shadow_color;
      case "layout/view_add_text_controller_0": return LayoutIds.view_add_text_controller;
      case "layout/view_alignment_controller_0": return LayoutIds.view_alignment_controller;
      case "layout/view_color_background_controller_0": return LayoutIds.view_color_background_controller;
      case "layout/view_color_controller_0": return LayoutIds.view_color_controller;
      case "layout/view_color_font_controller_0": return LayoutIds.view_color_font_controller;
      case "layout/view_color_stroke_controller_0": return LayoutIds.view_color_stroke_controller;
      case "layout/view_font_selection_view_0": return LayoutIds.view_font_selection_view;
      case "layout/view_preset_selection_view_0": return LayoutIds.view_preset_selection_view;
      case "layout/view_shadow_adjust_controller_0": return LayoutIds.view_shadow_adjust_controller;
      case "layout/view_shadow_color_selection_0": return LayoutIds.view_shadow_color_selection;
      case "layout/view_shadow_controller_0": return LayoutIds.view_shadow_controller;
      case "layout/view_shadow_position_controller_0": return LayoutIds.view_shadow_position_controller;
      case "layout/view_text_controller_0": return LayoutIds.view_text_controller;
      default: return 0;
    }
  }

  /**
   * Only id 0 has a name here, _all; every other id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  /**
   * Multi-root variant: when the layout is in the table it checks that the first view has a tag,
   * then returns null for every input that passes that check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, since reading it would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method; layouts that are not in the table skip the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
