// Stands in for iammert's TabScrollAttacher (published on JitPack only): keeps a TabLayout and a
// RecyclerView (with a LinearLayoutManager) in step. positionLookup holds the adapter position
// where each tab's section starts.
package com.iammert.tabscrollattacherlib

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

class TabScrollAttacher(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val positionLookup: List<Int>
) {

    /** Set while the list moves because a tab was picked, until the user drags it. */
    private var scrollingFromTab = false
    private var selectingFromList = false

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = scrollToSection(tab.position)
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        override fun onTabReselected(tab: TabLayout.Tab) = scrollToSection(tab.position)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) scrollingFromTab = false
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (scrollingFromTab) return
            val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val section = positionLookup.indexOfLast { it <= first }.coerceAtLeast(0)
            if (section != tabLayout.selectedTabPosition) {
                selectingFromList = true
                tabLayout.getTabAt(section)?.select()
                selectingFromList = false
            }
        }
    }

    fun attach() {
        tabLayout.addOnTabSelectedListener(tabListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun detach() {
        tabLayout.removeOnTabSelectedListener(tabListener)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    private fun scrollToSection(section: Int) {
        if (selectingFromList) return
        val position = positionLookup.getOrNull(section) ?: return
        scrollingFromTab = true
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }
}
