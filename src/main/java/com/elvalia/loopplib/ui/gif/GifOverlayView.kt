/*
 * Composites an animated layered overlay, a cut-out subject and a background photo into one
 * interactive view, and turns the layout into export inputs for ffmpeg. A picked item is loaded
 * through the repository and then split into frame layers, and a frame timer picks the shown
 * frame. The mask and background come in through setters and are drawn between the layers at
 * negative and positive ids. Touch gestures change the content matrix, which is kept across state
 * saves and read back when building the ffmpeg inputs. Native frame memory is freed through
 * OpenCVLib on the io scheduler.
 */
package com.elvalia.loopplib.ui.gif

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Toast

import androidx.core.view.ViewCompat

import com.elvalia.loopplib.gesture.GestureListenerProviderFactory
import com.elvalia.loopplib.japper.Gif
import com.elvalia.loopplib.model.Resource
import com.elvalia.loopplib.model.Status
import com.elvalia.loopplib.saver.ImageFileExtension
import com.elvalia.loopplib.saver.ffmpeg.input.FfmpegInput
import com.elvalia.opencvlib.OpenCVLib

import content.GifContent
import content.GifRepository
import extensions.addDisposable
import extensions.runIfNotNull
import extensions.safeDispose
import gestures.GestureController
import items.GifItem
import resources.R
import saver.MaskResult
import saver.MaskSaver
import segmentation.SegmentationState.SegmentationResult
import splitter.GifSplitter
import splitter.SplitLayer

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Timed
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

import org.reactivestreams.Subscription

class GifOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), GestureController.GestureListener {
    
