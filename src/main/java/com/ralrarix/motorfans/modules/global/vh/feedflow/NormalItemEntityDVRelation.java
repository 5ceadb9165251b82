/*
 * Maps ItemEntityDTO subclasses to feed card creators and logs each click through MotorLogManager
 * before opening the detail page. subTypeToken stores every item it sees in a map keyed by id
 * string and type, then picks a card key. Each getVhCreator callback calls logClick and then
 * IntentUtil.toIntent. Which fields logClick sends depends on the constructor used, through
 * logEventId, carId and logParams. Without a log event id, clicks only navigate.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.MainContentVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.GridPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.MainPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.MainVideoCardVH2;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.SubVideoCardVH;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.IntentUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class NormalItemEntityDVRelation<T extends ItemEntityDTO> extends ItemEntityInheritArchDVRelation<T> {
    /**
     * Fixed at 6 and returned by one2N, while MultiType lists 12 keys.
     */
    private int viewTypeCount=6;
    private String logEventId;
    /**
     * Grows with each item mapped. A repeated id and type pair replaces the earlier entry, and
     * nothing here removes entries.
     */
    private final Map<Pair<String, String>, T> entities = new HashMap<>();

    /**
     * Set only by the varargs constructor. When it is non-null and carId is empty, these pairs are
     * logged instead of id and type.
     */
    Pair<String, String>[] logParams;
    private String ctrPageId;
    public NormalItemEntityDVRelation(Context context) {
        super(context);
    }

    public NormalItemEntityDVRelation(Context context, String logEvent) {
        super(context);
        this.logEventId = logEvent;
    }

    /**
     * When non-empty, logClick adds carid and tag fields, and looks the clicked item up in
     * entities.
     */
    String carId;

    public NormalItemEntityDVRelation(Context context, String logEvent, String carId) {
        super(context);
        this.logEventId = logEvent;
        this.carId = carId;
    }

    /**
     * Called with no pairs, Java passes an empty array rather than null, so logClick takes the
     * logParams branch and never sends id and type.
     */
    public NormalItemEntityDVRelation(Context context, String logEvent, Pair<String, String>... logParams) {
        super(context);
        this.logEventId = logEvent;
        this.logParams = logParams;
    }

    @Override
    public int one2N() {
        return viewTypeCount;
    }

    @Override
    public String subTypeToken(@NonNull T dto) {
        // Each item passed here is kept by id and type; logClick reads the clicked one's replycnt
        // for the car log tag.
        this.entities.put(Pair.create(String.valueOf(dto.id), dto.type), dto);
        // Only banner items are special-cased here. Other ad types go through the display rule.
        if("banner_detail".equals(dto.type) ){
            return MultiType.ITEM_AD;
        }

        return ItemDisplayRule.getDisplayType(dto.img,dto.bigOrSmall,dto.videoFlag);
    }

    @Override
    public ViewHolderCreator getVhCreator(@NonNull String subTypePrimKey) {
         if (MultiType.ITEM_VIDEO_SUB.equals(subTypePrimKey)){
            return new SubVideoCardVH.Creator(new SubVideoCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    logClick(id, type);
                    IntentUtil.toIntent(context, id, type);
                }

                @Override
                public void updateVideoClickEvent(String id, String type) {

                }
            });
        } else if (MultiType.ITEM_PIC_SUB.equals(subTypePrimKey)){
            return new SubPicCardVH.Creator(new SubPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    logClick(id, type);
                    IntentUtil.toIntent(context, id, type);
                }
            });
        } else if (MultiType.ITEM_TITLE_MAIN.equals(subTypePrimKey)){
            return new MainContentVH.Creator(new MainContentVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    logClick(id, type);
                    IntentUtil.toIntent(context, id, type);
                }
            });
        } else if (MultiType.ITEM_PIC_MAIN.equals(subTypePrimKey)){
            return new MainPicCardVH.Creator(new MainPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    logClick(id, type);
                    IntentUtil.toIntent(context, id, type);
                }
            });
        } else if (MultiType.ITEM_VIDEO_MAIN.equals(subTypePrimKey)){
            return new MainVideoCardVH2.Creator(new MainVideoCardVH2.ItemInteractImpl() {
                @Override
                public void navigate2Detail(String id, String type) {
                    logClick(id, type);
                    IntentUtil.toIntent(context, id, type);
                }
            });
        }  else if (MultiType.ITEM_VIDEO_SUB.equals(subTypePrimKey)){
            return new SubVideoCardVH.Creator(new SubVideoCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    logClick(id, type);
                    IntentUtil.toIntent(context, id, type);
                }

                @Override
                public void updateVideoClickEvent(String id, String type) {

                }
            });
        } else if (MultiType.ITEM_PIC_GRID.equals(subTypePrimKey)){
            return new GridPicCardVH.Creator(new GridPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    logClick(id, type);
                    IntentUtil.toIntent(context, id, type);
                }
            });
        }else {
           // Keys without a branch land here, including ITEM_AD from banner items, so a banner is
           // shown as a small-picture card.
           return new SubPicCardVH.Creator(new SubPicCardVH.ItemInteract() {
               @Override
               public void navigate2Detail(String id, String type) {
                   logClick(id, type);
                   IntentUtil.toIntent(context, id, type);
               }

           });

        }
    }

    public void setCtrPageId(String ctrPageId) {
        this.ctrPageId = ctrPageId;
    }

    /**
     * Priority order: no logEventId means nothing is logged. Otherwise an empty carId logs either
     * id and type, or logParams if they are set. A non-empty carId logs id, type, carid and tag.
     * For example, logEventId "e" with carId "7" and a clicked item whose replycnt is 3 sends id,
     * type, "7" and "3".
     */
    private void logClick(String id, String type) {
        if(!TextUtils.isEmpty(this.logEventId)){
            if(TextUtils.isEmpty(this.carId)){
                if(logParams==null){
                    MotorLogManager.getInstance().updateLog(this.logEventId, new String[]{"id", "type"}, new String[]{id, type});
                }else {
                    MotorLogManager.getInstance().updateLog(this.logEventId, logParams);
                }
            }else {
                // replycnt becomes a string by concatenation, e.g. 12 becomes "12". The clicked
                // item was passed to subTypeToken when its card was bound.
                MotorLogManager.getInstance().updateLog(this.logEventId, new String[]{"id", "type", "carid", "tag"}, new String[]{id, type, carId,entities.get(Pair.create(id, type)).replycnt+""});
            }
        }
    }
}
