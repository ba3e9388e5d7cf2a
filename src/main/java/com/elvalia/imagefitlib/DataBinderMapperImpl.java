/*
 * Creates the data-binding object for a view inflated from one of this module's fourteen layouts.
 * getDataBinder turns the layout resource id into a local number from 1 to 14 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the view's tag is the expected "layout/<name>_0"
 * string and constructs the matching binding class. Layout ids not in the table yield null.
 * collectDependencies returns the mappers of the other binding modules this one builds on.
 */
package com.elvalia.imagefitlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import modules.image.fit.LayoutIds;
import modules.image.fit.databinding.FragmentImageFitBindingImpl;
import modules.image.fit.databinding.ItemBackgroundSelectionBindingImpl;
import modules.image.fit.databinding.ItemColorSelectionBindingImpl;
import modules.image.fit.databinding.ItemGradientSelectionBindingImpl;
import modules.image.fit.databinding.ItemTextureImageBindingImpl;
import modules.image.fit.databinding.ItemTextureNoneBindingImpl;
import modules.image.fit.databinding.LayoutBackgroundTextureSelectionBindingImpl;
import modules.image.fit.databinding.ViewBackgroundSelectionBindingImpl;
import modules.image.fit.databinding.ViewBlurSelectionBindingImpl;
import modules.image.fit.databinding.ViewBorderScaleBindingImpl;
import modules.image.fit.databinding.ViewColorSelectionBindingImpl;
import modules.image.fit.databinding.ViewCompoundImageFitBindingImpl;
import modules.image.fit.databinding.ViewGradientSelectionBindingImpl;
import modules.image.fit.databinding.ViewTextureSelectionBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the case numbers used in getDataBinder. It holds
     * exactly the fourteen pairs added below, so its initial capacity is 14. No value is 0, which
     * leaves 0 free to mean absent.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

    static {
        // The numbers follow the switch cases in getDataBinder, so changing one here means
        // changing its case there as well.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_image_fit, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_background_selection, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_color_selection, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_gradient_selection, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_texture_image, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_texture_none, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_background_texture_selection, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_background_selection, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_blur_selection, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_border_scale, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_color_selection, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_compound_image_fit, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_gradient_selection, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_texture_selection, 14);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
        result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
        // A new list and new mapper instances are made on every call.
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so the > 0 test below separates this
        // module's layouts from all others.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root view has no tag is treated as an error rather than passed
            // over with null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // For example, a view from view_border_scale maps to 10, and only the tag
            // "layout/view_border_scale_0" builds ViewBorderScaleBindingImpl. Any other tag throws
            // IllegalArgumentException naming the layout and the received tag.
            switch (localizedLayoutId) {
                // The table holds only the values 1 to 14, each with its own case, so no entry
                // leads here. This branch would end at the null return.
                default:
                    break;
                case 1:
                    if ("layout/fragment_image_fit_0".equals(tag)) {
                        return new FragmentImageFitBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_image_fit is invalid. Received: " + tag);
                case 2:
                    if ("layout/item_background_selection_0".equals(tag)) {
                        return new ItemBackgroundSelectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_background_selection is invalid. Received: " + tag);
                case 3:
                    if ("layout/item_color_selection_0".equals(tag)) {
                        return new ItemColorSelectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_color_selection is invalid. Received: " + tag);
                case 4:
                    if ("layout/item_gradient_selection_0".equals(tag)) {
                        return new ItemGradientSelectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_gradient_selection is invalid. Received: " + tag);
                case 5:
                    if ("layout/item_texture_image_0".equals(tag)) {
                        return new ItemTextureImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_texture_image is invalid. Received: " + tag);
                case 6:
                    if ("layout/item_texture_none_0".equals(tag)) {
                        return new ItemTextureNoneBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_texture_none is invalid. Received: " + tag);
                case 7:
                    if ("layout/layout_background_texture_selection_0".equals(tag)) {
                        return new LayoutBackgroundTextureSelectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_background_texture_selection is invalid. Received: " + tag);
                case 8:
                    if ("layout/view_background_selection_0".equals(tag)) {
                        return new ViewBackgroundSelectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_background_selection is invalid. Received: " + tag);
                case 9:
                    if ("layout/view_blur_selection_0".equals(tag)) {
                        return new ViewBlurSelectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_blur_selection is invalid. Received: " + tag);
                case 10:
                    if ("layout/view_border_scale_0".equals(tag)) {
                        return new ViewBorderScaleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_border_scale is invalid. Received: " + tag);
                case 11:
                    if ("layout/view_color_selection_0".equals(tag)) {
                        return new ViewColorSelectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_color_selection is invalid. Received: " + tag);
                case 12:
                    if ("layout/view_compound_image_fit_0".equals(tag)) {
                        return new ViewCompoundImageFitBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_compound_image_fit is invalid. Received: " + tag);
                case 13:
                    if ("layout/view_gradient_selection_0".equals(tag)) {
                        return new ViewGradientSelectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_gradient_selection is invalid. Received: " + tag);
                case 14:
                    if ("layout/view_texture_selection_0".equals(tag)) {
                        return new ViewTextureSelectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_texture_selection is invalid. Received: " + tag);
            }
        }
        // Reached for layouts absent from the table, so callers get null instead of an exception.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The multi-view form never builds a binding. It returns null for a null or empty array,
        // an unknown layout, or a tagged first view. It throws only when the layout is known and
        // the first view has no tag. Only views[0] is examined.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
