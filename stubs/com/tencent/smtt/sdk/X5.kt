/*
 * Stand-in for Tencent's X5 SDK, which no registry serves in a form that fits: the members that the
 * app calls. With no X5 core (a browser engine from Tencent's servers), it hands on to Android's own
 * WebView, as X5 does.
 */
package com.tencent.smtt.sdk

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.webkit.WebSettings.ZoomDensity as SystemZoom
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler

typealias ValueCallback<T> = android.webkit.ValueCallback<T>

/** X5's constants, as the system's: getSettings() hands out the system WebView's settings. */
object WebSettings {
    const val LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT

    object ZoomDensity {
        val FAR = SystemZoom.FAR
        val MEDIUM = SystemZoom.MEDIUM
        val CLOSE = SystemZoom.CLOSE
    }

    object LayoutAlgorithm {
        val SINGLE_COLUMN = android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN
    }
}

object TbsFramework {
    fun setUp(context: Context) {}
}

object QbSdk {
    fun enableX5WithoutRestart() {}

    /** There is no X5 core to load: both steps finish at once, and the view is the system's. */
    fun preInit(context: Context, download: Boolean, callback: PreInitCallback) {
        callback.onCoreInitFinished()
        callback.onViewInitFinished(false)
        Log.i("QbSdk", "preInit finished, isX5=false")
    }

    interface PreInitCallback {
        fun onCoreInitFinished()
        fun onViewInitFinished(isX5: Boolean)
    }
}

interface ProgressListener {
    fun onProgress(progress: Int)
    fun onFinished()
    fun onFailed(code: Int, msg: String)
}

open class WebViewClient {
    open fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {}
}

open class WebChromeClient {
    open fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean = false

    class FileChooserParams(val acceptTypes: Array<String>?)
}

/** The X5 WebView as a view that holds the system WebView and passes its calls and events on. */
class WebView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val system = android.webkit.WebView(context)

    init {
        addView(system)
    }

    var webViewClient: WebViewClient? = null
        set(client) {
            field = client
            // Only SSL errors reach the app's client here; X5 passes on every WebViewClient
            // callback.
            system.webViewClient = object : android.webkit.WebViewClient() {
                override fun onReceivedSslError(view: android.webkit.WebView, handler: SslErrorHandler, error: SslError) {
                    client?.onReceivedSslError(this@WebView, handler, error)
                }
            }
        }

    fun setWebChromeClient(client: WebChromeClient?) {
        system.webChromeClient = object : android.webkit.WebChromeClient() {
            // Only the file chooser reaches the app's client, and it gets nothing but the accept
            // types.
            override fun onShowFileChooser(view: android.webkit.WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean =
                client?.onShowFileChooser(this@WebView, callback, WebChromeClient.FileChooserParams(params.acceptTypes)) ?: false
        }
    }

    fun getSettings(): android.webkit.WebSettings = system.settings

    fun loadUrl(url: String) = system.loadUrl(url)

    fun addJavascriptInterface(obj: Any, name: String) = system.addJavascriptInterface(obj, name)

    fun canGoBack(): Boolean = system.canGoBack()

    fun goBack() = system.goBack()
}
