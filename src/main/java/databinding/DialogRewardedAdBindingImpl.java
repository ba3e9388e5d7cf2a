package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.dialogslib.R;

public class DialogRewardedAdBindingImpl extends DialogRewardedAdBinding {

    public DialogRewardedAdBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.btnWatchForFree),
                root.findViewById(R.id.tvProName), root.findViewById(R.id.tvProAppIcon), root.findViewById(R.id.btnBack),
                root.findViewById(R.id.btnUpgradeToPro));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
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
}
