/*
 * Hosts an image editing screen: on first launch it decodes the file named in the intent, hands
 * the bitmap to a GIF editor fragment, and when that editor asks for mask editing it stacks a mask
 * editor over it in the same container. Mask results flow back to the GIF editor, and every mask
 * outcome removes the mask editor again. Back presses pop the mask editor if one is on the back
 * stack; otherwise an exit dialog asks before finishing. Fragment references are written to the
 * saved state and read back after recreation, so their listeners can be set again on the restored
 * instances.
 */
package com.elvalia.loopplib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.elvalia.adlib.AdNativeDialog
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment
import com.elvalia.loopplib.ui.gif.GifEditFragment
import com.elvalia.maskeditlib.ui.MaskEditFragment

import actioncallback.ActionDialogCallback

import adprefs.AdPrefUtils

import bitmaputils.BitmapUtils

import looppres.LooppColors
import looppres.LooppIds
import looppres.LooppLayouts
import looppres.LooppStrings

import startup.StartupTask

import nativead.NativeAdViewModel as AdViewModel

class LooppActivity : AppCompatActivity() {

    /**
     * Set while a mask editor is shown over the GIF editor; cleared by removeMaskEditFragment and
     * restored from saved state after recreation.
     */
    private var maskEditFragment: MaskEditFragment? = null

    /**
     * The base editor; the activity keeps it to pass on mask results and to show it again after
     * mask editing.
     */
    private var gifEditFragment: GifEditFragment? = null

    /**
     * Held by the activity's ViewModelStore, so the same instance outlives configuration changes.
     */
    private var viewModel: AdViewModel? = null

    /**
     * Every outcome of mask editing closes the editor, but only a result is forwarded to the GIF
     * editor, after the removal.
     */
    private fun setMaskEditFragmentListeners(maskEditFragment: MaskEditFragment?) {
        maskEditFragment ?: return

        with(maskEditFragment) {
            setResultListener {
                removeMaskEditFragment()
                gifEditFragment?.applyMaskEditResult(it)
            }

            setCancelListener {
                removeMaskEditFragment()
            }

            setCloseListener {
                removeMaskEditFragment()
            }

            setErrorListener {
                removeMaskEditFragment()
            }
        }
    }

    /**
     * Shows the GIF editor again, removes the mask editor, then pops the back stack entry added in
     * the mask-edit request, so backStackEntryCount drops back and the next back press reaches the
     * exit dialog.
     */
    private fun removeMaskEditFragment() {
        try {
            supportFragmentManager.beginTransaction()
                    .show(gifEditFragment!!)
                    .remove(maskEditFragment!!)
                    .commitAllowingStateLoss()

            supportFragmentManager.popBackStackImmediate()

            maskEditFragment = null
        } catch (e: Exception) {
        }
    }

    private fun setGifEditFragmentListeners(gifEditFragment: GifEditFragment?) {
        gifEditFragment ?: return

        with(gifEditFragment) {
            // Routes the fragment's back request through the activity's own back handling.
            setOnBackPressedListener {
                onBackPressed()
            }

            // Any editor error ends the whole screen after a short toast.
            setOnErrorListener {
                Toast.makeText(this@LooppActivity, LooppStrings.error, Toast.LENGTH_SHORT).show()
                finish()
            }

            setOnMaskEditRequestedListener {
                // The new editor gets the request data, both bitmaps and its listeners before it
                // is added.
                maskEditFragment = MaskEditFragment.newInstance(it.requestData)
                maskEditFragment!!.setSourceBitmap(it.sourceBitmap)
                maskEditFragment!!.setMaskBitmap(it.maskBitmap)

                setMaskEditFragmentListeners(maskEditFragment)

                // Added into the same container with a back stack entry while the GIF editor (the
                // with receiver) is hidden, so popping that entry undoes both steps.
                supportFragmentManager
                        .beginTransaction()
                        .add(LooppIds.gifFragmentContainer, maskEditFragment!!)
                        .addToBackStack(null)
                        .hide(this)
                        .commitAllowingStateLoss()
            }
        }
    }

