package com.elvalia.dialogslib.util.pager

import androidx.viewpager.widget.ViewPager

/** Sets [transformer] on the pager, drawing its pages in their natural order. */
fun ViewPager.applyPageTransformer(transformer: ViewPager.PageTransformer) {
    setPageTransformer(false, transformer)
}
