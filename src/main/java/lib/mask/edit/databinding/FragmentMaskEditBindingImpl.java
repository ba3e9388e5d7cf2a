package lib.mask.edit.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.photo_editor_pro.R;

public class FragmentMaskEditBindingImpl extends FragmentMaskEditBinding {

    public FragmentMaskEditBindingImpl(DataBindingComponent component, View root) {
        super(component, root, root.findViewById(R.id.maskApplyButton), root.findViewById(R.id.maskCancelButton),
                root.findViewById(R.id.maskCloseButton), root.findViewById(R.id.maskImage));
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
