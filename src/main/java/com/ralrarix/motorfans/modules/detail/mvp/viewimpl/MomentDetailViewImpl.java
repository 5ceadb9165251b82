/*
 * Shows a moment detail screen whose list mixes a title, mini-video cards and image cards, all
 * held in the shared state of business (dataSet, recyclerView, article, videoPosition). initView
 * registers how each data class maps to a view holder and sets up the toolbar, the keyboard and a
 * vertical list with two divider decorations that the data set switches on or off per position.
 * Every video card reports clicks, intercept checks and play, stop and pause events through one
 * ItemInteract. That interact records the playing position, opens the mini-video list or sends
 * playback tracking. When a video starts playing, bindVideoDelegate points a single lifecycle
 * delegate at that view. The Activity lifecycle calls then pass through that delegate, the
 * orientation helper and business.
 */
package com.ralrarix.motorfans.modules.detail.mvp.viewimpl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.ImagePreviewActivity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.log.DetailLogManager;
import com.ralrarix.motorfans.modules.detail.mvp.DetailContract;
import com.ralrarix.motorfans.modules.detail.mvp.DetailPresenter;
import com.ralrarix.motorfans.modules.detail.view.DetailToolbar;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVO2;
import com.ralrarix.motorfans.modules.detail.voImpl.MiniVideoVOImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.TitleVoImpl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.TitleVH2;
import com.ralrarix.motorfans.modules.global.vh.qa.ImageSetCardVH2;
import com.ralrarix.motorfans.modules.global.vh.qa.ImageSetCardVO2;
import com.ralrarix.motorfans.modules.global.vh.qa.MomentSingleImageCardVH2;
import com.ralrarix.motorfans.modules.global.vh.video.AbsMiniVideoVH2;
import com.ralrarix.motorfans.modules.global.vh.video.MiniVideoVO;
import com.ralrarix.motorfans.modules.global.vh.video.MomentMiniVideoLandscapeVH2;
import com.ralrarix.motorfans.modules.global.vh.video.MomentMiniVideoPortraitVH2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.qa.detail.bean.ImageSetVOImpl;
import com.ralrarix.motorfans.modules.video.AbsVideoInteractActivity;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.list.bean.VideoListItemBean;
import com.ralrarix.motorfans.modules.video.list2.MiniVideoListActivity;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniMomentVoImpl;
import com.ralrarix.motorfans.modules.video.mini.AbsMiniVideoViewLifecycleDelegate;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView;
import com.ralrarix.motorfans.track.VideoTrack;
import com.ralrarix.mtvideo.external.ScreenOrientationHelper;
import com.tencent.rtmp.TXVodPlayer;

import java.util.List;

import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Desc:动态(带小视频)详情
 */
public class MomentDetailViewImpl extends BaseDetailView implements DetailContract.View {

    /**
     * Stays null until a video first reports that it is playing, which is why every lifecycle
     * method checks it before use. After that it is reused and re-pointed at whichever video view
     * most recently started playing.
     */
    @Nullable
    private AbsMiniVideoViewLifecycleDelegate<MiniVideoView> lifecycleDelegate;
    /**
     * 当前显示的视频数据
     */
    @Nullable
    private MiniVideoVO currentVideo;

    public MomentDetailViewImpl(int id,
                         String type,
                         int playbackTime,
                         VideoListItemBean videoListItemBean,
                         ICommonView iCommonView,
                         InterceptDisplayTensor interceptDisplayTensor,
                         ScreenOrientationHelper screenOrientationHelper,
                         DetailPresenter presenter,
                         CtrPresenter ctrPresenter,
                         String autoCommentId) {
        // The base class receives all screen parameters first; business must exist before its
        // content view can be set on the next line.
        super(id, type, playbackTime, videoListItemBean, iCommonView, interceptDisplayTensor, screenOrientationHelper,
                presenter, ctrPresenter, autoCommentId);
        business.setContentView(getAttachedContext(), R.layout.app_activity_detailset_moment);
    }

