/*
 * Builds PublishParams of type "car_detail" for a motor: a type "5" link card with the motor name,
 * id and image, and a hidden group made from the motor id and name with type "1".
 */
package com.ralrarix.motorfans.edit.po;

import android.support.annotation.NonNull;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

public class MotorMomentPublishData {

    public String motorName;
    public String motorId;
    public String imageUrl;

    public MotorMomentPublishData(@NonNull String motorName,
                                  @NonNull String motorId, @NonNull String imageUrl) {
        this.motorName = motorName;
        this.motorId = motorId;
        this.imageUrl = imageUrl;
    }

    public PublishParams convertToPublishParams() {
        PublishParams publishParams = new PublishParams();
        publishParams.authorId = IUserInfoHolder.userInfo.getUid() + "";
        publishParams.type = "car_detail";
        publishParams.category = 1;
        publishParams.relatedId = motorId;

        ContentBean motorContent = new ContentBean();
        motorContent.type = "5";
        motorContent.relationType = "car_detail";
        motorContent.id = motorId;
        motorContent.img = imageUrl;
        motorContent.content = motorName;
        publishParams.link.add(motorContent);
        // circles stays empty here, so getParamMap sends this hidden group alone as "circles". If
        // circles are added later, getCirclePublish appends it unless one of them already matches
        // it.
        publishParams.hideGroupEntity = new GroupEntity(CommonUtil.toInt(motorId), motorName, "1");
        return publishParams;
    }
}
