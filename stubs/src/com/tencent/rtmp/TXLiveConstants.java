/*
 * Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), written for this project from its
 * callers; not the SDK's own code. Nothing is decoded or drawn: the players take the URL and
 * report the states of playback to their listeners.
 */
package com.tencent.rtmp;

/**
 * Event codes, event parameter keys and render settings of the players.
 */
public class TXLiveConstants {
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;

    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    public static final int PLAY_ERR_FILE_NOT_FOUND = -2303;
    public static final int PLAY_ERR_HLS_KEY = -2305;

    /** Bundle key of a progress event: seconds played. */
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    /** Bundle key of a progress event: length of the video in seconds. */
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";

    public static final int RENDER_ROTATION_PORTRAIT = 0;
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;
}
