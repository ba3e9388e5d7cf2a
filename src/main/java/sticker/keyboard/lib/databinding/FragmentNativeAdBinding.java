package sticker.keyboard.lib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/**
 * Binding of fragment_native_ad.
 */
public class FragmentNativeAdBinding extends RootOnlyBinding {

    public FragmentNativeAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
