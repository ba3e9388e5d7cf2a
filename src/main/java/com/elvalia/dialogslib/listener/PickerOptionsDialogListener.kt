package com.elvalia.dialogslib.listener

/** The two options of the picker dialog, e.g. camera and gallery. */
interface PickerOptionsDialogListener {
    fun onOptionOneSelected()
    fun onOptionTwoSelected()
}
