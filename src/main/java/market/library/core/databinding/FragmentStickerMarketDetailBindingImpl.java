package market.library.core.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/**
 * Binding of fragment_sticker_market_detail.
 */
public class FragmentStickerMarketDetailBindingImpl extends RootOnlyBinding {

    public FragmentStickerMarketDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