    private var bgImage: Bitmap? = null
    private var bgImagePath: String? = null
    /**
     * Fit-center transform from background pixels to view coordinates, rebuilt by fitBgToView.
     */
    private val bgMatrix = Matrix()
    private val bgRect = RectF()
    /**
     * Background bounds in view coordinates. It is the clip for every draw and the area the
     * content is fitted to.
     */
    private val clipRect = RectF()
    private var viewBounds = RectF()
    /**
     * Set to FROM_SAVED_STATE by a restore with a non-identity matrix, so the next fit keeps the
     * restored matrix. It is reset after each split finishes.
     */
    private var openType = OpenType.FROM_USER
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var maskBitmap: Bitmap? = null
    private var segmentedImagePath: String? = null
    private val maskSaver = MaskSaver(context.applicationContext)
    private var maskSubscription: Disposable? = null
    /**
     * Transform of the split layers, changed by rotate, scaleBy, translate and the content fit.
     */
    private val contentMatrix = Matrix()
    /**
     * Content bounds in its own pixels. Used for the rotation center and the export position.
     */
    private val contentRect = RectF()
    private val repository = GifRepository(context)
    private var gifLoadSubscription: Disposable? = null
    private var pendingSubscription: Disposable? = null
    private var gifData: GifContent? = null
    private var gifItem: GifItem? = null
    private var frameSubscription: Disposable? = null
    private var splitSubscription: Disposable? = null
    /**
     * Shared by all layers and advanced by the latest frame timer.
     */
    private var frameIndex = 0
    /**
     * Split layers keyed by layerId. The sign of the id decides whether a layer is drawn behind or
     * in front of the mask.
     */
    private val splitLayers = HashMap<Int, SplitLayer>()
    /**
     * Reused ARGB buffer that holds each frame while it is drawn. Sized width*height by
     * ensurePixelBuffer.
     */
    private var pixels: IntArray? = null
    /**
     * Emits loading when a split starts, success(true) when it completes and error(false) when it
     * fails.
     */
    private val gifLoadingState: Subject<Resource<Boolean>> = PublishSubject.create<Resource<Boolean>>()
    /**
     * Applied only to the mask layer when drawing, and inverted to scale drag distances. In this
     * class it is changed only by state restore.
     */
    private val layerMatrix = Matrix()
    private val gestureFactory = GestureListenerProviderFactory(this)
    private val layerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }
    private val xferPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        // SRC_IN keeps the background's pixels only where the mask already drew alpha, so only the
        // cut-out subject shows.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }
    private val touchPoints = FloatArray(2)
    private val inverseMatrix = Matrix()
    /**
     * Running zoom level kept between 0.3 and 4. It is reset to 1 when a new item loads.
     */
    private var scale = 1.0f
    private val tempMatrix = Matrix()
    private val disposables = CompositeDisposable()
    /**
     * Inverse of bgMatrix. It maps view coordinates back into background image pixels for export.
     */
    private val inverseBgMatrix = Matrix()
    private val matrixValues = FloatArray(9)

    init {
        isSaveEnabled = true
    }

    fun getGifLoadingStateObservable(): Subject<Resource<Boolean>> = gifLoadingState

    fun getSelectedGifItemId(): String {
        // Throws if no item has been set through setGifLoadResult.
        return gifItem!!.gif.gifId
    }

    fun setBgImage(bitmap: Bitmap?) {
        // A null bitmap leaves bgRect empty, so nothing is drawn for the background.
        bgImage = bitmap
        bgRect.set(
            0.0f,
            0.0f,
            bitmap?.width?.toFloat() ?: 0.0f,
            bitmap?.height?.toFloat() ?: 0.0f
        )
        fitBgToView()
        mapBgRect()
        invalidate()
    }

    fun setBgImagePath(path: String?) {
        bgImagePath = path
    }

    fun setCompletedSegmentationResult(result: SegmentationResult?) {
        if (result == null) return
        maskBitmap = result.bitmap
        // The mask is written to disk right away, so segmentedImagePath is ready for export.
        saveMaskBitmap()
        invalidate()
    }

    fun setEditedMaskBitmap(bitmap: Bitmap?) {
        maskBitmap = bitmap
        saveMaskBitmap()
        invalidate()
    }

    fun setGifLoadResult(item: GifItem?) {
        gifItem = item
        colorPaint.colorFilter = null
        // Disposing the previous load stops an older item's result from arriving after this one.
        safeDispose(gifLoadSubscription)
        gifLoadSubscription = repository.loadGif(item)
            .filter(::isSuccessResource)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onGifLoaded(item, it) })
    }

    override fun onDetachedFromWindow() {
        // Stops pending layer releases, the mask save, the load, the split and the frame timer, so
        // no callback touches the view after detach.
        disposables.clear()
        safeDispose(maskSubscription)
        safeDispose(gifLoadSubscription)
        safeDispose(pendingSubscription)
        safeDispose(frameSubscription)
        safeDispose(splitSubscription)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.clipRect(clipRect)
        runIfNotNull(bgImage) { canvas.drawBitmap(it, bgMatrix, bgPaint) }
        // Layers with a negative id go under the subject, and layers with a positive id go over
        // it. A layer with id 0 matches neither filter and is never drawn.
        val segments = gifData?.segments
        if (segments != null) {
            segments
                .filter { it.layerId < 0 }
                .forEach { segment ->
                    val layerSaveId = canvas.saveLayer(clipRect, layerPaint)
                    canvas.concat(contentMatrix)
                    splitLayers[segment.layerId]?.let { drawLayer(canvas, it) }
                    canvas.restoreToCount(layerSaveId)
                }
        }
        val layerSaveId = canvas.saveLayer(clipRect, layerPaint)
        canvas.concat(layerMatrix)
        // The mask is drawn first, then the background with SRC_IN, which leaves the photo visible
        // only inside the mask.
        runIfNotNull(maskBitmap) { bitmap ->
            canvas.drawBitmap(bitmap, bgMatrix, layerPaint)
            runIfNotNull(bgImage) {
                canvas.drawBitmap(it, bgMatrix, xferPaint)
            }
        }
        canvas.restoreToCount(layerSaveId)
        if (segments != null) {
            segments
                .filter { it.layerId > 0 }
                .forEach { segment ->
                    val layerSaveId = canvas.saveLayer(clipRect, layerPaint)
                    canvas.concat(contentMatrix)
                    splitLayers[segment.layerId]?.let { drawLayer(canvas, it) }
                    canvas.restoreToCount(layerSaveId)
                }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is GifEditViewState) {
            super.onRestoreInstanceState(state.superState)
            // An identity matrix means the content was never moved or fitted, so the normal fit is
            // allowed to run.
            if (state.currentMatrix != Matrix()) {
                openType = OpenType.FROM_SAVED_STATE
            }
            // The fit in onSplitResult sets contentMatrix after layout. Restoring before layout
            // would therefore be overwritten, so the matrices are applied now only when layout is
            // settled.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                contentMatrix.set(state.currentMatrix)
                layerMatrix.set(state.savedMatrix)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing itself makes the restore run once, on the first layout pass.
                        v.removeOnLayoutChangeListener(this)
                        contentMatrix.set(state.currentMatrix)
                        layerMatrix.set(state.savedMatrix)
                    }
                })
            }
            invalidate()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val saveInstanceState = super.onSaveInstanceState()
        // Returns null when the superclass saved no state.
        val viewState = saveInstanceState?.let { GifEditViewState(it) }
        viewState?.currentMatrix = contentMatrix
        viewState?.savedMatrix = layerMatrix
        return viewState
    }

    override fun onSizeChanged(
        viewWidth: Int,
        viewHeight: Int,
        oldViewWidth: Int,
        oldViewHeight: Int
    ) {
        super.onSizeChanged(viewWidth, viewHeight, oldViewWidth, oldViewHeight)
        // Uses the measured size rather than the parameters. Both then feed the background fit and
        // the clip.
        this.viewWidth = measuredWidth.toFloat()
        this.viewHeight = measuredHeight.toFloat()
        viewBounds.set(0.0f, 0.0f, this.viewWidth, this.viewHeight)
        fitBgToView()
        mapBgRect()
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        var handled = gestureFactory.getScaleDetector().onTouchEvent(event)
        // Each detector sees every event. The order of the || keeps each call from being
        // short-circuited.
        handled = gestureFactory.getGestureDetector().onTouchEvent(event) || handled
        handled = try {
            // An exception from the rotation detector is dropped, and the result of the other two
            // detectors is kept.
            gestureFactory.getRotationDetector().onTouchEvent(event) || handled
        } catch (exception: Exception) {
            handled
        }
        return handled
    }

    override fun rotate(value: Float) {
        // The rotation pivot is the content's center mapped to view coordinates, so the content
        // spins in place.
        val centerPoint = floatArrayOf(contentRect.centerX(), contentRect.centerY())
        contentMatrix.mapPoints(centerPoint)
        contentMatrix.postRotate(value, centerPoint[0], centerPoint[1])
        invalidate()
    }

    override fun scaleBy(detector: ScaleGestureDetector) {
        scale *= detector.scaleFactor
        scale = Math.max(0.3f, Math.min(scale, 4.0f))
        // A factor that pushed scale past a bound is clamped and not applied. For example, scale
        // 3.9 times 1.1 gives 4.29, which clamps to 4.0, so nothing changes until the gesture
        // shrinks the content again.
        if (scale > 0.3f && scale < 4.0f) {
            inverseMatrix.reset()
            tempMatrix.set(contentMatrix)
            tempMatrix.postConcat(layerMatrix)
            // Inverting layerMatrix*contentMatrix turns the on-screen focus into content
            // coordinates, so preScale keeps the point under the fingers still.
            tempMatrix.invert(inverseMatrix)
            touchPoints[0] = detector.focusX
            touchPoints[1] = detector.focusY
            inverseMatrix.mapPoints(touchPoints)
            contentMatrix.preScale(
                detector.scaleFactor,
                detector.scaleFactor,
                touchPoints[0],
                touchPoints[1]
            )
            invalidate()
        }
    }

    override fun translate(x: Float, y: Float) {
        layerMatrix.invert(tempMatrix)
        // mapRadius gives only a length, so signum puts the direction back. This turns a screen
        // distance into a distance under layerMatrix.
        val dx = tempMatrix.mapRadius(x) * Math.signum(x)
        val dy = tempMatrix.mapRadius(y) * Math.signum(y)
        contentMatrix.postTranslate(-dx, -dy)
        invalidate()
    }

    fun getFfmpegInputs(): Single<List<FfmpegInput>> {
        // Mapping contentMatrix through inverseBgMatrix expresses the content's placement in
        // background image pixels, the space the export works in.
        val targetMatrix = Matrix(contentMatrix)
        targetMatrix.postConcat(inverseBgMatrix)
        targetMatrix.getValues(matrixValues)
        val mappedRect = RectF()
        targetMatrix.mapRect(mappedRect, contentRect)
        val xPos = mappedRect.left
        val yPos = mappedRect.top
        // The length of the first column of the matrix is the uniform scale even when the matrix
        // is rotated.
        val scaleFactor = sqrt(matrixValues[0] * matrixValues[0] + matrixValues[3] * matrixValues[3])
        // Rotation of the content in degrees, turned into a positive angle
        var angle = (atan2(matrixValues[1].toDouble(), matrixValues[0].toDouble()) * 57.29577951308232).toFloat()
        // A negative angle becomes positive, and a positive one becomes its complement to 360. For
        // example, -30 gives 30, 30 gives 330, and 0 gives 360.
        angle = if (angle < 0.0f) abs(angle) else 360 - angle
        // Angle, position and scale are worked out here on the caller's thread. The list itself is
        // built when the Single is subscribed.
        return Single.create<List<FfmpegInput>> { emitter -> buildFfmpegInputs(angle, xPos, yPos, scaleFactor, emitter) }
    }

    private fun buildFfmpegInputs(
        angle: Float,
        xPos: Float,
        yPos: Float,
        scaleFactor: Float,
        emitter: SingleEmitter<List<FfmpegInput>>
    ) {
        val inputs = mutableListOf<FfmpegInput>()
        // The list order is the stacking order: background, first segment, cut-out subject, second
        // segment. The background and subject inputs use no rotation, no offset and scale 1.
        inputs.add(FfmpegInput.BackgroundImageInput(bgImagePath!!, 0.0f, 0, 0, 1.0f))
        gifData?.segments?.firstOrNull()?.let {
            inputs.add(FfmpegInput.WebmInput(it.path!!, angle, xPos.toInt(), yPos.toInt(), scaleFactor))
        }
        segmentedImagePath?.let {
            // Present only after a mask has been saved successfully.
            inputs.add(FfmpegInput.SegmentedImageInput(it, 0.0f, 0, 0, 1.0f))
        }
        gifData?.segments?.getOrNull(1)?.let {
            inputs.add(FfmpegInput.WebmInput(it.path!!, angle, xPos.toInt(), yPos.toInt(), scaleFactor))
        }
        if (inputs.isNotEmpty()) {
            emitter.onSuccess(inputs)
        } else {
            emitter.onError(Throwable("Input list is empty or null"))
        }
    }

    private fun releaseAllLayers(map: HashMap<Int, SplitLayer>) {
        map.asIterable().forEach { layer ->
            layer.value?.frames?.let {
                // Each layer's native frames are freed on the io scheduler. The work is tracked in
                // disposables, so a detach cancels any release still pending.
                val disposable = Completable.fromCallable { releaseLayer(layer) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({}, {})
                addDisposable(disposables, disposable)
            }
        }
    }

    private fun releaseLayer(layer: Map.Entry<Int, SplitLayer?>) = layer.value?.frames?.forEach {
        // Frees the native Mat behind each frame address.
        OpenCVLib.deleteMat(it.address)
    }

    private fun drawLayer(canvas: Canvas, splitLayer: SplitLayer) {
        // Layers can hold fewer frames than the timer's layer. When frameIndex runs past this
        // layer's frames it draws nothing.
        val frame = splitLayer.frames.getOrNull(frameIndex) ?: return
        pixels?.let { pixelsArray ->
            OpenCVLib.getBitmapByAddress(frame.address, frame.width, frame.height, pixelsArray)
            // The frame width is the row stride, so a buffer sized for the item's full
            // width*height also holds any frame up to that size.
            canvas.drawBitmap(pixelsArray, 0, frame.width, 0, 0, frame.width, frame.height, true, layerPaint)
        }
    }

    private fun ensurePixelBuffer(width: Int, height: Int) {
        // The buffer is reallocated only when the pixel count changes, so each item keeps one
        // buffer for every draw.
        if (pixels == null || pixels!!.size != width * height) {
            pixels = IntArray(width * height)
        }
    }

    private fun fitBgToView() {
        // Fit-center. With a 1000x2000 view and a 500x500 image, the scale is min(2, 4)=2 and the
        // offsets are 0 and (2000-1000)/2=500.
        val scaleFactor = Math.min(viewBounds.width() / bgRect.width(), viewBounds.height() / bgRect.height())
        val translateX = (viewBounds.width() - bgRect.width() * scaleFactor) / 2.0f
        val translateY = (viewBounds.height() - bgRect.height() * scaleFactor) / 2.0f
        bgMatrix.setScale(scaleFactor, scaleFactor)
        bgMatrix.postTranslate(translateX, translateY)
        bgMatrix.invert(inverseBgMatrix)
        invalidate()
    }

    private fun fitContentToSize(width: Float, height: Float) {
        if (gifItem == null) return
        val segments = gifData?.segments
        if (segments != null && segments.isNotEmpty()) {
            contentRect.set(0.0f, 0.0f, width, height)
            // Center-crop into clipRect. A 200x100 item in a 1000x1000 clip at top 500 gets scale
            // max(5, 10)=10 and offsets -500 and 500.
            val scaleFactor = Math.max(clipRect.width() / width, clipRect.height() / height)
            val translateX = clipRect.left + (clipRect.width() - width * scaleFactor) / 2.0f
            val translateY = clipRect.top + (clipRect.height() - height * scaleFactor) / 2.0f
            // contentRect is still updated above, so rotate and export use the right size with the
            // restored matrix.
            if (openType == OpenType.FROM_SAVED_STATE) {
                return
            }
            contentMatrix.setScale(scaleFactor, scaleFactor)
            contentMatrix.postTranslate(translateX, translateY)
        }
    }

    private fun splitGif(gif: Gif) {
        safeDispose(splitSubscription)
        // Throws if gifData has not been set, which handleGifResource does before this call. Each
        // emitted layer goes to onSplitResult.
        splitSubscription = GifSplitter.split(context, gifData!!.segments)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onSplitStart(it) }
            .doOnComplete { onSplitComplete() }
            .subscribe({ onSplitResult(gif, it) }, { onSplitError(it) })
    }

    private fun handleGifResource(resource: Resource<GifContent>) {
        if (resource.status == Status.SUCCESS) {
            gifData = resource.data!!
            // Zoom starts at 1 for each new item, so the 0.3 to 4 limits apply to the new content.
            scale = 1.0f
        }
    }

    private fun saveMaskBitmap() {
        if (maskBitmap != null) {
            runIfNotNull(maskBitmap) { maskBitmap ->
                val combinedBitmap = Bitmap.createBitmap(maskBitmap.width, maskBitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(combinedBitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                canvas.drawBitmap(maskBitmap, Matrix(), paint)
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(bgImage!!, Matrix(), paint)
                // A newer mask cancels an older save that is still running, so only the latest
                // file path is kept.
                safeDispose(maskSubscription)
                maskSubscription = maskSaver.save(combinedBitmap, ImageFileExtension.PNG)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { onMaskResult(it) },
                        { error -> "message: " + error.localizedMessage }
                    )
            }
        }
    }

    private fun onMaskResult(resource: Resource<MaskResult>) {
        if (resource.isSuccess) {
            // A failed save leaves the previous path in place.
            segmentedImagePath = resource.data?.path
        }
    }

    private fun startFrameTimer(splitResult: SplitLayer, fps: Int) {
        // Each layer result restarts the timer, so the last layer to arrive sets the frame count
        // and the speed. At 25 fps the interval is 1000/25 = 40 ms.
        splitLayers[splitResult.layerId] = splitResult
        safeDispose(frameSubscription)
        val intervalMs = 1000L / fps
        // The timer starts at once, with no delay, and counts up from 0.
        frameSubscription = Observable.intervalRange(0L, Long.MAX_VALUE, 0L, intervalMs, TimeUnit.MILLISECONDS)
            .timeInterval(TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onFrameTick(splitResult, it) }
    }

    private fun onFrameTick(splitResult: SplitLayer, tick: Timed<Long>) {
        // The tick count wraps at the layer's frame count. With 10 frames, tick 23 shows frame 3.
        frameIndex = (tick.value() % splitResult.frames.size).toInt()
        invalidate()
    }

    private fun mapBgRect() {
        bgMatrix.mapRect(clipRect, bgRect)
    }

    private fun onSplitStart(subscription: Subscription) {
        gifLoadingState.onNext(Resource.loading(null))
        // Clears the map of the old item's layers, which releaseAllLayers has already queued to be
        // freed.
        splitLayers.clear()
    }

    private fun onSplitComplete() {
        // The saved-state flag stays for all the layers of the load it came with (each layer's
        // result calls the fit), so later gif loads fit normally again.
        openType = OpenType.FROM_USER
        gifLoadingState.onNext(Resource.success(true))
    }

    private fun onSplitResult(gif: Gif, splitResult: SplitLayer) {
        val width = gif.width
        val height = gif.height
        // The fit runs for every layer, but with the same item size, so the result is the same
        // each time.
        fitContentToSize(width.toFloat(), height.toFloat())
        ensurePixelBuffer(width, height)
        startFrameTimer(splitResult, gif.fps)
    }

    private fun onSplitError(error: Throwable) {
        gifLoadingState.onNext(Resource.error(false, Throwable("Can not split")))
        Toast.makeText(context, R.string.error, Toast.LENGTH_LONG).show()
    }

    private fun isSuccessResource(resource: Resource<*>): Boolean {
        return resource.isSuccess
    }

    private fun onGifLoaded(item: GifItem?, resource: Resource<GifContent>) {
        handleGifResource(resource)
        if (resource.status == Status.SUCCESS) {
            // The old item's native frames are queued for freeing before the new split starts,
            // which clears the map.
            releaseAllLayers(splitLayers)
            splitGif(item!!.gif)
        }
    }

    fun startLayerRelease() {
        // Like releaseAllLayers, but the releases are not added to disposables, so detaching does
        // not cancel them.
        splitLayers.asIterable().forEach { layer ->
            layer.value?.frames?.let {
                Observable.fromCallable { releaseLayer(layer) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe()
            }
        }
    }

    enum class OpenType {
        FROM_USER,
        FROM_SAVED_STATE
    }
}
