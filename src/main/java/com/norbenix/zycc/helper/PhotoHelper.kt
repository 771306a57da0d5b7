package com.norbenix.zycc.helper

import android.content.Context
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

//调用相机
fun openCameraForLauncher(mContext: Context?, launcher: OnResultCallbackListener<LocalMedia>) {
    // The camera takes an image. The result goes to launcher.
    PictureSelector.create(mContext)
        .openCamera(SelectMimeType.ofImage())
        .forResult(launcher)
}

fun openGalleryPicForLauncher(mContext: Context?, launcher: OnResultCallbackListener<LocalMedia>) {
    // Min and max are both 1, so the result holds exactly one image. A new GlideEngine is built
    // here instead of using the shared one.
    PictureSelector.create(mContext)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine())
        //选择图片
        .setMaxSelectNum(1) //最多选择1张
        .setMinSelectNum(1) //最少选择1张
        .setImageSpanCount(3) //每行显示个数
        .setSelectionMode(SelectModeConfig.MULTIPLE) //选择模式
        .isPreviewImage(true) //是否可预览图片
        .isPreviewVideo(false) //是否可预览视频
        .isPreviewAudio(false) //是否可预览音频
        .isDisplayCamera(false) //是否显示拍照按钮
        .isSelectZoomAnim(true) //图片列表点击 缩放效果
        .isOriginalSkipCompress(true) //已选择图片不压缩
        .isSyncCover(true) //重绘视图
        .isGif(false) //显示gif图片
        .forResult(launcher)
}
