/*
 * Gives the pager one new ImageView per promotion in instantiateItem and takes it out again in
 * destroyItem.
 */
package com.elvalia.dialogslib.promotion

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.dialogslib.promotefeaturefull.PromotionItem

/** One page per promotion, showing its picture. */
class PromotionPagerAdapter(private val promotions: List<PromotionItem>) : PagerAdapter() {

    override fun getCount(): Int = promotions.size

    /**
     * instantiateItem returns the page view itself as its key, so a view matches a key only when
     * both are the same object.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        ImageView(container.context).apply {
            setImageResource(promotions[position].drawableRes)
            // The adapter itself adds the page to the container, which is why destroyItem removes
            // it.
            container.addView(this)
        }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
