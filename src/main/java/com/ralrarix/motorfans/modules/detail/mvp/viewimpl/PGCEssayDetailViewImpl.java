/*
 * Presents an essay detail page whose header is one video player above a recycler list of essay
 * content; the list can hold further playable videos. The header holder and every list video
 * holder bind the same mtVideoView through callBind, and playVideo records in currentVideo which
 * VO owns that player, stopping playback when the target changes. Full screen moves the playing
 * view out of its parent into rlFullVideoContainer and puts it back on exit, keeping the old
 * parent and layout params between the two calls. The constructor binds views, initView must
 * create the header holder before showDetail supplies data, and onDestroy releases helpers before
 * the shared business object.
 */
package com.ralrarix.motorfans.modules.detail.mvp.viewimpl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.log.L;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.log.DetailLogManager;
import com.ralrarix.motorfans.modules.detail.mvp.DetailContract;
import com.ralrarix.motorfans.modules.detail.mvp.DetailPresenter;
import com.ralrarix.motorfans.modules.detail.view.DetailToolbar;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVO2;
import com.ralrarix.motorfans.modules.detail.voImpl.TitleVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.VideoVoImpl;
import com.ralrarix.motorfans.modules.global.vh.detailSet.VideoVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.VideoVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.TitleVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.VideoVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.VideoVO2;
import com.ralrarix.motorfans.modules.video.AbsVideoInteractActivity;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.list.bean.VideoListItemBean;
import com.ralrarix.motorfans.track.VideoTrack;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.mtvideo.MTVideoView;
import com.ralrarix.mtvideo.adapter.AdapterMtVideoViewBinder;
import com.ralrarix.mtvideo.external.ScreenOrientationHelper;
import com.tencent.rtmp.TXVodPlayConfig;

public final class PGCEssayDetailViewImpl extends BaseDetailView implements DetailContract.View {

    /**
     * Built from the first pgcContent item in bindPgcVideo and shown in the header holder. It
     * stays null when the article has no such content or createVideoBean returns null, and later
     * steps then skip the header.
     */
    @Nullable
    private VideoVoImpl pgcVideo;
    /**
     * Header player holder created in initView. showDetail and playVideo call setData on it, so
     * initView has to run before any detail data arrives.
     */
    private VideoVH videoHolder;
    //没显示全屏前的视频父布局
    private ViewGroup videoParent;

    //没显示全屏前的视频布局layoutParams
    private ViewGroup.LayoutParams videoParentParams;

    /**
     * The VO that last took the shared mtVideoView in playVideo. It is compared by reference, so
     * handing the same VO over again does not stop playback.
     */
    private VideoVO currentVideo;
    /**
     * Kept so onDestroy can remove the delayed focus restore before it runs on a torn-down list.
     */
    private Runnable focusRestoreRunnable;
    @BindView(R.id.detail_set_video_full_rl) RelativeLayout rlFullVideoContainer;

    public PGCEssayDetailViewImpl(int id, String type, int playbackTime, VideoListItemBean videoItemBean, ICommonView commonRequestView, BaseDetailView.InterceptDisplayTensor interceptDisplayTensor, ScreenOrientationHelper screenOrientationHelper, DetailPresenter presenter, CtrPresenter ctrPresenter, String autoCommentId) {
        super(id, type, playbackTime, videoItemBean, commonRequestView, interceptDisplayTensor, screenOrientationHelper, presenter, ctrPresenter, autoCommentId);
        // The content view has to be set before ButterKnife.bind, because binding looks the
        // annotated ids up under business.rootView; without it every @BindView field would stay
        // null.
        business.setContentView(getAttachedContext(), R.layout.app_activity_detailset_pgc);
        ButterKnife.bind(this, business.rootView);
    }

    @BindView(R.id.detail_set_video_mtvideo_view) MTVideoView mtVideoView;

    @BindView(R.id.cover_video_fl_stub) FrameLayout vhVideoFlStub;

