package com.ralrarix.motorfans.ugc;

/**
 * 标记拍摄（拍照、录像）页的埋点所在
 */
public @interface BP_CapturePage {
}
