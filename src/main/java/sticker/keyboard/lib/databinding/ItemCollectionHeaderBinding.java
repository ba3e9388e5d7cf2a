package sticker.keyboard.lib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/**
 * Binding of item_collection_header.
 */
public class ItemCollectionHeaderBinding extends RootOnlyBinding {

    public ItemCollectionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
