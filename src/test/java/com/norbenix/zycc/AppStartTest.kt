/*
 * Starts the app under Robolectric and checks two things: application startup logged onFinished
 * and QbSdk's entry, and MainActivity loads Url.baseUrl into the system WebView and exposes
 * WebAppInterface to the page as Android.
 */
package com.norbenix.zycc

import android.webkit.WebView
import com.norbenix.zycc.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsAndLoadsTheBaseUrl() {
        // Robolectric creates the application before the test body runs, so these entries can only
        // come from startup.
        assertTrue(ShadowLog.getLogsForTag("TAG").any { it.msg == "onFinished" })
        assertTrue(ShadowLog.getLogsForTag("QbSdk").isNotEmpty())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = shadowOf(activity.findViewById<android.view.ViewGroup>(R.id.webView)!!.getChildAt(0) as WebView)
        assertEquals(Url.baseUrl, webView.lastLoadedUrl)
        assertTrue(webView.getJavascriptInterface("Android") is WebAppInterface)
        println("MainActivity loaded ${webView.lastLoadedUrl}")
    }
}
