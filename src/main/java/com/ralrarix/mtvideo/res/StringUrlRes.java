/*
 * Hands its URL to TXVodPlayer.startPlay and returns that call's code. equals and hashCode depend
 * on the URL alone.
 */
package com.ralrarix.mtvideo.res;

import android.support.annotation.NonNull;

import com.tencent.rtmp.TXVodPlayer;

/**
 * 以地址表示的视频资源，地址相同即为同一资源
 */
public class StringUrlRes implements VideoRes {
    private final String url;

    public StringUrlRes(String url) {
        this.url = url;
    }

    @Override
    public int startPlay(@NonNull TXVodPlayer player) {
        return player.startPlay(url);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StringUrlRes that = (StringUrlRes) o;
        // Two null URLs are equal. For example, two instances built from the same address are
        // equal and have the same hash.
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }
}
