/*
 * Shows a picture with a GIF overlay and lets the user pick a GIF, view a segmentation mask,
 * request mask editing and export the result through FFmpeg to a file that is then opened in the
 * share screen. The host supplies the picture and callbacks through setters; onCreate restores
 * saved state, onViewCreated decodes the picture and creates the view models, and
 * onActivityCreated starts the observers and the mask and picture saves, so view models exist
 * before anything observes them. Confirm builds FFmpeg inputs from the overlay, shows a progress
 * dialog and wires its cancel, success and dismiss callbacks. Back reports whether savedState has
 * moved away from its default.
 */
package com.elvalia.loopplib.ui.gif

import analytics.AnalyticsEvent
import analytics.EventTracker
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.imagesharelib.ShareFragmentConfig
import com.elvalia.loopplib.model.Resource
import com.elvalia.loopplib.saver.ImageFileExtension
import com.elvalia.loopplib.saver.ffmpeg.FFmpegConfig
import com.elvalia.loopplib.saver.ffmpeg.input.FfmpegInput as FFmpegInput
import com.elvalia.loopplib.ui.progress.FfmpegProgressDialogFragment
import com.elvalia.loopplib.util.onboarding.OnBoardType
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import com.uxcam.UXCam
import databinding.GifEditFragmentBinding
import editor.GifEditViewModelFactory
import editor.GifLoadState
import editor.MaskEditRequest
import editor.MaskEditViewModel
import gif.GifLoadedState
import event.SelectedGifItemChangedEvent as SelectedGifItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import output.OutputFileProvider
import resources.R
import extensions.disposeSafe
import saver.MaskResult
import saver.MaskSaver
import segmentation.GifLoadingState
import segmentation.SegmentationState
import segmentation.SegmentationState.SegmentationResult
import segmentation.SegmentationViewState
import gifselection.CategoryViewState as CategoryState
import selection.GifEditViewModel
import gifselection.GifViewState
import java.util.concurrent.TimeUnit

/**
 * Hosts drive this fragment only through its public setters and applyMaskEditResult; it reports
 * back through the back, error and mask-edit callbacks.
 */
class GifEditFragment : Fragment() {

    // Binding
    private lateinit var binding: GifEditFragmentBinding

    // Bitmaps
    private var pictureBitmap: Bitmap? = null

    // Dialogs
    private var progressDialog: FfmpegProgressDialogFragment? = null

    // Callbacks
    private var backCallback: ((isStateChanged: Boolean) -> Unit)? = null
    /**
     * Invoked on a segmentation error, on an FFmpeg input error, and when the inputs are null or
     * empty or no output file can be obtained.
     */
    private var errorCallback: ((error: Throwable) -> Unit)? = null

    // Picture Path
    private var picturePath: String? = null

    // View models
    private var editViewModel: MaskEditViewModel? = null
    private var selectionViewModel: GifEditViewModel? = null

    // Disposables
    private val disposables = CompositeDisposable()
    /**
     * Each of these three is held apart from the composite so it can be replaced or disposed on
     * its own.
     */
    private var pictureSaveDisposable: Disposable? = null
    private var ffmpegInputsDisposable: Disposable? = null
    private var loadingStateDisposable: Disposable? = null

    // Picture
    private var pictureSaver: MaskSaver? = null

    // Handler
    private val handler: Handler = Handler()

    // Saved State
    private var savedState: GifEditFragmentSavedState = GifEditFragmentSavedState.createDefault()
    /**
     * Replaced by the saved value in onActivityCreated before saveMaskBitmap runs, so a recreated
     * fragment saves the mask under the same name.
     */
    private var maskFileName: String = "mask_${System.currentTimeMillis()}"

    // Status
    private var isBusy: Boolean = false

    // Segment result
    private var segmentationResult: SegmentationResult? = null

    // Edit result
    private var maskEditResult: MaskEditFragmentResultData? = null

    // Callback
    private var maskEditCallback: ((maskEditRequest: MaskEditRequest) -> Unit)? = null

    // Default saved state
    private var defaultSavedState: GifEditFragmentSavedState =
        GifEditFragmentSavedState.createDefault()

    /**
     * Posts the change 300 ms later on the handler rather than applying it at once.
     */
    private fun clearKeyListenerDelayed() {
        handler.postDelayed({ clearKeyListener() }, 300)
    }

