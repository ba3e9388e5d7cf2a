package sticker.keyboard.lib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/**
 * Binding of item_collection_fetching.
 */
public class ItemCollectionFetchingBinding extends RootOnlyBinding {

    public ItemCollectionFetchingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
