// Stand-in for the Mintegral SDK (com.mintegral.msdk.out.NativeListener): only what the app calls. Ads are never served here.
package com.mintegral.msdk.out;

import java.util.List;

public interface NativeListener {

    /**
     * Callbacks of a native ad request.
     */
    interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);
    }

    /**
     * The kind of creative asked for (type) and how many of it (num).
     */
    class Template {
        private final int id;
        private final int adNum;

        public Template(int id, int adNum) {
            this.id = id;
            this.adNum = adNum;
        }

        public int getId() {
            return id;
        }

        public int getAdNum() {
            return adNum;
        }
    }
}
