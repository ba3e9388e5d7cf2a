package sticker.keyboard.lib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/**
 * Binding of view_keyboard_ad_tab_item.
 */
public class ViewKeyboardAdTabItemBinding extends RootOnlyBinding {

    public ViewKeyboardAdTabItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
