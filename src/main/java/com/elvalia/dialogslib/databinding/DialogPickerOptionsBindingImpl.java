/*
 * Finds the camera and gallery options in the inflated root by id and hands them to the base
 * binding, which keeps them.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.dialogslib.R;

public class DialogPickerOptionsBindingImpl extends DialogPickerOptionsBinding {

    public DialogPickerOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.optionCamera), root.findViewById(R.id.optionGallery));
    }
}
