/*
 * Maps each home-feed value object class onto the view holder creators that render it, registering
 * those relations on a pandora DataSet. Every click callback goes through a common set of helpers
 * that bump CTR counts, send bury-point events and open the target page. Video, collection and
 * image classes use relations whose subtype token picks one of two or three layouts per item.
 * Shared state is the optional ctrPresenter, replyType, and two lists of per-view-holder resources
 * that onDestory releases. bindReplyType must run before bindDVRelation to reach the moment
 * creator, while bindCtrPresenter may come at any time because clicks read the field when they
 * happen. The static getFilterLastIds derives the load-more cursor from a loaded list.
 */
package com.ralrarix.motorfans.modules.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.util.Pair;

import com.zenderen.android.util.RxDisposableHelper;
import com.ralrarix.motorfans.ad.mob.vh.MobAdDvRelationV2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdDvRelationV2;
import com.ralrarix.motorfans.burylog.BuryPoint;
import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.group.BeanUtil;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.home.recommend.CollectionHelper;
import com.ralrarix.motorfans.modules.home.vo.IndexAdvertisingVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexContentVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexImageVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexVideoVoImpl;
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
import com.ralrarix.motorfans.modules.index.vh.video.IndexMainVideoVH2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexMainVideoVO2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexSubVideoVH2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexSubVideoVO2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.moment.vh.MomentItemVH2;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;
import com.ralrarix.motorfans.modules.moment.voImpl.MomentWholeVo;
import com.ralrarix.motorfans.modules.video.list2.MiniVideoListActivity;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView2;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.SoftKeyboardManager;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Construct with the Context used for every navigation and the BuryPointContext used for every
 * tracking call, then hand the feed's DataSet to bindDVRelation.
 */
public class IndexDVPresenter implements IDVFeedManger {
    /**
     * Filled only by moment view holders through delegateDisposable, without duplicates, and
     * emptied by onDestory.
     */
    private final List<RxDisposableHelper> disposableHelpers = new ArrayList<>();
    /**
     * Has the same lifecycle as disposableHelpers and is fed by delegateSoftKeyboardManager.
     */
    private final List<SoftKeyboardManager> softKeyboardManagers = new ArrayList<>();
    /**
     * Null until bindCtrPresenter runs; updateCtrOnClick skips CTR updates while it is null.
     */
    CtrPresenter ctrPresenter;
    /**
     * Starts as input mode. The value decides both the mode handed to the moment creator and
     * whether recordMotorLinkItem stores anything.
     */
    @MomentItemVH2.REPLYTYPE
    int replyType = MomentItemVH2.REPLYTYPE.TYPE_INPUT;
    BuryPointContext buryPointContext;
    Context context;
    public IndexDVPresenter(Context context, BuryPointContext buryPointContext) {
        this.buryPointContext = buryPointContext;
        this.context = context;
    }

