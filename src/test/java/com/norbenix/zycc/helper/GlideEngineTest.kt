/*
 * Runs GlideEngine's three load methods into fresh ImageViews, once for a resumed MainActivity and
 * once after destroying it, and records which of them started a Glide request.
 */
package com.norbenix.zycc.helper

import android.content.Context
import android.widget.ImageView
import com.norbenix.zycc.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlideEngineTest {
    private val url = "file:///sdcard/DCIM/a.jpg"
    private val loads = listOf<GlideEngine.(Context, ImageView) -> Unit>(
        { context, view -> loadImage(context, url, view) },
        { context, view -> loadAlbumCover(context, url, view) },
        { context, view -> loadGridImage(context, url, view) })

    /** Which of the loads start a Glide request into their ImageView. */
    private fun started(context: Context) = loads.map { load ->
        ImageView(context).also { GlideEngine.create().load(context, it) }.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null
    }

    @Test
    fun loadsIntoTheViewForALiveActivityOnly() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Glide keeps a started request under glide_custom_view_target_tag on the view, so true
        // means the load reached it.
        assertEquals(listOf(true, true, true), started(activity.get()))
        // Glide rejects loads for a destroyed activity; all false, with no exception thrown, means
        // every load skips the view.
        assertEquals(listOf(false, false, false), started(activity.destroy().get()))
    }
}
