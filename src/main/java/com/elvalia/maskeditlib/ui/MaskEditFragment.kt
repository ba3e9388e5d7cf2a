/*
 * Connects the brush controls and buttons to the mask editing view, which holds the brush, size,
 * strokes and redo history. The host must set the bitmaps and listeners before the view is
 * created. currentState takes a snapshot of the editing view on top of the request:
 * onSaveInstanceState stores that snapshot, and onApplyClick compares it with the request to
 * decide between closing and saving. Saving runs on an IO thread, guarded by saveStatus and
 * disposed in onDestroy.
 */
package com.elvalia.maskeditlib.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import bindingdelegate.viewBinding
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lib.mask.edit.LayoutIds
import lib.mask.edit.databinding.FragmentMaskEditBinding
import java.io.File
import java.io.FileOutputStream

/**
 * Lets the user refine a mask over its photo with a brush that paints the mask in or erases it.
 * The host gives the photo and mask in memory; after a recreation they are read again from the
 * request's paths. Apply saves the edited mask to a file and reports it with the strokes, so a
 * later request can bring them back; apply with nothing changed only closes.
 */
class MaskEditFragment : Fragment() {

    private val binding: FragmentMaskEditBinding by viewBinding(LayoutIds.fragment_mask_edit)

    /**
     * Never put into the saved state, so after a recreation it is null unless the host sets it
     * again, and the path is read instead.
     */
    private var sourceBitmap: Bitmap? = null

    private var maskBitmap: Bitmap? = null

    /**
     * Like the bitmaps, the listeners live only in this instance, so a recreated fragment reports
     * nothing until they are set again.
     */
    private var resultListener: ((MaskEditFragmentResultData) -> Unit)? = null

    private var cancelListener: (() -> Unit)? = null

    private var closeListener: (() -> Unit)? = null

    private var errorListener: ((Throwable) -> Unit)? = null

    /**
     * Only STARTED blocks apply, so after SUCCESS or FAILED a new tap may start another save.
     */
    private var saveStatus = SaveStatus.NONE

    private var saveDisposable: Disposable? = null

    /**
     * Read from the arguments on every access, and falls back to the default request when there is
     * none.
     */
    private val requestData: MaskEditFragmentRequestData
        get() = arguments?.getParcelable(KEY_REQUEST_DATA)
            ?: MaskEditFragmentRequestData.Companion.createDefault()

    fun setSourceBitmap(bitmap: Bitmap?) {
        sourceBitmap = bitmap
    }

    fun setMaskBitmap(bitmap: Bitmap?) {
        maskBitmap = bitmap
    }

    fun setResultListener(listener: (MaskEditFragmentResultData) -> Unit) {
        resultListener = listener
    }

