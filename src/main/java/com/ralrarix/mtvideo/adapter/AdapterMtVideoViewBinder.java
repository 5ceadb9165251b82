/*
 * Implementations receive a non-null MTVideoView in bind and decide where to place it.
 */
package com.ralrarix.mtvideo.adapter;

import android.support.annotation.NonNull;

import com.ralrarix.mtvideo.MTVideoView;

/**
 * 列表项中承载视频的 ViewHolder 实现此接口，由页面把共用的 MTVideoView 绑定进来
 */
public interface AdapterMtVideoViewBinder {
    void bind(@NonNull MTVideoView videoView);
}
