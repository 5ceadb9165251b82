/*
 * Maps feed items to card view-holder creators and, when a card is clicked, opens the item's
 * detail and reports the click. subTypeToken picks a card key for each item: ads for
 * "banner_detail" items, otherwise a key from ItemDisplayRule based on the image, big-or-small
 * flag and video flag. getVhCreator turns that key into a creator whose click callback navigates
 * through IntentUtil and then calls reportEvent. reportEvent reads event names from the
 * FeedItemEvent given at construction and sends them to BuriedPointUtil and MotorLogManager. With
 * the one-argument constructor no events are reported.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.data.event.FeedItemEvent;
import com.ralrarix.motorfans.data.event.IFeedItemEventType;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.global.vh.feedflow.ad.AdvertisingVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.MainContentVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.GridPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.MainPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.MainVideoCardVH2;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.SubVideoCardVH;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.IntentUtil;

public class FeedItemEntityDVRelation extends ItemEntityInheritArchDVRelation<ItemEntity> implements IFeedItemEventType {
    /**
     * Null when the one-argument constructor is used, in which case reportEvent returns at once
     * and clicks only navigate.
     */
    private FeedItemEvent feedEvent;

    public FeedItemEntityDVRelation(Context context) {
        super(context);
    }

    public FeedItemEntityDVRelation(Context context, FeedItemEvent event) {
        super(context);
        feedEvent = event;
    }

    @Override
    public Class<ItemEntity> getDataClz() {
        return ItemEntity.class;
    }

    @Override
    public int one2N() {
        // Returns the size of MultiType.types, which is 12, although getVhCreator only has
        // dedicated branches for seven keys and sends the rest to its fallback.
        return MultiType.types.size();
    }

    @Override
    public String subTypeToken(@NonNull ItemEntity dto) {
        // Checked before the display rule, so a banner item gets the ad card whatever its image or
        // video flags are.
        if("banner_detail".equals(dto.type) ){
            return MultiType.ITEM_AD;
        }
        return ItemDisplayRule.getDisplayType(dto.img,dto.bigOrSmall,dto.videoFlag);
    }

    @Override
    public ViewHolderCreator getVhCreator(@NonNull String subTypePrimKey) {
        if (MultiType.ITEM_VIDEO_MAIN.equals(subTypePrimKey)){
            return new MainVideoCardVH2.Creator(new MainVideoCardVH2.ItemInteractImpl() {
                @Override
                public void navigate2Detail(String id, String type) {
                    onDetailNavigated(id, type);
                    IntentUtil.toIntent(context, id, type);
                    reportEvent(id, type, EVENT_ITEM);
                }
            });
        } else if (MultiType.ITEM_VIDEO_SUB.equals(subTypePrimKey)){
            return new SubVideoCardVH.Creator(new SubVideoCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    onDetailNavigated(id, type);
                    IntentUtil.toIntent(context, id, type);
                    reportEvent(id, type, EVENT_ITEM);
                }

                @Override
                public void updateVideoClickEvent(String id, String type) {

                }
            });
        } else if (MultiType.ITEM_PIC_MAIN.equals(subTypePrimKey)){
            return new MainPicCardVH.Creator(new MainPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    onDetailNavigated(id, type);
                    IntentUtil.toIntent(context, id, type);
                    reportEvent(id, type, EVENT_ITEM);
                }
            });
        } else if (MultiType.ITEM_PIC_SUB.equals(subTypePrimKey)){
            return new SubPicCardVH.Creator(new SubPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    onDetailNavigated(id, type);
                    IntentUtil.toIntent(context, id, type);
                    reportEvent(id, type, EVENT_ITEM);
                }
            });
        } else if (MultiType.ITEM_TITLE_MAIN.equals(subTypePrimKey)){
            return new MainContentVH.Creator(new MainContentVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    onDetailNavigated(id, type);
                    IntentUtil.toIntent(context, id, type);
                    reportEvent(id, type, EVENT_ITEM);
                }
            });
        } else if(MultiType.ITEM_AD.equals(subTypePrimKey)){
         // The ad callback uses its arguments differently from the other cards: toIntent receives
         // type and token rather than id and type. The report passes token as the type and uses
         // EVENT_ADVERTISING.
         return new AdvertisingVH.Creator(new AdvertisingVH.ItemInteract() {
             @Override
             public void navigate2Detail(String id, String type, String token) {
                 onDetailNavigated(id, token);
                 IntentUtil.toIntent(context, type, token);
                 reportEvent(id, token, EVENT_ADVERTISING);
             }
         }) ;
     }else if (MultiType.ITEM_PIC_GRID.equals(subTypePrimKey)){
         return new GridPicCardVH.Creator(new GridPicCardVH.ItemInteract() {
             @Override
             public void navigate2Detail(String id, String type) {
                 onDetailNavigated(id, type);
                 IntentUtil.toIntent(context, id, type);
                 reportEvent(id, type, EVENT_ITEM);
             }
         });
        }else {
           // Any other key, for example ITEM_MICRO_VIDEO or ITEM_CAR, gets a small-picture card.
           // This callback navigates but does not call reportEvent.
           return new SubPicCardVH.Creator(new SubPicCardVH.ItemInteract() {
               @Override
               public void navigate2Detail(String id, String type) {
                   onDetailNavigated(id, type);
                   IntentUtil.toIntent(context, id, type);
               }
           });

        }
    }

    private void onDetailNavigated(String momentId, String momentType) {

    }

    /**
     * 事件上报方法：
     * @param id
     * @param type
     * @param eventType 0 advertising, 3 video, anything else item
     */
    private void reportEvent(String id, String type, @EventType int eventType) {
        if(feedEvent == null){
            return;
        }
        String oldEvent;
        String jddEvent;
        // Default shares the EVENT_ITEM branch, so any unknown value uses the item event names.
        // The EVENT_VIDEO case is listed after default but still matches by value and reads the
        // video names.
        switch (eventType) {
            case EVENT_ADVERTISING:
                oldEvent = feedEvent.getOldAdvertisingEvent();
                jddEvent = feedEvent.getJddAdvertisingEvent();
                break;
            case EVENT_ITEM:
            default:
                oldEvent = feedEvent.getOldItemEvent();
                jddEvent = feedEvent.getJddItemEvent();
                break;
            case EVENT_VIDEO:
                oldEvent = feedEvent.getOldVideoEvent();
                jddEvent = feedEvent.getJddVideoEvent();
                break;
        }
        // The two channels are independent, so an empty name skips only its own channel. Both, one
        // or neither report can fire for a single click.
        if(!TextUtils.isEmpty(oldEvent)){
            BuriedPointUtil.upData(oldEvent, id, type);
        }
        if(!TextUtils.isEmpty(jddEvent)){
            // The tag field comes from feedEvent.getTagName(), so every click from this relation
            // carries the same tag.
            MotorLogManager.getInstance().updateLog(
                    jddEvent,
                    new String[]{"id", "type", "tag"},
                    new String[]{id, type, feedEvent.getTagName()}
            );
        }


    }
}