    fun setCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }

    fun setCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    fun setErrorListener(listener: (Throwable) -> Unit) {
        errorListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.root

    /**
     * Without a mask there is nothing to edit: the error is reported after this transaction ends,
     * since the host removes the fragment on it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved snapshot wins over the request, so brush, size and both stroke lists come back
        // as they were.
        val state = savedInstanceState?.getParcelable(KEY_STATE) ?: requestData
        val mask = maskBitmap ?: state.maskPath?.let { readMask(it) }
        if (mask == null) {
            view.post { errorListener?.invoke(IllegalStateException("No mask to edit")) }
            return
        }
        // Unlike a missing mask, a missing photo does not stop editing, and it is passed on as
        // null.
        val source = sourceBitmap ?: state.bitmapPath?.let { BitmapFactory.decodeFile(it) }

        with(binding.maskEditView) {
            brushType = state.lastBrushType
            brushPercent = state.brushPercent
            setBitmaps(source, mask, state.currentDrawingDataList, state.currentRedoDrawingDataList)
            // Each drawing change checks undo and redo again, so those buttons follow the history.
            onDrawingsChangedListener = { updateButtons() }
        }
        // The bar shows the fraction in hundredths: 0.357 truncates to 35, and moving the bar to
        // 42 gives back 0.42. The progress is set before the listener, so this first value is not
        // written back.
        binding.brushSizeSeekBar.progress = (state.brushPercent * 100).toInt()
        binding.brushSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.maskEditView.brushPercent = progress / 100f
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        binding.paintButton.setOnClickListener { onBrushTypeSelected(BrushType.PAINT) }
        binding.eraseButton.setOnClickListener { onBrushTypeSelected(BrushType.CLEAR) }
        binding.undoButton.setOnClickListener { binding.maskEditView.undo() }
        binding.redoButton.setOnClickListener { binding.maskEditView.redo() }
        binding.cancelButton.setOnClickListener { cancelListener?.invoke() }
        binding.applyButton.setOnClickListener { onApplyClick() }
        updateButtons()
    }

    private fun onBrushTypeSelected(brushType: BrushType) {
        binding.maskEditView.brushType = brushType
        updateButtons()
    }

    private fun updateButtons() {
        val brushType = binding.maskEditView.brushType
        binding.paintButton.alpha = if (brushType == BrushType.PAINT) 1f else 0.5f
        binding.eraseButton.alpha = if (brushType == BrushType.CLEAR) 1f else 0.5f
        binding.undoButton.isEnabled = binding.maskEditView.canUndo()
        binding.redoButton.isEnabled = binding.maskEditView.canRedo()
    }

    /**
     * Keeps the request's paths and takes everything else from the editing view. The arguments are
     * positional, so they must follow the request's parameter order.
     */
    private fun currentState(): MaskEditFragmentRequestData =
        with(binding.maskEditView) {
            requestData.copy(
                requestData.bitmapPath,
                requestData.maskPath,
                brushType,
                brushPercent,
                getDrawings(),
                getRedoDrawings()
            )
        }

    /**
     * A second tap while the mask is being saved is ignored.
     */
    private fun onApplyClick() {
        val mask = binding.maskEditView.getEditedMask()
        // A null edited mask also ignores the tap.
        if (saveStatus == SaveStatus.STARTED || mask == null) return
        val state = currentState()
        // If the snapshot equals the request, nothing was edited. Changing only the brush size,
        // say from 0.5 to 0.6, already makes them differ, so apply saves.
        if (state == requestData) {
            closeListener?.invoke()
            return
        }
        // Resolved on the main thread, so the background work needs no context.
        val directory = File(requireContext().filesDir, MASK_DIRECTORY)
        saveStatus = SaveStatus.STARTED
        // Writes the file on an IO thread and handles the outcome on the main thread. state is the
        // snapshot from the tap.
        saveDisposable = Single.fromCallable { saveMask(mask, directory) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ path ->
                saveStatus = SaveStatus.SUCCESS
                resultListener?.invoke(
                    MaskEditFragmentResultData(
                        path,
                        mask,
                        state.lastBrushType,
                        state.brushPercent,
                        state.currentDrawingDataList,
                        state.currentRedoDrawingDataList
                    )
                )
            }, {
                saveStatus = SaveStatus.FAILED
                errorListener?.invoke(it)
            })
    }

    /**
     * Mask files hold grey levels (white is the subject), read into an ALPHA_8 mask's alpha.
     */
    private fun readMask(path: String): Bitmap? {
        // Decoding only the bounds gives the size without loading pixels. An unreadable file has
        // no positive size, and the null makes onViewCreated report an error.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        // ALPHA_8 keeps one byte per pixel, so a 1080 by 1920 mask takes 2,073,600 bytes.
        return Bitmap.createBitmap(bounds.outWidth, bounds.outHeight, Bitmap.Config.ALPHA_8)
            .also { OpenCVLib.readBitmapFromFile(path, it) }
    }

    /**
     * The mask's alpha is written as grey levels on black, as readMask reads it; each apply
     * replaces the last file.
     */
    private fun saveMask(mask: Bitmap, directory: File): String {
        val grey = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
        Canvas(grey).apply {
            drawColor(Color.BLACK)
            // SRC_IN with white makes each drawn pixel white but keeps the mask's alpha. Over
            // black, an alpha of 255 gives white, 0 stays black and 128 gives mid grey.
            drawBitmap(mask, 0f, 0f, Paint().apply { colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN) })
        }
        directory.mkdirs()
        val file = File(directory, MASK_FILE_NAME)
        // use closes the stream even when it throws, and the exception reaches onApplyClick's
        // error branch. PNG ignores the quality value.
        FileOutputStream(file).use {
            if (!grey.compress(Bitmap.CompressFormat.PNG, 100, it)) {
                throw IllegalStateException("Mask not saved: $file")
            }
        }
        return file.absolutePath
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without a view the binding cannot be read, and without a mask there is nothing to keep,
        // so a recreation falls back to the request.
        if (view != null && binding.maskEditView.getEditedMask() != null) {
            outState.putParcelable(KEY_STATE, currentState())
        }
    }

    override fun onDestroy() {
        // A disposed save no longer reaches the listeners.
        saveDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val KEY_REQUEST_DATA = "KEY_REQUEST_DATA"
        private const val KEY_STATE = "KEY_STATE"
        private const val MASK_DIRECTORY = "mask_edit"
        private const val MASK_FILE_NAME = "edited_mask.png"

        /**
         * The request is the only argument, so the host sets bitmaps and listeners on the returned
         * fragment afterwards.
         */
        fun newInstance(requestData: MaskEditFragmentRequestData): MaskEditFragment {
            val fragment = MaskEditFragment()
            fragment.arguments = Bundle().apply { putParcelable(KEY_REQUEST_DATA, requestData) }
            return fragment
        }
    }
}
