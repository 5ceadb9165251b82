/*
 * Builds PublishParams for asking about a motor: type "ask_self", related to the motor id with
 * relation type "car_detail", and one link card carrying the motor name, id and image.
 */
package com.ralrarix.motorfans.edit.po;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

public class MotorAskPublishData {

    public String motorName;
    public String motorId;
    public String imageUrl;

    public MotorAskPublishData(@NonNull String motorName, @NonNull String motorId, @NonNull String imageUrl) {
        this.motorName = motorName;
        this.motorId = motorId;
        this.imageUrl = imageUrl;
    }

    public PublishParams convertToPublishParams() {
        PublishParams publishParams = new PublishParams();
        publishParams.authorId = IUserInfoHolder.userInfo.getUid() + "";
        // getParamMap maps "ask_self" to an empty publish type, so no "type" key is sent, and
        // isTitleNull demands a title for this type.
        publishParams.type = "ask_self";
        publishParams.category = 1;
        publishParams.relatedId = motorId;
        publishParams.relationType = "car_detail";

        ContentBean motorContent = new ContentBean();
        motorContent.type = "5";
        motorContent.relationType = "car_detail";
        motorContent.id = motorId;
        motorContent.img = imageUrl;
        motorContent.content = motorName;
        publishParams.link.add(motorContent);
        return publishParams;
    }
}
