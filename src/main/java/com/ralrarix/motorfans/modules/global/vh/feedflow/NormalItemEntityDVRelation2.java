/*
 * Maps items to recommendation card creators for the pandora DateVhMappingPool and records
 * click-through entries in CtrMemoryCache before opening the detail. subTypeToken picks a key,
 * giving ad and mod-ad items their own keys and all others a key from ItemDisplayRule.
 * getVhCreator builds the matching creator, and most of its callbacks call reportCtrClick and then
 * IntentUtil.toIntent. setCtrPageId must be called with a non-empty page id before any click for
 * entries to be recorded; otherwise clicks only navigate.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.config.MotorTypeConfig;
import com.ralrarix.motorfans.data.ctr.CtrEntity;
import com.ralrarix.motorfans.data.ctr.CtrMemoryCache;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.RecommendMainContentVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.RecommendSubPicCardVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.RecommendSubVideoCardVH2;
import com.ralrarix.motorfans.modules.index.vh.modad.IndexModAdVH2;
import com.ralrarix.motorfans.util.IntentUtil;

import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public abstract class NormalItemEntityDVRelation2<T extends ItemEntityDTO> implements DateVhMappingPool.DVRelation<T> {

    protected Context context;

    /**
     * Fixed at 7 and returned by one2N.
     */
    private int viewTypeCount = 7;
    private String ctrPageId;
    private String ctrSubPageId;

    public NormalItemEntityDVRelation2(Context context) {
        this.context = context;
    }

    @Override
    public int one2N() {
        return viewTypeCount;
    }

    @Override
    public String subTypeToken(@NonNull T dto) {
        // Both type checks run before the display rule, so these items never get an image- or
        // video-based key.
        if ("banner_detail".equals(dto.type)) {
            return MultiType.ITEM_AD;
        }
        if ("motor_mod_ad".equals(dto.type)) {
            return MultiType.ITEM_MOD_AD;
        }
        return ItemDisplayRule.getDisplayType(dto.img, dto.bigOrSmall, dto.videoFlag);
    }

    @Override
    public ViewHolderCreator getVhCreator(@NonNull String subTypePrimKey) {
        // Keys without a case, such as ITEM_AD, ITEM_PIC_MAIN, ITEM_VIDEO_MAIN and ITEM_PIC_GRID,
        // fall to the small-picture card in default.
        switch (subTypePrimKey) {
            case MultiType.ITEM_TITLE_MAIN:
                return new RecommendMainContentVH2.Creator(new RecommendMainContentVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(String id, String type) {
                        reportCtrClick(id, type);
                        IntentUtil.toIntent(context, id, type);
                    }
                });
            case MultiType.ITEM_VIDEO_SUB:
                return new RecommendSubVideoCardVH2.Creator(new RecommendSubVideoCardVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(String id, String type) {
                        reportCtrClick(id, type);
                        IntentUtil.toIntent(context, id, type);
                    }

                    @Override
                    public void updateVideoClickEvent(String id, String type) {

                    }
                });
            case MultiType.ITEM_PIC_SUB:
                return new RecommendSubPicCardVH2.Creator(new RecommendSubPicCardVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(String id, String type) {
                        reportCtrClick(id, type);
                        IntentUtil.toIntent(context, id, type);
                    }
                });
            case MultiType.ITEM_MOD_AD:
                // No methods are overridden here, so this class attaches no CTR report or
                // navigation to mod-ad clicks.
                return new IndexModAdVH2.Creator(new IndexModAdVH2.ItemInteract() {

                });
            default:
                return new RecommendSubPicCardVH2.Creator(new RecommendSubPicCardVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(String id, String type) {
                        reportCtrClick(id, type);
                        IntentUtil.toIntent(context, id, type);
                    }
                });
        }
    }

    public void setCtrPageId(String ctrPageId, String ctrSubPageId) {
        this.ctrPageId = ctrPageId;
        this.ctrSubPageId = ctrSubPageId;
    }

    private void reportCtrClick(String id, String type) {

        if (!TextUtils.isEmpty(ctrPageId)) {
            // The item type is converted to a classify type by MotorTypeConfig. ctrSubPageId is
            // passed as set, possibly null, with an empty string as the last argument.
            CtrMemoryCache.getInstance().update(new CtrEntity(id, MotorTypeConfig.getClassifyType(type), ctrPageId, ctrSubPageId, ""));
        }

    }
}
