/*
 * Data binding mapper for this module's four bound layouts. A static table turns a layout resource
 * id into a local case number 1 to 4. getDataBinder checks that number and the root view's tag,
 * then builds the matching binding class, while getLayoutId maps a tag string back to its layout
 * id. collectDependencies returns the mappers of the other libraries, which the data binding
 * framework also consults. Unknown layouts yield null from getDataBinder and 0 from getLayoutId.
 */
package com.elvalia.photoeditorlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import modules.app.photoeditor.PhotoEditorLayouts;
import modules.app.photoeditor.databinding.ActivityPhotoEditorBindingImpl;
import modules.app.photoeditor.databinding.FragmentPhotoEditorBindingImpl;
import modules.app.photoeditor.databinding.ViewCropControllerBindingImpl;
import modules.app.photoeditor.databinding.ViewMainBottomBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout resource ids to local case numbers; SparseIntArray.get returns 0 for a missing
     * key, which the binders read as a layout that is not this module's.
     */
    public final static SparseIntArray layoutIdLookup = new SparseIntArray(4);
    public DataBinderMapperImpl() {
    }

    static {
        // These numbers must match the case labels in getDataBinder; changing one without the
        // other would build the wrong binding class for a layout.
        layoutIdLookup.put(PhotoEditorLayouts.activity_photo_editor, 1);
        layoutIdLookup.put(PhotoEditorLayouts.fragment_photo_editor, 2);
        layoutIdLookup.put(PhotoEditorLayouts.view_crop_controller, 3);
        layoutIdLookup.put(PhotoEditorLayouts.view_main_bottom, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 29 equals the number of mappers added below.
        List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(29);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.elvalia.android_core.DataBinderMapperImpl());
        mappers.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.billinglib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.croppylib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.croprectlib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.deeplinklib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.filterdatalib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.fontslib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.imagedriplib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.imagefilterlib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.imagefitlib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.imagefxlib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.imagemirrorlib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.imagesketchlib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.imagestickerlib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.imagetransformlib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.magiclib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.magiclib.magiclibdata.DataBinderMapperImpl());
        mappers.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.portraitlib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.reviewlib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.segmentationuilib.DataBinderMapperImpl());
        mappers.add(new com.elvalia.texteditorlib.DataBinderMapperImpl());
        mappers.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
        mappers.add(new net.elvalia.stickerkeyboardlib.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout from another module gives 0 here and falls through to the null return, leaving
        // it to another mapper.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            // A bound layout's root carries a tag such as layout/activity_photo_editor_0; a view
            // with no tag is rejected with an exception.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the exact tag with the _0 suffix is accepted; any other tag for this
                    // layout id throws, with the received value in the message.
                    if("layout/activity_photo_editor_0".equals(tag)) {
                        return new ActivityPhotoEditorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_photo_editor is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/fragment_photo_editor_0".equals(tag)) {
                        return new FragmentPhotoEditorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_photo_editor is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/view_crop_controller_0".equals(tag)) {
                        return new ViewCropControllerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_crop_controller is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/view_main_bottom_0".equals(tag)) {
                        return new ViewMainBottomBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_main_bottom is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same result as an unrecognized tag.
        if (tag == null) {
            return 0;
        }
        // Inverse of the tag checks in getDataBinder, e.g. layout/view_main_bottom_0 returns
        // PhotoEditorLayouts.view_main_bottom.
        switch (tag) {
            case "layout/activity_photo_editor_0": return PhotoEditorLayouts.activity_photo_editor;
            case "layout/fragment_photo_editor_0": return PhotoEditorLayouts.fragment_photo_editor;
            case "layout/view_crop_controller_0": return PhotoEditorLayouts.view_crop_controller;
            case "layout/view_main_bottom_0": return PhotoEditorLayouts.view_main_bottom;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; every other id maps to null.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any index is read, so views[0] below always
        // exists.
        if(views == null || views.length == 0) {
            return null;
        }
        // For this module's layouts, a missing tag on the first view throws; in every other case
        // the method returns null.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
