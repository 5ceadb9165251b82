/*
 * Stand-in for the Tencent UGC SDK (com.tencent.ugc), written for this project from its callers;
 * not the SDK's own code. There is no camera picture and no video encoder here.
 */
package com.tencent.ugc;

/**
 * Types shared by the editor.
 */
public class TXVideoEditConstants {

    /**
     * A rectangle in parts of the video's size (0 to 1).
     */
    public static final class TXRect {
        public float x;
        public float y;
        public float width;
    }

    /**
     * Outcome of generating a video: retCode 0 on success, else descMsg says why.
     */
    public static final class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
