package com.ralrarix.mtvideo.res;

import android.support.annotation.NonNull;

import com.tencent.rtmp.TXVodPlayer;

/**
 * 视频资源，由它自己决定如何交给播放器播放
 */
public interface VideoRes {
    /**
     * 开始播放
     *
     * @return 播放器的返回码，0 为成功
     */
    int startPlay(@NonNull TXVodPlayer player);
}