    private fun setKeyListenerDelayed() {
        handler.postDelayed({
            setKeyListener()
        }, 300)
    }

    private fun clearKeyListener() {
        binding.root.setOnKeyListener(null)
    }

    /**
     * A view key listener only receives keys while that view has focus, which is why the root is
     * made focusable in touch mode and focused before this is set.
     */
    private fun setKeyListener() {
        binding.root.setOnKeyListener { _, keyCode, event -> handleBackKey(keyCode, event) }
    }

    /**
     * Consumes only the ACTION_DOWN of the back key when not busy; ACTION_UP of back, any other
     * key, and any key while busy return false so the event goes on to other handlers.
     */
    private fun handleBackKey(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN && !isBusy) {
                backCallback?.invoke(defaultSavedState.isDifferentFrom(savedState))
                return true
            }
        }
        return false
    }

    private fun onGifViewStateChanged(gifViewState: GifViewState) {
        binding.gifSelectionView.bindGifViewState(gifViewState)
    }

    private fun onGifListChanged(categoryState: CategoryState) {
        binding.gifSelectionView.bindCategoryState(categoryState)
    }

    private fun onCategoryStateChanged(selectedGifItem: SelectedGifItem) {
        binding.gifSelectionView.onSelectedGifItemChanged(selectedGifItem)
    }

    /**
     * If the overlay is already laid out with no layout pending, the result is applied at once;
     * otherwise a one-shot listener removes itself on the first layout change and applies it then.
     */
    private fun onGifLoaded(loadedState: GifLoadedState) {
        if (ViewCompat.isLaidOut(binding.gifOverlayView) && !binding.gifOverlayView.isLayoutRequested) {
            binding.gifOverlayView.setGifLoadResult(loadedState.resource.data)
        } else {
            binding.gifOverlayView.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        binding.gifOverlayView.removeOnLayoutChangeListener(this)
                        binding.gifOverlayView.setGifLoadResult(loadedState.resource.data)
                    }
                })
        }

        // Written at once, whether or not the overlay has laid out yet; it becomes null when the
        // resource carries no data.
        savedState.gifId = loadedState.resource.data?.gif?.gifId
    }

    private fun onCategoryVisibilityChanged(isVisible: Boolean) {
        binding.gifSelectionView.setCategoryVisibility(isVisible)
    }

    /**
     * The binding gets every state; only a result is stored and drawn, and only an error is
     * reported.
     */
    private fun onSegmentationResult(segmentationState: SegmentationState) {
        binding.segmentationState = SegmentationViewState(segmentationState)
        binding.executePendingBindings()

        if (segmentationState is SegmentationResult) {
            segmentationResult = segmentationState
            // Prefer the edited mask over the segmented one
            val createdMask = createMaskBitmap()
            // This overwrites the bitmap on the stored result, so a later mask edit request
            // carries the edited mask when one was decoded.
            segmentationResult?.bitmap = createdMask ?: segmentationResult?.bitmap

            if (ViewCompat.isLaidOut(binding.gifOverlayView) && !binding.gifOverlayView.isLayoutRequested) {
                // The layout listener reads the segmentationResult field when it fires, so a newer
                // result received before layout is the one drawn.
                binding.gifOverlayView.setCompletedSegmentationResult(segmentationResult)
            } else {
                binding.gifOverlayView.addOnLayoutChangeListener(object :
                        View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            binding.gifOverlayView.removeOnLayoutChangeListener(this)
                            binding.gifOverlayView.setCompletedSegmentationResult(
                                segmentationResult
                            )
                        }
                    })
            }

            // Runs for every result received, not only the first.
            binding.onBoardView.startOnBoard(OnBoardType.LOOPP)
        }

        if (segmentationState is SegmentationState.Error) {
            EventTracker.track(AnalyticsEvent.Builder().build("segmentation"))

            // From here on the back key is no longer handled by handleBackKey.
            isBusy = true
            errorCallback?.invoke(segmentationState.error)
        }
    }

    /**
     * Needs editViewModel, which is dereferenced with !!, so initViewModels must have found an
     * activity.
     */
    private fun onFfmpegInputsReady(inputs: List<FFmpegInput>?) {
        // Set before the checks, so the back key is ignored during export and also after a failed
        // input check.
        isBusy = true

        val outputFile = OutputFileProvider.getOutputFile(requireContext())

        if (inputs.isNullOrEmpty() || outputFile == null) {
            errorCallback?.invoke(Throwable("Input list is null or empty || output file is empty"))
        } else {
            val outputFilePath = outputFile.absolutePath

            val ffmpegConfig = FFmpegConfig.create(
                inputs,
                editViewModel!!.isPro,
                outputFilePath,
                4L
            )

            startFfmpegProgress(outputFilePath, ffmpegConfig)
        }
    }

    private fun onFfmpegInputsError(error: Throwable) {
        EventTracker.track(AnalyticsEvent.Builder().build("ffmpeg_input_creation"))

        isBusy = true
        errorCallback?.invoke(error)
    }

    private fun onGifLoadingState(resource: Resource<Boolean>) {
        binding.gifLoadedState = GifLoadState(resource)
        binding.executePendingBindings()
        // Loading or error disables confirm; only a successful load enables it.
        binding.confirmButton.isEnabled = resource.isSuccess()
    }

    /**
     * Tracks the chosen GIF id first, then builds inputs without delay.
     */
    private fun onConfirmClick(view: View) {
        trackSelectedGif()
        loadFfmpegInputs(false)
    }

    /**
     * Unlike the hardware back key, this is not gated by isBusy.
     */
    private fun onBackClick(view: View) {
        backCallback?.invoke(defaultSavedState.isDifferentFrom(savedState))
    }

    /**
     * A failed save leaves picturePath unchanged; a success with no data sets it to null.
     */
    private fun onPictureSaved(resource: Resource<MaskResult>) {
        if (resource.isSuccess()) {
            picturePath = resource.data?.path
            binding.gifOverlayView.setBgImagePath(picturePath)
        }
    }

    /**
     * Returns null when there is no edit result, no file path, or the decoded bounds have a zero
     * side.
     */
    private fun createMaskBitmap(): Bitmap? {
        var maskBitmap: Bitmap? = null

        // Load the edited mask from its file, if there is one
        maskEditResult?.filePath?.let { editedPath ->
            val bitmapOption = BitmapFactory.Options()
            // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
            bitmapOption.inJustDecodeBounds = true
            BitmapFactory.decodeFile(editedPath, bitmapOption)
            val width = bitmapOption.outWidth
            val height = bitmapOption.outHeight

            if (width != 0 && height != 0) {
                // ALPHA_8 uses one byte per pixel, so a 1080 x 1920 mask takes 2,073,600 bytes;
                // OpenCVLib then fills it from the file.
                val bitmap = Bitmap.createBitmap(
                    bitmapOption.outWidth,
                    bitmapOption.outHeight,
                    Bitmap.Config.ALPHA_8
                )
                OpenCVLib.readBitmapFromFile(editedPath, bitmap)
                maskBitmap = bitmap
            }
        }
        return maskBitmap
    }

    /**
     * Uses the pictureBitmap value current at layout time, so a bitmap decoded before layout still
     * reaches the overlay.
     */
    private fun applyBgImage() {
        if (ViewCompat.isLaidOut(binding.gifOverlayView) && !binding.gifOverlayView.isLayoutRequested) {
            binding.gifOverlayView.setBgImage(pictureBitmap)
        } else {
            binding.gifOverlayView.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        binding.gifOverlayView.removeOnLayoutChangeListener(this)
                        binding.gifOverlayView.setBgImage(pictureBitmap)
                    }
                })
        }
    }

    /**
     * If the activity is null, both view models stay null and the later !! uses of editViewModel
     * fail.
     */
    private fun initViewModels() {
        val activity = activity
        if (activity != null) {
            val application = activity.application
            val maskEditViewModelFactory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            editViewModel =
                ViewModelProvider(this, maskEditViewModelFactory).get(MaskEditViewModel::class.java)
            // The mask view model is created first because its repository is passed to the GIF
            // view model factory together with savedState.
            val gifEditViewModelFactory =
                GifEditViewModelFactory(
                    editViewModel!!.maskEditRepository,
                    savedState,
                    application
                )
            selectionViewModel =
                ViewModelProvider(this, gifEditViewModelFactory).get(GifEditViewModel::class.java)
        }
    }

    /**
     * Does nothing when editViewModel is null; a null pictureBitmap is passed through as it is.
     */
    private fun saveMaskBitmap() {
        editViewModel?.saveMask(pictureBitmap, maskFileName)
    }

    /**
     * Observing with viewLifecycleOwner drops these observers when the view is destroyed;
     * onActivityCreated adds them again for the next view.
     */
    private fun observeViewModel() {
        // Gif selection
        selectionViewModel?.getGifViewState()?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                gifViewState -> onGifViewStateChanged(gifViewState)
        })

        selectionViewModel?.getGifListState()?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                categoryState -> onGifListChanged(categoryState)
        })

        selectionViewModel?.getCategoryState()?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                selectedGifItem -> onCategoryStateChanged(selectedGifItem)
        })

        selectionViewModel?.getGifLoadState()?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                loadedState -> onGifLoaded(loadedState)
        })

        selectionViewModel?.getCategoryVisibility()?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                isVisible -> onCategoryVisibilityChanged(isVisible)
        })
    }

    /**
     * Subscribed on the io scheduler and delivered on the main thread, so onSegmentationResult can
     * touch the binding.
     */
    private fun subscribeSegmentation() {
        disposables.add(
            editViewModel!!.maskEditRepository.segmentationObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { segmentationState ->
                        onSegmentationResult(segmentationState)
                    }
                )
        )
    }

    /**
     * The previous input request is disposed first, so at most one is in flight.
     */
    private fun loadFfmpegInputs(shouldDelay: Boolean) {
        ffmpegInputsDisposable.disposeSafe()

        binding.loadingState = GifLoadingState(Resource.loading(null))
        binding.executePendingBindings()

        // One second when retrying after a cancelled export, zero on confirm.
        val timeDelayInSeconds = if (shouldDelay) 1L else 0L
        ffmpegInputsDisposable = binding.gifOverlayView.getFfmpegInputs()
            .delay(timeDelayInSeconds, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { inputs ->
                    onFfmpegInputsReady(inputs)
                },
                { error ->
                    onFfmpegInputsError(error)
                }
            )
    }

    private fun tagScreen(isEventNeeded: Boolean) {
        if (isEventNeeded) {
            UXCam.tagScreenName("GifEditFragment")
        }
    }

    /**
     * Shown under KEY_FFMPEG_PROGRESS_FRAGMENT in the child manager so onSaveInstanceState and
     * onCreate can find it by that key.
     */
    private fun startFfmpegProgress(outputFilePath: String, ffmpegConfig: FFmpegConfig) {
        progressDialog = FfmpegProgressDialogFragment.newInstance(outputFilePath, ffmpegConfig)
        progressDialog?.show(
            childFragmentManager,
            KEY_FFMPEG_PROGRESS_FRAGMENT
        )
        setFfmpegProgressListeners(progressDialog, outputFilePath)
    }

    /**
     * Does nothing until pictureSaver exists; save errors are dropped and only success updates the
     * path.
     */
    private fun savePictureFile() {
        pictureSaver?.let { saver ->
            pictureSaveDisposable = saver.save(pictureBitmap, ImageFileExtension.JPG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { resource ->
                        onPictureSaved(resource)
                    },
                    { error -> ignoreError(error) }
                )
        }
    }

    private fun trackSelectedGif() {
        EventTracker.track(AnalyticsEvent.Builder().param("gif_id", binding.gifOverlayView.getSelectedGifItemId()).build("gif_selected"))
    }

    private fun ignoreError(error: Throwable) {
        // No op.
    }

    /**
     * Must be called before onViewCreated for the bitmap to be shown, and before onActivityCreated
     * for it to be saved; after recreation the bitmap is decoded from picturePath instead.
     */
    fun setPictureBitmap(newPictureBitmap: Bitmap?) {
        pictureBitmap = newPictureBitmap
    }

    fun setOnBackPressedListener(listener: ((isStateChanged: Boolean) -> Unit)?) {
        backCallback = listener
    }

    fun setOnErrorListener(listener: ((error: Throwable) -> Unit)?) {
        errorCallback = listener
    }

    fun getOnMaskEditRequestedListener(): ((maskEditRequest: MaskEditRequest) -> Unit)? {
        return maskEditCallback
    }

    fun setOnMaskEditRequestedListener(listener: ((maskEditRequest: MaskEditRequest) -> Unit)?) {
        maskEditCallback = listener
    }

    /**
     * Also called from onCreate for a restored dialog, whose earlier lambdas were not saved.
     */
    private fun setFfmpegProgressListeners(
        ffmpegProgressDialogFragment: FfmpegProgressDialogFragment?,
        outputFilePath: String
    ) {
        if (ffmpegProgressDialogFragment == null) {
            return
        }

        with(ffmpegProgressDialogFragment) {
            this.setOnCancelCallback {
                // Cancelling rebuilds the inputs after a one-second delay, which opens a new
                // progress dialog when they are ready.
                loadFfmpegInputs(true)
            }

            this.setOnSuccessCallback {
                // Inside the with block, requireContext and startActivity resolve to the dialog
                // fragment.
                val shareFragmentConfig = ShareFragmentConfig(null, true)
                val intent = ImageShareActivity.newIntent(
                    requireContext(),
                    outputFilePath,
                    shareFragmentConfig
                )

                this.startActivity(intent)
                // Allows dismissal even if the state has already been saved.
                this.dismissAllowingStateLoss()
            }

            this.setOnDismissCallback {
                // Clears the loading indicator that loadFfmpegInputs showed.
                binding.loadingState = GifLoadingState(null)
                binding.executePendingBindings()
            }
        }
    }

    /**
     * Uses binding, so call it only after onCreateView; the stored result is read by
     * createMaskBitmap on the next segmentation result and by the next mask edit request.
     */
    fun applyMaskEditResult(maskEditFragmentResultData: MaskEditFragmentResultData) {
        maskEditResult = maskEditFragmentResultData
        if (ViewCompat.isLaidOut(binding.gifOverlayView) && !binding.gifOverlayView.isLayoutRequested) {
            binding.gifOverlayView.setEditedMaskBitmap(maskEditFragmentResultData.bitmap)
        } else {
            binding.gifOverlayView.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        binding.gifOverlayView.removeOnLayoutChangeListener(this)
                        binding.gifOverlayView.setEditedMaskBitmap(maskEditFragmentResultData.bitmap)
                    }
                })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restored before saveMaskBitmap so the same mask file name is reused.
        savedInstanceState?.getString(KEY_MASK_BITMAP_FILE_KEY)?.let { maskFileName = it }
        observeViewModel()
        subscribeSegmentation()
        saveMaskBitmap()
        activity?.let {
            // Created here so savePictureFile, which runs next, has a saver; with no activity the
            // picture is not saved.
            pictureSaver = MaskSaver(it.applicationContext)
        }
        savePictureFile()
    }

    /**
     * Only restores state here. The progress dialog's listeners are lambdas and are not saved with
     * it, so they are attached again using the output path held in the dialog's arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { bundle ->
            savedState =
                bundle.getParcelable(KEY_FRAGMENT_SAVED_STATE) ?: GifEditFragmentSavedState.createDefault()

            // The cast holds because only onSaveInstanceState stores a fragment under this key,
            // and it stores the progress dialog.
            childFragmentManager.getFragment(
                bundle,
                KEY_FFMPEG_PROGRESS_FRAGMENT
            )?.let { fragment ->
                progressDialog = fragment as FfmpegProgressDialogFragment

                fragment.arguments?.getString("KEY_OUTPUT_FILE_PATH")?.let { path ->
                    setFfmpegProgressListeners(progressDialog, path)
                }
            }

            // The restored result carries no bitmap, so createMaskBitmap falls back to reading its
            // filePath.
            bundle.getParcelable<MaskEditFragmentResultData>(GifEditFragment.KEY_MASK_EDIT_RESULT_DATA)
                ?.let {
                    maskEditResult = it
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_gif_edit,
            container,
            false
        )

        // Needed so the root holds focus and the root key listener receives the back key.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        setKeyListenerDelayed()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the overlay's layers before the subscriptions feeding it are dropped.
        binding.gifOverlayView.startLayerRelease()
        // Cleared, not disposed: the next view's onActivityCreated subscribes through it again.
        disposables.clear()
        pictureSaveDisposable.disposeSafe()
        ffmpegInputsDisposable.disposeSafe()
        loadingStateDisposable.disposeSafe()
        // Drops pending key-listener posts that would otherwise reach the destroyed view.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Hiding clears the key listener after the delay; showing refocuses the root and sets it
     * again, and only a visible screen is tagged.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            clearKeyListenerDelayed()
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            setKeyListenerDelayed()
        }
        tagScreen(!hidden)
    }

    override fun onResume() {
        super.onResume()
        tagScreen(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_PICTURE_PATH, picturePath)
        outState.putString(KEY_MASK_BITMAP_FILE_KEY, maskFileName)
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, savedState)

        // Local copies let the nullable fields be smart-cast.
        val progressDialog = progressDialog
        // putFragment needs the fragment to be in this manager, hence the isAdded check.
        if (progressDialog != null && progressDialog.isAdded) {
            childFragmentManager.putFragment(
                outState,
                KEY_FFMPEG_PROGRESS_FRAGMENT,
                progressDialog
            )
        }

        val maskEditResult = maskEditResult
        // The bitmap is left out of the saved state
        outState.putParcelable(KEY_MASK_EDIT_RESULT_DATA, maskEditResult?.run { copy(filePath, null, lastBrushType, brushPercent, currentDrawingDataList, currentRedoDrawingDataList) })
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UXCam.occludeSensitiveView(binding.gifOverlayView)

        // Start with no export loading, empty segmentation and the GIF still loading.
        binding.loadingState = GifLoadingState(null)
        binding.segmentationState = SegmentationViewState.empty()
        binding.gifLoadedState = GifLoadState(Resource.loading(null))

        savedInstanceState?.let { bundle ->
            picturePath = bundle.getString(KEY_PICTURE_PATH)

            // Only a non-empty path is decoded.
            if (!picturePath.isNullOrEmpty()) {
                pictureBitmap = BitmapFactory.decodeFile(picturePath)
            }
        }

        // Applied before the view models exist; it needs only the bitmap.
        applyBgImage()
        initViewModels()

        loadingStateDisposable = binding.gifOverlayView.getGifLoadingStateObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resource -> onGifLoadingState(resource) }
            )

        binding.confirmButton.setOnClickListener { view -> onConfirmClick(view) }
        // Stays disabled until onGifLoadingState reports success.
        binding.confirmButton.isEnabled = false

        binding.backButton.setOnClickListener { view -> onBackClick(view) }

        binding.gifSelectionView.addItemClickedListener { itemIndex, itemViewState ->
            selectionViewModel?.onGifItemClicked(itemIndex, itemViewState)
        }

        // Does nothing until a segmentation result exists; without an earlier edit it requests
        // BrushType.CLEAR, 0.3f and empty drawing and redo lists.
        binding.gifSelectionView.onMaskEditClicked = {
            segmentationResult?.let {
                getOnMaskEditRequestedListener()?.invoke(
                    MaskEditRequest(
                        MaskEditFragmentRequestData(
                            picturePath,
                            it.segmentedPath,
                            maskEditResult?.lastBrushType ?: BrushType.CLEAR,
                            maskEditResult?.brushPercent ?: 0.3f,
                            maskEditResult?.currentDrawingDataList ?: emptyList(),
                            maskEditResult?.currentRedoDrawingDataList ?: emptyList()
                        ),
                        pictureBitmap,
                        segmentationResult?.bitmap
                    )
                )
            }
        }

        savedInstanceState?.let { bundle ->
            picturePath = bundle.getString(KEY_PICTURE_PATH)

            if (picturePath != null) {
                pictureBitmap = BitmapFactory.decodeFile(picturePath)
            }
        }
    }

    companion object {
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
        private const val KEY_MASK_BITMAP_FILE_KEY = "KEY_MASK_BITMAP_FILE_KEY"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
        private const val KEY_FFMPEG_PROGRESS_FRAGMENT = "KEY_FFMPEG_PROGRESS_FRAGMENT"
        private const val KEY_MASK_EDIT_RESULT_DATA = "KEY_MASK_EDIT_RESULT_DATA"

        /**
         * Starts with an empty arguments bundle; the bitmap and callbacks are set afterwards
         * through the setters.
         */
        fun newInstance(): GifEditFragment {
            val fragment = GifEditFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
