package com.elvalia.dialogslib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout dialog_picker_options. */
public abstract class DialogPickerOptionsBinding extends ViewDataBinding {

    @NonNull
    public final TextView optionCamera;
    @NonNull
    public final TextView optionGallery;

    protected DialogPickerOptionsBinding(Object bindingComponent, View root, int localFieldCount,
            TextView optionCamera, TextView optionGallery) {
        super(bindingComponent, root, localFieldCount);
        this.optionCamera = optionCamera;
        this.optionGallery = optionGallery;
    }
}
