/*
 * Tells the shared DataSet adapter how to display ReplyListItemVO answer items. subTypeToken picks
 * a view type string for each item, and getVhCreator turns that string into a view holder creator.
 * Each creator gets a click callback that opens the item's detail through IntentUtil and logs the
 * click, using the Context from the constructor.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.global.vh.feedflow.ItemDisplayRule;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.MainContentVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.GridPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.MainPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.MainVideoCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.SubVideoCardVH;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.qa.detail.bean.ReplyListItemVO;
import com.ralrarix.motorfans.util.IntentUtil;

public class ReplyDVRelation implements DataSet.DVRelation<ReplyListItemVO> {
    /**
     * Fixed at 6 and returned by one2N. Nothing in this class changes it.
     */
    private int oneToManyCount = 6;
    private Context context;

    public ReplyDVRelation(Context context) {
        this.context = context;
    }

    @Override
    public Class<ReplyListItemVO> getDataClz() {
        return ReplyListItemVO.class;
    }

    @Override
    public String subTypeToken(@NonNull ReplyListItemVO vo) {

        // Items of type banner_detail get the token item_ad. No branch in getVhCreator matches
        // item_ad, so these items take its last branch. Other items get a token from
        // ItemDisplayRule based on images, bigOrSmall and videoFlag.
        if("banner_detail".equals(vo.type)){
            return "item_ad";
        }else{
            return ItemDisplayRule.getDisplayType(vo.images, vo.bigOrSmall, vo.videoFlag);
        }
    }

    @Override
    public ViewHolderCreator getVhCreator(@NonNull String viewType) {
        // Each call builds a new creator. The first three checks form one if chain and the rest a
        // second one, but every matching branch returns, so the result is the same as a single
        // chain.
        if("item_video_main".equals(viewType)){
            return new MainVideoCardVH.Creator(new MainVideoCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String itemId, String itemType) {
                    openDetail(context, itemId, itemType);
                }
            });
        }else if("item_video_sub".equals(viewType)){
            return new SubVideoCardVH.Creator(new SubVideoCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String itemId, String itemType) {
                    openDetail(context, itemId, itemType);
                }

                // Video click events are ignored here, and only navigation is handled.
                @Override
                public void updateVideoClickEvent(String id, String itemType) {

                }
            });
        }else if("item_pic_sub".equals(viewType)){
            return new SubPicCardVH.Creator(new SubPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String itemId, String itemType) {
                    openDetail(context, itemId, itemType);
                }
            });
        }
        if("item_title_main".equals(viewType)){
            return new MainContentVH.Creator(new MainContentVH.ItemInteract() {
                @Override
                public void navigate2Detail(String itemId, String itemType) {
                    openDetail(context, itemId, itemType);
                }
            });
        }else if("item_pic_main".equals(viewType)){
            return new MainPicCardVH.Creator(new MainPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String itemId, String itemType) {
                    openDetail(context, itemId, itemType);
                }
            });
        }else if("item_pic_grid".equals(viewType)){
            return new GridPicCardVH.Creator(new GridPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String itemId, String itemType) {
                    openDetail(context, itemId, itemType);
                }
            });
        }else{
                // Any other token, item_ad included, falls back to a SubVideoCardVH creator.
                return new SubVideoCardVH.Creator(new SubVideoCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String itemId, String itemType) {
                    openDetail(context, itemId, itemType);
                }

                @Override
                public void updateVideoClickEvent(String id, String itemType) {

                }
            });
        }
    }

    /**
     * Opens the detail screen, then logs an event with the item id as reality_id and the fixed
     * value topic_detail as reality_type. The context parameter shadows the field but receives the
     * same object from every caller here.
     */
    private void openDetail(Context context, String itemId, String itemType) {
        IntentUtil.toIntent(context, itemId, itemType);
        MotorLogManager.getInstance().updateLog("A_H1T00510542",new String[]{"reality_id", "reality_type" },new String[] { String.valueOf(itemId) , "topic_detail" });
    }

    /**
     * Returns oneToManyCount, which is always 6.
     */
    @Override
    public int one2N() {
        return oneToManyCount;
    }
}
