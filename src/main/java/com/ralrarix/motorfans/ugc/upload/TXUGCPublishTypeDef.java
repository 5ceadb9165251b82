package com.ralrarix.motorfans.ugc.upload;

/**
 * Parameters, result and listener of a video upload (TXUGCPublish).
 */
public class TXUGCPublishTypeDef {

    public static class TXPublishParam {
        /**
         * Upload signature handed out by the API for this upload.
         */
        public String signature;
        public String videoPath;
        /**
         * Optional cover picture.
         */
        public String coverPath;
    }

    public static class TXPublishResult {
        /**
         * 0 on success.
         */
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
