/*
 * Shows a bottom sheet with a camera option and a gallery option, each of which reports to the
 * listener and then closes the sheet. The listener can be null, and a click then only dismisses.
 * show is overridden to add the sheet by tag in its own transaction. If that first commit throws,
 * it falls back to a commit that allows state loss.
 */
package com.elvalia.dialogslib.pickeroptionsdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import bindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogPickerOptionsBinding
import com.elvalia.dialogslib.listener.PickerOptionsDialogListener

class PickerOptionsDialog : BottomSheetDialogFragment() {

    /*
     *  Properties
     */

    private var listener: PickerOptionsDialogListener? = null
    private val binding: DialogPickerOptionsBinding by viewBinding(R.layout.dialog_picker_options)

    /*
     *  Methods
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The camera row maps to onOptionOneSelected and the gallery row maps to
        // onOptionTwoSelected. Dismissing with state loss avoids a throw when the click lands
        // after the host has saved its state.
        binding.optionCamera.setOnClickListener {
            listener?.onOptionOneSelected()
            dismissAllowingStateLoss()
        }

        binding.optionGallery.setOnClickListener {
            listener?.onOptionTwoSelected()
            dismissAllowingStateLoss()
        }

        return binding.root
    }

    /**
     * This replaces the base show with a plain add by tag. The retry builds a fresh transaction
     * because the first one already failed on commit.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commit()
        } catch (e: IllegalStateException) {
            // State already saved: retry allowing state loss, ignore a second failure
            try {
                val fragmentTransaction = manager.beginTransaction()
                fragmentTransaction.add(this, tag)
                fragmentTransaction.commitAllowingStateLoss()
            } catch (e: IllegalStateException) {

            }
        }
    }

    fun setListener(pickerOptionsDialogListener: PickerOptionsDialogListener) {
        listener = pickerOptionsDialogListener
    }

    /*
     *  Statics
     */
    companion object {

        @JvmStatic
        fun newInstance(): PickerOptionsDialog {
            return PickerOptionsDialog()
        }
    }
}
