/*
 * Prepares the X5 web core when the process starts. The framework is set up and X5 is enabled
 * without a restart, then a dynamic core install begins. Its listener only logs progress and
 * failures; only onFinished goes on to pre-initialise the core through initX5, so a failed install
 * leaves pre-init unrun.
 */
package com.norbenix.zycc

import android.app.Application
import android.util.Log
import com.tencent.smtt.sdk.ProgressListener
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsFramework
import com.tencent.smtt.sdk.core.dynamicinstall.DynamicInstallManager

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        initSDK()
    }

    private fun initSDK() {
        TbsFramework.setUp(this)
        // 初始化X5，并让webview使用x5内核
        QbSdk.enableX5WithoutRestart()
        val dynamicInstallManager = DynamicInstallManager(this)
        dynamicInstallManager.registerListener(object : ProgressListener {
            override fun onProgress(progress: Int) {
                Log.i("TAG", "progress: $progress")
            }

            override fun onFinished() {
                Log.i("TAG", "onFinished")
                initX5()
            }

            override fun onFailed(code: Int, msg: String) {
                Log.i("TAG", "onError: $code; msg: $msg")
            }
        })
        dynamicInstallManager.startInstall()
    }

    private fun initX5() {
        // Both pre-init callbacks are empty, so the result is ignored, including whether X5 is
        // actually in use.
        QbSdk.preInit(this, true, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {

            }

            override fun onViewInitFinished(isX5: Boolean) {

            }
        })
    }
}