    /**
     * Each relation binds one data class, and its callbacks close over this presenter. They use
     * its context, ctrPresenter and replyType as they stand at click time, except the moment
     * creator, which receives replyType's current value once, here.
     */
    @Override
    public void bindDVRelation(DataSet dataSet) {
        //广告sdk
        dataSet.registerDVRelation(new MtgAdDvRelationV2());
        dataSet.registerDVRelation(new MobAdDvRelationV2());
        dataSet.registerDVRelation(IndexAdvertisingVoImpl.class,
                new IndexAdvertisingVH2.Creator(new IndexAdvertisingVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(IndexAdvertisingVO2 vo) {
                        //点击
                        updateCtrOnClick(vo.getId(), vo.getType());
                        trackItemClick(vo.getId(), vo.getType());
                        // Ad clicks navigate by the banner entity's jump link, banner type and
                        // related type, not by the item id used for CTR and tracking.
                        IntentUtil.toIntent(context,vo.getBannerDtoEntity().getJumpLink(),vo.getBannerDtoEntity().getBannerType(), vo.getBannerDtoEntity().getRelatedType());
                    }

                }));
        dataSet.registerDVRelation(IndexContentVoImpl.class,
                new IndexMainConentVH2.Creator(new IndexMainConentVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(IndexMainConentVO2 vo) {
                        updateCtrOnClick(vo.getId(), vo.getType());
                        trackItemClick(vo.getId(), vo.getType());
                        // The cast requires the content VO to also be a BaseItemVo;
                        // recordMotorLinkItem keeps it only when replyType is TYPE_DETAIL.
                        recordMotorLinkItem((BaseItemVo) vo);
                        IntentUtil.toIntent(context,vo.getId(), vo.getType());
                    }

                    // Bottom car clicks log the tapped item's id, with motorBrand in the type slot
                    // and the content bean's id as carid, then navigate by the content bean.
                    @Override
                    public void navigate2BottomCarDetail(String id, String motorBrand, ContentBean contentBean) {
                        trackBottomCarClick(id, motorBrand, contentBean.id);
                        IntentUtil.toIntent(context, contentBean);
                    }

                }));
        //视频
        dataSet.registerDVRelation(new DateVhMappingPool.DVRelation() {
            @Override
            public String subTypeToken(@NonNull Object data) {
                return resolveSubType((IndexVideoVoImpl) data);
            }

            @Override
            public Class<IndexVideoVoImpl> getDataClz() {
                return IndexVideoVoImpl.class;
            }

            // Videos split by bigOrSmall. Exactly "1" gives the main layout, and anything else,
            // null included, gives the sub layout, because equals is called on the constant.
            public String resolveSubType(@NonNull IndexVideoVoImpl data) {
                if ("1".equals(data.bigOrSmall)) {
                    return "item_video_main";
                } else {
                    return "item_video_sub";
                }
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String subType) {
                // Any token other than item_video_main gets the sub creator, not just
                // item_video_sub.
                if (subType.equals("item_video_main")) {
                    return new IndexMainVideoVH2.Creator(new IndexMainVideoVH2.ItemInteract() {

                        @Override
                        public void notifyVideoPlaying(int position, IndexMainVideoVO2 vo, MiniVideoView2 miniVideoView) {

                        }

                        @Override
                        public boolean needIntercept(MiniVideoView2 miniVideoView, int position, int priority) {
                            return false;
                        }

                        @Override
                        public void notifyVideoStop(int position, IndexMainVideoVO2 vo, MiniVideoView2 miniVideoView) {

                        }

                        @Override
                        public void requestPlay(int position, IndexMainVideoVO2 vo, int priority) {

                        }

                        @Override
                        public boolean isFrontend() {
                            return false;
                        }

                        @Override
                        public void updateVideoClickEvent(String id, String type) {

                        }

                        @Override
                        public void updateItemEvent(String id, String type, String motorBrand) {

                        }

                        // Mini videos open the mini video list with the id as text and a converted
                        // VO. Other videos open DetailActivity2 with the id passed through
                        // Integer.valueOf.
                        @Override
                        public void navigate2Detail(IndexMainVideoVO2 vo) {
                            updateCtrOnClick(vo.getId(), vo.getType());
                            trackItemClick(vo.getId(), vo.getType());
                            recordMotorLinkItem((BaseItemVo) vo);
                            if (ItemEntityDTO.VideoCategory.VIDEO_CATEGORY_MINI == vo.getVideoCategory()){
                                MiniVideoListActivity.startActivity(context,vo.getId()+"",false, BeanUtil.revertIndexMainVideoVO2ToDyMiniMomentVoImpl(vo));
                            }else {
                                DetailActivity2.newInstance(context,Integer.valueOf(vo.getId()),vo.getType());

                            }
                        }

                        @Override
                        public void navigate2BottomCarDetail(String id, String motorBrand, ContentBean contentBean) {
                            trackBottomCarClick(id, motorBrand, contentBean.id);
                            IntentUtil.toIntent(context, contentBean);
                        }

                    });

                } else {
                    return new IndexSubVideoVH2.Creator(new IndexSubVideoVH2.ItemInteract() {

                        @Override
                        public void updateVideoClickEvent(String id, String type) {
                            // Sub video clicks are logged through MotorLogManager with a fixed
                            // event key, separate from buryPointContext.
                            MotorLogManager.track("A_100290440",
                                    new Pair<String, String>("id", id),
                                    new Pair<String, String>("type", type));
                        }

                        @Override
                        public void navigate2Detail(IndexSubVideoVO2 vo) {
                            updateCtrOnClick(vo.getId(), vo.getType());
                            trackItemClick(vo.getId(), vo.getType());
                            recordMotorLinkItem((BaseItemVo) vo);
                            // Uses the same mini video branch as the main layout, but other videos
                            // route through IntentUtil instead of opening DetailActivity2.
                            if (ItemEntityDTO.VideoCategory.VIDEO_CATEGORY_MINI == vo.getVideoCategory()){
                                MiniVideoListActivity.startActivity(context,vo.getId()+"",false, BeanUtil.revertIndexSubVideoVO2ToDyMiniMomentVoImpl(vo));
                            }else {
                                IntentUtil.toIntent(context,vo.getId()+"", vo.getType());
                            }

                        }

                        @Override
                        public void navigate2BottomCarDetail(String id, String motorBrand, ContentBean contentBean) {
                            trackBottomCarClick(id, motorBrand, contentBean.id);
                            IntentUtil.toIntent(context, contentBean);
                        }

                    });
                }
            }

            // Returns two, matching the main and sub creators that getVhCreator can return.
            @Override
            public int one2N() {
                return 2;
            }

        });
        // replyType is read once here and passed by value, so a later bindReplyType does not
        // change this creator.
        dataSet.registerDVRelation(MomentWholeVo.class, new MomentItemVH2.Creator(new MomentItemVH2.ItemInteract() {
            @Override
            public void delegateDisposable(RxDisposableHelper disposableHelper) {
                // Every moment view holder hands over its helper and each one is kept, so
                // onDestory disposes all of them.
                if (!disposableHelpers.contains(disposableHelper)) disposableHelpers.add(disposableHelper);
            }

            @Override
            public void delegateSoftKeyboardManager(SoftKeyboardManager softKeyboardManager) {
                // Deduplicated like the disposable helpers, so onDestory destroys each manager
                // once.
                if (!softKeyboardManagers.contains(softKeyboardManager)) softKeyboardManagers.add(softKeyboardManager);
            }
            // Moment clicks update CTR, track the click and navigate by id and type, but skip
            // recordMotorLinkItem.
            @Override
            public void navigate2Detail(String id, String type) {
                updateCtrOnClick(id, type);
                trackItemClick(id, type);
                IntentUtil.toIntent(context,id, type);
            }

        },replyType));

        //合集，search_block 使用带标题的样式
        dataSet.registerDVRelation(new DateVhMappingPool.DVRelation() {

            @Override
            public String subTypeToken(@NonNull Object data) {
                return resolveSubType((IndexCollectionVoImpl) data);
            }
            // The collection's own type string is returned as the subtype token, and getVhCreator
            // receives that token.
            public String resolveSubType(@NonNull IndexCollectionVoImpl data) {
                return data.getType();
            }
            @Override
            public Class<IndexCollectionVoImpl> getDataClz() {
                return IndexCollectionVoImpl.class;
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String subType) {
                // TextUtils.equals is null-safe, so a null type falls to the horizontal layout
                // along with every type other than search_block.
                if (TextUtils.equals(subType, "search_block")) {
                    return new IndexCollectionVH2.Creator(new IndexCollectionVH2.ItemInteract() {
                        @Override
                        public void notifyCacheCtrData(List<IndexItemEntity> entityList) {

                        }

                        @Override
                        public void notifyUpdateCtrData(IndexMiniVideoSubVO2 miniVideoSubVO2) {

                        }

                        // This callback only tracks the click and updates CTR; it opens no page
                        // itself.
                        @Override
                        public void notifyUpdateItemEvent(String id, String type) {
                            trackCollectionClick(id, type);
                            updateCtrOnClick(id, type);
                        }

                    },IndexCollectionVH2.LayoutType.LAYOUT_GRID);
                } else {
                    return new IndexCollectionVH2.Creator(new IndexCollectionVH2.ItemInteract() {

                        @Override
                        public void notifyCacheCtrData(List<IndexItemEntity> entityList) {

                        }

                        @Override
                        public void notifyUpdateCtrData(IndexMiniVideoSubVO2 miniVideoSubVO2) {

                        }

                        @Override
                        public void notifyUpdateItemEvent(String id, String type) {
                            trackCollectionClick(id, type);
                            updateCtrOnClick(id, type);
                        }


                    },IndexCollectionVH2.LayoutType.LAYOUT_HORIZONT);
                }
            }

            // Returns two, matching the grid and horizontal creators built below.
            @Override
            public int one2N() {
                return 2;
            }

        });
        //region 图片
        dataSet.registerDVRelation(
                new DateVhMappingPool.DVRelation() {

                    @Override
                    public String subTypeToken(@NonNull Object data) {
                        return resolveSubType((IndexImageVoImpl) data);
                    }
                    // Images split three ways. bigOrSmall "1" gives main; otherwise three or more
                    // images give grid and fewer give sub. For example, bigOrSmall "0" with 4
                    // images is grid, and with 2 images it is sub. getImg() must not be null on
                    // this path.
                    public String resolveSubType(@NonNull IndexImageVoImpl data) {
                        if ("1".equals(data.bigOrSmall)) {
                            return "item_pic_main";
                        } else {
                            if (Integer.valueOf(data.getImg().size()) >= 3) {
                                return "item_pic_grid";
                            }
                            return "item_pic_sub";
                        }
                    }
                    @Override
                    public Class<IndexImageVoImpl> getDataClz() {
                        return IndexImageVoImpl.class;
                    }

                    @Override
                    public ViewHolderCreator getVhCreator(@NonNull String subType) {
                        // Each case returns, so there is no fall-through between the grid and main
                        // creators.
                        switch (subType) {
                            case "item_pic_grid":
                                return new IndexGridPicVH2.Creator(new IndexGridPicVH2.ItemInteract() {
                                    @Override
                                    public void navigate2Detail(IndexGridPicVO2 vo) {
                                        updateCtrOnClick(vo.getId(), vo.getType());
                                        BaseItemVo itemVo = (BaseItemVo) vo;
                                        trackItemClick(itemVo.id, itemVo.type);
                                        recordMotorLinkItem(itemVo);
                                        IntentUtil.toIntent(context,vo.getId(), vo.getType());
                                    }

                                    @Override
                                    public void navigate2BottomCarDetail(String id, String motorBrand, ContentBean contentBean) {
                                        trackBottomCarClick(id, motorBrand, contentBean.id);
                                        IntentUtil.toIntent(context, contentBean);
                                    }

                                });
                            case "item_pic_main":
                                return new IndexMainPicVH2.Creator(new IndexMainPicVH2.ItemInteract() {
                                    @Override
                                    public void navigate2Detail(IndexMainPicVO2 vo) {
                                        updateCtrOnClick(vo.getId(), vo.getType());
                                        BaseItemVo itemVo = (BaseItemVo) vo;
                                        trackItemClick(itemVo.id, itemVo.type);
                                        recordMotorLinkItem(itemVo);
                                        IntentUtil.toIntent(context,vo.getId(), vo.getType());
                                    }

                                    @Override
                                    public void navigate2BottomCarDetail(String id, String motorBrand, ContentBean contentBean) {
                                        trackBottomCarClick(id, motorBrand, contentBean.id);
                                        IntentUtil.toIntent(context, contentBean);
                                    }

                                });
                            // Unknown tokens share the sub creator through the default label.
                            case "item_pic_sub":
                            default:
                                return new IndexSubPicVH2.Creator(new IndexSubPicVH2.ItemInteract() {
                                    @Override
                                    public void navigate2Detail(IndexSubPicVO2 vo) {
                                        updateCtrOnClick(vo.getId(), vo.getType());
                                        // Unlike the grid and main image clicks, the sub image
                                        // click does not call recordMotorLinkItem.
                                        BaseItemVo itemVo = (BaseItemVo) vo;
                                        trackItemClick(itemVo.id, itemVo.type);
                                        IntentUtil.toIntent(context,vo.getId(), vo.getType());
                                    }

                                    @Override
                                    public void navigate2BottomCarDetail(String id, String motorBrand, ContentBean contentBean) {
                                        trackBottomCarClick(id, motorBrand, contentBean.id);
                                        IntentUtil.toIntent(context, contentBean);
                                    }

                                });
                        }
                    }

                    // Returns three, matching the grid, main and sub creators.
                    @Override
                    public int one2N() {
                        return 3;
                    }

                });
        //endregion
    }

    /**
     * Can be bound after bindDVRelation because the click callbacks read ctrPresenter only when a
     * click happens.
     */
    @Override
    public void bindCtrPresenter(CtrPresenter presenter) {
        this.ctrPresenter = presenter;
    }

    /**
     * Takes effect at once for recordMotorLinkItem, but reaches the moment creator only if called
     * before bindDVRelation.
     */
    @Override
    public void bindReplyType(int replyType) {
        this.replyType = replyType;
    }

    /**
     * Every item click event carries the same transfer key, with the item id and type as pairs.
     */
    private void trackItemClick(String oid, String modelType) {
        buryPointContext.track(BuryPoint.transfer(BP_INDEX_FEED.TRANSFER_ITEM_KEY),
                Pair.create("id", oid),
                Pair.create("type", modelType)
        );
    }

    private void trackCollectionClick(String modelId, String itemType) {
        // User cards record the id under userid, and every other type uses id. Both branches use
        // the collection key.
        if (TextUtils.equals(itemType, "user_detail")) {
            buryPointContext.track(BuryPoint.transfer(BP_INDEX_FEED.TRANSFER_COLLECTION_KEY),
                    Pair.create("userid", modelId),
                    Pair.create("type", itemType)
            );
        } else {
            buryPointContext.track(BuryPoint.transfer(BP_INDEX_FEED.TRANSFER_COLLECTION_KEY),
                    Pair.create("id", modelId),
                    Pair.create("type", itemType)
            );
        }
    }

    /**
     * Records a click for this id and type, then recomputes CTR. With no ctrPresenter bound, the
     * whole step is skipped.
     */
    private void updateCtrOnClick(String id, String type) {
        if (ctrPresenter != null) {
            ctrPresenter.updateClickTimes2Item(id, type);
            ctrPresenter.updateCtr();
        }

    }

    /**
     * Call sites pass motorBrand as modelType, so the brand lands in the type pair, and
     * contentBean.id lands in carid.
     */
    private void trackBottomCarClick(String modelId, String modelType, String carBrandId) {
        buryPointContext.track(BuryPoint.transfer(BP_INDEX_FEED.TRANSFER_BOTTOMCAR_KEY),
                Pair.create("id", modelId),
                Pair.create("type", modelType),
                Pair.create("carid", carBrandId)
        );
    }

    /**
     * Only TYPE_DETAIL stores the VO in the HomeMotorLinkHandler singleton; input mode records
     * nothing.
     */
    private void recordMotorLinkItem(BaseItemVo vo) {
        if (replyType == MomentItemVH2.REPLYTYPE.TYPE_DETAIL) {
            HomeMotorLinkHandler.getInstance().setBaseItem(vo);
        }
    }

    /**
     * 销毁view所需数据
     */
    public void onDestory() {
        // Helpers and keyboard managers exist only after a moment view holder delegated them.
        // Empty means none was created, so there is nothing to release.
        for (RxDisposableHelper helper : disposableHelpers) {
            // A null entry is skipped instead of throwing.
            if (helper != null) helper.dispose();
        }
        // Clearing after disposal makes a second onDestory a no-op instead of disposing the same
        // helpers again.
        disposableHelpers.clear();
        // Keyboard managers follow the same pattern: destroy each non-null one, then clear the
        // list.
        for (SoftKeyboardManager manager : softKeyboardManagers) {
            if (manager != null) manager.destroy();
        }
        softKeyboardManagers.clear();
    }

    /**
     * 取最后一个既非合集也非banner的条目的 id、lastScore、dateline
     * @param ids ids
     * @param list 数据源
     */
    public static void getFilterLastIds(String[] ids, List<IndexDTO> list) {
        // Needs a non-null list, and an ids array of length 3 when the list is not empty. An empty
        // list writes "-1" into ids[0] and ids[1] and leaves ids[2] as it was.
        if (list.size() != 0) {
            // 从后往前跳过合集和banner
            for (int i = list.size() - 1; i >= 0; i--) {
                IndexDTO dto = list.get(i);
                // Scanning from the end, the first entry that is non-null, not a collection and
                // not banner_detail supplies id, lastScore and dateline, then the loop stops. For
                // [A(id 5), banner_detail, collection], indexes 2 and 1 are skipped and ids
                // becomes {"5", A.lastScore, A.dateline}. If every entry is skipped, ids is left
                // untouched.
                if (null != dto && !CollectionHelper.isCollectionType(dto.type) && !"banner_detail".equals(dto.type)) {
                    ids[0] = String.valueOf(dto.id);
                    ids[1] = dto.lastScore;
                    ids[2] = String.valueOf(dto.dateline);
                    break;
                }
            }
        }else {
            ids[0] = "-1";
            ids[1] = "-1";
        }
    }

    /**
     * StringDef lets lint check that a String marked with BP_INDEX_FEED is one of these three
     * keys. Each tracking helper passes one of them to BuryPoint.transfer.
     */
    @StringDef({
            BP_INDEX_FEED.TRANSFER_ITEM_KEY,
            BP_INDEX_FEED.TRANSFER_BOTTOMCAR_KEY,
            BP_INDEX_FEED.TRANSFER_COLLECTION_KEY
    })
    public @interface BP_INDEX_FEED {
        String TRANSFER_ITEM_KEY = "index_feed_item_key";// 具体item点击埋点
        String TRANSFER_BOTTOMCAR_KEY = "transfer_bottomcar_key";//底部车型
        String TRANSFER_COLLECTION_KEY = "index_feed_collection_key";//合集点击
    }

}
