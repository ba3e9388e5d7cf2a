package market.library.core.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/**
 * Binding of item_fonts.
 */
public class ItemFontsBindingImpl extends RootOnlyBinding {

    public ItemFontsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
