/*
 * Maps home-feed entities to display-type tokens and builds a view-holder creator for each token.
 * It wires each card's callbacks to navigation, click-through-rate (CTR) reporting and event
 * tracking. subTypeToken picks a token from the entity's server type, or from ItemDisplayRule when
 * the type is empty or unrecognised. getVhCreator turns that token into a creator whose callbacks
 * call the private helpers at the bottom. Those helpers share feedItemEvent, which gates all
 * tracking and CTR work, and a CtrPresenter that is created on first use.
 */
package com.ralrarix.motorfans.modules.home;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.config.MotorTypeConfig;
import com.ralrarix.motorfans.data.ctr.CtrEntity;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.data.event.FeedItemEvent;
import com.ralrarix.motorfans.data.event.IFeedItemEventType;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.group.BeanUtil;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.feedflow.ItemDisplayRule;
import com.ralrarix.motorfans.modules.global.vh.feedflow.MultiType;
import com.ralrarix.motorfans.modules.index.minivideo.IndexCollectionVH2;
import com.ralrarix.motorfans.modules.index.minivideo.IndexMiniVideoSubVO2;
import com.ralrarix.motorfans.modules.index.vh.ad.IndexAdvertisingVH2;
import com.ralrarix.motorfans.modules.index.vh.ad.IndexAdvertisingVO2;
import com.ralrarix.motorfans.modules.index.vh.content.IndexMainConentVH2;
import com.ralrarix.motorfans.modules.index.vh.content.IndexMainConentVO2;
import com.ralrarix.motorfans.modules.index.vh.img.IndexGridPicVH2;
import com.ralrarix.motorfans.modules.index.vh.img.IndexGridPicVO2;
import com.ralrarix.motorfans.modules.index.vh.img.IndexMainPicVH2;
import com.ralrarix.motorfans.modules.index.vh.img.IndexMainPicVO2;
import com.ralrarix.motorfans.modules.index.vh.img.IndexSubPicVH2;
import com.ralrarix.motorfans.modules.index.vh.img.IndexSubPicVO2;
import com.ralrarix.motorfans.modules.index.vh.modad.IndexModAdVH2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexMainVideoVH2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexSubVideoVH2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexSubVideoVO2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.video.list2.MiniVideoListActivity;
import com.ralrarix.motorfans.util.IntentUtil;

import java.util.List;

