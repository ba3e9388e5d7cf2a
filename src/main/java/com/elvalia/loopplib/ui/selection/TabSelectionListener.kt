package com.elvalia.loopplib.ui.selection

import com.google.android.material.tabs.TabLayout

import tabs.TabSelectedAdapter

import category.CategorySelectionNotifier

internal class TabSelectionListener : TabSelectedAdapter() {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        super.onTabSelected(tab)
        // A null tab is ignored and nothing is notified.
        tab?.let {
            CategorySelectionNotifier.notifySelected(it.tag)
        }
    }
}
