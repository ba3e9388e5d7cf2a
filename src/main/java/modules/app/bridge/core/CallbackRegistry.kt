package modules.app.bridge.core

/**
 * Callbacks that outside SDKs hand to the app, run each time an activity of the app is created
 * (see ApplicationHook).
 */
object CallbackRegistry {

    private val callbacks = ArrayList<Runnable>()

    fun register(callback: Runnable) {
        synchronized(callbacks) { callbacks.add(callback) }
    }

    fun dispatch() {
        synchronized(callbacks) { callbacks.toList() }.forEach { it.run() }
    }
}