    /**
     * Installs the back and share handlers on the toolbar; if business has no toolbar, nothing is
     * registered.
     */
    protected void initToolbar(@NonNull final Activity mActivity) {
        if (business.toolbar != null) {
            business.toolbar.setOnToolbarClickListener(new DetailToolbar.SimpleToolbarClickListener() {
                @Override
                public void onBackViewClicked() {
                    if (mActivity != null) {
                        // The input method is hidden twice, once by the comment box's window token
                        // and once generally, so the keyboard does not stay up while the Activity
                        // finishes.
                        if (business.editComment != null) {
                            CommonUtil.hideInputMethod(mActivity, business.editComment.getWindowToken());
                        }
                        CommonUtil.hideInputMethod(mActivity);
                        mActivity.finish();
                    }
                }

                @Override
                public void onRightView2Clicked() {
                    DetailLogManager.getInstance().onClickShare(type, String.valueOf(id));
                    // The share menu receives a MoreEvent with the log code and two key/value
                    // pairs: the content id as a string and a fixed type tag.
                    business.showMoreMenu(mActivity, new MoreEvent(
                            "A_DT00420082",
                            "",
                            Pair.create("reality_id", id + ""),
                            Pair.create("reality_type", "eassy_detail")
                    ));
                }
            });
        }
    }

