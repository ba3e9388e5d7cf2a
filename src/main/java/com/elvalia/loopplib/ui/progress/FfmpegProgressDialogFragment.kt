/*
 * Shows a non-cancelable bottom sheet that starts an FFmpeg save in SaveBackgroundService and
 * displays its progress. The output path and config come from the arguments set by newInstance and
 * are read in onCreate. onStart binds the service; when the connection is made, the fragment
 * starts the save and forwards the service's progress events into SaveViewModel. onActivityCreated
 * observes the view state from that model to update the binding and fire the success or error
 * handling. onDestroy stops the save and clears the keep-screen-on flag, so the work is tied to
 * the dialog's lifetime.
 */
package com.elvalia.loopplib.ui.progress

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import bindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.loopplib.R
import com.elvalia.loopplib.databinding.FragmentDialogFfmpegProgressBinding
import com.elvalia.loopplib.saver.ffmpeg.FFmpegConfig
import com.elvalia.loopplib.service.SaveBackgroundService
import analytics.AnalyticsEvent
import analytics.EventTracker
import nativead.NativeAdViewModel
import purchase.PurchaseChecker
import extensions.safeDispose
import saveprocess.SaveProcessEvent
import saveprocess.SaveViewModel
import util.showToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FfmpegProgressDialogFragment : BottomSheetDialogFragment() {

    private val binding by viewBinding<FragmentDialogFfmpegProgressBinding>(R.layout.fragment_dialog_ffmpeg_progress)

    private lateinit var viewModel: SaveViewModel

    private lateinit var nativeAdViewModel: NativeAdViewModel

    private var outputFilePath: String? = null

    private var ffmpegConfig: FFmpegConfig? = null

    /**
     * The three callbacks are supplied by the host through the setters; onCancelCallback is
     * cleared in onDestroyView.
     */
    private var onCancelCallback: (() -> Unit)? = null

    private var onSuccessCallback: (() -> Unit)? = null

    private var onDismissCallback: (() -> Unit)? = null

    private var dialogSubscription: Disposable? = null

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected.
     */
    private var saveService: SaveBackgroundService? = null

    private var eventSubscription: Disposable? = null

    companion object {
        /**
         * The dialog starts non-cancelable; it becomes cancelable only when an error state arrives
         * or the cancel button is pressed.
         */
        fun newInstance(
            outputFilePath: String,
            ffmpegConfig: FFmpegConfig
        ): FfmpegProgressDialogFragment {
            val ffmpegProgressDialogFragment = FfmpegProgressDialogFragment()
            ffmpegProgressDialogFragment.isCancelable = false

            val args = Bundle()
            args.putString(
                "KEY_OUTPUT_FILE_PATH",
                outputFilePath
            )
            args.putParcelable(
                "KEY_OUTPUT_FFMPEG_CONFIG",
                ffmpegConfig
            )
            ffmpegProgressDialogFragment.arguments = args

            return ffmpegProgressDialogFragment
        }
    }

    /**
     * Any earlier subscription is disposed first, so a repeated connection does not forward each
     * event twice. Because the subject does not replay, only events published after this
     * subscription reach the view model.
     */
    private fun bindSaveEvents() {
        saveService?.apply {
            eventSubscription?.safeDispose()

            eventSubscription =
                progressEvents.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        viewModel.sendEvent(it)
                    }
        }
    }

    private val serviceConnection: ServiceConnection = object: ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast holds because the service runs in the same process and returns its
            // LocalBinder from onBind.
            saveService = (service as SaveBackgroundService.LocalBinder).service
            // Every connection starts a new save; startSave disposes any chain that is already
            // running.
            saveService?.startSave(ffmpegConfig)
            bindSaveEvents()
        }

        // Android calls this only when the connection is lost unexpectedly, not on unbindService.
        override fun onServiceDisconnected(name: ComponentName) {
            disposeAdSubscription()
            disposeEventSubscription()
            saveService = null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onDetach() {
        disposeEventSubscription()
        // Pairs with the bindService call in onStart.
        requireContext().unbindService(serviceConnection)
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        // BIND_AUTO_CREATE creates the service if needed, so its onCreate runs before
        // onServiceConnected delivers the binder.
        requireContext().bindService(
            Intent(requireContext(), SaveBackgroundService::class.java).apply {
                ffmpegConfig?.let {
                    putExtra("KEY_CONFIG", ffmpegConfig)
                }
            }, serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.apply {
            // SaveViewModel is scoped to this fragment, while NativeAdViewModel is scoped to the
            // activity, so its adDialog is shared with the host.
            viewModel = ViewModelProvider(
                this@FfmpegProgressDialogFragment,
                ViewModelProvider.NewInstanceFactory()
            ).get(
                SaveViewModel::class.java
            )
            nativeAdViewModel =
                ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(
                    NativeAdViewModel::class.java
                )
        }

        // The callback runs before dismissal; the save itself is stopped later in onDestroy
        // through stopSaving.
        binding.cancelButton.setOnClickListener {
            isCancelable = false
            onCancelCallback?.invoke()
            dismissAllowingStateLoss()
        }
    }

    fun setOnSuccessCallback(onSuccessCallback: (() -> Unit)?) {
        this.onSuccessCallback = onSuccessCallback
    }

    fun setOnDismissCallback(onDismissCallback: (() -> Unit)?) {
        this.onDismissCallback = onDismissCallback
    }

    fun setOnCancelCallback(onCancelCallback: (() -> Unit)?) {
        this.onCancelCallback = onCancelCallback
    }

    private fun showAd() {
        // The loaded listener is registered before loadNativeAd, so the ad is shown into
        // adContainer as soon as loading finishes.
        if (nativeAdViewModel.adDialog != null && requireActivity() is AppCompatActivity) {
            nativeAdViewModel.adDialog?.setOnNativeAdLoaded {
                nativeAdViewModel.adDialog?.showNativeAd(
                    requireActivity() as AppCompatActivity,
                    binding.adContainer,
                    R.layout.admob_native_ad_app_install_front
                )
            }
            nativeAdViewModel.adDialog?.loadNativeAd(
                requireActivity() as AppCompatActivity,
                binding.adContainer,
                R.layout.admob_native_ad_app_install_front
            )
        }
    }

    private fun disposeAdSubscription() {
        dialogSubscription?.apply { if (!isDisposed) dispose() }
    }

    private fun disposeEventSubscription() {
        eventSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Finished shows a toast and calls onSuccessCallback; Error logs an analytics event and
        // makes the sheet cancelable so the user can dismiss it.
        viewModel.viewState.observe(this, Observer { viewState ->
            binding.viewState = viewState
            binding.executePendingBindings()
            if (viewState.processEvent is SaveProcessEvent.Finished) {
                showToast(this, R.string.saved)
                onSuccessCallback?.invoke()
            } else if (viewState.processEvent is SaveProcessEvent.Error) {
                EventTracker.track(AnalyticsEvent.Builder().build("ffmpeg_save_process"))
                isCancelable = true
                showToast(this, R.string.error)
            }
        })

        // Ads are requested only for users without a purchase.
        if (!PurchaseChecker.isPurchased(requireActivity())) {
            showAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set on the activity window, so the screen stays on for as long as this
        // fragment exists.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        outputFilePath = arguments?.getString("KEY_OUTPUT_FILE_PATH")
        ffmpegConfig = arguments?.getParcelable("KEY_OUTPUT_FFMPEG_CONFIG")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = binding.root

    /**
     * Fires on every dismissal, whether from cancel, success handling or a user dismissal after an
     * error.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onDestroyView() {
        binding.adContainer.removeAllViews()
        // Dropping the callback keeps a later click path from reaching the host after the view is
        // gone.
        onCancelCallback = null
        super.onDestroyView()
    }

    /**
     * Stopping here means the service does not keep saving after the dialog is destroyed, and the
     * ad loaded listener is removed so it no longer refers to this fragment.
     */
    override fun onDestroy() {
        binding.adContainer.removeAllViews()
        nativeAdViewModel.adDialog?.setOnNativeAdLoaded(null)
        saveService?.stopSaving()
        // Pairs with the flag added in onCreate.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }
}
