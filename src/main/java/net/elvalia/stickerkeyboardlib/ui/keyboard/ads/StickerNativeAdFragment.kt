/*
 * Shows a native ad held by the parent fragment's StickerKeyboardViewModel and inflates the ad
 * layout through data binding. When the activity is created it shows the ad at once and registers
 * a load callback that shows it again, so an ad that finishes loading later still appears.
 * onDestroyView clears that callback. Without a parent fragment the view model is never assigned,
 * which is why onDestroyView checks isInitialized first.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.elvalia.adlib.AdNative

import net.elvalia.stickerkeyboardlib.R
import sticker.keyboard.lib.databinding.FragmentNativeAdBinding
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardViewModel

class StickerNativeAdFragment : Fragment() {

    private var binding: FragmentNativeAdBinding? = null
    private lateinit var stickerKeyboardViewModel: StickerKeyboardViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        parentFragment?.let {
            // Using the parent fragment as the ViewModelProvider owner returns the view model
            // instance stored for the parent, so both share one adNative.
            stickerKeyboardViewModel = ViewModelProvider(it).get(StickerKeyboardViewModel::class.java)

            activity?.let { activity ->
                stickerKeyboardViewModel.adNative?.showNativeAd(activity as AppCompatActivity)
            }

            // Show the ad again once the native ad has finished loading
            stickerKeyboardViewModel.adNative?.nativeLoaded = {
                activity?.let { activity ->
                    stickerKeyboardViewModel.adNative?.showNativeAd(activity as AppCompatActivity)
                }
            }
        }
    }

    override fun onDestroyView() {
        // The view model outlives this fragment, so its callback must not keep the fragment.
        if (::stickerKeyboardViewModel.isInitialized) stickerKeyboardViewModel.adNative?.nativeLoaded = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager attaches the returned root view to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_native_ad, container, false)
        return binding?.root
    }

    companion object
}
