/*
 * Implementations return the controller to activate after a rotation to landscape or to portrait.
 * Neither method may return null.
 */
package com.ralrarix.mtvideo;

import android.support.annotation.NonNull;

import com.ralrarix.mtvideo.controller.IMtVideoPlayerController;

/**
 * 内部旋转模式(ROTATION_MODE_INTERNAL)下，横竖屏切换时提供要激活的控制器
 */
@Deprecated
public interface InternalControllers {
    @NonNull
    IMtVideoPlayerController onRotateChange2Landscape();

    @NonNull
    IMtVideoPlayerController onRotateChange2Portrait();
}
