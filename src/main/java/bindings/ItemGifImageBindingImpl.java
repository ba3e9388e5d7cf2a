/*
 * Binding for a GIF list item that holds only its gifImage view, found by id; it binds no
 * variables.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.loopplib.R;

import databinding.ItemGifImageBinding;

public class ItemGifImageBindingImpl extends ItemGifImageBinding {

    public ItemGifImageBindingImpl(DataBindingComponent component, View root) {
        super(component, root, root.findViewById(R.id.gifImage));
    }
}
