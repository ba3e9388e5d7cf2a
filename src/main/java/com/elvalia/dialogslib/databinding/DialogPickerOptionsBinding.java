/*
 * Gives the picker dialog's code its camera and gallery option views. As a RootOnlyBinding it has
 * no variables and never rebinds.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvalia.android_core.databinding.RootOnlyBinding;

/** Binding of layout dialog_picker_options. */
public abstract class DialogPickerOptionsBinding extends RootOnlyBinding {

    @NonNull
    public final TextView optionCamera;
    @NonNull
    public final TextView optionGallery;

    /**
     * The subclass finds both views in the root and passes them in, and they stay fixed for the
     * binding's life.
     */
    protected DialogPickerOptionsBinding(Object bindingComponent, View root,
            TextView optionCamera, TextView optionGallery) {
        super(bindingComponent, root);
        this.optionCamera = optionCamera;
        this.optionGallery = optionGallery;
    }
}
