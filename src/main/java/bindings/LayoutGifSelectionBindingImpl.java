/*
 * Binding for the GIF selection layout: the constructor finds the categories tab layout, the GIF
 * list and the mask edit button by id, and it binds no variables.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.loopplib.R;

import databinding.LayoutGifSelectionBinding;

public class LayoutGifSelectionBindingImpl extends LayoutGifSelectionBinding {

    public LayoutGifSelectionBindingImpl(DataBindingComponent component, View root) {
        super(component, root, root.findViewById(R.id.gifCategoriesTabLayout),
                root.findViewById(R.id.gifRecyclerView), root.findViewById(R.id.maskEditButton));
    }
}
