package com.elvalia.dialogslib.promotion

import androidx.viewpager.widget.ViewPager

/** Turns the attached pager to its next page every [PAGE_MILLIS], back to the first after the last. */
class PromotionPagerHelper {

    private var pager: ViewPager? = null

    private val turnPage = object : Runnable {
        override fun run() {
            val pager = pager ?: return
            val count = pager.adapter?.count ?: 0
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            pager.postDelayed(this, PAGE_MILLIS)
        }
    }

    fun attach(viewPager: ViewPager) {
        release()
        pager = viewPager
        viewPager.postDelayed(turnPage, PAGE_MILLIS)
    }

    fun release() {
        pager?.removeCallbacks(turnPage)
        pager = null
    }

    companion object {
        const val PAGE_MILLIS = 3000L
    }
}
