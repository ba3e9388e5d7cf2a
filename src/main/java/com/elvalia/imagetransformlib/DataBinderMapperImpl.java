package com.elvalia.imagetransformlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lib.transform.TransformLayoutIds;
import app.lib.transform.databinding.FragmentTransformBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to their generated bindings and lists the mappers of the modules
 * it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps a layout resource id to a local index. SparseIntArray.get returns 0 for an unregistered
     * id, so indices start at 1.
     */
    public static final SparseIntArray sparseTransformIds = new SparseIntArray(1);

    static {
        sparseTransformIds.put(TransformLayoutIds.fragment_transform, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three dependency mappers added below.
        ArrayList<DataBinderMapper> mapperList = new ArrayList<>(3);
        mapperList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mapperList.add(new com.elvalia.android_core.DataBinderMapperImpl());
        mapperList.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
        return mapperList;
    }

    /**
     * Looks up the layout Id and returns the generated binding for the given view.
     *
     * @param bindingComponent The DataBinding Component to pass into the DataBinder.
     * @param view             The view to initialize the binder with.
     * @param layoutId         The layoutId that represents the inflater to find the binder for.
     * @return A ViewDataBinding for the layout represented by {@code layoutId}
     * or {@code null} if the layoutId is not registered in this DataBinderMapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = sparseTransformIds.get(layoutId);
        // Zero means the layout id is not registered here, so the method falls through and returns
        // null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout without a tag is rejected with an exception rather than
            // returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must be exactly "layout/fragment_transform_0". Any other tag for
                    // this layout throws instead of returning null.
                    if ("layout/fragment_transform_0".equals(tag)) {
                        return new FragmentTransformBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transform is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/fragment_transform_0": return TransformLayoutIds.fragment_transform;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }

    /**
     * Checks that the first view of a registered layout has a tag. No multi-view
     * bindings are registered, so this always returns {@code null}.
     *
     * @param bindingComponent The DataBinding Component to pass into the DataBinder.
     * @param views            The views to initialize the binder with.
     * @param layoutId         The layoutId that represents the inflater to find the binder for.
     * @return {@code null}
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty view array returns null before the map is consulted.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = sparseTransformIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
