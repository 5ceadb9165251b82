/*
 * Holds the event id and the allowed label strings for video-playback tracking. It also has a
 * helper that maps a page name to a content type and sends one event of eight key/value pairs
 * through MotorLogManager. A static snapshot of the last sent event drops a repeat of the same id,
 * video, progress and duration within three seconds.
 */
package com.ralrarix.motorfans.track;

import android.content.Context;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.util.Pair;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.utils.NetworkUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation type serves only as a holder for constants. Its fields are implicitly public
 * static final.
 */
public @interface VideoTrack {
    String TRACK_ID="S_00000000000050";


    @StringDef({VideoTrackType.ESSAY, VideoTrackType.QUESTION, VideoTrackType.MOTION, VideoTrackType.ANSWER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoTrackType {
        String ESSAY = "文章";
        String QUESTION = "问题";
        String MOTION = "动态";
        String ANSWER = "回答";
    }

    @StringDef({VideoTrackStatus.PLAY_COMPLETED, VideoTrackStatus.PLAY_UNCOMPLETED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoTrackStatus {
        String PLAY_COMPLETED = "播完";
        String PLAY_UNCOMPLETED = "未播完";
    }


    class Helper {

        @VideoTrackType
        public static String translateType(String pageName) {
            // TextUtils.equals accepts null. Any page name not matched, including null or "home",
            // falls back to QUESTION, while "moment_detail" gives MOTION.
            if (TextUtils.equals("essay_detail", pageName)) {
                return VideoTrackType.ESSAY;
            } else if (TextUtils.equals("opinion_detail", pageName)) {
                return VideoTrackType.ANSWER;
            } else if (TextUtils.equals("moment_detail", pageName)) {
                return VideoTrackType.MOTION;
            } else {
                return VideoTrackType.QUESTION;
            }
        }

        /**
         * The most recently sent snapshot. It is static, so duplicates are filtered across all
         * callers, not per video view.
         */
        private static TrackSnapshot lastTrack;

        /**
         * 视频埋点
         *
         * @param context     当前上下文
         * @param type        分类，参考{@link #translateType}
         * @param pageName    当前所在页面名：如“首页”
         * @param id          id
         * @param videoId     视频id
         * @param time1       视频播放时长
         * @param time2       视频总时长
         */
        public static void trackVideo(Context context, @VideoTrackType String type, String pageName, int id,
                                      String videoId,
                                      int time1, int time2
        ) {
            // A zero watched time sends nothing and leaves lastTrack unchanged.
            if (time1 == 0) {
                return;
            }

            // 3秒内不重复上报同一个视频同一个进度。
            TrackSnapshot track = new TrackSnapshot(id, videoId, time1, time2);
            // Duplicates are checked only against a snapshot younger than three seconds. For
            // example, the same id and video at time1 10 sent again after 2 s is dropped, but
            // after 4 s it is sent.
            if (lastTrack != null && !lastTrack.isExpired()) {
                if (Utility.equals(lastTrack, track)) {
                    return;
                }
            }

            // Only events that pass the filter replace the snapshot, so a dropped repeat does not
            // extend the three-second window.
            lastTrack = track;

            Pair<String, String>[] pairs = new Pair[8];

            String net = "mobile";

            // A null context falls back to the application instance. Any connection that is not
            // Wi-Fi is reported as "mobile".
            if (NetworkUtils.isWifi(context == null ? MyApplication.getInstance() : context)) {
                net = "wifi";
            }

            // Anything within 2 seconds of the end counts as completed. With time2 60, time1 58
            // gives 60 >= 60 and is completed, while time1 57 gives 59 and is not.
            String videostatus = time1 + 2 >= time2 ? VideoTrackStatus.PLAY_COMPLETED : VideoTrackStatus.PLAY_UNCOMPLETED;

            pairs[0] = Pair.create("type", type);
            pairs[1] = Pair.create("id", String.valueOf(id));
            // String.valueOf on a null videoId yields the text "null" rather than failing.
            pairs[2] = Pair.create("videoid", String.valueOf(videoId));
            pairs[3] = Pair.create("time1", String.valueOf(time1));
            pairs[4] = Pair.create("time2", String.valueOf(time2));
            pairs[5] = Pair.create("status", videostatus);
            pairs[6] = Pair.create("pagename", pageName);
            pairs[7] = Pair.create("net", net);

            MotorLogManager.track(TRACK_ID, pairs);

        }

        /**
         * 用于过滤重复埋点的快照
         */
        private static class TrackSnapshot {
            /**
             * The three-second duplicate window, in milliseconds (3000).
             */
            private static final long EXPIRY_MILLIS = 3L * 1000L;
            int trackId;
            String videoId;
            int watchedSeconds;
            int durationSeconds;
            private final long createdAtMillis;

            public boolean isExpired() {
                long now = System.currentTimeMillis();
                // The check is strict, so a snapshot exactly 3000 ms old still counts as fresh.
                return now > createdAtMillis + EXPIRY_MILLIS;
            }

            public TrackSnapshot(int trackId, String videoId, int watchedSeconds, int durationSeconds) {
                this.trackId = trackId;
                this.videoId = videoId;
                this.watchedSeconds = watchedSeconds;
                this.durationSeconds = durationSeconds;
                createdAtMillis = System.currentTimeMillis();
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                TrackSnapshot that = (TrackSnapshot) o;
                // createdAtMillis is left out, so two snapshots made at different times compare
                // equal when their four tracked values match.
                return trackId == that.trackId && watchedSeconds == that.watchedSeconds && durationSeconds == that.durationSeconds && Utility.equals(videoId, that.videoId);
            }

            @Override
            public int hashCode() {
                // Hashes the same four fields that equals compares, keeping the two consistent.
                return Utility.hash(trackId, videoId, watchedSeconds, durationSeconds);
            }
        }

    }
}
