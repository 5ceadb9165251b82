/*
 * Describes one album in the media picker. The cover and the count are worked out on each call
 * from the shared mutable list, skipping the shot entry.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体选择器的一个文件夹(相册)：名称与其中的图片、视频
 */
public class FolderIndexVO {
    private final String bucketName;
    private final List<ISelectMediaVO> list = new ArrayList<>();
    /**
     * 是否为相机胶卷(所有媒体)
     */
    private final boolean cameraRoll;

    public FolderIndexVO(String bucketName, boolean cameraRoll) {
        this.bucketName = bucketName;
        this.cameraRoll = cameraRoll;
    }

    public String getBucketName() {
        return bucketName;
    }

    public List<ISelectMediaVO> getList() {
        return list;
    }

    public boolean isCameraRoll() {
        return cameraRoll;
    }

    /**
     * 文件夹的封面：第一项有封面的媒体
     */
    public String getCover() {
        for (ISelectMediaVO item : list) {
            // Skips the shot entry and items with no cover; null when no other item has one.
            if (item.getType() != ISelectMediaVO.TYPE_SHOT && item.getCover() != null) {
                return item.getCover();
            }
        }
        return null;
    }

    /**
     * 图片与视频的数量，不含拍摄入口
     */
    public int getMediaCount() {
        int count = 0;
        for (ISelectMediaVO item : list) {
            // Example: a list of shot, image and video counts 2.
            if (item.getType() != ISelectMediaVO.TYPE_SHOT) {
                count++;
            }
        }
        return count;
    }
}
