/*
 * Holds what is needed to share a riding, namely the server id, the link card's image and text,
 * and the uploaded screenshot. convertToPublishParams turns these into publish parameters.
 */
package com.ralrarix.motorfans.edit.po;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

/**
 * 分享一次骑行：动态里关联这条轨迹，并带上轨迹截图
 */
public class RidePublishData {

    public String ridingId;
    public String linkImage;
    public String linkContent;
    public String imageUrl;

    /**
     * @param ridingId    服务端的轨迹id
     * @param linkImage   关联卡片的图片
     * @param linkContent 关联卡片的文字（时间、距离、用时）
     * @param imageUrl    作为动态图片发出的轨迹截图（已上传的地址）
     */
    public RidePublishData(@NonNull String ridingId, String linkImage,
                           String linkContent, String imageUrl) {
        this.ridingId = ridingId;
        this.linkImage = linkImage;
        this.linkContent = linkContent;
        this.imageUrl = imageUrl;
    }

    /**
     * The author is the signed-in user's uid as a string. ridingId serves both as relatedId and as
     * the id of the type "5" link item. The link and content lists of a fresh PublishParams must
     * be non-null, because items are added to them.
     */
    public PublishParams convertToPublishParams() {
        PublishParams publishParams = new PublishParams();
        publishParams.authorId = IUserInfoHolder.userInfo.getUid() + "";
        publishParams.type = "riding_detail";
        publishParams.category = 1;
        publishParams.relatedId = ridingId;

        ContentBean ridingContent = new ContentBean();
        ridingContent.type = "5";
        ridingContent.relationType = "riding_detail";
        ridingContent.id = ridingId;
        ridingContent.img = linkImage;
        ridingContent.content = linkContent;
        publishParams.link.add(ridingContent);

        // When imageUrl is null or empty, the content list is left as the constructor made it.
        if (!TextUtils.isEmpty(imageUrl)) {
            publishParams.content.add(ContentBean.createImageBean(imageUrl));
        }
        return publishParams;
    }
}