    override fun onBackPressed() {
        // With no entries only the GIF editor is up, so back asks whether to quit; otherwise it
        // pops the mask editor entry, which shows the GIF editor again.
        if (supportFragmentManager.backStackEntryCount == 0) {
            showExitDialog()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    private fun showExitDialog() {
        val basicActionDialogConfig =
                BasicActionDialogConfig(
                        title = LooppStrings.exit_dialog,
                        yesButtonText = LooppStrings.yes,
                        noButtonText = LooppStrings.cancel,
                        yesButtonColorResId = LooppColors.colorWhite,
                        noButtonColorResId = LooppColors.colorBlack)

        // The negative callback has no code of its own here; only the positive button finishes the
        // activity.
        BasicNativeAdActionBottomDialogFragment.newInstance(basicActionDialogConfig).apply {
            setActionCallback(object : ActionDialogCallback {
                override fun onNegativeClicked() {
                }

                override fun onPositiveClicked() {
                    finish()
                }
            })
        }.show(supportFragmentManager, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LooppLayouts.activity_loopp)

        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(AdViewModel::class.java)

        // An ad dialog is put into the view model only for users who are not ad-free; this runs on
        // every creation, including after recreation.
        if (AdPrefUtils.isAdFree(this).not()) {
            viewModel!!.setAdNativeDialog(AdNativeDialog(this, -1))
        }

        // First launch only; on recreation the fragment manager restores the fragments itself, so
        // adding them again would create a second GIF editor.
        if (savedInstanceState == null) {
            StartupTask(this).run()

            // Missing extras fall back to 1200 for the size; the path is an empty string when its
            // key is absent and null when there are no extras at all.
            val maxSize = intent.extras?.getInt(KEY_BUNDLE_MAX_SIZE, 1200) ?: 1200
            val filePath = intent.extras?.getString(KEY_BUNDLE_FILE_PATH, "")

            gifEditFragment = GifEditFragment.newInstance()

            // Listeners and the decoded bitmap are set before the add transaction, so the fragment
            // already has them when it starts.
            setGifEditFragmentListeners(gifEditFragment)

            val gifBitmap = BitmapUtils.decodeBitmap(filePath, maxSize)
            gifEditFragment!!.setPictureBitmap(gifBitmap)

            supportFragmentManager
                    .beginTransaction()
                    .add(LooppIds.gifFragmentContainer, gifEditFragment!!, GifEditFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
        }

        // Restored fragments are new instances without the listeners set on the old ones, so they
        // are looked up by the keys written in onSaveInstanceState and wired again.
        savedInstanceState?.let {
            val gifEditFragment = supportFragmentManager.getFragment(savedInstanceState, KEY_GIF_EDIT_FRAGMENT)
            if (gifEditFragment is GifEditFragment) {
                this.gifEditFragment = gifEditFragment
                setGifEditFragmentListeners(gifEditFragment)
            }

            val maskEditFragment = supportFragmentManager.getFragment(savedInstanceState, KEY_MASK_EDIT_FRAGMENT)
            if (maskEditFragment is MaskEditFragment) {
                this.maskEditFragment = maskEditFragment
                setMaskEditFragmentListeners(maskEditFragment)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Each fragment is saved only while added, since putFragment throws for one the manager
        // does not hold; a removed mask editor is simply not saved.
        with(supportFragmentManager) {
            gifEditFragment?.let {
                if (it.isAdded) {
                    putFragment(outState, KEY_GIF_EDIT_FRAGMENT, it)
                }
            }

            maskEditFragment?.let {
                if (it.isAdded) {
                    putFragment(outState, KEY_MASK_EDIT_FRAGMENT, it)
                }
            }
        }

        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"
        private const val KEY_BUNDLE_MAX_SIZE = "KEY_BUNDLE_MAX_SIZE"
        private const val KEY_GIF_EDIT_FRAGMENT = "KEY_GIF_EDIT_FRAGMENT"
        private const val KEY_MASK_EDIT_FRAGMENT = "KEY_MASK_EDIT_FRAGMENT"

        /**
         * Builds the launch intent with the two extras that onCreate reads on first start.
         */
        fun createIntent(context: Context, filePath: String, maxSize: Int): Intent {
            val intent = Intent(context, LooppActivity::class.java)
            intent.putExtra(KEY_BUNDLE_FILE_PATH, filePath)
            intent.putExtra(KEY_BUNDLE_MAX_SIZE, maxSize)
            return intent
        }
    }
}
