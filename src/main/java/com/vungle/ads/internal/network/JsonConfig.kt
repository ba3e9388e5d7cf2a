package com.vungle.ads.internal.network

import xq.c_2

// Builder settings for the API client's Json instance.
internal object JsonConfig : (c_2) -> Unit {
    /**
     * Flags set here apply to any Json instance built with this block.
     */
    override fun invoke(jsonBuilder: c_2) {
        jsonBuilder.g(true)
        jsonBuilder.e(true)
        jsonBuilder.f(false)
    }
}
