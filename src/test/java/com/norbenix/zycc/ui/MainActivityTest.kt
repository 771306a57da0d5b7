/*
 * Tests MainActivity through the system WebView inside the X5 wrapper by calling its registered
 * clients as the page would. An image chooser needs camera and storage permissions and then shows
 * a popup whose buttons lead to the gallery, the camera or a cancel. Each outcome is judged by
 * what reaches the page's file callback, and SSL errors and the back key are checked too.
 */
package com.norbenix.zycc.ui

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.luck.picture.lib.PictureOnlyCameraFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.norbenix.zycc.R
import com.norbenix.zycc.helper.GlideEngine
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up activity and an
     * empty answers list.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val webView = activity.findViewById<ViewGroup>(R.id.webView)!!.getChildAt(0) as WebView
    private val app = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * Each value handed to the page's file callback, in order; null means the page was answered
     * with nothing.
     */
    private val answers = mutableListOf<Array<Uri>?>()
    private val permissions = arrayOf(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)

    /**
     * Goes through the system chrome client that the wrapper installed, which passes the call to
     * the app's client, and returns the app's answer once posted work has run.
     */
    private fun chooseFile(type: String) = shadowOf(webView).webChromeClient.onShowFileChooser(webView, { answers += it }, object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf(type)
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent()
    }).also { ShadowLooper.idleMainLooper() }

    /**
     * The shadow keeps the last popup even after it is dismissed, so only one that is still
     * showing counts.
     */
    private fun popup() = app.latestPopupWindow?.takeIf { it.isShowing }

    /** The page asks for an image with the permissions granted; PictureSelector ignores taps within 600 ms of its last. */
    private fun tap(button: Int) {
        app.grantPermissions(*permissions)
        assertTrue(chooseFile("image/*"))
        // clock lives in the companion, so a new test instance does not reset it; advancing 1 h,
        // then 2 h and so on puts every tap far past the 600 ms window.
        ShadowSystemClock.advanceBy(Duration.ofHours(++clock))
        popup()!!.contentView.findViewById<View>(button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(popup())
    }

    private fun assertPickReachesThePage() {
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia.generateLocalMedia("content://media/7", "image/jpeg")))
        assertEquals(listOf(Uri.parse("content://media/7")), answers.single()!!.toList())
    }

    @Test
    fun imageChooserAsksForThePermissionsThenShowsThePopup() {
        assertTrue(chooseFile("image/*"))
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(permissions, request.requestedPermissions)
        assertNull(popup())
        app.grantPermissions(*permissions)
        // Grant results of 0 are PERMISSION_GRANTED for all three.
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(3))
        ShadowLooper.idleMainLooper()
        assertNotNull(popup())
    }

    @Test
    fun deniedPermissionsAnswerThePageWithNull() {
        assertTrue(chooseFile("image/*"))
        // -1 is PERMISSION_DENIED; with none granted, the permission helper reports a denial.
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode, permissions, IntArray(3) { -1 })
        ShadowLooper.idleMainLooper()
        assertNull(popup())
        assertEquals(listOf(null), answers)
    }

    @Test
    fun otherAcceptTypesAreAnsweredWithNullAndNoneGoesToTheDefault() {
        assertTrue(chooseFile("application/pdf"))
        // An empty accept type is not taken, which leaves the request to the WebView's default and
        // adds no answer.
        assertFalse(chooseFile(""))
        assertNull(popup())
        assertEquals(listOf(null), answers)
    }

    @Test
    fun galleryPickGoesToThePage() {
        tap(R.id.tvAppointmentMeeting)
        // The gallery runs in PictureSelector's own activity, set to one item and drawing images
        // with GlideEngine.
        assertEquals(PictureSelectorSupporterActivity::class.java.name, app.nextStartedActivity.component!!.className)
        val config = SelectorProviders.getInstance().selectorConfig
        assertEquals(1, config.maxSelectNum)
        assertTrue(config.imageEngine is GlideEngine)
        assertPickReachesThePage()
    }

    @Test
    fun cameraPickGoesToThePage() {
        tap(R.id.tvMeetingGroup)
        // The camera opens as a fragment on this activity rather than as a new activity.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(PictureOnlyCameraFragment.TAG) is PictureOnlyCameraFragment)
        assertPickReachesThePage()
    }

    @Test
    fun cancelsAnswerThePageWithNull() {
        tap(R.id.tvCancel)
        tap(R.id.tvAppointmentMeeting)
        // The second tap opened the gallery, and cancelling there answers null just as the cancel
        // button did.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onCancel()
        assertEquals(listOf(null, null), answers)
    }

    @Test
    fun sslErrorCancelsTheLoad() {
        var cancelled = false
        val handler = object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }
        // Reaches the app's client through the system client that the wrapper installed; the
        // certificate can be null because only the handler is watched.
        shadowOf(webView).webViewClient.onReceivedSslError(webView, handler, SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?))
        assertTrue(cancelled)
    }

    @Test
    fun backGoesThroughTheHistoryThenFinishes() {
        shadowOf(webView).setCanGoBack(true)
        val back = { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
        back()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowOf(webView).setCanGoBack(false)
        back()
        assertTrue(activity.isFinishing)
    }

    companion object {
        private var clock = 0L
    }
}
