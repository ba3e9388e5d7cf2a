package sticker.keyboard.lib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/**
 * Binding of view_keyboard_tab_item.
 */
public class ViewKeyboardTabItemBinding extends RootOnlyBinding {

    public ViewKeyboardTabItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