    @Override
    public void initView(final Activity mActivity) {
        // Relations are registered here before business.initView runs, whereas the opinion screen
        // registers them after it.
        initCustomDVRelation(mActivity);
        business.initView(mActivity, true);
        initToolbar(mActivity);

        business.keyboardManager.inject(mActivity);
        CommonUtil.disableRecyclerViewAnimator(business.recyclerView);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        business.recyclerView.setLayoutManager(mLayoutManager);

        // The first divider is drawn only where dataSet.needDivider(position) is true, because
        // isIgnore returns the negation of that result.
        business.recyclerView.addItemDecoration(Divider.generalRvDividerM14(mActivity, 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                return !business.dataSet.needDivider(position);
            }
        }));
        // The second, thicker secondary divider follows the same pattern, driven by
        // needSecDivider.
        business.recyclerView.addItemDecoration(Divider.generalRvDividerPlus(mActivity, 1, R.drawable.divider_sec_10dp_secondary, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                return !business.dataSet.needSecDivider(position);
            }
        }));
    }

    @Override
    public void resetParagraphVhPos() {
    }

    @Override
    public void showDetailEmpty(String errorMsg) {
    }

    @Override
    public void initCustomDVRelation(final Activity mActivity) {

        // The title item needs only one holder kind, so a plain class-to-creator mapping is
        // enough.
        business.dataSet.registerDVRelation(TitleVoImpl.class, new TitleVH2.Creator());

        // Mini-video items map to two holder kinds: the sub-type token from subTypeToken picks
        // which creator getVhCreator returns.
        business.dataSet.registerDVRelation(new DateVhMappingPool.DVRelation<MiniVideoVOImpl>() {

            @NonNull
            @Override
            public String subTypeToken(@NonNull MiniVideoVOImpl o) {
                return resolveSubType(o);
            }

            @NonNull
            @Override
            public Class<MiniVideoVOImpl> getDataClz() {
                return MiniVideoVOImpl.class;
            }

            // One interact instance is shared by both portrait and landscape holders, so both
            // report into the same view state.
            AbsMiniVideoVH2.ItemInteract itemInteract = new AbsMiniVideoVH2.ItemInteract() {
                @Override
                public void onClick(View view, int position, MiniVideoVO dataSet) {
                    // Opens the mini-video list for this moment, passing the article id and a
                    // snapshot of the article fields built into a DyMiniMomentVoImpl. When
                    // business.article is still null, a click does nothing.
                    if (business.article != null)
                        MiniVideoListActivity.startActivity(getAttachedContext(), "" + business.article.id, true,
                                DyMiniMomentVoImpl.newBuilder()
                                        .auther(business.article.auther)
                                        .autherid(business.article.autherId)
                                        .autherimg(business.article.autherImg)
                                        .gender("" + business.article.gender)
                                        .content(business.article.momentContent)
                                        .followType("" + business.article.followType)
                                        .dateline(business.article.dateline)
                                        .id(id)
                                        .image(business.article.wholeImgList)
                                        .vodInfo(business.article.wholeVideoList)
                                        .location(business.article.location)
                                        .praise(business.article.praise)
                                        .praisecnt(business.article.praisecnt)
                                        .relatedId(business.article.relatedid)
                                        .replycnt(business.article.replycnt)
                                        .title(business.article.title)
                                        .type(business.article.type)
                                        .collectState(business.article.collect)
                                        .cycleList(business.article.topics)
                                        .build()
                        );
                }

                @Override
                public boolean needIntercept(MiniVideoView videoView, int position) {
                    // Stores the position before asking, so videoPosition reflects the card that
                    // attempted to play even when playback is then intercepted.
                    business.videoPosition = position;
                    // Whether the view may play is decided by interceptDisplayTensor with USER
                    // priority.
                    return interceptDisplayTensor.needIntercept(AbsVideoInteractActivity.Playable.MiniVideoPlayable.of(videoView)
                            , VideoPriority.USER);
                }

                @Override
                public void notifyVideoPlaying(int position, MiniVideoVO MiniVideoVO, MiniVideoView videoView) {
                    business.videoPosition = position;
                    // Marks the reported video as the current play target and then binds the
                    // lifecycle delegate to its view, so later pause and resume calls reach this
                    // player.
                    currentVideo = MiniVideoVO;
                    currentVideo.setPlayTarget(true);
                    bindVideoDelegate(videoView);
                }

                @Override
                public void notifyVideoStop(int position, MiniVideoVO MiniVideoVO, MiniVideoView videoView) {
                    // A stop sends tracking through VideoTrack.Helper with the context and this
                    // class's simple name, while a pause uses the inherited trackVideo; both pass
                    // the same file id, playback seconds and duration.
                    VideoTrack.Helper.trackVideo(getAttachedContext(), "动态",
                            MomentDetailViewImpl.class.getSimpleName(),
                            id,
                            MiniVideoVO.getVideoFileId(),
                            MiniVideoVO.getPlaybackSeconds(),
                            MiniVideoVO.getVideoDuration()
                    );
                }

                @Override
                public void notifyVideoPaused(int position, MiniVideoVO MiniVideoVO, MiniVideoView videoView) {
                    trackVideo("动态", id, MiniVideoVO.getVideoFileId(), MiniVideoVO.getPlaybackSeconds(), MiniVideoVO.getVideoDuration());
                }
            };

            // 竖屏中显示的宽视频使用横向样式
            public String resolveSubType(@NonNull MiniVideoVOImpl dataSet) {
                // Wide videos inside a portrait layout get the landscape style; everything else
                // gets the portrait style.
                if (dataSet.isWideVideoInPortrait()) {
                    return "landscape";
                } else {
                    return "portrait";
                }
            }

            private static final String
                    LANDSCAPE = "landscape", PORTRAIT = "portrait";

            @NonNull
            @Override
            public ViewHolderCreator getVhCreator(@NonNull final String subType) {
                // Only the exact token "portrait" selects the portrait holder; any other token,
                // including "landscape", gets the landscape holder.
                if (PORTRAIT.equals(subType)) {
                    return new MomentMiniVideoPortraitVH2.Creator(itemInteract);
                } else {
                    return new MomentMiniVideoLandscapeVH2.Creator(itemInteract);
                }
            }


            @Override
            public int one2N() {
                // Returns 2, the same as the number of distinct tokens resolveSubType can produce
                // for this class.
                return 2;
            }
        });

        // Image-set items also map to two holder kinds, single image or multi-image card.
        business.dataSet.registerDVRelation(new DateVhMappingPool.DVRelation<ImageSetVOImpl>() {

            @NonNull
            @Override
            public String subTypeToken(@NonNull ImageSetVOImpl o) {
                return resolveSubType(o);
            }

            @NonNull
            @Override
            public Class<ImageSetVOImpl> getDataClz() {
                return ImageSetVOImpl.class;
            }

            public String resolveSubType(@NonNull ImageSetVOImpl dataSet) {
                // A null list or any size other than one counts as "multi". For example, 0 images
                // gives multi, 1 gives single and 3 gives multi.
                if (null == dataSet.getImageSet() || dataSet.getImageSet().size() != 1)
                    return "multi";
                return "single";
            }

            @NonNull
            @Override
            public ViewHolderCreator getVhCreator(@NonNull String subType) {

                if ("single".equals(subType)) {
                    return new MomentSingleImageCardVH2.Creator(
                            new MomentSingleImageCardVH2.ItemInteract() {
                                @Override
                                public void onItemImageClick(Context context, ImageView view, int position,
                                                             List<ImageEntity> imageSet) {
                                    // Both holder kinds log the same event code with the content
                                    // id and then open the preview. The preview uses every image
                                    // of the article, not just this card's list, starting at the
                                    // tapped position.
                                    MotorLogManager.getInstance().updateLog("A_DT0042000822",
                                            new String[]{"reality_id", "reality_type"},
                                            new String[]{String.valueOf(id), "eassy_detail"}
                                    );
                                    ImagePreviewActivity.newInstance(
                                            (Activity) getAttachedContext(),
                                            AllImagesDto.toDto(business.article),
                                            position,
                                            true
                                    );
                                }
                            }
                    );
                } else {
                    return new ImageSetCardVH2.Creator(new ImageSetCardVH2.ItemInteract() {

                        @Override
                        public void onItemImageClick(Context context, ImageView view, int position, List<ImageEntity> imageSet) {
                            MotorLogManager.getInstance().updateLog("A_DT0042000822",
                                    new String[]{"reality_id", "reality_type"},
                                    new String[]{String.valueOf(id), "eassy_detail"}
                            );
                            ImagePreviewActivity.newInstance(
                                    (Activity) getAttachedContext(),
                                    AllImagesDto.toDto(business.article),
                                    position,
                                    true
                            );
                        }

                        // The attach and detach callbacks are required by the interface; this
                        // screen does nothing on either.
                        @Override
                        public void onAttachedToWindow(ImageSetCardVH2 holder, ImageSetCardVO2 dataSet) {

                        }

                        @Override
                        public void onDetachedFromWindow(ImageSetCardVH2 holder, ImageSetCardVO2 dataSet) {

                        }
                    });
                }
            }


            @Override
            public int one2N() {
                // Returns 2, matching the single and multi tokens.
                return 2;
            }
        });
    }

    /**
     * The first call creates the delegate around the given view. Later calls stop the previously
     * bound view if it is a different view that is still playing, then re-point the delegate. This
     * keeps at most one bound player running as the user moves between cards.
     */
    private void bindVideoDelegate(MiniVideoView videoView) {
        if (lifecycleDelegate == null) {
            lifecycleDelegate = new AbsMiniVideoViewLifecycleDelegate<MiniVideoView>(videoView, true) {

                @Override
                protected void onContextResume(Context context, TXVodPlayer mVodPlayer) {
                    // On resume the player is muted. When it is not already playing, resumption is
                    // handed to business.resumeVideoIfWifi.
                    if (null != mVodPlayer) mVodPlayer.setMute(true);
                    if (null != mVodPlayer && !mVodPlayer.isPlaying())
                        business.resumeVideoIfWifi();
                }

                @Override
                protected void onContextPause(Context context, TXVodPlayer mVodPlayer) {
                }
            };

        } else {
            MiniVideoView miniVideoView = lifecycleDelegate.getVideoView();
            if (miniVideoView != null && !miniVideoView.equals(videoView) && miniVideoView.isPlaying())
                miniVideoView.stopPlay(true);

            lifecycleDelegate.delegate(videoView);
        }
    }

    @Override
    public void initListener(Activity mActivity) {
        business.initListener(mActivity);
    }

    @Override
    public void onPublishResultEvent(PublishResultEvent event) {
    }

    @Override
    public void onPause(Context context) {
        // Pausing hides the comment input, tells the orientation helper, updates click-through
        // data if a CtrPresenter was given, and finally pauses the bound video.
        business.hideCommentInput();
        screenOrientationHelper.postOnPause();
        if (null != ctrPresenter)
            ctrPresenter.updateCtr();

        if (lifecycleDelegate != null) lifecycleDelegate.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        screenOrientationHelper.postOnResume();
        if (lifecycleDelegate != null) lifecycleDelegate.onResume(context);
    }

    @Override
    public void onDestroy(Context context) {
        // Teardown releases the keyboard manager and the video delegate first. It then turns off
        // sensor orientation and removes the pending focus-restore runnable so it cannot run on a
        // destroyed view; business is destroyed last.
        business.keyboardManager.destroy();
        if (null != lifecycleDelegate) lifecycleDelegate.onDestroy(getAttachedContext());
        if (screenOrientationHelper != null)
            screenOrientationHelper.disableSensorOrientation(false);
        if (business.recyclerView != null) business.recyclerView.removeCallbacks(business.focusRestoreRunnable);
        if (business != null) {
            business.onDestroy(context);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back handling is left entirely to business; the return value says whether the press was
        // consumed.
        return business.onBackPressed(getAttachedContext());

    }

    @Override
    public void showDetail(ArticleDetailBean bean, ArticleDetailVO2 vo) {
        // The base class handles the detail first, then business fills the list from the same bean
        // and view object.
        super.showDetail(bean, vo);
        business.showDetail(bean, vo);
    }
}
