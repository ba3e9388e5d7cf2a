package market.library.core.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/**
 * Binding of fragment_stickers.
 */
public class FragmentStickersBindingImpl extends RootOnlyBinding {

    public FragmentStickersBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
