/*
 * Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), written for this project from its
 * callers; not the SDK's own code. Nothing is decoded or drawn: the players take the URL and
 * report the states of playback to their listeners.
 */
package com.tencent.rtmp;

/**
 * Settings of a {@link TXLivePlayer}; the defaults are used.
 */
public class TXLivePlayConfig {
}
