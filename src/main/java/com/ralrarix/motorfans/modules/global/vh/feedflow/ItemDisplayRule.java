package com.ralrarix.motorfans.modules.global.vh.feedflow;

import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.util.List;

/**
 * 信息流卡片的展示规则：按视频标识、大小图标识与图片数决定卡片样式，返回 MultiType 中的 token
 */
public final class ItemDisplayRule {

    /**
     * bigOrSmall 的取值：一大图
     */
    private static final String BIG = "1";

    private ItemDisplayRule() {
    }

    /**
     * A video is a big card for "1" and a small one otherwise; without pictures the card is text
     * only; "1" gives the single big picture, three pictures or more the grid, else the small
     * picture.
     */
    @MultiType.Type
    public static String getDisplayType(List<ImageEntity> img, String bigOrSmall, int videoFlag) {
        if (videoFlag == 1) {
            return BIG.equals(bigOrSmall) ? MultiType.ITEM_VIDEO_MAIN : MultiType.ITEM_VIDEO_SUB;
        }
        if (img == null || img.isEmpty()) {
            return MultiType.ITEM_TITLE_MAIN;
        }
        if (BIG.equals(bigOrSmall)) {
            return MultiType.ITEM_PIC_MAIN;
        }
        if (img.size() >= 3) {
            return MultiType.ITEM_PIC_GRID;
        }
        return MultiType.ITEM_PIC_SUB;
    }
}
