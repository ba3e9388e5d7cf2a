package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.loopplib.R;

import databinding.LayoutGifSelectionBinding;

public class LayoutGifSelectionBindingImpl extends LayoutGifSelectionBinding {

    public LayoutGifSelectionBindingImpl(DataBindingComponent component, View root) {
        super(component, root, root.findViewById(R.id.gifCategoriesTabLayout),
                root.findViewById(R.id.gifRecyclerView), root.findViewById(R.id.maskEditButton));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
