/*
 * Looks up each of the five views in root by its R.id and passes them, in the parent constructor's
 * parameter order, to DialogRewardedAdBinding.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.dialogslib.R;

public class DialogRewardedAdBindingImpl extends DialogRewardedAdBinding {

    public DialogRewardedAdBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.btnWatchForFree),
                root.findViewById(R.id.tvProName), root.findViewById(R.id.tvProAppIcon), root.findViewById(R.id.btnBack),
                root.findViewById(R.id.btnUpgradeToPro));
    }
}
