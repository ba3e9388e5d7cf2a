package lib.mask.edit.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.photo_editor_pro.R;

public class FragmentMaskEditBindingImpl extends FragmentMaskEditBinding {

    public FragmentMaskEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.maskEditView),
                root.findViewById(R.id.cancelButton), root.findViewById(R.id.applyButton),
                root.findViewById(R.id.undoButton), root.findViewById(R.id.redoButton),
                root.findViewById(R.id.paintButton), root.findViewById(R.id.eraseButton),
                root.findViewById(R.id.brushSizeSeekBar));
    }
}
