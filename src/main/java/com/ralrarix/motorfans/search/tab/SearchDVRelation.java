/*
 * Maps ItemEntity2 search items to view-holder creators for a pandora DateVhMappingPool, and wires
 * each holder's clicks to tracking and navigation. subTypeToken derives a token for each item, and
 * getVhCreator switches on those same tokens to build a creator. Every navigation callback first
 * calls track with the item's id and type, then opens the matching screen through the stored
 * context. Follow and unfollow clicks on user rows are forwarded to the UserFollowListener set
 * with setOnUserFollowListener.
 */
package com.ralrarix.motorfans.search.tab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.ralrarix.motorfans.entity.base.ItemEntity2;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.modules.carbarn.brand.MotorFilterByBrandActivity;
import com.ralrarix.motorfans.modules.global.vh.feedflow.ItemDisplayRule;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.MainContentVH2;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVH2;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.SubVideoCardVH2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.tab.listener.UserFollowListener;
import com.ralrarix.motorfans.search.vh.AgencySearchItemVH2;
import com.ralrarix.motorfans.search.vh.CarBrandSearchItemVH2;
import com.ralrarix.motorfans.search.vh.CarSearchItemVH2;
import com.ralrarix.motorfans.search.vh.CarSearchItemVO2;
import com.ralrarix.motorfans.search.vh.TopicSearchItemVH2;
import com.ralrarix.motorfans.search.vh.TopicSearchItemVO2;
import com.ralrarix.motorfans.search.vh.UserSearchItemVH2;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.view.FollowStatusView;

