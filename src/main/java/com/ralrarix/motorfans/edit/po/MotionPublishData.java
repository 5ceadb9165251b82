/*
 * Turns a moment into PublishParams of type "moment_detail", starting from image paths, a video,
 * ready-made content beans and/or a circle. Each constructor sets one or two of these sources.
 * convertToPublishParams uses only the first present content source and adds the circle
 * independently of which one that is.
 */
package com.ralrarix.motorfans.edit.po;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.ugc.media.capture.bean.VideoBean;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

public class MotionPublishData {
    private List<String> imagePaths;
    private GroupEntity circle;
    private VideoBean video;
    private ArrayList<ContentBean> contents;

    public MotionPublishData() {
    }

    public MotionPublishData(GroupEntity entity) {
        this.circle = entity;
    }

    public MotionPublishData(@Nullable List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public MotionPublishData(GroupEntity circle, List<String> imagePaths) {
        this.circle = circle;
        this.imagePaths = imagePaths;
    }

    /**
     * 发视频
     */
    public MotionPublishData(VideoBean video) {
        this.video = video;
    }

    public MotionPublishData(ArrayList<ContentBean> contents) {
        this.contents = contents;
    }


    /**
     * Content sources have a fixed precedence: a non-empty image list wins, else a non-null video,
     * else the contents list. For example, setting both images and a video yields only image
     * beans.
     */
    public PublishParams convertToPublishParams() {
        PublishParams publishParams = new PublishParams();
        publishParams.authorId = IUserInfoHolder.userInfo.getUid() + "";
        publishParams.type = "moment_detail";
        publishParams.category = 1;

        if (!Check.isListNullOrEmpty(imagePaths)) {
            for (String path : imagePaths) {
                // Blank paths are skipped instead of producing empty image beans. A list holding
                // only empty strings therefore gives no content at all, and the video and contents
                // branches are still bypassed.
                if (!TextUtils.isEmpty(path)) {
                    ContentBean contentBean = ContentBean.createImageBean(path);
                    publishParams.content.add(contentBean);
                }
            }
        } else if (null != video) {
            ContentBean contentBean = ContentBean.createVideoBean(video);
            publishParams.content.add(contentBean);
        } else if (null != contents) {
            publishParams.content.addAll(contents);
        }

        if (null != circle) {
            publishParams.circles.add(circle);
        }
        return publishParams;
    }
}
