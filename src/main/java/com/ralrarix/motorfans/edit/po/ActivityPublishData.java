/*
 * Builds the publish request for sharing an activity, from either a JSON string or a ready
 * ContentBean plus an optional circle. The JSON constructor fills a type "5" link card and, when
 * the same object also carries an id and shortType, a circle. convertToPublishParams packs both
 * into a PublishParams of type "activity", which getParamMap later sends as "moment_detail".
 */
package com.ralrarix.motorfans.edit.po;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPublishData {

    private ContentBean activityContent;
    private GroupEntity circle;

    /**
     * An empty string leaves both fields null. "name", "activityImage" and "activityLink" are read
     * with getString, so a missing key throws JSONException, while "activityId" falls back to "".
     */
    public ActivityPublishData(@NonNull String jsonString) throws JSONException {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObject = new JSONObject(jsonString);

            String activityName = jsonObject.getString("name");
            String image = jsonObject.getString("activityImage");
            String link = jsonObject.getString("activityLink");
            String id = jsonObject.optString("activityId", "");

            activityContent = new ContentBean();
            activityContent.type = "5";
            activityContent.relationType = "activity";
            activityContent.link = link;
            activityContent.id = id;
            activityContent.img = image;
            activityContent.content = activityName;

            String circleName = jsonObject.optString("name", "");
            String circleId = jsonObject.optString("id", "");
            String circleType = jsonObject.optString("shortType", "");

            // The circle is created only when both id and shortType are non-empty; e.g.
            // {"id":"12","shortType":"2"} gives a circle, while {"id":"12"} does not.
            if (!TextUtils.isEmpty(circleId) && !TextUtils.isEmpty(circleType)) {
                circle = new GroupEntity(CommonUtil.toInt(circleId), circleName, circleType);
            }
        }
    }

    public ActivityPublishData(@NonNull ContentBean activityContent, GroupEntity circle) {
        this.activityContent = activityContent;
        this.circle = circle;
    }

    public PublishParams convertToPublishParams() {
        PublishParams publishParams = new PublishParams();
        publishParams.type = "activity";
        publishParams.category = 1;
        // An empty activity id is later left out of the param map, because getParamMap skips an
        // empty relatedId.
        publishParams.relatedId = activityContent.id;
        publishParams.link.add(activityContent);
        if (null != circle) {
            publishParams.circles.add(circle);
        }
        return publishParams;
    }
}
