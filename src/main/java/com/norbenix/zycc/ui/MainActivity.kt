package com.norbenix.zycc.ui

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.norbenix.zycc.R
import com.norbenix.zycc.Url
import com.norbenix.zycc.WebAppInterface
import com.norbenix.zycc.databinding.ActivityMainBinding
import com.norbenix.zycc.helper.openCameraForLauncher
import com.norbenix.zycc.helper.openGalleryPicForLauncher
import com.norbenix.zycc.pop.MorePop
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import java.io.File

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    /**
     * Holds the page's pending file chooser callback, saved in onShowFileChooser. cancelSelect
     * answers it with null and clears it; doBack answers it but leaves it set until the next
     * chooser replaces it.
     */
    private var mFilePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // binding must be assigned before initView, which reads binding.webView.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        initView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        //在代码中内部设置Webview的属性
        val webSetting = binding.webView.getSettings()
        webSetting.setJavaScriptEnabled(true) //允许使用js
        // 设置Webview开启DOM(文档对象模型)存储功能
        webSetting.setDomStorageEnabled(true)
        // 设置javascript是否可以自动打开窗口。
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true)
        // 设置是否自动加载图片,一般设置为true。
        webSetting.setLoadsImagesAutomatically(true)
        // 设置是否适应屏幕大小。
        webSetting.setUseWideViewPort(true) //将图片调整到适合webView的大小
        webSetting.setLoadWithOverviewMode(true) // 缩放至屏幕的大小
        //设置表单数据是否保存。
        webSetting.setSaveFormData(true)
        webSetting.setSavePassword(true)
        // Picks a default zoom from screen density: 240 dpi (high) gives FAR, 160 (medium) gives
        // MEDIUM and 120 (low) gives CLOSE. Any other density, such as 320 or 480, keeps the web
        // view's default zoom.
        when (resources.displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_HIGH ->  // 缩放比例
                webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR)
            DisplayMetrics.DENSITY_MEDIUM ->  // 缩放比例
                webSetting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM)
            DisplayMetrics.DENSITY_LOW ->  // 缩放比例
                webSetting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE)
            else -> {}
        }
        //是否支持缩放
        webSetting.setSupportZoom(true) //支持缩放
        webSetting.setSupportMultipleWindows(true) //多窗口
        webSetting.setAppCacheEnabled(true) //应用缓存api
        webSetting.setDatabaseEnabled(true) //数据库缓存api
        webSetting.setDomStorageEnabled(true) //h5的缓存打开
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT)
        webSetting.setAllowFileAccess(true) //是否允许WebView使用File协议
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webSetting.setDisplayZoomControls(false)

        //设置字符集
        webSetting.setDefaultTextEncodingName("utf-8")
        //设置Webview的客户端
        binding.webView.webViewClient = object : com.tencent.smtt.sdk.WebViewClient() {
            override fun onReceivedSslError(view: com.tencent.smtt.sdk.WebView?, handler: com.tencent.smtt.export.external.interfaces.SslErrorHandler?, error: com.tencent.smtt.export.external.interfaces.SslError?) {
                // 证书错误时拒绝加载
                handler?.cancel()
                super.onReceivedSslError(view, handler, error)
            }

        }
        //处理网页中的文件选择
        binding.webView.setWebChromeClient(object : WebChromeClient() {

            override fun onShowFileChooser(webView: com.tencent.smtt.sdk.WebView?,
                                           filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>?,
                                           fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                // Saved before any branch, so every path below, including the later picker result,
                // can answer this same callback.
                mFilePathCallback = filePathCallback
                val acceptType = fileChooserParams?.acceptTypes
                if (acceptType != null && acceptType.isNotEmpty() && !TextUtils.isEmpty(acceptType[0])) {
                    if ("image/*" == acceptType[0]) {
                        XXPermissions.with(this@MainActivity)
                            .permission(Permission.CAMERA)
                            .permission(Permission.Group.STORAGE)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                                    openDialog()
                                }

                                override fun onDenied(permissions: List<String>, never: Boolean) {
                                    cancelSelect()
                                }
                            })
                    } else {
                        // Only images are offered, so any other type is answered with nothing.
                        cancelSelect()
                    }
                    // Returning true tells the web view that the app will answer filePathCallback
                    // itself, which the branches above do through openDialog or cancelSelect.
                    return true
                }

                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }
        })

        //声明js方法的类
        binding.webView.addJavascriptInterface(WebAppInterface(this), "Android")
        // 加载网址
        binding.webView.loadUrl(Url.baseUrl)
    }

    private fun openDialog() {
        // The two lambdas open the gallery and camera pickers with the shared photoCallback; the
        // trailing lambda is MorePop's cancel action.
        MorePop(this, { openGalleryPicForLauncher(this, photoCallback) }, { openCameraForLauncher(this, photoCallback) }) {
            cancelSelect()
        }.showPopupWindow()
    }

    /**
     * This property is initialised during construction, so it exists before openDialog can run. A
     * null result answers nothing.
     */
    private val photoCallback = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            if (result != null) {
                doBack(result)
            }
        }

        override fun onCancel() {
            cancelSelect()
        }
    }

    private fun doBack(selectList: ArrayList<LocalMedia>) {
        // Only the first selected item is used, since the gallery allows one. On SDK 30 and above,
        // the path string is parsed as a URI unchanged; on SDK 29 or lower, a file URI is built
        // from it.
        val uri: Uri = if (Build.VERSION.SDK_INT > 29) {
            Uri.parse(selectList[0].path) // 传递的路径 API > 29
        } else {
            Uri.fromFile(File(selectList[0].path)) // 传递的真实路径 API <= 29
        }
        mFilePathCallback?.onReceiveValue(arrayOf(uri))
    }

    private fun cancelSelect() {
        // Null tells the web view the choice was cancelled. Clearing the field keeps a later
        // result from answering the same request a second time.
        mFilePathCallback?.onReceiveValue(null)
        mFilePathCallback = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 改写物理按键——返回的逻辑
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack() // 返回前一个页面
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
