package sticker.keyboard.lib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/**
 * Binding of item_collection_not_downloaded.
 */
public class ItemCollectionNotDownloadedBinding extends RootOnlyBinding {

    public ItemCollectionNotDownloadedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
