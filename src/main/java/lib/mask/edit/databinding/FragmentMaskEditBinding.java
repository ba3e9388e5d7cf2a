package lib.mask.edit.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/** Binding of fragment_mask_edit. */
public abstract class FragmentMaskEditBinding extends ViewDataBinding {

    public final View applyButton;
    public final View cancelButton;
    public final View closeButton;
    public final ImageView maskImage;

    protected FragmentMaskEditBinding(Object component, View root, View applyButton, View cancelButton,
                                      View closeButton, ImageView maskImage) {
        super(component, root, 0);
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.maskImage = maskImage;
    }
}