import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class IndexDVRelation implements IFeedItemEventType, MultiType, DateVhMappingPool.DVRelation<IndexItemEntity> {
    /**
     * Passed unchanged to the main-video creator; it is null when the single-argument constructor
     * is used.
     */
    private IndexMainVideoVH2.ItemInteractImpl itemInteract;
    /**
     * Supplies event names, the tag name, the CTR page id and the event id. When it is null,
     * trackItemEvent, cacheCtrData, updateCtrData and the small-video click callback all return
     * without doing anything.
     */
    private FeedItemEvent feedItemEvent;
    /**
     * Created lazily by the first CTR call and reused afterwards, so both CTR helpers talk to the
     * same presenter.
     */
    private CtrPresenter ctrPresenter;
    /**
     * Context used for every navigation these callbacks start.
     */
    private Activity activity;

    public IndexDVRelation(@NonNull Activity activity, IndexMainVideoVH2.ItemInteractImpl itemInteract, FeedItemEvent event) {
        this.itemInteract = itemInteract;
        this.feedItemEvent = event;
        this.activity = activity;
    }

    /**
     * With no interaction and no event config, cards still navigate, but nothing is tracked or
     * reported for CTR.
     */
    public IndexDVRelation(@NonNull Activity activity) {
        this(activity, null, null);
    }

    @Override
    public Class getDataClz() {
        return IndexItemEntity.class;
    }

    @Override
    public int one2N() {
        return types.size();
    }

    @Override
    public String subTypeToken(@NonNull IndexItemEntity t) {
        // An entity with no server type is classified only by its image, size and video flags, the
        // same as the default branch below.
        if (TextUtils.isEmpty(t.getType())) {
            return ItemDisplayRule.getDisplayType(t.img, t.bigOrSmall, t.videoFlag);
        }

        String type;
        switch (t.getType()) {
            case "banner_detail":
                //广告卡片
                type = "item_ad";
                break;
            case "micro_video_block":
                //视频（微聊微拍）聚合卡片容器
                type = "item_collection_video";
                break;
            case "car_detail_block":
                //车型聚合卡片容器
                type = "item_collection_car";
                break;
            case "user_block":
                //用户聚合卡片容器
                type = "item_collection_user";
                break;
            case "short_topic_block":
                //小话题聚合卡片容器
                type = "item_collection_topic";
                break;
            case "motor_mod_ad":
                //改装频道广告
                type = "item_mod_ad";
                break;
            // These known types share the default branch, so they get the same token an unknown
            // type gets. For example, "user_block" yields "item_collection_user", while
            // "article_detail" is classified by ItemDisplayRule.
            case "car_detail":
            case "article_detail":
            case "video_detail":
            case "author_homepage":
            default:
                //其他
                type = ItemDisplayRule.getDisplayType(t.img, t.bigOrSmall, t.videoFlag);
                break;
        }

        return type;
    }

    @Override
    public ViewHolderCreator getVhCreator(@NonNull String itemType) {
        ViewHolderCreator creator;
        switch (itemType) {
            case "item_pic_main":
                //首页大图卡片
                creator = new IndexMainPicVH2.Creator(new IndexMainPicVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(IndexMainPicVO2 vo2) {
                        // Each detail click records CTR with the title as content, opens the
                        // detail screen by id and type, then reports an EVENT_ITEM event.
                        updateCtrData(vo2.getId(), vo2.getType(), vo2.getTitle().toString());
                        IntentUtil.toIntent(activity, vo2.getId(), vo2.getType());
                        trackItemEvent(vo2.getId(), vo2.getType(), EVENT_ITEM);
                    }

                    @Override
                    public void navigate2BottomCarDetail(String carId, String topicId, ContentBean contentBean) {

                    }
                });
                break;
            case "item_pic_sub":
                //首页小图卡片
                creator = new IndexSubPicVH2.Creator(new IndexSubPicVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(IndexSubPicVO2 vo2) {
                        updateCtrData(vo2.getId(), vo2.getType(), vo2.getTitle().toString());
                        IntentUtil.toIntent(activity, vo2.getId(), vo2.getType());
                        trackItemEvent(vo2.getId(), vo2.getType(), EVENT_ITEM);
                    }

                    @Override
                    public void navigate2BottomCarDetail(String carId, String topicId, ContentBean contentBean) {

                    }
                });
                break;
            case "item_pic_grid":
                //首页组图卡片
                creator = new IndexGridPicVH2.Creator(new IndexGridPicVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(IndexGridPicVO2 vo2) {
                        updateCtrData(vo2.getId(), vo2.getType(), vo2.getTitle().toString());
                        IntentUtil.toIntent(activity, vo2.getId(), vo2.getType());
                        trackItemEvent(vo2.getId(), vo2.getType(), EVENT_ITEM);
                    }

                    @Override
                    public void navigate2BottomCarDetail(String carId, String topicId, ContentBean contentBean) {

                    }
                });
                break;
            case "item_title_main":
                //首页纯文字卡片
                creator = new IndexMainConentVH2.Creator(new IndexMainConentVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(IndexMainConentVO2 vo2) {
                        updateCtrData(vo2.getId(), vo2.getType(), vo2.getTitle().toString());
                        IntentUtil.toIntent(activity, vo2.getId(), vo2.getType());
                        trackItemEvent(vo2.getId(), vo2.getType(), EVENT_ITEM);
                    }

                    @Override
                    public void navigate2BottomCarDetail(String carId, String topicId, ContentBean contentBean) {

                    }
                });
                break;
            // All four collection tokens share one creator. The holder reports its sub-items for
            // CTR caching and reports clicks on individual sub-videos.
            case "item_collection_car":  //车型聚合卡片
            case "item_collection_video": //视频聚合卡片
            case "item_collection_user": //用户聚合卡片
            case "item_collection_topic": //小话题聚合卡片
                creator = new IndexCollectionVH2.Creator(new IndexCollectionVH2.ItemInteract() {
                    @Override
                    public void notifyCacheCtrData(List<IndexItemEntity> datas) {
                        cacheCtrData(datas);
                    }

                    @Override
                    public void notifyUpdateItemEvent(String id, String eventId) {

                    }

                    @Override
                    public void notifyUpdateCtrData(IndexMiniVideoSubVO2 subVO2) {
                        // The numeric moment id is turned into a string by concatenating it with
                        // an empty string, and the moment text becomes the CTR content.
                        updateCtrData(subVO2.getMomentId() + "", subVO2.getType(), subVO2.getContent());
                    }
                });
                break;
            case "item_ad":
                //首页广告卡片
                creator = new IndexAdvertisingVH2.Creator(new IndexAdvertisingVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(IndexAdvertisingVO2 vo2) {
                        // Ad clicks use the banner type in place of an item type for both CTR
                        // classification and tracking. Navigation goes through the banner's jump
                        // link and related type rather than the id. Tracking uses
                        // EVENT_ADVERTISING, so the ad event names are chosen.
                        updateCtrData(vo2.getId() + "", vo2.getBannerDtoEntity().getBannerType(), vo2.getBannerDtoEntity().getSubject());
                        IntentUtil.toIntent(activity, vo2.getBannerDtoEntity().getJumpLink(), vo2.getBannerDtoEntity().getBannerType(), vo2.getBannerDtoEntity().getRelatedType());
                        trackItemEvent(vo2.getId() + "", vo2.getBannerDtoEntity().getBannerType(), EVENT_ADVERTISING);
                    }
                });
                break;
            case "item_video_sub":
                //首页小视频卡片
                creator = new IndexSubVideoVH2.Creator(new IndexSubVideoVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(IndexSubVideoVO2 vo2) {
                        updateCtrData(vo2.getId() + "", vo2.getType(), vo2.getTitle().toString());
                        trackItemEvent(vo2.getId() + "", vo2.getType(), EVENT_ITEM);
                        // Mini-category videos open the mini-video list, seeded with the converted
                        // VO. Other videos open by id and type like the other cards. Here CTR and
                        // tracking run before navigation.
                        if (ItemEntityDTO.VideoCategory.VIDEO_CATEGORY_MINI == vo2.getVideoCategory()) {
                            //进入视频播放频道
                            MiniVideoListActivity.startActivity(activity, vo2.getId() + "", false, BeanUtil.revertIndexSubVideoVO2ToDyMiniMomentVoImpl(vo2));
                        } else {
                            IntentUtil.toIntent(activity, vo2.getId() + "", vo2.getType());
                        }

                    }

                    @Override
                    public void navigate2BottomCarDetail(String carId, String topicId, ContentBean contentBean) {

                    }

                    @Override
                    public void updateVideoClickEvent(String vid, String name) {
                        if (null == feedItemEvent) return;
                        // Logs under the small-video event name with id, type and tag fields.
                        MotorLogManager.track(feedItemEvent.getJddSmalVideoEvent(), new Pair<>("id", vid), new Pair<>("type", name), new Pair<>("tag", feedItemEvent.getTagName()));
                    }
                });
                break;
            case "item_video_main":
                //首页大视频卡片
                creator = new IndexMainVideoVH2.Creator(itemInteract);
                break;
            case "item_mod_ad":
                //首页改装频道广告
                creator = new IndexModAdVH2.Creator(new IndexModAdVH2.ItemInteract() {
                });
                break;
            default:
                creator = null;
        }
        return creator;
    }

    /**
     * Chooses an old and a new event-name pair by eventType, with any other value falling back to
     * the item pair. Each name is sent only when it is non-empty, so an empty name turns that
     * channel off. For example, EVENT_ADVERTISING with an empty old ad name writes only the
     * MotorLogManager log, with id, type and tag.
     */
    private void trackItemEvent(String id, String type, @EventType int eventType) {

        if (null == feedItemEvent) return;

        String oldEvent;
        String jddEvent;

        switch (eventType) {
            case EVENT_ADVERTISING:
                oldEvent = feedItemEvent.getOldAdvertisingEvent();
                jddEvent = feedItemEvent.getJddAdvertisingEvent();
                break;
            case EVENT_ITEM:
                oldEvent = feedItemEvent.getOldItemEvent();
                jddEvent = feedItemEvent.getJddItemEvent();
                break;
            case EVENT_VIDEO:
                oldEvent = feedItemEvent.getOldVideoEvent();
                jddEvent = feedItemEvent.getJddVideoEvent();
                break;

            default:
                oldEvent = feedItemEvent.getOldItemEvent();
                jddEvent = feedItemEvent.getJddItemEvent();
                break;
        }

        if (!TextUtils.isEmpty(oldEvent)) {
            BuriedPointUtil.upData(oldEvent, id, type);
        }

        if (!TextUtils.isEmpty(jddEvent)) {
            MotorLogManager.getInstance().updateLog(jddEvent, new String[]{"id", "type", "tag"}, new String[]{id, type, feedItemEvent.getTagName()});
        }

    }

    /**
     * Hands a collection card's sub-entities to the presenter under the current CTR page id and
     * event id.
     */
    private void cacheCtrData(List<IndexItemEntity> datas){
        if (null == feedItemEvent) return;
        if (null == ctrPresenter) ctrPresenter = new CtrPresenter();

        ctrPresenter.cacheCtrData2(feedItemEvent.getCtrPageId(), feedItemEvent.getEventId(), datas);
    }

    /**
     * Builds one CTR record for a click. The raw type is converted to a classify type by
     * MotorTypeConfig before it is stored, and the page id and event id come from feedItemEvent.
     */
    private void updateCtrData(String id, String type, String content) {
        if (null == feedItemEvent) return;
        if (null == ctrPresenter) ctrPresenter = new CtrPresenter();

        ctrPresenter.updateCtrData(new CtrEntity(
                id,
                MotorTypeConfig.getClassifyType(type),
                feedItemEvent.getCtrPageId(),
                feedItemEvent.getEventId(),
                content));
    }

}
