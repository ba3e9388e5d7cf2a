package core

import android.os.Bundle

/** Runs [block] when a screen is first made, not when it is restored from [savedInstanceState]. */
fun firstViewRendered(savedInstanceState: Bundle?, block: () -> Unit) {
    if (savedInstanceState == null) block()
}
