package app.common.util.extensions.nullable

/**
 * Runs [block] with the receiver when it is not null.
 */
inline fun <T> T?.letOperate(block: (T) -> Unit) {
    if (this != null) block(this)
}
