package com.vungle.ads.internal.network

import android.content.Context
import com.vungle.ads.ServiceLocator
import com.vungle.ads.internal.signals.SignalManager

// Resolves the SignalManager from the service locator when invoked.
class SignalManagerProvider(private val context: Context) : () -> SignalManager {

    /**
     * Looks up on every call, so callers get whatever instance the locator currently returns.
     */
    override fun invoke(): SignalManager {
        return ServiceLocator.getInstance(context).getService(SignalManager::class.java)
    }

}
