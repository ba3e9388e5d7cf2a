package tabs

import com.google.android.material.tabs.TabLayout

/**
 * A tab listener whose methods do nothing; subclasses override the ones they need.
 */
open class TabSelectedAdapter : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
