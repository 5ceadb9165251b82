/*
 * Wraps the Tencent TXVodPlayer so playback stays silent: mute is set on construction and set
 * again before each startPlay and resume call reaches the parent player.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;

import com.tencent.rtmp.TXVodPlayer;

public class GroupMuteTXVodPlayer extends TXVodPlayer {

    public GroupMuteTXVodPlayer(Context applicationContext) {
        super(applicationContext);
        setMute(true);
    }

    @Override
    public int startPlay(String url) {
        setMute(true);
        return super.startPlay(url);
    }

    @Override
    public void resume() {
        setMute(true);
        super.resume();
    }
}
