package sticker.keyboard.lib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/**
 * Binding of fragment_sticker_keyboard.
 */
public class FragmentStickerKeyboardBinding extends RootOnlyBinding {

    public FragmentStickerKeyboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
