/*
 * Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), written for this project from its
 * callers; not the SDK's own code. Nothing is decoded or drawn: the players take the URL and
 * report the states of playback to their listeners.
 */
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Hears the events of a {@link TXVodPlayer}, on the main thread.
 */
public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