import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class SearchDVRelation implements DateVhMappingPool.DVRelation<ItemEntity2> {
    /**
     * Used to start every detail screen from the click callbacks.
     */
    Context context;

    /**
     * Optional; when empty, tracking events carry only id and type.
     */
    String trackTag;
    String trackPage;

    /**
     * May be null; follow clicks are then silently dropped.
     */
    UserFollowListener followListener;

    /**
     * trackPage names the page that every event is logged under.
     */
    public SearchDVRelation(Context context, @NonNull String trackPage, String trackTag) {
        this.context = context;
        this.trackPage = trackPage;
        this.trackTag = trackTag;
    }

    @Override
    public Class<ItemEntity2> getDataClz() {
        return ItemEntity2.class;
    }

    @Override
    public int one2N() {
        return 10;
    }

    @Override
    public String subTypeToken(@NonNull ItemEntity2 entity) {
        // Essays and topics are split by layout, with ItemDisplayRule picking a display token from
        // the image, size and video fields. Every other item uses its type string, so a car item
        // yields "car_detail" and lands on the TYPE_CAR case.
        if (TextUtils.equals(entity.getType(), ISearchType.TYPE_ESSAY)
                || TextUtils.equals(entity.getType(), ISearchType.TYPE_TOPIC)) {
            return ItemDisplayRule.getDisplayType(entity.img, entity.bigOrSmall, entity.videoFlag);
        } else {
            return entity.getType();
        }
    }

    @Override
    public ViewHolderCreator getVhCreator(@NonNull String viewType) {
        // Each call builds a new creator; every case returns, so cases never fall through.
        switch (viewType) {

            case ISearchType.TYPE_CAR:
                return new CarSearchItemVH2.Creator(new CarSearchItemVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(CarSearchItemVO2 vo) {
                        // Cars use the value object's numeric id, converted to a string for both
                        // the log and the intent.
                        track(String.valueOf(vo.getId()), ISearchType.TYPE_CAR);
                        IntentUtil.toIntent(context, String.valueOf(vo.getId()), ISearchType.TYPE_CAR);
                    }
                });

            case ISearchType.TYPE_CAR_BRAND:
                return new CarBrandSearchItemVH2.Creator(new CarBrandSearchItemVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(int brandId, String brandName) {
                        track(String.valueOf(brandId), ISearchType.TYPE_CAR_BRAND);
                        // Brands open the filtered model list by id and name rather than going
                        // through IntentUtil.
                        MotorFilterByBrandActivity.startActivity(context, brandId, brandName);
                    }
                });

            case ISearchType.TYPE_USER:
                return new UserSearchItemVH2.Creator(new UserSearchItemVH2.ItemInteract() {
                    @Override
                    public void onFollowClicked(String followUid, FollowStatusView customView) {
                        // The tapped FollowStatusView is passed on so the listener can update that
                        // exact widget.
                        if(followListener != null) followListener.onFollowClicked(followUid, customView);
                    }

                    @Override
                    public void onUnFollowClicked(String followUid, FollowStatusView customView) {
                        if(followListener != null) followListener.onUnFollowClicked(followUid, customView);
                    }

                    @Override
                    public void navigate2Detail(String uid) {
                        track(uid, ISearchType.TYPE_USER);
                        IntentUtil.toIntent(context, uid, ISearchType.TYPE_USER);
                    }
                });

            case ISearchType.TYPE_SHORT_TOPIC:
                return new TopicSearchItemVH2.Creator(new TopicSearchItemVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(int position, @NonNull TopicSearchItemVO2 vo) {
                        // Short topics use the item's own type and related type, not
                        // TYPE_SHORT_TOPIC, for both tracking and navigation.
                        track(String.valueOf(vo.getId()), vo.getType());
                        IntentUtil.toIntent(context, vo.getId() + "", vo.getType(), vo.getRelatedType());
                    }
                });
            case ISearchType.TYPE_SHOP:
                return new AgencySearchItemVH2.Creator(new AgencySearchItemVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(int itemId, String itemType) {
                        // Tracks with the item's reported type but always opens the store detail
                        // screen.
                        track(String.valueOf(itemId), itemType);
                        StoreDetailActivity.newInstance(context,String.valueOf(itemId));
                    }
                });

            // Literal display tokens, distinct from the ISearchType strings matched above.
            case "item_video_sub":
                return new SubVideoCardVH2.Creator(new SubVideoCardVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(String topicId, String topicType) {
                        // Video and picture cards pass through the topic id and type reported by
                        // the holder.
                        track(topicId, topicType);
                        IntentUtil.toIntent(context, topicId, topicType);
                    }

                    @Override
                    public void updateVideoClickEvent(String id, String type) {

                    }
                });

            case "item_pic_sub":
                return new SubPicCardVH2.Creator(new SubPicCardVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(String topicId, String topicType) {
                        track(topicId, topicType);
                        IntentUtil.toIntent(context, topicId, topicType);
                    }
                });

            case "item_title_main":
                return new MainContentVH2.Creator(new MainContentVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(String id, String type) {
                        track(id, type);
                        IntentUtil.toIntent(context, id, type);
                    }
                });

            // Any unmatched token, including an unknown server type, falls back to the picture
            // card holder.
            default:
                return new SubPicCardVH2.Creator(new SubPicCardVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(String topicId, String topicType) {
                        track(topicId, topicType);
                        IntentUtil.toIntent(context, topicId, topicType);
                    }
                });

        }
    }

    private void track(String id, String type) {
        // For example, a null or "" trackTag sends the pairs id and type, while a trackTag of
        // "hot" adds a third pair, tag=hot.
        if (TextUtils.isEmpty(trackTag)) {
            MotorLogManager.track(trackPage,
                    new Pair<>("id", id),
                    new Pair<>("type", type));
        } else {
            MotorLogManager.track(trackPage,
                    new Pair<>("id", id),
                    new Pair<>("type", type),
                    new Pair<>("tag", trackTag));
        }
    }

    /**
     * Can be set after the creators are built, since the callbacks read the field at click time.
     */
    public void setOnUserFollowListener(UserFollowListener followListener) {
        this.followListener = followListener;
    }
}
