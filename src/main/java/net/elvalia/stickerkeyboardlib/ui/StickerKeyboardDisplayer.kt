/*
 * Shows and hides one sticker keyboard fragment through a host FragmentManager, remembering in a
 * process-wide field the container id passed to the latest showKeyboard call. showKeyboard reuses
 * the fragment already in that container when it is attached and has a view, rewiring its sticker
 * container and callbacks before showing it; otherwise it creates a new instance and adds it with
 * a back-stack entry. hideKeyboardIfVisible looks up that same remembered id, so it can find the
 * keyboard only after showKeyboard has stored one.
 */
package net.elvalia.stickerkeyboardlib.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.elvalia.sticker.StickerFrameLayout

import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardFragment

object StickerKeyboardDisplayer {

    /**
     * Holds -1 until showKeyboard stores a container id; every later lookup in this object uses
     * whatever id was stored last.
     */
    private var currentFragmentId = -1

    fun showKeyboard(
        fragmentManager: FragmentManager?,
        stickerViewContainer: StickerFrameLayout,
        keyboardFragmentId: Int,
        architectureType: Int,
        onFragmentHide: () -> Unit,
        onPurchaseSuccessful: () -> Unit
    ) {

        if (fragmentManager == null) return

        // -1 is the unset marker for the container id, so it is rejected before it could overwrite
        // currentFragmentId.
        if (keyboardFragmentId == -1) return

        currentFragmentId = keyboardFragmentId
        val lastFragment = fragmentManager.findFragmentById(currentFragmentId)

        // A fragment that is removing, detached or without a view falls through to the else
        // branch, which adds a fresh instance rather than showing it.
        if (null != lastFragment && isFragmentReady(lastFragment)) {
            val stickerKeyboardFragment = lastFragment as StickerKeyboardFragment
            stickerKeyboardFragment.setStickerViewContainer(stickerViewContainer)
            // Callbacks are set again on every show so the reused fragment hides through this
            // call's fragmentManager and reports to this call's lambdas, not to earlier ones.
            stickerKeyboardFragment.setOnFragmentHide {
                hideFragment(fragmentManager, stickerKeyboardFragment)
                onFragmentHide.invoke()
            }

            stickerKeyboardFragment.setOnPurchaseSuccessful {
                onPurchaseSuccessful.invoke()
            }

            showFragment(fragmentManager, lastFragment)
        } else {
            val stickerKeyboardFragment = StickerKeyboardFragment.newInstance(architectureType)
            stickerKeyboardFragment.setStickerViewContainer(stickerViewContainer)
            stickerKeyboardFragment.setOnFragmentHide {
                hideFragment(fragmentManager, stickerKeyboardFragment)
                onFragmentHide.invoke()
            }
            stickerKeyboardFragment.setOnPurchaseSuccessful {
                onPurchaseSuccessful.invoke()
            }
            addFragment(
                fragmentManager,
                currentFragmentId,
                stickerKeyboardFragment
            )
        }
    }

    fun hideKeyboardIfVisible(fragmentManager: FragmentManager): Boolean {
        val lastFragment = fragmentManager.findFragmentById(currentFragmentId)
        // All four checks must pass, so a fragment hidden by hideFragment is reported as not
        // visible and the method returns false without committing anything.
        if (lastFragment != null &&
            lastFragment.isAdded &&
            lastFragment.isVisible &&
            lastFragment.userVisibleHint
        ) {
            hideFragment(fragmentManager, lastFragment)
            // The Boolean tells the caller whether this call hid the keyboard.
            return true
        }
        return false
    }

    private fun isFragmentReady(fragment: Fragment): Boolean {
        return !fragment.isRemoving &&
                fragment.activity != null &&
                !fragment.isDetached &&
                fragment.isAdded &&
                fragment.view != null
    }

    private fun addFragment(fragmentManager: FragmentManager, containerViewId: Int, fragment: Fragment) {
        fragmentManager
            .beginTransaction()
            .add(containerViewId, fragment, "tag_fragment_sticker_keyboard")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun showFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction().show(fragment).commitNowAllowingStateLoss()
    }

    private fun hideFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager
            .beginTransaction()
            .hide(fragment)
            .commitNowAllowingStateLoss()
    }
}
