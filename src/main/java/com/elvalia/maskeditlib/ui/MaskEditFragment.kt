package com.elvalia.maskeditlib.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.elvalia.opencvlib.OpenCVLib
import lib.mask.edit.LayoutIds
import lib.mask.edit.databinding.FragmentMaskEditBinding

/**
 * The mask editor over the picture. It shows the subject as the mask cuts it out; apply hands the
 * mask back with the request's brush and strokes, cancel and close leave it unchanged. Without
 * bitmaps (after a restore) it reads the request's files; with neither it reports an error.
 */
class MaskEditFragment : Fragment() {

    private lateinit var binding: FragmentMaskEditBinding
    private var sourceBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    private var resultListener: ((MaskEditFragmentResultData) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    private var closeListener: (() -> Unit)? = null
    private var errorListener: ((Throwable) -> Unit)? = null

    private val requestData: MaskEditFragmentRequestData
        get() = requireArguments().getParcelable(KEY_REQUEST_DATA)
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_mask_edit, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val request = requestData
        val source = sourceBitmap ?: request.bitmapPath?.let { BitmapFactory.decodeFile(it) }
        val mask = maskBitmap ?: readMask(request.maskPath, source)
        if (source == null || mask == null) {
            errorListener?.invoke(IllegalStateException("No picture or mask to edit"))
            return
        }
        sourceBitmap = source
        maskBitmap = mask
        binding.maskImage.setImageBitmap(cutOut(source, mask))
        binding.applyButton.setOnClickListener {
            resultListener?.invoke(
                MaskEditFragmentResultData(
                    request.maskPath, mask, request.lastBrushType, request.brushPercent,
                    request.currentDrawingDataList, request.currentRedoDrawingDataList
                )
            )
        }
        binding.cancelButton.setOnClickListener { cancelListener?.invoke() }
        binding.closeButton.setOnClickListener { closeListener?.invoke() }
    }

    private fun readMask(path: String?, source: Bitmap?): Bitmap? {
        if (path == null || source == null) return null
        val mask = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ALPHA_8)
        OpenCVLib.readBitmapFromFile(path, mask)
        return mask
    }

    private fun cutOut(source: Bitmap, mask: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawBitmap(mask, 0f, 0f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, 0f, 0f, paint)
        return result
    }

    companion object {
        private const val KEY_REQUEST_DATA = "KEY_REQUEST_DATA"

        fun newInstance(requestData: MaskEditFragmentRequestData) = MaskEditFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_REQUEST_DATA, requestData) }
        }
    }
}
