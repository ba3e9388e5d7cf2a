package market.library.core.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/**
 * Binding of item_sticker.
 */
public class ItemStickerBindingImpl extends RootOnlyBinding {

    public ItemStickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
