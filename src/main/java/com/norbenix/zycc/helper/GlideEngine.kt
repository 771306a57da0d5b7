/*
 * Adapts Glide to the picture selector's image engine interface, so the selector's images, album
 * covers and grid cells are drawn by Glide. Most loads first check
 * ActivityCompatHelper.assertValidRequest and return silently when it fails, leaving the view
 * unchanged. Each load then sets its size, crop and transform options before into(). One shared
 * instance lives in InstanceHelper and is handed out by create.
 */
package com.norbenix.zycc.helper

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

class GlideEngine : ImageEngine {

    /**
     * Kotlin builds this nested object on first access, so the shared engine is created only when
     * it is first asked for.
     */
    object InstanceHelper {
        val engine = GlideEngine()
    }

    companion object {
        fun create(): GlideEngine {
            return InstanceHelper.engine
        }
    }

    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * Unlike the other loads, this one has no validity check, and the caller's maxWidth and
     * maxHeight set the decoded size.
     */
    override fun loadImage(context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int) {
        Glide.with(context!!)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView!!)
    }

    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // A fixed 180 by 180 request is center-cropped, then given rounded corners with a radius
        // of 8 pixels.
        Glide.with(context)
            .load(url)
            .override(180, 180)
            .transform(CenterCrop(), RoundedCorners(8))
            .into(imageView)
    }

    override fun loadGridImage(context: Context?, url: String?, imageView: ImageView?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Grid cells are requested at 300 by 300 and center-cropped to fill the cell.
        Glide.with(context!!)
            .load(url)
            .override(300, 300)
            .centerCrop()
            .into(imageView!!)
    }

    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).resumeRequests()
    }

}
