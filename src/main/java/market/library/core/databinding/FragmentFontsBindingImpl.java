package market.library.core.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/**
 * Binding of fragment_fonts.
 */
public class FragmentFontsBindingImpl extends RootOnlyBinding {

    public FragmentFontsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
