/*
 * Shows a bottom sheet with three text buttons that slides in from the bottom edge and out to it.
 * Each button runs its constructor callback first and then dismisses the sheet. Back press and
 * outside taps are turned off, so the buttons are the user's only way to close it.
 */
package com.norbenix.zycc.pop

import android.content.Context
import android.view.Gravity
import android.view.animation.Animation
import android.widget.TextView
import com.norbenix.zycc.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class MorePop(mContext: Context, var openGallery: () -> Unit, var openCamera: () -> Unit, var cancel: () -> Unit) : BasePopupWindow(mContext) {
    init {
        setContentView(R.layout.popup_create_conference_xtxk)
        initView()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    private fun initView() {
        setBackPressEnable(false)
        setOutSideTouchable(false)
        setOutSideDismiss(false)
        setKeyboardAdaptionMode(FLAG_KEYBOARD_FORCE_ADJUST)

        setPopupGravity(Gravity.BOTTOM)
        // The view ids do not match the actions: tvAppointmentMeeting opens the gallery, and
        // tvMeetingGroup opens the camera.
        findViewById<TextView>(R.id.tvAppointmentMeeting).setOnClickListener {
            openGallery()
            dismiss()
        }
        findViewById<TextView>(R.id.tvMeetingGroup).setOnClickListener {
            openCamera()
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            cancel()
            dismiss()
        }
    }
}
