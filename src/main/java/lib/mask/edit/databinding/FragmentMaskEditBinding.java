package lib.mask.edit.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.elvalia.maskeditlib.ui.view.MaskEditView;
import com.elvalia.android_core.databinding.RootOnlyBinding;

/** Binding of layout fragment_mask_edit. */
public abstract class FragmentMaskEditBinding extends RootOnlyBinding {

    @NonNull
    public final MaskEditView maskEditView;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button applyButton;
    @NonNull
    public final Button undoButton;
    @NonNull
    public final Button redoButton;
    @NonNull
    public final Button paintButton;
    @NonNull
    public final Button eraseButton;
    @NonNull
    public final SeekBar brushSizeSeekBar;

    protected FragmentMaskEditBinding(Object bindingComponent, View root,
            MaskEditView maskEditView, Button cancelButton, Button applyButton, Button undoButton,
            Button redoButton, Button paintButton, Button eraseButton, SeekBar brushSizeSeekBar) {
        super(bindingComponent, root);
        this.maskEditView = maskEditView;
        this.cancelButton = cancelButton;
        this.applyButton = applyButton;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.paintButton = paintButton;
        this.eraseButton = eraseButton;
        this.brushSizeSeekBar = brushSizeSeekBar;
    }
}
