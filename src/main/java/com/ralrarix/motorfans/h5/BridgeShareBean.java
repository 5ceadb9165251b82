/*
 * Gson model of a share request from the bridge: title, description, image, url and event id, plus
 * an optional extend block holding an id and optional collection and report settings. The
 * is…Useful methods check, level by level, whether a nested block is present and filled enough to
 * act on.
 */
package com.ralrarix.motorfans.h5;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BridgeShareBean {
    @SerializedName("desc")
    public String desc;
    @SerializedName("eventId")
    public String eventId;
    @SerializedName("extend")
    @Nullable
    public ExtendInfo extend;
    @SerializedName("image")
    public String image;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;

    /**
     * extend counts only when it exists and its id is non-empty; callers should check this before
     * reading the nested blocks.
     */
    public boolean isExtendUseful(){
        return extend != null && !TextUtils.isEmpty(extend.id);
    }

    public static class ExtendInfo{

        @SerializedName("id")
        public String id;

        @SerializedName("collection")
        @Nullable
        public CollectionInfo collection;


        @SerializedName("report")
        @Nullable
        public ReportInfo report;

        /**
         * Null-safe: false when collection is absent, otherwise defers to CollectionInfo.isUseful.
         */
        public boolean isCollectUseful(){
            return collection != null && collection.isUseful();
        }

        public boolean isReportUseful(){
            return report != null && report.isUseful();
        }

    }
    public static class CollectionInfo{
        @SerializedName("status")
        public int status;

        @SerializedName("type")
        public String type;

        /**
         * Only type decides usefulness; status is not checked, so status 0 with a non-empty type
         * still counts.
         */
        public boolean isUseful(){
            return !TextUtils.isEmpty(type);
        }
    }

    public static class ReportInfo{
        @SerializedName("type")
        public String type;

        @SerializedName("uid")
        public String uid;

        /**
         * Only type is checked; an empty uid still counts as useful.
         */
        public boolean isUseful(){
            return !TextUtils.isEmpty(type);
        }
    }
}