    @BindView(R.id.common_img_back_2) ImageView imgBack2;

    @BindView(R.id.common_video_bar2) FrameLayout flBar2;

    @Override
    public void showDetail(ArticleDetailBean articleDetailBean, ArticleDetailVO2 articleDetailVO) {
        // The base class runs first, so the business state it prepares is ready before the fields
        // below are filled in.
        super.showDetail(articleDetailBean, articleDetailVO);

        if (articleDetailVO != null) {
            business.articleVo = articleDetailVO;
            if (business.recyclerView != null) {
                // Descendant focus is blocked here and the runnable below restores it, so a
                // focusable child cannot scroll the list while the new data is laid out.
                business.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            DetailLogManager.getInstance().enterPage(type, String.valueOf(id));
            // The raw bean's type goes along with the VO so the data set can choose how to build
            // its rows.
            business.dataSet.setDetailsData(articleDetailVO, articleDetailBean.type);
            if (business.toolbar != null) {
                business.toolbar.getImgRight2().setVisibility(View.VISIBLE);
                business.toolbar.getImgBack().setImageResource(R.drawable.ic_back_white);
                business.toolbar.getImgRight2().setImageResource(R.drawable.nav_more_white);
            }
        }

        // 暂时阻止子 View 抢焦点，避免列表自动滚动，稍后恢复
        if (business.recyclerView != null) {
            focusRestoreRunnable = new Runnable() {
                @Override
                public void run() {
                    if (business.recyclerView != null) {
                        business.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    }
                }
            };
            // After 500 ms focusability returns to FOCUS_AFTER_DESCENDANTS. The list is then put
            // back at its first item with no offset.
            business.recyclerView.postDelayed(focusRestoreRunnable, 500);
            ((LinearLayoutManager) business.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }



        // This has to come before bindPgcVideo, which reads business.article to find the header
        // video.
        business.article = articleDetailBean;
        if (articleDetailBean != null) {
            // The ctr page id joins the bean's page id and this id with an underscore, so page id
            // "p" and id 12 give "p_12".
            business.essayDvRelation.setCtrPageId(articleDetailBean.getPageId()+"_"+id, "A_YJ0142000870");
            articleDetailBean.transformOriginImageList();

            this.bindPgcVideo();

            // Favorite and praise icons are only updated for a user with a positive uid; otherwise
            // they keep their default state.
            if (IUserInfoHolder.userInfo.getUid() > 0) {
                business.updateFavoriteIcon(articleDetailBean.collect);
                business.updatePraiseIcon(articleDetailBean.praise);
            }

            // A positive reply count is shown through Transformation.getViewCount. Zero or a
            // negative count shows a fixed label instead.
            if (articleDetailBean.replycnt > 0) {
                business.tvCommentCount.setText(Transformation.getViewCount(articleDetailBean.replycnt));
            } else {
                business.tvCommentCount.setText("评论");
            }

            if (articleDetailBean.praisecnt <= 0) business.tvPraise.setText("点赞");
            else
                business.tvPraise.setText(Transformation.getViewCount(articleDetailBean.praisecnt));

        }
        // This tries to resume the video the caller came from in the header. The loop stops at the
        // first content whose link equals that video's URL. Only a match at index 0 can mark the
        // header as the target, because the header is built from item 0. A match at index 2, for
        // example, breaks out with hasVideo false, and the data set then picks an initial video
        // from allVideoList.
        if (videoItemBean != null && articleDetailBean != null) {
            boolean hasVideo = false;
            if (!Check.isListNullOrEmpty(articleDetailBean.pgcContent)) {
                for (int i = 0; i < articleDetailBean.pgcContent.size(); i++) {
                    ContentBean contentBean = articleDetailBean.pgcContent.get(i);
                    if (contentBean == null) continue;
                    if (!videoItemBean.getVideoUrl().equals(contentBean.link)) continue;
                    if (pgcVideo != null && i == 0) {
                        if (playbackTime > 0) {
                            pgcVideo.setNeedSeek(true);
                            // The resume point is turned into an integer percent of the duration.
                            // With playbackTime 30 and a duration of 120 this gives 30 * 100 / 120
                            // = 25.
                            pgcVideo.setPercent(playbackTime * 100 / videoItemBean.getVideoDuration());
                        }
                        pgcVideo.setPlayTarget(true);
                        videoHolder.setData(pgcVideo);
                        hasVideo = true;
                    }
                    break;
                }
            }
            if (!hasVideo) {
                if (!Check.isListNullOrEmpty(business.dataSet.allVideoList)) {
                    business.selectInitialVideo(business.dataSet.allVideoList);
                }
            }
        }
    }

    /**
     * The back and right icons are set to their white variants, the same ones showDetail sets, so
     * the toolbar looks the same before and after data arrives.
     */
    private void setupToolbar(Activity activity) {
        if (business.toolbar != null) {
            business.toolbar.hideLine();
            business.toolbar.getImgBack().setImageResource(R.drawable.ic_back_white);
            business.toolbar.getImgRight2().setImageResource(R.drawable.nav_more_white);
            business.toolbar.setOnToolbarClickListener(new DetailToolbar.SimpleToolbarClickListener() {
                @Override
                public void onBackViewClicked() {
                    // The keyboard is hidden both with the comment field's window token and with
                    // the plain activity call before back is forwarded, so an open input does not
                    // stay on screen while the page closes.
                    if (activity != null) {
                        if (business.editComment != null) {
                            CommonUtil.hideInputMethod(activity, business.editComment.getWindowToken());
                        }
                        CommonUtil.hideInputMethod(activity);
                        activity.onBackPressed();
                    }
                }

                @Override
                public void onRightView2Clicked() {
                    // The share click is logged before the more menu opens. The menu event carries
                    // this page's id and a fixed essay_detail type.
                    DetailLogManager.getInstance().onClickShare(type, String.valueOf(id));

                    business.showMoreMenu(activity, new MoreEvent("A_YJ01420471","",
                            Pair.create("reality_id",id+""),Pair.create("reality_type", "essay_detail")));
                }

                @Override
                public void onRightViewClicked() {
                }
            });
        }
    }

    @Override
    public void initView(Activity activity) {

        // The header holder works through this callback object. Play, pause, stop and resume
        // events register or unregister the presenter's audio listener. Landscape and portrait
        // requests move the player in and out of full screen and rotate the screen.
        this.videoHolder = (VideoVH) new VideoVH.Creator(new VideoVH.ItemInteract() {
            @Override
            public void callBind(AdapterMtVideoViewBinder adapterMtVideoViewBinder) {
                adapterMtVideoViewBinder.bind(mtVideoView);
            }

            @Override
            public void callOnLandscape(MTVideoView mtVideoView, VideoVO vo) {
                enterFullScreen(mtVideoView);
                screenOrientationHelper.landscape();
            }

            @Override
            public void callOnPortrait(MTVideoView mtVideoView, VideoVO vo) {
                exitFullScreen(mtVideoView);
                screenOrientationHelper.portrait();
            }

            @Override
            public void try2Preview(int position, VideoVO vo) {
                playVideo(position, vo);
            }

            @Override
            public boolean needIntercept(MTVideoView mtVideoView, VideoVO vo, int position) {
                // Whether playback is held back is decided by interceptDisplayTensor, which is
                // given the shared player and the VO's priority.
                return interceptDisplayTensor.needIntercept(AbsVideoInteractActivity.Playable.MtVideoPlayable.of(mtVideoView), vo.getPriority());
            }

            @Override
            public void notifyVideoPlay(int position, VideoVO vo, MTVideoView mtVideoView, int screenMode) {
                presenter.registerAudioChangeListener();
            }

            @Override
            public void notifyVideoStop(int position, VideoVO vo, MTVideoView mtVideoView, int screenMode) {
                presenter.unregisterAudioChangeListener();


                // Playback is reported with the player's current time before the VO is reset
                // below, so the reset cannot wipe the value being reported.
                trackVideo(VideoTrack.Helper.translateType(type),
                        id,
                        vo.getVideoId(),
                        PGCEssayDetailViewImpl.this.mtVideoView.getCurrentPlaybackTime(),
                        vo.getRawDuration());

                vo.setPlayTarget(false);
                vo.setNeedSeek(false);
                vo.setPlaybackTimes(0);

                // For screenMode 2 the overlay bar flBar2 is brought back after stopping. Otherwise
                // the toolbar is.
                if (screenMode == VideoVH.SCREEN_FULL) {
                    flBar2.setVisibility(View.VISIBLE);
                    flBar2.bringToFront();
                } else {
                    business.toolbar.setVisibility(View.VISIBLE);
                    business.toolbar.bringToFront();
                }
            }

            @Override
            public void notifyVideoResume(int position, VideoVO vo, MTVideoView mtVideoView, int screenMode) {
                presenter.registerAudioChangeListener();
            }

            @Override
            public void notifyVideoPause(int position, VideoVO vo, MTVideoView mtVideoView, int screenMode) {
                presenter.unregisterAudioChangeListener();

                // This reports currentVideo, the VO playVideo last selected, with the player's
                // current time. Nothing is reported when no video was ever selected.
                if (currentVideo != null) {
                    VideoTrack.Helper.trackVideo(MyApplication.getInstance(),
                            VideoTrack.Helper.translateType(type),
                            PGCEssayDetailViewImpl.class.getSimpleName(),
                            id,
                            currentVideo.getVideoId(),
                            PGCEssayDetailViewImpl.this.mtVideoView.getCurrentPlaybackTime(),
                            currentVideo.getRawDuration());
                }
            }

            @Override
            public void onDozeOrNormal(boolean isDoze, int screenMode) {
                if (screenMode == VideoVH.SCREEN_FULL) {
                    // In doze the overlay bar in full screen, or the toolbar otherwise, is hidden,
                    // and it comes back when the player returns to normal.
                    flBar2.setVisibility(isDoze ? View.GONE : View.VISIBLE);
                    flBar2.bringToFront();
                } else {
                    business.toolbar.setVisibility(isDoze ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public boolean isFrontend() {
                return MyApplication.MotorActivityLifecycleCallbacks.isFrontend(activity);
            }

            @Override
            public void onAttachedToWindow(VideoVH vo, VideoVO videoVO2) {

            }

            @Override
            public void onDetachedFromWindow(VideoVH vo, VideoVO videoVO2) {

            }
        }).createViewHolder(vhVideoFlStub);
        videoHolder.setVideoType(331);
        // The header is given a 16:9 height from the window width, so a width of 1080 gives 1080 *
        // 9 / 16 = 607 after integer division.
        int height = Utility.getWindowsWidth(activity) * 9 / 16;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        videoHolder.mtVideoViewBinder.resetLayoutParams(layoutParams);
        videoHolder.itemView.setPadding(0, 0, 0, 0);
        // The description area and the container margins are removed so the player fills the
        // header edge to edge.
        videoHolder.itemView.findViewById(R.id.layout_desc).setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) videoHolder.itemView.findViewById(R.id.video_ll_container);
        if (linearLayout != null) {
            ViewGroup.LayoutParams llParams = linearLayout.getLayoutParams();
            if (llParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) llParams;
                marginLayoutParams.setMargins(0, 0, 0, 0);
                linearLayout.setLayoutParams(marginLayoutParams);
            }
        }
        // Index 0 places the player below any other children of the stub.
        vhVideoFlStub.addView(videoHolder.itemView, 0);
        business.initView(activity, false);
        imgBack2.setImageResource(R.drawable.ic_back_white);
        // List row types are registered after business.initView, so the data set exists when the
        // relations are added.
        initCustomDVRelation(activity);
    }

    @Override
    public void initCustomDVRelation(Activity activity) {
        // Title VOs and video VOs in the list get their own holder creators. List videos use the
        // same shared player and full-screen helpers as the header, with their own lifecycle rules
        // below.
        business.dataSet.registerDVRelation(TitleVoImpl.class, new TitleVH2.Creator());
        business.dataSet.registerDVRelation(VideoVoImpl.class, new VideoVH2.Creator(new VideoVH2.ItemInteract() {
            @Override
            public void onAttachedToWindow(VideoVH2 vo, VideoVO2 videoVO2) {
                // A row coming back on screen resumes playback only if it is both the play target
                // and marked to seek; any other row stays as it is.
                if (!videoVO2.isPlayTarget() || !videoVO2.isNeedSeek()) {
                    return;
                }
                // The holder's controller chain can yield null, and the resulting
                // NullPointerException is caught and printed so that attaching a row does not
                // crash.
                try {
                    if (vo.mtVideoViewBinder != null) {
                        vo.mtVideoViewBinder.getMtVideoHolder().getControllerWrapper().resume();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDetachedFromWindow(VideoVH2 vo, VideoVO2 videoVO2) {
                // Only the current play target is paused when its row scrolls off screen.
                if (!videoVO2.isPlayTarget()) return;
                try {
                    if (vo.mtVideoViewBinder != null) {
                        vo.mtVideoViewBinder.getMtVideoHolder().getControllerWrapper().pause();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callBind(AdapterMtVideoViewBinder adapterMtVideoViewBinder) {
                adapterMtVideoViewBinder.bind(mtVideoView);
            }

            @Override
            public void callOnLandscape(MTVideoView mtVideoView, VideoVO2 vo) {
                enterFullScreen(mtVideoView);
                screenOrientationHelper.landscape();
            }

            @Override
            public void callOnPortrait(MTVideoView mtVideoView, VideoVO2 vo) {
                exitFullScreen(mtVideoView);
                screenOrientationHelper.portrait();
            }

            @Override
            public void try2Preview(int position, VideoVO2 vo) {
                playVideo(position, vo);
            }

            @Override
            public boolean needIntercept(MTVideoView mtVideoView, VideoVO2 vo, int position) {
                return interceptDisplayTensor.needIntercept(AbsVideoInteractActivity.Playable.MtVideoPlayable.of(mtVideoView), vo.getPriority());
            }

            @Override
            public void notifyVideoPlay(int position, VideoVO2 vo, MTVideoView mtVideoView, int screenMode) {
                presenter.registerAudioChangeListener();
            }

            @Override
            public void notifyVideoStop(int position, VideoVO2 vo, MTVideoView mtVideoView, int screenMode) {
                presenter.unregisterAudioChangeListener();

                // The shared player is hidden and playbackTime is set to -1, so the resume
                // position passed in when the page opened no longer counts.
                mtVideoView.setVisibility(View.INVISIBLE);
                playbackTime = -1;

                if (screenMode == VideoVH2.SCREEN_FULL) {
                    // A stop while in full screen (screenMode 2) first restores the view and
                    // portrait orientation, then hides the full-screen view.
                    exitFullScreen(business.fullscreenView);
                    screenOrientationHelper.portrait();
                    business.fullscreenView.setVisibility(View.INVISIBLE);
                }

                // Unlike the header holder, list videos report the VO's own stored playback time.
                // This runs before the reset below, which sets that time to 0.
                trackVideo(VideoTrack.Helper.translateType(type),
                        id,
                        vo.getVideoId(),
                        vo.getPlaybackTimes(),
                        vo.getRawDuration());

                vo.setPlayTarget(false);
                vo.setNeedSeek(false);
                vo.setPlaybackTimes(0);
            }

            @Override
            public void notifyVideoResume(int position, VideoVO2 vo, MTVideoView mtVideoView, int screenMode) {
                presenter.registerAudioChangeListener();
            }

            @Override
            public void notifyVideoPause(int position, VideoVO2 vo, MTVideoView mtVideoView, int screenMode) {
                presenter.unregisterAudioChangeListener();

                // The report uses currentVideo's stored playback time, not the player's current
                // position.
                if (currentVideo != null) {
                    VideoTrack.Helper.trackVideo(MyApplication.getInstance(),
                            VideoTrack.Helper.translateType(type),
                            PGCEssayDetailViewImpl.class.getSimpleName(),
                            id,
                            currentVideo.getVideoId(),
                            currentVideo.getPlaybackTimes(),
                            currentVideo.getRawDuration());
                }
            }

            @Override
            public void onDozeOrNormal(boolean isDoze, int screenMode) {
                if (screenMode == VideoVH2.SCREEN_FULL) {
                    flBar2.setVisibility(isDoze ? View.GONE : View.VISIBLE);
                    flBar2.bringToFront();
                } else {
                    // Outside full screen the toolbar is kept visible and brought to front whether
                    // or not the player is in doze.
                    business.toolbar.setVisibility(View.VISIBLE);
                    business.toolbar.bringToFront();
                }
            }

            @Override
            public boolean isFrontend() {
                return MyApplication.MotorActivityLifecycleCallbacks.isFrontend(activity);
            }

        }));
    }

    @Override
    public void initListener(Activity activity) {
        // The toolbar is set up here, not in initView, because its click handlers need the
        // activity.
        this.setupToolbar(activity);

        business.bindBottomBarClicks(activity);

        // The share text opens the same more menu as the toolbar's second right button, with the
        // same event id and reality pairs.
        business.tvShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {
                business.showMoreMenu(activity, new MoreEvent("A_YJ01420471","",
                        Pair.create("reality_id",id+""),Pair.create("reality_type", "essay_detail")));

            }
        });

        business.bindScrollListeners();

        business.bindKeyboardListener();
    }

    @Override
    public void onPause(Context context) {
        // The comment input is closed before pausing so it does not remain open over a
        // backgrounded page.
        business.hideCommentInput();
        screenOrientationHelper.postOnPause();
        // Click-through data is flushed on every pause when a ctr presenter exists.
        if (this.ctrPresenter != null) this.ctrPresenter.updateCtr();
        if (business.videoViewHelper != null) {
            business.videoViewHelper.onPause(context);
        }
    }

    @Override
    public void onResume(Context context) {
        screenOrientationHelper.postOnResume();

        if (business.videoViewHelper != null) {
            business.videoViewHelper.onResume(context);
        }
    }

    @Override
    public void onDestroy(Context context) {
        // The helpers owned by the page are released first, then the pending focus restore is
        // removed, and business.onDestroy runs last, after everything that still uses its fields.
        business.keyboardManager.destroy();

        if (business.videoViewHelper != null) {
            business.videoViewHelper.onDestroy(context);
        }

        if (screenOrientationHelper != null) {
            // Sensor-driven rotation is switched off so the orientation helper stops reacting once
            // the page is gone.
            screenOrientationHelper.disableSensorOrientation(false);
        }

        if(business.recyclerView!=null){
            business.recyclerView.removeCallbacks(focusRestoreRunnable);
        }

        business.onDestroy(context);
    }

    @Override
    public void onPublishResultEvent(PublishResultEvent resultEvent) {

    }

    /**
     * Only the first pgcContent item can become the header video. It gets AUTO priority and a
     * player config whose cache folder is the preview cache path, and it is then played with
     * status -1, which marks it as the target.
     */
    private void bindPgcVideo() {
        if (business.article != null && !Check.isListNullOrEmpty(business.article.pgcContent)) {
            pgcVideo = VideoVoImpl.createVideoBean(business.article.pgcContent.get(0));
            if (pgcVideo != null) {
                pgcVideo.setPriority(VideoPriority.AUTO);
                TXVodPlayConfig txVodPlayConfig = new TXVodPlayConfig();
                txVodPlayConfig.setCacheFolderPath(FileUtils.getMotorVideoPreviewCachePath(getAttachedContext()));
                mtVideoView.setConfig(txVodPlayConfig);
                playVideo(-1, pgcVideo);
            }
        }
    }

    @Override
    public void showDetailEmpty(String msg) {
        if (business.toolbar != null) {
            // The more button that showDetail makes visible is hidden when there is no content.
            business.toolbar.hideRightImage2();
        }
    }

    @Override
    public void resetParagraphVhPos() {

    }

    @Override
    public boolean onBackPressed() {
        // business.inFullscreen and business.fullscreenView are set by enterFullScreen. While in full screen, back leaves
        // full screen and is consumed instead of closing the page.
        if (business.inFullscreen && business.fullscreenView != null) {
            exitFullScreen(business.fullscreenView);
            screenOrientationHelper.portrait();
            return true;
        }
        // Outside full screen the shared business handler decides whether back is consumed.
        return business.onBackPressed(getAttachedContext());
    }

    /**
     * The toolbar and the list are hidden and the overlay bar and full-screen container are shown.
     * The view's current parent and layout params are saved so exitFullScreen can put it back in
     * the same place with the same size.
     */
    private void enterFullScreen(@NonNull View view) {
        business.toolbar.setVisibility(View.GONE);
        flBar2.setVisibility(View.VISIBLE);
        rlFullVideoContainer.setVisibility(View.VISIBLE);
        business.recyclerView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);

        if (view.getParent() instanceof ViewGroup) {
            videoParent = (ViewGroup) view.getParent();
            videoParentParams = view.getLayoutParams();
            videoParent.removeView(view);
        } else {
            // A view with no ViewGroup parent leaves nothing to restore, and exitFullScreen then
            // skips reattaching it.
            videoParent = null;
            videoParentParams = null;
        }

        rlFullVideoContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        business.inFullscreen = true;
        business.fullscreenView = view;
        // The overlay bar is raised last so it sits above the view that was just added.
        flBar2.bringToFront();
    }

    /**
     * Toolbar and list come back every time. The view is moved back to the saved parent, and the
     * full-screen container hidden, only when a parent was saved. The flag is always cleared, and
     * the player is set back to fit portrait.
     */
    private void exitFullScreen(View view) {
        flBar2.setVisibility(View.GONE);
        business.toolbar.setVisibility(View.VISIBLE);

        business.recyclerView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);

        if (videoParent != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            videoParent.addView(view, videoParentParams);
            rlFullVideoContainer.setVisibility(View.GONE);
        }

        business.inFullscreen = false;
        mtVideoView.asFitPortrait();
    }

    /**
     * A switch to a different VO stops the shared player first and clears the old target flag. The
     * new VO becomes currentVideo and its URL is copied into videoItemBean.jumpType. A playStatus
     * of -1 marks the header video as target, and any other value, such as a list position from
     * try2Preview, clears its target. The header holder is then rebound and the list refreshed
     * through notifyChangedExcludeTitle.
     */
    private void playVideo(int playStatus, VideoVO videoVO) {
        if (currentVideo != videoVO) {
            mtVideoView.stopPlay(true);
        }
        if (currentVideo != null) {
            currentVideo.setPlayTarget(false);
        }
        if (videoVO != null) {
            currentVideo = videoVO;
            videoVO.setPlayTarget(true);
            if (videoItemBean != null && !TextUtils.isEmpty(videoVO.getVideoUrl())) {
                videoItemBean.jumpType = videoVO.getVideoUrl();
            }
        }
        if (business.dataSet != null) {
            if (pgcVideo != null) {
                if (playStatus == -1) {
                    pgcVideo.setPlayTarget(true);
                } else {
                    pgcVideo.setPlayTarget(false);
                }
                videoHolder.setData(pgcVideo);
            }
            notifyChangedExcludeTitle();
        } else {
            // Without a data set neither the header nor the list is refreshed, and only an error
            // is logged.
            L.e("dataset is null");
        }
    }
}
