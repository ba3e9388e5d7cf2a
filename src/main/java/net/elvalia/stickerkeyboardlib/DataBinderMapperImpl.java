/*
 * Resolves a layout resource id to the data binding class for each of this library's eleven
 * layouts. A view's layout id is first turned into a small index through layoutIds, and that index
 * picks the binding whose expected root tag, of the form "layout/<name>_0", must match the view's
 * tag. collectDependencies returns three further mappers so bindings from the core, market and
 * base adapter modules can also be resolved. Layout ids outside the table read as index 0 and give
 * null.
 */
package net.elvalia.stickerkeyboardlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import sticker.keyboard.lib.R;
import sticker.keyboard.lib.databinding.FragmentNativeAdBinding;
import sticker.keyboard.lib.databinding.FragmentStickerCollectionBinding;
import sticker.keyboard.lib.databinding.FragmentStickerKeyboardBinding;
import sticker.keyboard.lib.databinding.ItemCollectionDownloadingBinding;
import sticker.keyboard.lib.databinding.ItemCollectionFetchingBinding;
import sticker.keyboard.lib.databinding.ItemCollectionHeaderBinding;
import sticker.keyboard.lib.databinding.ItemCollectionLoadingBinding;
import sticker.keyboard.lib.databinding.ItemCollectionNotDownloadedBinding;
import sticker.keyboard.lib.databinding.ItemStickerCollectionBinding;
import sticker.keyboard.lib.databinding.ViewKeyboardAdTabItemBinding;
import sticker.keyboard.lib.databinding.ViewKeyboardTabItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Builds a fresh list on each call, with one mapper per dependent module; the capacity of 3
     * matches the three adds.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList mappers = new ArrayList(3);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.elvalia.android_core.DataBinderMapperImpl());
        mappers.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so a layout not in the table yields 0
        // and skips straight to the null return.
        int id = layoutIds.get(layoutId);
        // Only positive indices are handled; the table assigns 1 through 11, which leaves 0 to
        // mean not registered here.
        if (id > 0) {
            Object tag = view.getTag();
            // A registered layout whose view has no tag throws instead of returning null, so a
            // missing tag is never treated like an unregistered layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                // Example: item_collection_header maps to 6, so its view must be tagged
                // "layout/item_collection_header_0" to get an ItemCollectionHeaderBinding; any
                // other tag throws IllegalArgumentException naming the layout and the tag
                // received.
                switch (id) {
                    case 1:
                        // The string literal is the receiver of equals, so a tag that is not a
                        // String simply fails the comparison and reaches the throw.
                        if ("layout/fragment_native_ad_0".equals(tag)) {
                            return new FragmentNativeAdBinding(component, view);
                        }

                        // Each case either returns a binding or throws, so a registered layout
                        // never falls through to the null return.
                        throw new IllegalArgumentException("The tag for fragment_native_ad is invalid. Received: " + tag);
                    case 2:
                        if ("layout/fragment_sticker_collection_0".equals(tag)) {
                            return new FragmentStickerCollectionBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_sticker_collection is invalid. Received: " + tag);
                    case 3:
                        if ("layout/fragment_sticker_keyboard_0".equals(tag)) {
                            return new FragmentStickerKeyboardBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_sticker_keyboard is invalid. Received: " + tag);
                    case 4:
                        if ("layout/item_collection_downloading_0".equals(tag)) {
                            return new ItemCollectionDownloadingBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for item_collection_downloading is invalid. Received: " + tag);
                    case 5:
                        if ("layout/item_collection_fetching_0".equals(tag)) {
                            return new ItemCollectionFetchingBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for item_collection_fetching is invalid. Received: " + tag);
                    case 6:
                        if ("layout/item_collection_header_0".equals(tag)) {
                            return new ItemCollectionHeaderBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for item_collection_header is invalid. Received: " + tag);
                    case 7:
                        if ("layout/item_collection_loading_0".equals(tag)) {
                            return new ItemCollectionLoadingBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for item_collection_loading is invalid. Received: " + tag);
                    case 8:
                        if ("layout/item_collection_not_downloaded_0".equals(tag)) {
                            return new ItemCollectionNotDownloadedBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for item_collection_not_downloaded is invalid. Received: " + tag);
                    case 9:
                        if ("layout/item_sticker_collection_0".equals(tag)) {
                            return new ItemStickerCollectionBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for item_sticker_collection is invalid. Received: " + tag);
                    case 10:
                        if ("layout/view_keyboard_ad_tab_item_0".equals(tag)) {
                            return new ViewKeyboardAdTabItemBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for view_keyboard_ad_tab_item is invalid. Received: " + tag);
                    case 11:
                        if ("layout/view_keyboard_tab_item_0".equals(tag)) {
                            return new ViewKeyboardTabItemBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for view_keyboard_tab_item is invalid. Received: " + tag);
                }
            }
        }

        // With the current table, this is reached only for layout ids that are not in layoutIds.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-view form: only the first view's tag is checked, and only for registered layouts;
        // it never builds a binding, so every path returns null.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }

    // Maps each layout resource to the index used by the binder switch.
    public static final SparseIntArray layoutIds = new SparseIntArray(11);

    static {
        // These indices must match the switch cases in getDataBinder. Adding a layout needs both a put here
        // and a matching case, and the capacity of 11 should follow the count.
        layoutIds.put(R.layout.fragment_native_ad, 1);
        layoutIds.put(R.layout.fragment_sticker_collection, 2);
        layoutIds.put(R.layout.fragment_sticker_keyboard, 3);
        layoutIds.put(R.layout.item_collection_downloading, 4);
        layoutIds.put(R.layout.item_collection_fetching, 5);
        layoutIds.put(R.layout.item_collection_header, 6);
        layoutIds.put(R.layout.item_collection_loading, 7);
        layoutIds.put(R.layout.item_collection_not_downloaded, 8);
        layoutIds.put(R.layout.item_sticker_collection, 9);
        layoutIds.put(R.layout.view_keyboard_ad_tab_item, 10);
        // Keys are generated resource ids from R.layout; only their mapping to 1 through 11
        // matters here, not their raw values.
        layoutIds.put(R.layout.view_keyboard_tab_item, 11);
    }

    // No layout here is bound from its tag alone, and none has variables.
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
