/*
 * Stand-in for the X5 SDK's installer of its core, a browser engine fetched from Tencent's servers.
 * There is nothing to fetch here: an install reports full progress to its listeners and finishes.
 */
package com.tencent.smtt.sdk.core.dynamicinstall

import android.content.Context
import com.tencent.smtt.sdk.ProgressListener

class DynamicInstallManager(context: Context) {
    private val listeners = mutableListOf<ProgressListener>()

    fun registerListener(listener: ProgressListener) {
        listeners += listener
    }

    /**
     * Finishes at once; X5 downloads its core first and may fail.
     */
    fun startInstall() {
        listeners.forEach {
            it.onProgress(100)
            it.onFinished()
        }
    }
}
