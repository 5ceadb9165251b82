/*
 * Runs the post detail screen. It binds its views from an inflated layout and registers a
 * view-holder creator for each content item type in a DetailDataSet2. It wires the main list, a
 * sliding comment panel, the bottom bar, the toolbar catalog and one shared inline video view.
 * User actions go out through the DetailPresenter, and its results come back through the on…,
 * insert…, remove… and update… methods, which change the shared `article` bean, the `articleVo`
 * tree and the data set, then notify the adapter. Views exist only after setContentView, and
 * initView must run before initListener. showDetail must deliver data before comments, praise or
 * follow results arrive, since those read `article`.
 */
package com.ralrarix.motorfans.modules.detail.mvp.viewimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.http.api.AppApi;
import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.NetworkUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.RecyclerViewPagerSnapUtil;
import com.zenderen.android.util.RxDisposableHelper;
import com.zenderen.android.util.ScreenUtil;
import com.zenderen.base.LoadMoreSupport;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.vh.MobAdDvRelationV2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdDvRelationV2;
import com.ralrarix.motorfans.burylog.BP_PostDetailPage;
import com.ralrarix.motorfans.common.base.IntegerProvider;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh.StateViewVH2;
import com.ralrarix.motorfans.common.base.adapter.vh.StateViewVO2;
import com.ralrarix.motorfans.common.checkable.AbsOnAllCheckLegalListener;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.MobclickAgentUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.data.ctr.CtrEntity;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity2;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.event.CollectChangedEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.group.widget.ShortTopicVH2;
import com.ralrarix.motorfans.group.widget.ShortTopicVO2;
import com.ralrarix.motorfans.home.KiddingLabelActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.detail.DetailDataSet2;
import com.ralrarix.motorfans.modules.detail.ImagePreviewActivity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.detail.log.DetailLogManager;
import com.ralrarix.motorfans.modules.detail.mvp.DetailContract;
import com.ralrarix.motorfans.modules.detail.mvp.DetailPresenter;
import com.ralrarix.motorfans.modules.detail.vh.CircleHintVH2;
import com.ralrarix.motorfans.modules.detail.vh.CommentSectionVH2;
import com.ralrarix.motorfans.modules.detail.vh.CommentSectionVO2;
import com.ralrarix.motorfans.modules.detail.vh.LicenseVH2;
import com.ralrarix.motorfans.modules.detail.vh.LicenseVO2;
import com.ralrarix.motorfans.modules.detail.view.CatalogPopWin;
import com.ralrarix.motorfans.modules.detail.view.DetailToolbar;
import com.ralrarix.motorfans.modules.detail.voImpl.AnswerBarVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVO2;
import com.ralrarix.motorfans.modules.detail.voImpl.AuthorBarVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.CoverVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.EndVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ImageVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.LocationVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ParagraphVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.PlainTextVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.PraiseVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.TagsOrTopicsVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.TitleVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.UrlVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.VideoVoImpl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CommentVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ParagraphVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.VideoVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.AnswerBarVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.AuthorBarVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.CommentVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.CommentVO2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.CoverCardVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.EmptyCommentVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.EmptyCommentVO2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.EndVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.ImageVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.LinkSetVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.LinkSetVO2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.LinkVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.LinkVO2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.LocationVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.ParagraphVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.PlainTextVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.PraiseVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.RecyclerViewVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.RecyclerViewVO2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.TitleVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.UrlVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.VideoVH2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.VideoVO2;
import com.ralrarix.motorfans.modules.global.vh.qa.ImageSetCardVH2;
import com.ralrarix.motorfans.modules.global.vh.qa.ImageSetCardVO2;
import com.ralrarix.motorfans.modules.global.vh.qa.SingleImageCardVH2;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.index.vh.banner.IndexBannerVH2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.qa.detail.bean.ImageSetVOImpl;
import com.ralrarix.motorfans.modules.report.ReportActivity;
import com.ralrarix.motorfans.modules.video.AbsVideoInteractActivity;
import com.ralrarix.motorfans.modules.video.DetailPageAutoPlayVideoPlugin;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.list.bean.VideoListItemBean;
import com.ralrarix.motorfans.net.NetStatusWatcherCompact;
import com.ralrarix.motorfans.search.essay.EssayItemEntityDVRelation2;
import com.ralrarix.motorfans.track.VideoTrack;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;
import com.ralrarix.motorfans.ui.widget.rv.sticky.StickyDecorationV2;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.SoftKeyboardManager;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.FollowStatusView;
import com.ralrarix.mtvideo.AbsLifecycleDelegate;
import com.ralrarix.mtvideo.MTVideoView;
import com.ralrarix.mtvideo.MtVideoViewHelper;
import com.ralrarix.mtvideo.adapter.AdapterMtVideoViewBinder;
import com.ralrarix.mtvideo.external.ScreenOrientationHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.rtmp.TXVodPlayer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.PandoraBoxAdapter;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.pandora.visitor.TypeVisitor;

/**
 * 详情页，逻辑处理类
 */
@SuppressWarnings("unchecked")
@BP_PostDetailPage
public class DetailViewBusiness {
    View rootView;
    private RxDisposableHelper disposableHelper;
    /**
     * Read by sendComment. A negative value posts a comment on the article itself; any other value
     * is the id of the comment being answered. showCommentInput resets it to -1, and
     * replyToComment sets it after that reset.
     */
    private int replyToId;
    /**
     * Captured just before the delete request is sent, so onCommentDeleted knows which item to
     * take out of the hot and latest sections. Only one pending delete is remembered at a time.
     */
    private CommentVoImpl pendingDeleteComment;
    /**
     * Zero-based index of the catalog heading now in view. updateCatalogText shows it as index + 1
     * out of the catalog amount and resets it to 0 when it is negative or when there is no
     * catalog.
     */
    private int catalogIndex;
    /**
     * Created lazily at each point that needs it: banner clicks, idle-scroll exposure caching and
     * showDetail. Any of those may run first, so each one checks for null.
     */
    private CtrPresenter ctrPresenter;
    /**
     * Posted by showDetail; the pages remove it from recyclerView when they are destroyed.
     */
    Runnable focusRestoreRunnable;

    @BindView(R.id.toolbar)
    DetailToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Overlay bar holding the second back button. It is shown only in fullscreen playback, and
     * onDozeOrNormal hides it while the player is dozing.
     */
    @BindView(R.id.common_video_bar2)
    FrameLayout flBar2;
    @BindView(R.id.common_img_back_2)
    ImageView imgBack2;
    /**
     * Fullscreen host. enterFullscreenVideo moves the playing video view into it with match-parent
     * size, and exitFullscreenVideo moves the view back out.
     */
    @BindView(R.id.detail_set_video_full_rl)
    RelativeLayout rlFullVideoContainer;
    /**
     * Panel holding the comment list rvComments. The bottom comment-count button, back handling
     * and fade clicks expand or collapse it.
     */
    @BindView(R.id.details_sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;
    @BindView(R.id.details_rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.input_comment)
    EditText editComment;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.id_commit)
    TextView tvCommit;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;

    @BindView(R.id.layout_bottom_bar)
    RelativeLayout layoutBottomBar;
    @BindView(R.id.layout_input_comment)
    LinearLayout layoutInputComment;
    /**
     * Optional compact author bar that slides in while scrolling through content. The layout may
     * lack it, so every use checks it for null first.
     */
    @BindView(R.id.simpleAuthorBarView)
    @Nullable
    SimpleAuthorBarView simpleAuthorBarView;

    /**
     * Fake sticky header drawn over rvComments. StickyDecorationV2 shows it only for
     * section-header positions, and its listener binds the header under it into commentSectionVh.
     */
    @BindView(R.id.comments_sticky_header_container)
    FakeStickyHeaderContainer commentsHeaderContainer;
    @BindView(R.id.comments_sticky_header)
    View commentsHeaderView;

    /**
     * The single player view. Every VideoVH2 binder attaches to it through callBind, so only one
     * video plays at a time across all video items.
     */
    @BindView(R.id.detail_set_video_mtvideo_view)
    MTVideoView mtVideoView;
    /**
     * View-object tree from the last showDetail call. Toolbar title logic, the praise item refresh
     * and the author bar follow state all read it.
     */
    ArticleDetailVO2 articleVo;
    private RvAdapter2 adapter;
    /**
     * Adapter of the comment panel. It wraps dataSet.commentData, so the panel and the main list
     * show the same comment objects.
     */
    private RvAdapter2<PandoraWrapperRvDataSet<DataSet.Data>> commentAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page number sent with the next comment query. onCommentsLoaded and a sort change reset it to
     * 2, the presenter sets it through OnRetryClickListener.setPage, and onMoreCommentsLoaded
     * advances it past the page just loaded.
     */
    private int commentPage;
    CatalogPopWin catalogPopWin;

    /**
     * Footer of the main list and of the comment panel. Both share loadMoreListener, so reaching
     * either footer sends the same query for the next page of latest comments.
     */
    private LoadMoreSupport mainLoadMore;
    private LoadMoreSupport commentLoadMore;
    private LoadMoreSupport.OnLoadMoreListener loadMoreListener;

    /**
     * Slide-in animation of the compact author bar. It is kept so a fast downward scroll can stop
     * a running animation before hiding the bar.
     */
    @Nullable
    private YoYo.YoYoString authorBarAnimator;

    /**
     * Timer that auto-advances the link carousel every five seconds. It is added to
     * disposableHelper, which is disposed when the carousel detaches and in onDestroy.
     */
    private Disposable intervalDisposable;

    /**
     * Parent and layout params of the video view before fullscreen. exitFullscreenVideo puts the
     * view back with them; when they are null it does not reattach the view.
     */
    private ViewGroup originalVideoParent;
    private ViewGroup.LayoutParams originalVideoLayoutParams;
    /**
     * Video chosen by previewVideo or selectInitialVideo. notifyVideoPause reports its playback
     * stats, and previewVideo clears its play-target flag when another video is picked.
     */
    private VideoVO currentVideo;
    @Nullable
    MtVideoViewHelper videoViewHelper;
    private CommentSectionVH2 commentSectionVh;
    /**
     * Comment ordering sent to the presenter. It starts at 1, and the section header's sort
     * control flips it between 1 and 0.
     */
    private int commentSort = 1;
    /**
     * Follow button that started the last follow or unfollow request. The success callbacks set
     * its status directly; each new click replaces it.
     */
    private FollowStatusView pendingFollowView;
    /**
     * Passed to section headers and the data set. getValue reads the commentSort field on each
     * call, so headers built earlier see later sort toggles without being rebuilt.
     */
    private IntegerProvider commentSortProvider = new IntegerProvider(commentSort) {
        @Override
        public int getValue() {
            return commentSort;
        }
    };

    /**
     * Page kind, compared against "moment_detail", "essay_detail" and "opinion_detail". It picks
     * share events, tag holders, the toolbar label and the log parameters.
     */
    private final String pageType;
    final DetailDataSet2 dataSet;
    ArticleDetailBean article;
    EssayItemEntityDVRelation2 essayDvRelation;
    private final DetailPresenter presenter;
    @Nullable
    @BindView(R.id.layout_content)
    FrameLayout layoutContent;
    /**
     * Id of the article shown. Results for other ids, such as praise, comment inserts and
     * removals, are ignored by comparing against it.
     */
    private final int detailId;
    /**
     * Video item the page was opened with; it may be null. When present, autoPlayFirstVideo
     * selects the matching video, onBackPressed returns the item, and its jumpType is overwritten
     * with the URL of the video being previewed.
     */
    private final VideoListItemBean videoItem;
    /**
     * Fullscreen state. fullscreenView is the view moved into the full container, and
     * notifyVideoStop uses it to leave fullscreen. videoPosition is the adapter position of the
     * last video, -1 until one is previewed or checked for interception.
     */
    boolean inFullscreen = false;
    View fullscreenView = null;
    int videoPosition = -1;

    private final ScreenOrientationHelper orientationHelper;

    final SoftKeyboardManager keyboardManager;
    /**
     * Decides whether a start or resume request must be blocked. It is asked both by the
     * page-level display intercept and by each VideoVH2, with the video's priority.
     */
    private final BaseDetailView.InterceptDisplayTensor displayInterceptor;
    /**
     * Playback offset the page was opened with. When positive, selectInitialVideo marks the
     * matching video to seek to it and derives a percent from videoItem's duration.
     */
    private int startPlaybackTime;
    /**
     * Starts as the comment id passed to the constructor and is sent with every comment query. A
     * sort change clears it to null so the reload starts from the top.
     */
    private String commentCursor;

    /**
     * Only stores arguments and creates the keyboard manager, data set and disposable helper. It
     * touches no views, so setContentView and initView must follow before anything else is used.
     */
    public DetailViewBusiness(DetailPresenter presenter, String pageType, int detailId, int startPlaybackTime
            , VideoListItemBean itemBean, ScreenOrientationHelper orientationHelper
            , BaseDetailView.InterceptDisplayTensor displayInterceptor, String autoCommentId) {
        this.pageType = pageType;
        this.presenter = presenter;
        this.detailId = detailId;
        this.startPlaybackTime = startPlaybackTime;
        this.videoItem = itemBean;
        this.orientationHelper = orientationHelper;
        this.displayInterceptor = displayInterceptor;
        this.commentCursor = autoCommentId;
        this.keyboardManager = new SoftKeyboardManager();
        this.dataSet = new DetailDataSet2();
        disposableHelper = new RxDisposableHelper();
    }

    public void setContentView(Context context, @LayoutRes int layout) {
        rootView = View.inflate(context, layout, null);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Builds the main list and the video helper, then sets up the comment panel. Relations are
     * registered before the adapter is created, so each item type has a view-holder creator before
     * the first bind. loadMoreListener is assigned before initSlidingPanel because the comment
     * panel's footer reuses it.
     */
    public void initView(final Activity activity, boolean serverSrv) {
        // Must run before bindKeyboardListener attaches its listener, since the manager needs the
        // activity to track the soft keyboard.
        keyboardManager.inject(activity);
        registerDetailRelations(activity, dataSet, serverSrv);
        // When a scroll settles, hides any open keyboard. An exception from the input method call
        // is only printed and does not stop the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        CommonUtil.hideInputMethod(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Kept invisible until a video plays. notifyVideoStop sets it invisible again when
        // playback ends.
        mtVideoView.setVisibility(View.INVISIBLE);
        imgBack2.setImageResource(R.drawable.ic_back);
        imgBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        flBar2.setVisibility(View.GONE);
        // On context resume, an existing player that is not playing triggers resumeVideoIfWifi,
        // which only re-binds the list on Wi-Fi. Pausing the context does nothing here.
        videoViewHelper = MtVideoViewHelper.build(mtVideoView, new AbsLifecycleDelegate() {
            @Override
            protected void onContextResume(Context context, TXVodPlayer txVodPlayer) {
                if (null != txVodPlayer && !txVodPlayer.isPlaying()) {
                    resumeVideoIfWifi();
                }
            }

            @Override
            protected void onContextPause(Context context, TXVodPlayer txVodPlayer) {

            }
        }, MtVideoViewHelper.IVideoViewAttacherLayoutHelper.EMPTY, rlFullVideoContainer);

        // detail的display tensor
        mtVideoView.setDisplayIntercept(new MTVideoView.DisplayIntercept() {
            @Override
            public boolean onRequestStartOrResume(MTVideoView mtVideoView) {
                return displayInterceptor.needIntercept(
                        AbsVideoInteractActivity.Playable.MtVideoPlayable.of(mtVideoView), VideoPriority.USER);
            }

            @Override
            public boolean onRequestStopOrPause(MTVideoView mtVideoView) {
                return false;
            }
        });

        // Binding the data set to the adapter makes changes in dataSet reach the list. The
        // recycler view itself gets the load-more wrapper installed below, not this adapter
        // directly.
        adapter = new RvAdapter2(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet(), adapter);
        CommonUtil.disableRecyclerViewAnimator(recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // Loads the next page after the last item of the latest-comments section. If that item is
        // a comment, its id is the anchor; otherwise (header or empty placeholder) onMissed
        // queries with anchor 0. For example, a header plus 20 comments puts a comment at index
        // 20, so its id is sent.
        loadMoreListener = new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                dataSet.latestCommentData.accept(
                        dataSet.latestCommentData.getDataCount() - 1,
                        new TypeVisitor<CommentVoImpl>(CommentVoImpl.class) {
                            @Override
                            public void onHit(CommentVoImpl commentVo) {
                                queryCommentsAfter(commentVo);
                            }

                            public void queryCommentsAfter(
                                    final CommentVoImpl
                                            commentVo) {
                                // The retry listener lets the presenter write back the page
                                // through setPage and re-issue the same query with the current
                                // commentPage. The anchor comment id and cursor stay as they were.
                                presenter.queryCommentList(detailId, commentPage, commentVo.id, commentCursor,
                                        commentSort,
                                        new OnRetryClickListener() {
                                            @Override
                                            public void setPage(int page) {
                                                commentPage = page;
                                            }

                                            @Override
                                            public void onRetryClick() {
                                                presenter.queryCommentList(detailId,
                                                        commentPage,
                                                        commentVo.id,
                                                        commentCursor,
                                                        commentSort,
                                                        this);
                                            }
                                        });
                            }

                            @Override
                            public void onMissed() {
                                super.onMissed();
                                presenter.queryCommentList(detailId, commentPage, 0, commentCursor, commentSort
                                        , new OnRetryClickListener() {
                                            @Override
                                            public void setPage(int page) {
                                                commentPage = page;
                                            }

                                            @Override
                                            public void onRetryClick() {
                                                presenter.queryCommentList(detailId, commentPage, 0,
                                                        commentCursor, commentSort, this);
                                            }
                                        });
                            }
                        });
            }
        };
        // Wraps the adapter with a footer. It stays disabled until onCommentsLoaded finds a full
        // page, so no load-more fires before the first comments arrive.
        mainLoadMore = LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(adapter);
        mainLoadMore.setEnable(false);
        mainLoadMore.setOnLoadMoreListener(loadMoreListener);
        recyclerView.setAdapter(mainLoadMore.getAdapter());
        // Thin divider. No divider for positions without a section adapter or for plain content.
        // Recommendation rows get one except the last, and comment-section rows get one unless
        // they are a section header or empty placeholder. Example: recommendations at 30..34 get
        // dividers at 30..33 only.
        recyclerView.addItemDecoration(Divider.generalRvDividerM14(activity, 1,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int index) {
                        PandoraBoxAdapter adapter = dataSet.retrieveAdapterByDataIndex(index);
                        if (adapter == null) return true;
                        String alias = adapter.getAlias();
                        boolean recommendCase = "recommend".equals(alias)
                                &&
                                index < dataSet.recommendData.getStartIndex() + dataSet.recommendData.getDataCount() - 1;
                        boolean commentCase = !TextUtils.isEmpty(alias)
                                && alias.startsWith("comment_");
                        return !recommendCase && (!commentCase
                                ||
                                (dataSet.getDataByIndex(index) instanceof CommentSectionVO2
                                        || dataSet.getDataByIndex(index) instanceof EmptyCommentVO2));
                    }
                }));
        // Thick divider, drawn only under the last recommendation row and at the advert index.
        // With recommendations at 30..34 it appears under 34; every other position returns true
        // from isIgnore.
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(activity, 1,
                R.drawable.divider_sec_10dp_secondary,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int index) {
                        if (dataSet.retrieveAdapterByDataIndex(index) == null) return true;
                        return !("recommend".equals(dataSet.retrieveAdapterByDataIndex(index).getAlias())
                                &&
                                index == dataSet.recommendData.getStartIndex() + dataSet.recommendData.getDataCount() - 1)
                                && index != ArticleDetailVO2.getAdvertVhIndex();
                    }
                }));

        // Sets up the comment panel, its sticky header and commentLoadMore. mainLoadMore must
        // already exist here because the sort-change handler resets both footers.
        initSlidingPanel(activity);
    }


    /**
     * Maps each data class to the view holder that renders it, together with its click callbacks.
     * The same comment, section and placeholder types are registered again in initSlidingPanel for
     * the panel. Video items get a holder only when serverSrv is true.
     */
    private void registerDetailRelations(final Activity activity, DetailDataSet2 dataSet, boolean serverSrv) {
        dataSet.registerDVRelation(StateViewVO2.Impl.class,
                new StateViewVH2.Creator(null));

        // The nested tag list's data set and adapter are fields of this one interact object. Every
        // nested list decorated through it therefore shares them, and delegateSetData replaces
        // their contents.
        dataSet.registerDVRelation(TagsOrTopicsVoImpl.class, new RecyclerViewVH2.Creator(new RecyclerViewVH2.ItemInteract() {
            Context context;
            PandoraRealRvDataSet<DataSet.Data> realDataSet =
                    new PandoraRealRvDataSet<>(Pandora.real());
            RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> tagAdapter =
                    new RvAdapter2<>(realDataSet, "detail-tags");

            @Override
            public void decorRecyclerView(@NonNull RecyclerView rv) {
                this.context = rv.getContext();
                int padding = DisplayUtils.convertDpToPx(context, 10f);
                rv.setPadding(padding,
                        rv.getPaddingTop(),
                        padding,
                        rv.getPaddingBottom());
                // The subtype token is the page type itself. Moment pages get the circle-hint
                // holder that opens the short-topic detail, and all other pages get the label
                // holder that opens the label page.
                realDataSet.registerDVRelation(new DateVhMappingPool.DVRelation() {
                    @Override
                    public String subTypeToken(@NonNull Object o) {
                        return resolveSubType((LabelOrCircleEntity) o);
                    }

                    @Override
                    public Class<LabelOrCircleEntity> getDataClz() {
                        return LabelOrCircleEntity.class;
                    }

                    public String resolveSubType(@NonNull LabelOrCircleEntity
                                                         labelOrCircleEntity) {
                        return String.valueOf(pageType);
                    }

                    @Override
                    public ViewHolderCreator getVhCreator(@NonNull String s) {

                        if ("moment_detail".equals(pageType)) {
                            return new CircleHintVH2.Creator(new CircleHintVH2.ItemInteract() {
                                @Override
                                public void navigate2CircleDetail(int i, ShortTopicVO2 vo2) {
                                    MotorLogManager.track("A_DT0042000956",
                                            Pair.create("id", String.valueOf(vo2.getId())));
                                    ShortTopicDetailActivity2.startActivity(context,
                                            String.valueOf(vo2.getId()),
                                            vo2.getShortType());
                                }
                            });
                        }

                        return new ShortTopicVH2.Creator(new ShortTopicVH2.ItemInteract() {
                            @Override
                            public void navigate2TopicDetail(int i, ShortTopicVO2 shortTopicVO2) {
                                MotorLogManager.track("A_YJ0142000957",
                                        Pair.create("id", String.valueOf(shortTopicVO2.getId())));
                                // CommonUtil.toInt on the topic type may throw. The exception is
                                // printed and no page is opened.
                                try {
                                    KiddingLabelActivity.newInstance(context,
                                            shortTopicVO2.getId(),
                                            CommonUtil.toInt(shortTopicVO2.getType()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public int one2N() {
                        return 4;
                    }
                });
                // With layout frozen, RecyclerView defers layout requests and ignores scroll
                // calls, so this nested list does not scroll on its own.
                rv.setLayoutFrozen(true);
                Pandora.bind2RecyclerViewAdapter(realDataSet.getRealDataSet(), tagAdapter);
                // Row direction with wrapping and start alignment, so tags flow left to right and
                // continue on the next line when a row is full.
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                rv.setLayoutManager(flexboxLayoutManager);
                rv.setAdapter(tagAdapter);
            }

            @Override
            public void delegateSetData(@NonNull RecyclerView recyclerView, RecyclerViewVO2 recyclerViewVO2) {
                realDataSet.setData(recyclerViewVO2.getData());
            }
        }));

        dataSet.registerDVRelation(LicenseVO2.Impl.class,
                new LicenseVH2.Creator(null));

        dataSet.registerDVRelation(CoverVoImpl.class,
                new CoverCardVH2.Creator());
        dataSet.registerDVRelation(TitleVoImpl.class,
                new TitleVH2.Creator());
        // The clicked follow view is stored before the request so onFollowSuccess or
        // onUnfollowSuccess can update that exact button.
        dataSet.registerDVRelation(AuthorBarVoImpl.class,
                new AuthorBarVH2.Creator(new AuthorBarVH2.ItemInteract() {
                    @Override
                    public void onFollowClicked(FollowStatusView followView) {
                        pendingFollowView = followView;
                        followAuthor();
                    }

                    @Override
                    public void onUnFollowClicked(FollowStatusView followView) {
                        pendingFollowView = followView;
                        unfollowAuthor();
                    }
                }));
        dataSet.registerDVRelation(LocationVoImpl.class,
                new LocationVH2.Creator(null));
        dataSet.registerDVRelation(PraiseVoImpl.class,
                new PraiseVH2.Creator(new PraiseVH2.ItemInteract() {
                    @Override
                    public void onPraiseClick(int praiseStatus) {
                        praise(activity, praiseStatus);
                    }
                }));

        // The click is only logged, and only once the article is loaded, since the log needs the
        // article type. Attach and detach hooks do nothing.
        dataSet.registerDVRelation(LinkVoImpl.class,
                new LinkVH2.Creator(new LinkVH2.ItemInteract() {
                    @Override
                    public void onClick(LinkVO2 linkVO2) {
                        if (article != null) {
                            LinkVoImpl linkVo = ((LinkVoImpl) linkVO2);
                            DetailLogManager.getInstance().onClickLinkView(article.type,
                                    linkVo.id,
                                    linkVo.getLinkTypeName(linkVo.relationType),
                                    detailId + "");
                        }
                    }

                    @Override
                    public void onAttachedToWindow(LinkVH2 holder, LinkVO2 data) {

                    }

                    @Override
                    public void onDetachedFromWindow(LinkVH2 holder, LinkVO2 data) {

                    }
                }));
        dataSet.registerDVRelation(EndVoImpl.class,
                new EndVH2.Creator(null));
        // The preview gets every image of the article and starts at the clicked URL's index in
        // thumbImgList; indexOf returns -1 when the URL is not there. The collect state is copied
        // in so the preview can show it.
        dataSet.registerDVRelation(ImageVoImplFix.class,
                new ImageVH2.Creator(new ImageVH2.ItemInteract() {
                    @Override
                    public void onImageClicked(View image, String clickedImgUrl) {
                        AllImagesDto
                                allImagesDto = AllImagesDto.toDto(article);
                        if (null != allImagesDto) {
                            allImagesDto.collectState(article.collect);
                        }
                        ImagePreviewActivity.newInstance(activity,
                                allImagesDto,
                                article.thumbImgList.indexOf(clickedImgUrl), true);
                    }
                }));
        // On attach, a five-second interval on the main thread moves the link pager forward, or
        // jumps to item 0 without animation after the last one. With three links, ticks show 1, 2,
        // then 0. Detaching disposes the whole shared helper.
        dataSet.registerDVRelation(LinkSetVO2.class,
                new LinkSetVH2.Creator(new LinkSetVH2.ItemInteract() {
                    @Override
                    public void onViewAttachedToWindow(RecyclerView rvLink) {
                        RecyclerViewPagerSnapUtil snapHelper = new RecyclerViewPagerSnapUtil(rvLink);
                        intervalDisposable = Flowable.interval(5, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        onTick((Long) o);
                                    }

                                    public void onTick(Long aLong) {
                                        L.d("findFirstVisibleItemPosition()=="
                                                + ((LinearLayoutManager) rvLink.getLayoutManager())
                                                .findFirstVisibleItemPosition());
                                        if (snapHelper.hasNext()) {
                                            snapHelper.next();
                                        } else {
                                            snapHelper.setCurrentItem(0, false);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onError(Throwable t) {

                                    }
                                });
                        disposableHelper.addDisposable(intervalDisposable);
                    }

                    @Override
                    public void onViewDetachedFromWindow(RecyclerView rvLink) {
                        if (disposableHelper != null) {
                            disposableHelper.dispose();
                        }
                    }
                }));

        dataSet.registerDVRelation(CommentSectionVO2.Impl.class,
                new CommentSectionVH2.Creator(null));
        dataSet.registerDVRelation(EmptyCommentVO2.class,
                new EmptyCommentVH2.Creator(null));
        dataSet.registerDVRelation(ParagraphVoImplFix.class,
                new ParagraphVH2.Creator(null));
        dataSet.registerDVRelation(PlainTextVoImplFix.class,
                new PlainTextVH2.Creator(null));
        dataSet.registerDVRelation(AnswerBarVoImpl.class,
                new AnswerBarVH2.Creator(null));
        // Opens the banner target, then records a click-through entry. The page key is the
        // article's page id and this detail id joined by "_", for example page 7 and detail 123
        // give "7_123".
        dataSet.registerDVRelation(BannerListEntity.class,
                new IndexBannerVH2.Creator(new IndexBannerVH2.ItemInteract() {
                    @Override
                    public void interactItem(String type, String gotoId, String link, String
                            title) {
                        IntentUtil.toIntent(activity, gotoId, link, title);

                        if (null == ctrPresenter) {
                            ctrPresenter = new CtrPresenter();
                        }
                        CtrEntity ctrEntity = new CtrEntity(type, "banner_detail",
                                article.getPageId() + "_" + detailId,
                                ctrPresenter.getDetailEventId(pageType), "");
                        ctrPresenter.updateCtrData(ctrEntity);
                    }
                }));
        // Kept in a field so showDetail can give it the click-through page id once the article is
        // known.
        essayDvRelation = new EssayItemEntityDVRelation2(activity);
        dataSet.registerDVRelation(new MtgAdDvRelationV2());
        dataSet.registerDVRelation(new MobAdDvRelationV2());
        dataSet.registerDVRelation(essayDvRelation);
        // Image sets with exactly one image use the single-image card; a null list or any other
        // size uses the multi-image card. Both open the preview at the tapped position over all of
        // the article's images.
        dataSet.registerDVRelation(
                new DateVhMappingPool.DVRelation() {
                    @Override
                    public String subTypeToken(@NonNull Object o) {
                        return resolveSubType((ImageSetVOImpl) o);
                    }

                    @Override
                    public Class<ImageSetVOImpl> getDataClz() {
                        return ImageSetVOImpl.class;
                    }

                    public String resolveSubType(@NonNull ImageSetVOImpl imageSetVOImpl) {
                        if (imageSetVOImpl.getImageSet() != null
                                && imageSetVOImpl.getImageSet().size() == 1) {
                            return "single";
                        }
                        return "multi";
                    }

                    @Override
                    public ViewHolderCreator getVhCreator(@NonNull String s) {
                        if ("single".equals(s)) {
                            return new SingleImageCardVH2.Creator(new SingleImageCardVH2.ItemInteract() {
                                @Override
                                public void onItemImageClick(Context context, ImageView imageView,
                                                             int position, List<ImageEntity> dataSet) {
                                    // navigate
                                    AllImagesDto allImagesDto = AllImagesDto.toDto(article);
                                    if (null != allImagesDto) {
                                        allImagesDto.collectState(article.collect);
                                    }
                                    ImagePreviewActivity.newInstance(activity,
                                            allImagesDto,
                                            position, true);
                                }

                                @Override
                                public void onAttachedToWindow(SingleImageCardVH2 holder,
                                                               ImageSetCardVO2 imageSetCardVO2) {

                                }

                                @Override
                                public void onDetachedFromWindow(SingleImageCardVH2 holder,
                                                                 ImageSetCardVO2 imageSetCardVO2) {

                                }
                            });
                        }
                        return new ImageSetCardVH2.Creator(new ImageSetCardVH2.ItemInteract() {
                            @Override
                            public void onItemImageClick(Context context, ImageView imageView,
                                                         int position, List<ImageEntity> dataSet) {
                                // navigate
                                AllImagesDto allImagesDto = AllImagesDto.toDto(article);
                                if (null != allImagesDto) {
                                    allImagesDto.collectState(article.collect);
                                }
                                ImagePreviewActivity.newInstance(activity,
                                        allImagesDto, position, true);
                            }

                            @Override
                            public void onAttachedToWindow(ImageSetCardVH2 holder, ImageSetCardVO2 imageSetCardVO2) {

                            }

                            @Override
                            public void onDetachedFromWindow(ImageSetCardVH2 holder, ImageSetCardVO2 imageSetCardVO2) {

                            }
                        });
                    }

                    @Override
                    public int one2N() {
                        return 2;
                    }
                });

        // A tap opens the action dialog, the like toggle goes through toggleCommentPraise, and a
        // reply logs first, then runs the login and mobile checks in replyToComment.
        dataSet.registerDVRelation(CommentVoImpl.class,
                new CommentVH2.Creator(new CommentVH2.ItemInteract() {

                    @Override
                    public void onItemClicked(CommentVO2 commentVO, int position) {
                        showCommentActions(activity, commentVO);
                    }

                    @Override
                    public void onToggleLikeClicked(CommentVO2 commentVO,
                                                    ImageView imgLiked, int likeStatus) {
                        toggleCommentPraise(activity, (CommentVoImpl) commentVO);
                    }

                    @Override
                    public void onReplyClicked(CommentVO2 commentVO) {
                        DetailLogManager.getInstance().onClickCommentReply(pageType,
                                detailId + "");
                        replyToComment(activity, (CommentVoImpl) commentVO);
                    }
                }));


        dataSet.registerDVRelation(UrlVoImpl.class,
                new UrlVH2.Creator(null));

        // Without this relation, video items have no creator in the main list.
        if (serverSrv) {
            registerVideoRelation(activity, dataSet);
        }
    }

    /**
     * Callbacks from video holders drive the shared player. Attach and detach resume or pause the
     * target, orientation callbacks move the view in and out of fullscreen, and play or stop
     * events register or unregister the presenter's audio listener and report playback stats.
     */
    private void registerVideoRelation(final Activity activity, DataSet dataSet) {

        dataSet.registerDVRelation(VideoVoImpl.class, new VideoVH2.Creator(new VideoVH2.ItemInteract() {
            @Override
            public void onAttachedToWindow(VideoVH2 vh, VideoVO2 videoVO2) {
                // Resumes only a video marked both as the play target and as needing a seek, which
                // selectInitialVideo sets when the page opened with a start offset.
                if (videoVO2.isPlayTarget() && videoVO2.isNeedSeek()) {
                    try {
                        if (vh.mtVideoViewBinder != null && vh.mtVideoViewBinder.getMtVideoHolder() != null &&
                                vh.mtVideoViewBinder.getMtVideoHolder().getControllerWrapper() != null) {
                            vh.mtVideoViewBinder.getMtVideoHolder().getControllerWrapper().resume();
                        }
                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                    }
                }
            }

            @Override
            public void onDetachedFromWindow(VideoVH2 vh, VideoVO2 videoVO2) {
                // Leaving the screen pauses only the current target. Controller lookups are
                // null-checked, and a NullPointerException from the chain is only printed.
                if (videoVO2.isPlayTarget()) {
                    try {
                        if (vh.mtVideoViewBinder != null && vh.mtVideoViewBinder.getMtVideoHolder() != null &&
                                vh.mtVideoViewBinder.getMtVideoHolder().getControllerWrapper() != null) {
                            vh.mtVideoViewBinder.getMtVideoHolder().getControllerWrapper().pause();
                        }
                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                    }
                }
            }

            @Override
            public void callBind(AdapterMtVideoViewBinder target) {
                // Every video holder binds to the same mtVideoView, so binding one item moves
                // playback away from any other.
                target.bind(mtVideoView);
            }

            @Override
            public void callOnLandscape(MTVideoView videoView, VideoVO2 vo) {
                enterFullscreenVideo(videoView);
                orientationHelper.landscape();
            }

            @Override
            public void callOnPortrait(MTVideoView videoView, VideoVO2 vo) {
                exitFullscreenVideo(videoView);
                orientationHelper.portrait();
            }

            @Override
            public void try2Preview(int position, VideoVO2 data) {
                previewVideo(position, data);
            }

            @Override
            public boolean needIntercept(MTVideoView videoView, VideoVO2 vo, int position) {
                // Records the position so onNetworkChanged can later check whether this video is
                // on screen before resuming.
                videoPosition = position;
                return displayInterceptor.needIntercept(
                        AbsVideoInteractActivity.Playable.MtVideoPlayable.of(videoView), vo.getPriority());
            }

            @Override
            public void notifyVideoPlay(int position, VideoVO2 vo, MTVideoView videoView, int screenMode) {
                presenter.registerAudioChangeListener();
            }

            // Hides the view and leaves fullscreen if the stop came from full mode, then reports
            // playback. The play-target, seek and playback-time flags are cleared so re-attaching
            // the item does not resume or seek again.
            @Override
            public void notifyVideoStop(int position, VideoVO2 vo, MTVideoView videoView, int screenMode) {
                presenter.unregisterAudioChangeListener();

                videoView.setVisibility(View.INVISIBLE);
                // 2: 全屏模式
                if (screenMode == VideoVH2.SCREEN_FULL) {
                    exitFullscreenVideo(fullscreenView);
                    orientationHelper.portrait();
                    fullscreenView.setVisibility(View.INVISIBLE);
                }
                VideoTrack.Helper
                        .trackVideo(MyApplication.getInstance()
                                , "文章"
                                , DetailViewBusiness.class.getSimpleName()
                                , detailId
                                , vo.getVideoId()
                                , vo.getPlaybackTimes()
                                , vo.getRawDuration());
                //VideoTrack过后，重置
                vo.setPlayTarget(false);
                vo.setNeedSeek(false);
                vo.setPlaybackTimes(0);
            }

            @Override
            public void notifyVideoResume(int position, VideoVO2 vo, MTVideoView videoView, int screenMode) {
                presenter.registerAudioChangeListener();
            }

            @Override
            public void notifyVideoPause(int position, VideoVO2 vo, MTVideoView videoView, int screenMode) {
                // Reports stats for currentVideo rather than the paused item, and only when a
                // current video exists.
                presenter.unregisterAudioChangeListener();
                if (null != currentVideo) {
                    VideoTrack.Helper
                            .trackVideo(MyApplication.getInstance()
                                    , "文章"
                                    , DetailViewBusiness.class.getSimpleName()
                                    , detailId
                                    , currentVideo.getVideoId()
                                    , currentVideo.getPlaybackTimes()
                                    , currentVideo.getRawDuration());
                }
            }

            @Override
            public void onDozeOrNormal(boolean isDoze, int mode) {
                // Only matters in fullscreen: the overlay bar hides while the player dozes, shows
                // again when it wakes, and is raised above the video.
                if (mode == VideoVH2.SCREEN_FULL) {
                    flBar2.setVisibility(isDoze ? View.GONE : View.VISIBLE);
                    flBar2.bringToFront();
                }

            }

            @Override
            public boolean isFrontend() {
                return MyApplication.MotorActivityLifecycleCallbacks.isFrontend(activity);
            }
        }));

    }

    /**
     * Does nothing until an article is loaded. Logs the unfollow and asks the presenter, whose
     * success comes back through onUnfollowSuccess.
     */
    private void unfollowAuthor() {
        if (presenter == null || article == null) {
            return;
        }
        DetailLogManager.getInstance().unfollowSomeone(article.id, article.type,
                String.valueOf(article.autherId));
        presenter.unfollowSomeone(article.autherId);

    }

    /**
     * Same guard as unfollowAuthor. Success comes back through onFollowSuccess, which updates
     * pendingFollowView and posts a FollowPeopleEvent.
     */
    private void followAuthor() {
        if (presenter == null || article == null) {
            return;
        }
        DetailLogManager.getInstance().followSomeone(article.id, article.type,
                String.valueOf(article.autherId));
        presenter.followSomeone(article.autherId);
    }


    /**
     * Each button uses OnSingleClickListener. The star toggles favorite, praise passes -1 as its
     * clicked status, share opens the more menu, comment opens input after checks, the count
     * toggles the panel, and commit sends the text.
     */
    void bindBottomBarClicks(final Activity activity) {
        tvStar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                addFavorite(activity);
            }
        });

        tvPraise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                praise(activity, -1);
            }
        });

        // The share event depends on the page type. Pages other than moment, essay and opinion
        // pass a null event to showMoreMenu.
        tvShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                DetailLogManager.getInstance().onBottomShare(pageType, detailId + "");
                MoreEvent moreEvent = null;
                if ("moment_detail".equals(pageType)) {
                    moreEvent = new MoreEvent
                            ("A_DT00420082",
                                    "", Pair.create("reality_id", detailId + ""),
                                    Pair.create("reality_type", "essay_detail"));
                } else if ("essay_detail".equals(pageType)) {
                    moreEvent = new MoreEvent
                            ("A_YJ01420471", "", Pair.create("reality_id", detailId + ""),
                                    Pair.create("reality_type", "essay_detail"));
                } else if ("opinion_detail".equals(pageType)) {
                    moreEvent = new MoreEvent
                            ("A_H1T00520550", "", Pair.create("reality_id", detailId + ""),
                                    Pair.create("reality_type", "essay_detail"));
                }
                showMoreMenu(activity, moreEvent);
            }
        });

        tvComment.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Checks login first, then that a mobile number is bound. The comment input opens
                // only when both checks pass.
                CheckableJobs.getInstance().next(new HasLoginCheckJob(activity, true))
                        .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_COMMENT, activity))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                DetailLogManager.getInstance().onClickComment(pageType, detailId + "");
                                showCommentInput((Context) activity);
                            }
                        }).start();

            }
        });

        tvCommentCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                DetailLogManager.getInstance().onBottomComment(pageType, detailId + "");
                // Acts as a toggle: expands the panel unless it is already expanded, in which case
                // collapseCommentPanel closes it.
                if (slidingUpPanelLayout != null) {
                    if (slidingUpPanelLayout.getPanelState() !=
                            SlidingUpPanelLayout.PanelState.EXPANDED) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    } else {
                        collapseCommentPanel();
                    }
                }
            }
        });

        tvCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                sendComment((Context) activity);
            }
        });
    }

    /**
     * Both the title and the catalog label open the catalog pop-up. showCatalog returns at once
     * when the article has no headings.
     */
    void bindToolbarClicks(final Activity activity) {
        toolbar.getTitleTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCatalog(activity);
            }
        });

        toolbar.getCatalogTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCatalog(activity);
            }
        });
    }

    /**
     * Adds two listeners. The first keeps the toolbar title, catalog label and compact author bar
     * in step with the scroll position. The second, when scrolling stops, caches the visible items
     * for click-through reporting.
     */
    void bindScrollListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Taken once from the list's context. Downward scrolls shorter than this do not hide
            // the compact author bar.
            int touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // no op
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Zero vertical movement, such as a layout pass, changes nothing here.
                if (0 == dy) {
                    return;
                }

                LinearLayoutManager layoutManager =
                        ((LinearLayoutManager) recyclerView.getLayoutManager());
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(firstVisibleItem);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Runs before the first-view check, so the count button is re-evaluated even when
                // the first view can't be resolved.
                updateCommentCountVisibility(false);
                if (null == firstView || null == recyclerView.getChildViewHolder(firstView)) {
                    return;
                }
                // When a paragraph holder is first on screen, the title state is left alone and
                // only the catalog is updated, and only if the article has headings. For any other
                // holder the title is updated from the position.
                if (recyclerView.getChildViewHolder(firstView) instanceof ParagraphVH) {
                    if (dataSet.getCatalogAmount() <= 0) {
                        return;
                    } else if ((ParagraphVH) recyclerView.getChildViewHolder(firstView)
                            == null) {
                        return;
                    }
                } else {
                    updateToolbarTitle(firstVisibleItem);
                }
                updateCatalogFromScroll(recyclerView);
                if (null != simpleAuthorBarView) {
                    // Past the author item: a downward scroll of at least touchSlop hides the bar
                    // and stops its animation, and an upward scroll shows it with a 300 ms
                    // slide-in unless it is already visible. With touchSlop 24, a dy of 10 leaves
                    // it as is. Above the author item the bar is hidden.
                    if (firstVisibleItem > dataSet.getAuthorVhIndex()) {
                        if (dy > 0) {
                            if (dy < touchSlop) {
                                return;
                            }
                            if (authorBarAnimator != null && authorBarAnimator.isRunning()) {
                                authorBarAnimator.stop(true);
                            }
                            simpleAuthorBarView.setVisibility(View.GONE);
                        } else {
                            if (simpleAuthorBarView.getVisibility() == View.VISIBLE) {
                                return;
                            }
                            simpleAuthorBarView.setVisibility(View.VISIBLE);
                            if (authorBarAnimator == null || !authorBarAnimator.isRunning()) {
                                authorBarAnimator =
                                        YoYo.with(Techniques.SlideInDown)
                                                .duration(300)
                                                .playOn(simpleAuthorBarView);
                            }

                        }
                    } else {
                        simpleAuthorBarView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // When scrolling settles, gathers the visible items for click-through caching, keyed by
        // page id and detail id.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisible = -1;
            int firstVisible = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //监听停止
                    LinearLayoutManager layoutManager =
                            ((LinearLayoutManager) recyclerView.getLayoutManager());
                    lastVisible = layoutManager.findLastVisibleItemPosition();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    List<ItemEntity2> itemEntityContents = new ArrayList<>();
                    for (int i = firstVisible; i <= lastVisible; i++) {
                        // Position 0 and positions at or past the data count are skipped. If
                        // positions 0..5 are visible, only 1..5 are examined.
                        if (i <= 0 || i >= dataSet.getCount()) {
                            continue;
                        }
                        // Feed items count unless their type is "motor_mod_ad". A banner list
                        // counts as one item built from its first banner, typed "banner_detail".
                        if (dataSet.getItem(i) instanceof ItemEntity2
                                && !((ItemEntity2) dataSet.getItem(i)).type.equals("motor_mod_ad")) {
                            itemEntityContents.add((ItemEntity2) dataSet.getItem(i));
                        } else if (dataSet.getItem(i) instanceof BannerListEntity) {
                            BannerListEntity bannerEntity = (BannerListEntity) dataSet.getItem(i);
                            if (null != bannerEntity && !Check.isListNullOrEmpty(bannerEntity.banners)) {
                                BannerEntity entity = bannerEntity.banners.get(0);
                                ItemEntity2 itemEntity2 = new ItemEntity2();
                                itemEntity2.id = entity.getId();
                                itemEntity2.type = "banner_detail";
                                itemEntity2.subject = entity.getSubject();
                                itemEntityContents.add(itemEntity2);
                            }
                        }
                    }
                    if (null == ctrPresenter) {
                        ctrPresenter = new CtrPresenter();
                    }
                    ctrPresenter.cacheCtrData(article.getPageId() + "_" + detailId
                            , ctrPresenter.getDetailEventId(pageType), itemEntityContents);
                }
            }
        });
    }

    /**
     * When the keyboard hides, the input row is swapped back for the bottom bar, so closing the
     * keyboard also ends comment editing.
     */
    void bindKeyboardListener() {
        this.keyboardManager.setListener(new SoftKeyboardManager.onKeyboardListener() {
            @Override
            public void show() {

            }

            @Override
            public void hide() {
                hideCommentInput();
            }
        });
    }

    /**
     * Must follow initView. The scroll listeners read dataSet and the layout manager, and the
     * compact author bar gets the same follow callbacks as the author item in the list.
     */
    public void initListener(final Activity activity) {
        bindBottomBarClicks(activity);
        bindToolbarClicks(activity);
        bindKeyboardListener();

        if (null != simpleAuthorBarView) {
            simpleAuthorBarView.setCallback(new SimpleAuthorBarView.Callback() {
                @Override
                public void onFollowClicked(FollowStatusView followView) {
                    pendingFollowView = followView;
                    followAuthor();
                }

                @Override
                public void onUnFollowClicked(FollowStatusView followView) {
                    pendingFollowView = followView;
                    unfollowAuthor();
                }
            });
        }

        bindScrollListeners();

    }

    /**
     * Tapping the stub root or the faded area collapses the panel, and only the stub area starts a
     * drag. If rvComments is missing, the rest is skipped and commentSectionVh and commentLoadMore
     * stay null.
     */
    private void initSlidingPanel(final Activity activity) {
        if (slidingUpPanelLayout != null) {
            slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                }

                @Override
                public void onPanelStateChanged(View panel,
                                                SlidingUpPanelLayout.PanelState previousState,
                                                SlidingUpPanelLayout.PanelState newState) {

                }
            });
            // findViewById returns null when the stub root is absent. The resulting exception is
            // printed, and that area then gets no click handler.
            try {
                slidingUpPanelLayout.findViewById(R.id.details_fl_comments_stub_root)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (slidingUpPanelLayout != null) {
                                    collapseCommentPanel();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            slidingUpPanelLayout.setFadeOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (slidingUpPanelLayout != null) {
                        collapseCommentPanel();
                    }
                }
            });

            slidingUpPanelLayout.setDragView(R.id.details_fl_comments_stub);
        }
        if (rvComments == null) return;
        rvComments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        CommonUtil.hideInputMethod(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Section holder built directly on the fake sticky header view instead of through the
        // adapter. decorVh turns on its sort control.
        commentSectionVh = new CommentSectionVH2(commentsHeaderView,
                new CommentSectionVH2.ItemInteract() {

                    @Override
                    public void decorVh(CommentSectionVH2 vh) {
                        vh.showSort();
                    }

                    // Flips the order from the section's current sort, resets paging to page 2 and
                    // clears the cursor. Both footers are disabled until onCommentsLoaded decides
                    // again, the data set is cleared for reloading, and the first page is queried.
                    // A section reporting 1 sends sort 0.
                    @Override
                    public void onRequestChangeSort(int position, CommentSectionVH2 vh, CommentSectionVO2 data) {
                        switch (data.getSort()) {
                            case 0:
                                commentSort = 1;
                                break;
                            case 1:
                                commentSort = 0;
                                break;
                            default:
                                break;
                        }
                        commentPage = 2;
                        mainLoadMore.reset();
                        commentLoadMore.reset();
                        mainLoadMore.setEnable(false);
                        commentLoadMore.setEnable(false);
                        commentCursor = null;

                        dataSet.onReloadingComments(commentSortProvider);


                        presenter.queryComments(detailId,
                                IUserInfoHolder.userInfo.getUid(),
                                commentSort,
                                commentCursor);
                    }
                });

        commentsHeaderContainer.setVisibility(View.GONE);

        // When the stuck position changes, the fake header shows the section header at that
        // position in commentData. Positions holding other types leave the header as it was.
        commentsHeaderContainer.setOnStickyListener(new FakeStickyHeaderContainer.OnStickyListener() {
            @Override
            public void onDataChange(int newPosition) {
                dataSet.commentData.accept(newPosition, new TypeVisitor<CommentSectionVO2.Impl>(CommentSectionVO2.Impl.class) {
                    @Override
                    public void onHit(CommentSectionVO2.Impl commentSectionVO) {
                        updateSectionVh(commentSectionVO);
                    }

                    public void updateSectionVh(CommentSectionVO2.Impl commentSectionVO) {
                        commentSectionVh.setData(commentSectionVO);
                    }
                });
            }
        });

        // Only section headers stick, so the fake header follows the hot and latest sections in
        // turn.
        StickyDecorationV2 stickyDecoration = new StickyDecorationV2(commentsHeaderContainer) {
            @Override
            protected boolean needStickyForPosition(int position) {
                return dataSet.commentData.getDataByIndex(position) instanceof CommentSectionVO2;
            }
        };

        // Wraps the same commentData used by the main list, so the panel and main list show
        // identical comment objects. Relations are registered again because this wrapper resolves
        // holders on its own.
        PandoraWrapperRvDataSet<DataSet.Data>
                wrapperRvDataSet = new PandoraWrapperRvDataSet<>(dataSet.commentData);

        wrapperRvDataSet.registerDVRelation(
                CommentSectionVO2.Impl.class,
                new CommentSectionVH2.Creator(null));

        wrapperRvDataSet.registerDVRelation(
                EmptyCommentVO2.class,
                new EmptyCommentVH2.Creator(null)
        );

        wrapperRvDataSet.registerDVRelation(
                CommentVoImpl.class,
                new CommentVH2.Creator(new CommentVH2.ItemInteract() {
                    @Override
                    public void onItemClicked(CommentVO2 data, int position) {
                        showCommentActions(activity, data);
                    }

                    @Override
                    public void onToggleLikeClicked(CommentVO2 data, ImageView imgLiked, int likeStatus) {
                        toggleCommentPraise(activity,
                                (CommentVoImpl) data);
                    }

                    @Override
                    public void onReplyClicked(CommentVO2 data) {
                        DetailLogManager.getInstance().onClickCommentReply(
                                pageType, detailId + "");
                        replyToComment(activity, (CommentVoImpl) data);
                    }
                })
        );

        wrapperRvDataSet.registerDVRelation(
                StateViewVO2.Impl.class,
                new StateViewVH2.Creator(null));


        // Skips positions past the comment data, such as the footer, and section headers and empty
        // placeholders, so dividers appear only under comments.
        rvComments.addItemDecoration(Divider.generalRvDividerM14(activity, 1,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int index) {
                        return index >= dataSet.commentData.getDataCount()
                                ||
                                (dataSet.commentData.getDataByIndex(index) instanceof CommentSectionVO2
                                        || dataSet.commentData.getDataByIndex(index) instanceof EmptyCommentVO2);
                    }
                }));
        rvComments.addItemDecoration(stickyDecoration);

        commentAdapter = new RvAdapter2<>
                (wrapperRvDataSet);
        Pandora.bind2RecyclerViewAdapter(wrapperRvDataSet.getDataSet(), commentAdapter);

        // Uses the same loadMoreListener as the main list, so both footers request the next page
        // with the shared commentPage and commentSort.
        commentLoadMore = LoadMoreSupport.attachedTo(rvComments)
                .withAdapter(commentAdapter);
        commentLoadMore.setOnLoadMoreListener(loadMoreListener);
        rvComments.setAdapter(commentLoadMore.getAdapter());
        rvComments.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Shows the title once the first visible item is past the title item, otherwise resets. With
     * the title item at 1, a first visible position of 2 shows it and 1 resets.
     */
    private void updateToolbarTitle(int firstVisibleItem) {
        if (firstVisibleItem > dataSet.getTitleVhIndex()) {
            showToolbarTitle();
        } else {
            resetToolbarTitle();
        }
    }

    /**
     * Shows when a non-empty title exists or on moment pages, which use a fixed label. The article
     * title is set only when the title view first becomes visible. With headings, the catalog
     * label appears in small text, the title centers horizontally, and layout params apply only
     * while the title is shown.
     */
    private void showToolbarTitle() {
        if (toolbar == null) return;
        if ((articleVo != null && articleVo.titleVo != null && !TextUtils.isEmpty(articleVo.titleVo.getTitle()))
                || "moment_detail".equals(pageType)) {
            if ("moment_detail".equals(pageType)) {
                toolbar.setTitle("动态详情");
            }
            if (!toolbar.getTitleTextView().isShown()) {
                toolbar.getTitleTextView().setVisibility(View.VISIBLE);
                toolbar.getTitleTextView().setSelected(true);
                if (articleVo != null && articleVo.titleVo != null && !TextUtils.isEmpty(articleVo.titleVo.getTitle())) {
                    toolbar.setTitle(articleVo.titleVo.getTitle());
                }
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getTitleTextView().getLayoutParams();
            if (dataSet.getCatalogAmount() > 0) {
                if (!toolbar.getCatalogTextView().isShown()) {
                    toolbar.getCatalogTextView().setVisibility(View.VISIBLE);
                    toolbar.getCatalogTextView().setTextSize(8f);
                }
                L.i("TEST", "TitleVH onDetachedFromWindow catalogIndex->" + catalogIndex + " text->" + articleVo.titleVo.getTitle());
                updateCatalogText(toolbar.getContext());
                params.removeRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                if (toolbar.getTitleTextView().isShown())
                    toolbar.getTitleTextView().setLayoutParams(params);
            } else {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (toolbar.getTitleTextView().isShown())
                    toolbar.getTitleTextView().setLayoutParams(params);
            }
        }
    }

    /**
     * Near the top, the catalog label returns to 16sp and jumps back to the first heading, and the
     * toolbar title hides. Catalog changes apply only when the article has a non-empty title.
     */
    private void resetToolbarTitle() {
        if (toolbar != null) {
            if (articleVo != null && articleVo.titleVo != null && !TextUtils.isEmpty(articleVo.titleVo.getTitle())) {
                if (dataSet.getCatalogAmount() > 0) {
                    toolbar.getCatalogTextView().setTextSize(16f);
                    if (!toolbar.getCatalogTextView().isShown()) {
                        toolbar.getCatalogTextView().setVisibility(View.VISIBLE);
                    }
                    catalogIndex = 0;
                    updateCatalogText(toolbar.getContext());
                }
            }
        }
        if (toolbar != null && toolbar.getTitleTextView().isShown()) {
            toolbar.getTitleTextView().setVisibility(View.GONE);
        }
    }

    /**
     * Requires login, and trimmed empty text only shows a toast. A negative replyToId sends a
     * post-level comment with -1; otherwise it replies to that comment id. The commit button stays
     * disabled until onCommentAdded or onCommentFailed enables it again.
     */
    void sendComment(Context context) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(context);
            return;
        }
        if (presenter != null) {
            String content = editComment.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                if (replyToId < 0) {
                    presenter.addComment(content, IUserInfoHolder.userInfo.getUid(),
                            detailId, -1, DetailContract.POST);
                } else {
                    presenter.addComment(content, IUserInfoHolder.userInfo.getUid(),
                            detailId, replyToId, DetailContract.COMMENT);
                }
                this.tvCommit.setEnabled(false);
            } else {
                OrangeToast.showToast("还是说点什么吧~");
            }
        }

    }

    /**
     * Your own comment gets a delete item guarded by a confirmation dialog, and
     * pendingDeleteComment is set right before the request. Other users' comments offer report,
     * which opens the report page, and reply.
     */
    private void showCommentActions(final Context activity, CommentVO data) {
        final CommentVoImpl comment = (CommentVoImpl) data;
        if (comment == null) {
            return;
        }
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(activity);
            return;
        }
        if (comment.autherid == IUserInfoHolder.userInfo.getUid()) {
            DialogUtils
                    .getMineTiem(activity,
                            new DialogUtils.OnForumMoreClickListener() {
                                @Override
                                public void onClickRepot() {
                                    new CommonDialog(activity, null, "确定要删除该评论吗？",
                                            "点错了", "删除", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (presenter != null) {
                                                pendingDeleteComment = comment;
                                                presenter.deleteComment(IUserInfoHolder.userInfo.getUid(), comment.id);
                                            }
                                        }
                                    }).showDialog();
                                }
                            },
                            "删除")
                    .show();
        } else {
            DialogUtils
                    .getTopicReplayDialog(
                            activity,
                            new DialogUtils.OnForumMoreClickListener() {
                                @Override
                                public void onClickRepot() {
                                    ReportActivity.startActivity(activity,
                                            String.valueOf(comment.autherid),
                                            comment.auther, comment.id,
                                            "essaypid");
                                }
                            },
                            new DialogUtils.OnTopicReplayClickListener() {
                                @Override
                                public void onClickReplay() {
                                    replyToComment(activity, comment);
                                }

                            }).show();
        }
    }

    /**
     * Returns when the context has no activity. After the login and mobile checks pass,
     * showCommentInput runs first, since it resets the hint and replyToId; then both are set for
     * the saved comment.
     */
    private void replyToComment(Context context, CommentVoImpl comment) {
        final Activity activity = ApplicationContext.getActivityContext(context);
        if (activity == null) return;
        // 检查登录和手机号
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(context, true))
                .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_COMMENT, activity))
                .onAllCheckLegal(new AbsOnAllCheckLegalListener<CommentVoImpl>(comment) {
                    @Override
                    public void onAllCheckLegal() {
                        showCommentInput((Context) activity);
                        editComment.setHint(String.format("回复%s:",
                                getSavedParam().auther));
                        replyToId = getSavedParam().id;
                    }
                })
                .start();

    }

    /**
     * Replacing the bottom bar with the input row and requesting focus before showing the input
     * method puts the keyboard on this field.
     */
    void showCommentInput(Context context) {
        replyToId = -1;
        if (editComment != null) {
            layoutBottomBar.setVisibility(View.GONE);
            layoutInputComment.setVisibility(View.VISIBLE);
            editComment.setHint("评论一下...");
            editComment.requestFocus();
            CommonUtil.showInputMethod(context, editComment);
        }
    }

    /**
     * Logs add or remove from the current state, then requests the opposite state. For example,
     * UnCollected sends Collected. The local state changes only when the result comes back.
     */
    public void addFavorite(final Context context) {

        if (!Utility.checkHasLogin()) {
            Utility.startLogin(context);
            return;
        }
        if (presenter != null) {
            if (article != null) {
                if (article.collect == AppApi.CollectState.UnCollected) {
                    DetailLogManager.getInstance().addFavorite(article.type,
                            detailId + "");
                } else {
                    DetailLogManager.getInstance().removeFavorite(article.type,
                            detailId + "");
                }

                presenter.addFavorite(article.collect == AppApi.CollectState.UnCollected ? AppApi.CollectState.Collected : AppApi.CollectState.UnCollected,
                        IUserInfoHolder.userInfo.getUid(), detailId);
            }
        }
    }

    /**
     * Looks up the heading for the position one above the first visible item. For example, a first
     * visible 12 queries 11. A result of -1, or the current index, leaves the label unchanged.
     */
    void updateCatalogFromScroll(RecyclerView rv) {
        if (dataSet != null && dataSet.getCatalogAmount() > 0) {
            int firstVisibleItem = ((LinearLayoutManager) rv.getLayoutManager())
                    .findFirstVisibleItemPosition();
            firstVisibleItem -= 1;
            int newCatalogIndex = dataSet.getCatalogIndexByPos(firstVisibleItem);
            L.d("first-->" + firstVisibleItem + " newCatalogIndex=" + newCatalogIndex);
            if (newCatalogIndex > -1 && newCatalogIndex != catalogIndex) {
                catalogIndex = newCatalogIndex;
                updateCatalogText(rv.getContext());
            }
        }

    }


    /**
     * Same lookup as the scroll path but at the exact position given, used when jumping to the
     * initial video.
     */
    private void updateCatalogIndex(int startIndex) {

        if (dataSet != null && dataSet.getCatalogAmount() > 0) {
            int newCatalogIndex = dataSet.getCatalogIndexByPos(startIndex);
            if (newCatalogIndex > -1 && newCatalogIndex != catalogIndex) {
                catalogIndex = newCatalogIndex;
                updateCatalogText(recyclerView.getContext());
            }
        }
    }

    /**
     * The pop-up is created once and gets the catalog list only then. Picking a heading scrolls
     * its paragraph start 10dp below the top and hides the compact author bar. On SDK 24 it is
     * placed below the status bar and toolbar by explicit coordinates; otherwise it drops down
     * from the toolbar.
     */
    private void showCatalog(Activity activity) {
        if (dataSet.getCatalogAmount() < 1) return;

        if (catalogPopWin == null) {
            catalogPopWin = new CatalogPopWin(activity, catalogIndex);
            catalogPopWin.setData(dataSet.catalogList);
            catalogPopWin
                    .setListener(new CatalogPopWin.OnCatalogSelectedListener() {

                        @Override
                        public void onCatalogSelected(int index, int posOfData) {
                            catalogIndex = index;
                            int dataPos = dataSet.findParaStart(index);
                            updateCatalogText(catalogPopWin.getContext());
                            LinearLayoutManager llm =
                                    (LinearLayoutManager) recyclerView.getLayoutManager();
                            llm.scrollToPositionWithOffset(dataPos, Utility.dip2px(10));
                            if (null != simpleAuthorBarView && simpleAuthorBarView.isShown()) {
                                simpleAuthorBarView.setVisibility(View.GONE);
                            }
                        }
                    });
        }

        if (!catalogPopWin.isShowing()) {

            if (Build.VERSION.SDK_INT == 24) {
                catalogPopWin
                        .showAtLocation(
                                toolbar,
                                Gravity.NO_GRAVITY,
                                0,
                                ScreenUtil.getStatusBarHeight(ApplicationContext.getApplicationContext()) + toolbar.getHeight());
            } else {
                catalogPopWin.showAsDropDown(toolbar);
            }
            catalogPopWin.setSelectedIndex(catalogIndex);
        }
    }

    /**
     * Each view is null-checked, so this can run from the keyboard listener even when part of the
     * input layout is missing.
     */
    void hideCommentInput() {
        if (layoutInputComment != null) {
            layoutInputComment.setVisibility(View.GONE);
        }

        if (layoutBottomBar != null) {
            layoutBottomBar.setVisibility(View.VISIBLE);
        }

        if (editComment != null) {
            CommonUtil.hideInputMethod(
                    editComment.getContext(), editComment.getWindowToken());
        }
    }

    /**
     * Login is required. The log entry depends on whether the praise code is "collect", and that
     * code goes to the presenter unchanged with POST as the target kind. The result arrives
     * through onPraiseSuccess.
     */
    void praise(Context activity, int clickedStatus) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(activity);
            return;
        }

        if (presenter != null) {
            if (article != null) {
                if ("collect".equals(article.getPraiseCode())) {
                    DetailLogManager.getInstance().praisePost(article.type,
                            detailId + "");
                } else {
                    DetailLogManager.getInstance().unPraisePost(article.type,
                            detailId + "");
                }
                presenter.praise(article.getPraiseCode(),
                        IUserInfoHolder.userInfo.getUid(), detailId, 0, DetailContract.POST, clickedStatus);
            }
        }

    }

    /**
     * Sends "cancel" for an already praised comment and "collect" otherwise. The comment object
     * goes along so the presenter can update it when the request finishes.
     */
    private void toggleCommentPraise(Context activity, CommentVoImpl commentVo) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(activity);
            return;
        }
        if (presenter != null && commentVo != null) {
            String action;
            if (commentVo.praise == PraiseState.PRAISED) {
                DetailLogManager.getInstance().onClickCommentUnPraise(pageType, detailId + "");
                action = "cancel";
            } else {
                DetailLogManager.getInstance().onClickCommentPraise(pageType, detailId + "");
                action = "collect";
            }
            presenter.toggleCommentPraise(action, IUserInfoHolder.userInfo.getUid()
                    , detailId, commentVo.id, commentVo);
        }
    }

    /**
     * A negative index or no headings resets the index to 0 and hides the label. Otherwise it
     * formats index + 1 and the total, for example index 2 of 5 as 3 and 5. The text changes only
     * while the label is shown.
     */
    private void updateCatalogText(Context context) {
        if (catalogIndex < 0 || dataSet.getCatalogAmount() <= 0) {
            catalogIndex = 0;
            if (toolbar.getCatalogTextView().isShown())
                toolbar.getCatalogTextView().setVisibility(View.GONE);
        } else {
            if (toolbar.getCatalogTextView().isShown())
                toolbar.setCatalogText(context
                        .getString(R.string.detail_catalog_title, catalogIndex + 1,
                                dataSet.getCatalogAmount()));

        }
    }

    /**
     * Any state other than Collected, including unknown values, shows the outline star.
     */
    void updateFavoriteIcon(int favoriteType) {
        if (AppApi.CollectState.Collected != favoriteType) {
            tvStar.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bar_shoucang, 0, 0);
        } else {
            tvStar.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bar_shoucang_pre, 0, 0);
        }
    }

    /**
     * Besides the icon, sets the count text from article.praisecnt, or the plain praise label when
     * it is zero or less, so article must already be set.
     */
    void updatePraiseIcon(int praiseStatus) {
        if (PraiseState.PRAISED != praiseStatus) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bar_zan, 0, 0);
        } else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bar_zan_pre, 0, 0);
        }
        if (article.praisecnt <= 0) {
            tvPraise.setText("点赞");
        } else {
            tvPraise.setText(Transformation.getViewCount(article.praisecnt));
        }
    }

    /**
     * Needs a loaded article. The author gets edit (except on moments), add paragraph (essays
     * only), delete and collect; other users get collect and report. Each author action checks
     * login again when tapped.
     */
    void showMoreMenu(final Activity activity, MoreEvent moreEvent) {
        if (this.article != null) {
            DetailLogManager.getInstance().clickMore(article.type);
            More more = More.of(buildShareConfig((Context) activity),
                    moreEvent);
            if (IUserInfoHolder.userInfo.getUid() == article.autherId) {
                if (!"moment_detail".equals(article.type)) {
                    more = more.addAction(
                            new More.ActionConfig(R.drawable.icon_edit, "编辑",
                                    new More.ActionClickListener() {
                                        @Override
                                        public void onClick() {
                                            MobclickAgentUtil.mobclickEvent(activity, "编辑", "topic_detail");

                                            if (!Utility.checkHasLogin()) {
                                                Utility.startLogin(activity);
                                                return;
                                            }

                                            RichPublishActivity.editArticle(activity, article);
                                        }
                                    }));
                    if ("essay_detail".equals(article.type)) {
                        more = more.addAction(
                                new More.ActionConfig(R.drawable.icon_paragraph, "添加新段落",
                                        new More.ActionClickListener() {
                                            @Override
                                            public void onClick() {
                                                MobclickAgentUtil.mobclickEvent(activity, "添加新段落", "topic_detail");

                                                if (!Utility.checkHasLogin()) {
                                                    Utility.startLogin(activity);
                                                    return;
                                                }

                                                RichPublishActivity.addArticleNew(activity, article);
                                            }
                                        }));
                    }
                }
                more.addAction(
                        new More.ActionConfig(R.drawable.icon_rubbish, "删除",
                                new More.ActionClickListener() {
                                    @Override
                                    public void onClick() {
                                        if (!Utility.checkHasLogin()) {
                                            Utility.startLogin(activity);
                                            return;
                                        }

                                        MobclickAgentUtil.mobclickEvent(activity, "删除", "topic_detail");

                                        String title = "确定要删除该文章吗？";
                                        if ("opinion_detail".equals(article.type)) {
                                            title = "确定要删除该观点吗？";
                                        } else if ("moment_detail".equals(article.type)) {
                                            title = "确定要删除该动态吗？";
                                        }
                                        new CommonDialog(activity, null, title,
                                                "点错了", "删除", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The local draft for this article is removed before
                                                // the server delete is requested, both keyed by the
                                                // article type and id.
                                                if (presenter != null && article != null) {
                                                    // 删除草稿
                                                    DraftUtil.deleteDraft(article.type, article.id);
                                                    presenter.deletePost(Long.valueOf(article.id),
                                                            IUserInfoHolder.userInfo.getUid());
                                                }
                                            }
                                        }).showDialog();

                                    }
                                }))
                        .addCollectAction(article.collect,
                                new More.ActionClickListener() {
                                    @Override
                                    public void onClick() {
                                        addFavorite(activity);
                                    }
                                });
            } else {
                more.addCollectAction(article.collect,
                        new More.ActionClickListener() {
                            @Override
                            public void onClick() {
                                addFavorite(activity);
                            }
                        })
                        .addAction(
                                new More.ActionConfig(R.drawable.icon_report, "举报",
                                        new More.ActionClickListener() {
                                            @Override
                                            public void onClick() {
                                                onReport(activity);
                                            }
                                        }));
            }
            more.show(activity);
        }

    }

    /**
     * Login is required, and nothing happens without a loaded article. The report page gets the
     * author id, name and the numeric article id.
     */
    public void onReport(Context context) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(context);
            return;
        }
        if (this.article == null) return;
        MobclickAgentUtil.mobclickEvent(context, "举报", "topic_pub");

        ReportActivity.startActivity(context,
                String.valueOf(this.article.autherId), this.article.auther,
                CommonUtil.toInt(this.article.id), "essay_detail");
    }


    /**
     * The image comes from imgOriginal, then from the first type "2" or "3" block with an image,
     * then from the first type "6" or "7" block, whose image falls back to the share logo. The
     * description and link base depend on the article type. The link is that base plus the article
     * id and "?share=true". Returns null with no article.
     */
    private More.ShareConfig buildShareConfig(Context context) {
        if (this.article != null) {
            String imgUrl = this.article.imgOriginal;
            String text = this.article.title;
            String url = "";

            if (TextUtils.isEmpty(imgUrl)) {
                for (int i = 0; i < this.article.content.size(); i++) {
                    ContentBean cb = this.article.content.get(i);
                    if (cb != null) {
                        if (TextUtils.equals(cb.type, "2")
                                || TextUtils.equals(cb.type, "3")) {
                            imgUrl = cb.img;
                            if (!TextUtils.isEmpty(imgUrl))
                                break;
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(imgUrl)) {
                for (int j = 0; j < this.article.content.size(); j++) {
                    ContentBean cb = this.article.content.get(j);
                    if (cb != null) {
                        if (TextUtils.equals(cb.type, "6")
                                || TextUtils.equals(cb.type, "7")) {
                            imgUrl = cb.img;
                            if (TextUtils.isEmpty(imgUrl)) {
                                imgUrl = ConstantUtil.SHARE_LOGO_URL;
                            }
                            break;
                        }
                    }
                }
            }

            String title = this.article.info;
            switch (this.article.type) {
                case "essay_detail":// 美文
                    url = "https://wap.ridershare.example/details-article/";
                    if (TextUtils.isEmpty(title)) {
                        title = "飞轮——国内最大的摩托车社区，要不要围观一下！";
                    }
                    break;
                case "moment_detail":// 摩友圈
                    if (TextUtils.isEmpty(title)) {
                        title = "这是我在飞轮里发现的，只分享给你哦！";
                    }
                    url = "https://wap.ridershare.example/circle-article/";
                    // On moments the share title becomes the viewer's name when logged in,
                    // otherwise the author's. An empty value or the literal "null" is dropped
                    // before the fixed suffix is added.
                    text = (Utility.checkHasLogin() ? IUserInfoHolder.userInfo
                            .getUsername()
                            : this.article.auther);
                    if (TextUtils.isEmpty(text)) {
                        text = "";
                    } else {
                        if (text.equalsIgnoreCase("null")) {
                            text = "";
                        }
                    }
                    text = text + "在摩友圈发现了新秘密";
                    break;
                default:// 观点
                    url = "https://wap.ridershare.example/details-views/";
                    if (TextUtils.isEmpty(title)) {
                        title = "已经有" + this.article.viewCnt + "人阅读了这个观点，一起关注一下！";
                    }
                    break;
            }
            More.ShareConfig shareConfig = new More.ShareConfig(//
                    text, // 标题
                    title, // 描述
                    imgUrl, // 图片url地址
                    url + this.article.id + "?share=true", //
                    this.article.type, //
                    CommonUtil.toInt(this.article.id));
            return shareConfig;

        }
        return null;
    }

    /**
     * 进入全屏播放
     */
    private void enterFullscreenVideo(@NonNull View videoView) {
        toolbar.setVisibility(View.GONE);
        flBar2.setVisibility(View.VISIBLE);
        // 以下操作neverNull，rlFullVideoContainer定义的时候就是nonnull的
        rlFullVideoContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        if (videoView.getParent() instanceof ViewGroup) {
            originalVideoParent = (ViewGroup) videoView.getParent();
            originalVideoLayoutParams = videoView.getLayoutParams();
            originalVideoParent.removeView(videoView);
        } else {
            originalVideoParent = null;
            originalVideoLayoutParams = null;
        }
        rlFullVideoContainer.addView(videoView, new RelativeLayout.LayoutParams(-1, -1));
        inFullscreen = true;
        fullscreenView = videoView;
        flBar2.bringToFront();
    }

    /**
     * 退出全屏播放
     */
    void exitFullscreenVideo(View videoView) {
        flBar2.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        if (originalVideoParent != null) {
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            originalVideoParent.addView(videoView, originalVideoLayoutParams);
            rlFullVideoContainer.setVisibility(View.GONE);
        }
        inFullscreen = false;

        mtVideoView.asFitPortrait();
    }

    /**
     * 预览视频
     */
    private void previewVideo(int position, VideoVO videoVo) {
        videoPosition = position;
        if (currentVideo != videoVo) {
            mtVideoView.stopPlay(true);
        }
        if (null != currentVideo)
            currentVideo.setPlayTarget(false);
        currentVideo = videoVo;
        videoVo.setPlayTarget(true);

        if (videoItem != null && !TextUtils.isEmpty(videoVo.getVideoUrl())) {
            videoItem.jumpType = videoVo.getVideoUrl();
        }
        if (dataSet == null) {
            L.e("dataset is null");
        } else
            notifyDataChanged();
    }

    /**
     * Re-binds from position 1 onward, and item 0 is never notified. With 40 items the range
     * starts at 1 and spans the data count.
     */
    void notifyDataChanged() {
        adapter.notifyItemRangeChanged(1, dataSet.getCount());
    }

    /**
     * With a view object, fills the data set with descendant focus blocked, and the posted
     * runnable allows focus again after 500 ms. The list then scrolls to the top. The bean is
     * stored next, since the praise, favorite and comment counts below read from it.
     */
    public void showDetail(final ArticleDetailBean detailBean, ArticleDetailVO2 vo) {
        if (vo != null) {
            articleVo = vo;
            if (null != simpleAuthorBarView) {
                simpleAuthorBarView.setVisibility(View.GONE);
                simpleAuthorBarView.setData(vo.authorBarVo);
            }
            DetailLogManager.getInstance().enterPage(pageType, detailId + "");
            if (null != recyclerView) {
                recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            dataSet.setDetailsData(vo, detailBean.type);

            if (toolbar != null) {
                updateCatalogText(recyclerView.getContext());
                toolbar.getImgRight2().setVisibility(View.VISIBLE);
            }
            resetToolbarTitle();
        }
        if (null != recyclerView) {
            focusRestoreRunnable = new Runnable() {
                @Override
                public void run() {
                    if (null != recyclerView) {
                        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    }
                }
            };
            recyclerView.postDelayed(focusRestoreRunnable, 500);

            LinearLayoutManager llm =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(0, 0);
        }

        this.article = detailBean;
        if (null == ctrPresenter) {
            ctrPresenter = new CtrPresenter();
        }

        // The click-through page id combines the article's page id and this detail id, the same
        // key used for banner clicks and scroll exposure.
        essayDvRelation.setCtrPageId(detailBean.getPageId() + "_" + detailId,
                ctrPresenter.getDetailEventId(pageType));

        if (detailBean != null) {
            detailBean.transformOriginImageList();
            if (detailBean.praisecnt <= 0) {
                tvPraise.setText("点赞");
            } else {
                tvPraise.setText(Transformation.getViewCount(detailBean.praisecnt));
            }
            // Favorite and praise icons reflect the user's state only when logged in; logged-out
            // users keep the default icons.
            if (Utility.checkHasLogin()) {
                updateFavoriteIcon(detailBean.collect);
                updatePraiseIcon(detailBean.praise);
            }
            if (detailBean.replycnt > 0) {
                tvCommentCount.setText(Transformation.getViewCount(detailBean.replycnt));
            } else {
                tvCommentCount.setText("评论");
            }
            DetailPageAutoPlayVideoPlugin.findFirstVideoAndSetNotPlay(vo, 0);
        }
    }

    /**
     * Runs only when the page was opened with a video item and the data set found videos.
     */
    void autoPlayFirstVideo() {
        if (this.videoItem != null) {
            if (!Check.isListNullOrEmpty(dataSet.allVideoList))
                selectInitialVideo(dataSet.allVideoList);
        }
    }

    /**
     * The first video whose link matches the incoming URL is scrolled to and becomes currentVideo,
     * and the others lose the target flag. With a positive start offset it is also marked for
     * seek. The percent uses integer division: offset 30 of duration 120 gives 25.
     */
    void selectInitialVideo(List<ContentBean> allVideoList) {
        if (Check.isListNullOrEmpty(allVideoList))
            return;
        boolean videoSelect = false;
        for (int i = 0; i < allVideoList.size(); i++) {
            ContentBean vo = allVideoList.get(i);
            if (vo instanceof VideoVO) {
                if (!videoSelect && videoItem.getVideoUrl().equals(vo.link)) {
                    LinearLayoutManager llm =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    llm.scrollToPosition(vo.indexInRv);
                    updateCatalogIndex(vo.indexInRv);
                    updateToolbarTitle(vo.indexInRv);
                    currentVideo = (VideoVO) vo;
                    if (startPlaybackTime > 0) {
                        currentVideo.setNeedSeek(true);
                        if (videoItem.getVideoDuration() > 0) {
                            currentVideo.setPercent(startPlaybackTime * 100
                                    / videoItem.getVideoDuration());
                        }
                        currentVideo.setPlaybackTimes(startPlaybackTime);
                        currentVideo.setPlayTarget(true);

                        if (videoItem != null && !TextUtils.isEmpty(currentVideo.getVideoUrl())) {
                            videoItem.jumpType = currentVideo.getVideoUrl();
                        }
                    }
                    videoSelect = true;
                } else {
                    ((VideoVO) vo).setPlayTarget(false);
                }
            }
        }
    }

    /**
     * Flips the local favorite state, updates the icon and shows a success toast for the new
     * state.
     */
    @Deprecated
    public void onFavoriteSuccess() {
        if (article.collect == AppApi.CollectState.UnCollected) {
            article.collect = AppApi.CollectState.Collected;
        } else {
            article.collect = AppApi.CollectState.UnCollected;
        }
        updateFavoriteIcon(article.collect);

        OrangeToast.showToast(article.collect == AppApi.CollectState.Collected ? "收藏成功"
                : "取消收藏成功");
    }

    /**
     * Takes the state from the event as is, so a change made on another page is reflected here.
     */
    public void onCollectChanged(CollectChangedEvent event) {
        article.collect = event.collectState;
        updateFavoriteIcon(article.collect);
    }

    /**
     * Only POST-type results change the article. The new status is the opposite of the stored one,
     * applied through updatePraiseState.
     */
    public void onPraiseSuccess(int type, int status) {
        if (type == DetailContract.POST) {
            int newStatus = article.praise == PraiseState.PRAISED ? PraiseState.NOT_PRAISED : PraiseState.PRAISED;
            updatePraiseState(detailId, newStatus);
        }
    }

    /**
     * Ignores other ids and unchanged states. Otherwise it moves the count by one and clamps it at
     * 0, so a count of 0 being unpraised stays 0. The praise item is refreshed at its index in
     * detailsDataSet, and not at all if it is absent.
     */
    void updatePraiseState(int id, @PraiseState int praise) {
        if (id != detailId) {
            return;
        }
        if (article.praise == praise) {
            return;
        }
        article.praise = praise;
        if (article.praise == PraiseState.PRAISED) {
            article.praisecnt++;
        } else {
            article.praisecnt--;
        }
        article.praisecnt = Math.max(0, article.praisecnt);
        if (articleVo != null) {
            articleVo.praiseVo.setPraiseStatus(praise);
        }
        updatePraiseIcon(article.praise);
        int index = dataSet.detailsDataSet.indexOf(articleVo.praiseVo);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Follow status 0 is treated as followed here. The compact bar is updated, and a
     * FollowPeopleEvent is posted so other screens, and this page's onFollowPeopleEvent, can sync.
     */
    void onFollowSuccess(Integer result) {
        if (result != null) {
            if (pendingFollowView != null) {
                pendingFollowView.setStatus(0);
            }
        }
        if (articleVo != null && articleVo.authorBarVo != null && adapter != null) {
            articleVo.authorBarVo.followStatus = 0;
            articleVo.authorBarVo.isFollowed = true;
            if (simpleAuthorBarView != null) {
                simpleAuthorBarView.changeFollowStatus(articleVo.authorBarVo);
                simpleAuthorBarView.getFollowView().setVisibility(View.VISIBLE);
            }
        }
        EventBus.getDefault().post(new FollowPeopleEvent(articleVo.authorBarVo.getAuthorId(), 0));
        DetailLogManager.getInstance().followSomeoneSuccess(pageType, "" + article.autherId);
    }

    /**
     * Status 2 marks unfollowed. Here the author item in the list is re-bound, and an event
     * carrying status 2 is posted.
     */
    void onUnfollowSuccess() {
        if (pendingFollowView != null) {
            pendingFollowView.setStatus(2);
        }
        if (articleVo != null && articleVo.authorBarVo != null && adapter != null) {
            articleVo.authorBarVo.followStatus = 2;
            adapter.notifyItemChanged(dataSet.getAuthorVhIndex());
        }
        EventBus.getDefault().post(new FollowPeopleEvent(articleVo.authorBarVo.getAuthorId(), 2));
        DetailLogManager.getInstance().unFollowSomeoneSuccess(pageType, "" + article.autherId);
    }

    /**
     * Clears and closes the input, re-enables the commit button, then inserts the comment into the
     * lists.
     */
    void onCommentAdded(CommentVoImpl comment) {
        if (editComment != null) {
            editComment.setText("");
            hideCommentInput();
        }
        if (tvComment != null) {
            tvCommit.setEnabled(true);
        }
        insertComment(detailId, comment);
    }

    void onCommentFailed() {
        if (tvComment != null) {
            tvCommit.setEnabled(true);
        }
    }

    /**
     * If the latest section holds only the empty placeholder, it is rebuilt as a header plus this
     * comment. Otherwise, in nested transactions, the header count goes up and the comment is
     * placed right under the header. The bottom count then rises by one.
     */
    void insertComment(int id, CommentVoImpl comment) {
        if (comment != null && id == detailId) {
            DetailLogManager.getInstance().onCommentSuccess(article.type, "" + comment.id, "" + detailId);
            if (hasEmptyComment()) {
                dataSet.latestCommentData.clearAllData();
                dataSet.latestCommentData.add(0,
                        new CommentSectionVO2.Impl("全部评论(%s)", "全部评论", commentSortProvider, 1));
                dataSet.latestCommentData.add(comment);
            } else {
                dataSet.startTransaction();
                dataSet.commentData.startTransaction();
                dataSet.latestCommentData.accept(0, new TypeVisitor<CommentSectionVO2.Impl>(CommentSectionVO2.Impl.class) {
                    @Override
                    public void onHit(CommentSectionVO2.Impl section) {
                        section.increase();
                    }
                });
                dataSet.latestCommentData.add(1, comment);
                dataSet.commentData.endTransaction();
                dataSet.endTransaction();
            }
            article.replycnt++;
            tvCommentCount.setText(Transformation.getViewCount(article.replycnt));
        }
    }

    /**
     * Scans the whole latest section, since the placeholder's position is not fixed.
     */
    private boolean hasEmptyComment() {
        if (dataSet.latestCommentData.getDataCount() > 0) {
            for (int i = 0; i < dataSet.latestCommentData.getDataCount(); i++) {
                if (dataSet.latestCommentData.getDataByIndex(i) instanceof EmptyCommentVO2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Relies on pendingDeleteComment saved when the delete was confirmed.
     */
    void onCommentDeleted() {
        OrangeToast.showToast("删除评论成功！");
        removeComment(detailId, pendingDeleteComment);
    }

    /**
     * An expanded panel consumes back by collapsing. Otherwise, after any playback, the current
     * time and video item are set as the activity result for the caller. Returning false lets the
     * activity finish.
     */
    public boolean onBackPressed(Context context) {
        if (slidingUpPanelLayout != null
                && slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            collapseCommentPanel();
            return true;
        }
        if (mtVideoView != null && mtVideoView.getCurrentPlaybackTime() > 0) {
            Intent intent = new Intent();
            intent.putExtra("playbackTime", mtVideoView.getCurrentPlaybackTime());
            intent.putExtra("videoItemBean", videoItem);
            if (context != null) {
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                return false;
            }
        }
        return false;
    }

    /**
     * Removes the first match from the hot and the latest section and lowers each header count. A
     * hot section left with only its header is cleared; a latest section left with only its header
     * gets the empty placeholder. Example: header plus one comment, delete, then header plus
     * placeholder.
     */
    void removeComment(int id, CommentVoImpl comment) {
        if (comment != null && dataSet != null && id == detailId) {
            dataSet.startTransaction();
            dataSet.commentData.startTransaction();
            for (int i = 0; i < dataSet.hotCommentData.getDataCount(); i++) {
                DataSet.Data data = dataSet.hotCommentData.getDataByIndex(i);
                if (data instanceof CommentVoImpl && ((CommentVoImpl) data).id == comment.id) {
                    dataSet.hotCommentData.remove(data);
                    dataSet.hotCommentData.accept(0, new TypeVisitor<CommentSectionVO2.Impl>(CommentSectionVO2.Impl.class) {
                        @Override
                        public void onHit(CommentSectionVO2.Impl section) {
                            section.decrease();
                        }
                    });
                    break;
                }
            }
            // 只剩下区块标题时清空热门评论
            if (dataSet.hotCommentData.getDataCount() == 1) {
                dataSet.hotCommentData.clearAllData();
            }
            for (int i = 0; i < dataSet.latestCommentData.getDataCount(); i++) {
                DataSet.Data data = dataSet.latestCommentData.getDataByIndex(i);
                if (data instanceof CommentVoImpl && ((CommentVoImpl) data).id == comment.id) {
                    dataSet.latestCommentData.remove(data);
                    dataSet.latestCommentData.accept(0, new TypeVisitor<CommentSectionVO2.Impl>(CommentSectionVO2.Impl.class) {
                        @Override
                        public void onHit(CommentSectionVO2.Impl section) {
                            section.decrease();
                        }
                    });
                    break;
                }
            }
            if (dataSet.latestCommentData.getDataCount() == 1) {
                dataSet.latestCommentData.add(new EmptyCommentVO2(""));
            }
            dataSet.commentData.endTransaction();
            dataSet.endTransaction();
            article.replycnt--;
            // Fewer than two entries in the latest section, or only the empty placeholder, shows
            // the plain label instead of a number.
            if (dataSet.latestCommentData.getDataCount() < 2 || hasEmptyComment()) {
                tvCommentCount.setText("评论");
                return;
            }
            tvCommentCount.setText(Transformation.getViewCount(article.replycnt));
        }
    }

    /**
     * Flips the praise state of the first matching comment in each section inside a transaction,
     * so an entry in both sections changes twice, once per object.
     */
    @Deprecated
    void updateCommentPraise(int id, CommentVoImpl comment) {
        if (articleVo != null && comment != null && id == detailId) {
            dataSet.startTransaction();
            for (int i = 0; i < dataSet.hotCommentData.getDataCount(); i++) {
                DataSet.Data data = dataSet.hotCommentData.getDataByIndex(i);
                if (data instanceof CommentVoImpl) {
                    CommentVoImpl item = (CommentVoImpl) data;
                    if (item.id == comment.id) {
                        item.changePraiseStatus();
                        L.d("hotCommentData data-?" + data.toString());
                        break;
                    }
                }
            }
            for (int i = 0; i < dataSet.latestCommentData.getDataCount(); i++) {
                DataSet.Data data = dataSet.latestCommentData.getDataByIndex(i);
                if (data instanceof CommentVoImpl) {
                    CommentVoImpl item = (CommentVoImpl) data;
                    if (item.id == comment.id) {
                        item.changePraiseStatus();
                        L.d("latestCommentData data-?" + data);
                        break;
                    }
                }
            }
            dataSet.endTransaction();
        }
    }

    /**
     * Events for other authors are ignored. The author item is refreshed only when its index is
     * above 0, and the compact bar always takes the new status.
     */
    void onFollowPeopleEvent(FollowPeopleEvent event) {
        if (event != null) {
            if (article.autherId != event.getAuthorId()) {
                return;
            }
            article.followType = event.getFollowType();
            articleVo.authorBarVo.followStatus = event.getFollowType();
            if (ArticleDetailVO2.getAuthorVhIndex(articleVo) > 0) {
                adapter.notifyItemChanged(ArticleDetailVO2.getAuthorVhIndex(articleVo));
            }
            if (simpleAuthorBarView != null) {
                simpleAuthorBarView.changeFollowStatus(articleVo.authorBarVo);
            }
        }
    }

    /**
     * Acts only on a switch to Wi-Fi, and only when the activity is in front and the last known
     * video position is on screen.
     */
    void onNetworkChanged(@NetworkUtil.NetworkType int lastType, @NetworkUtil.NetworkType int currentType) {
        // 2: 切换到 wifi
        if (currentType == NetworkUtil.WIFI) {
            if (!presenter.isFrontendActivity() || !isPositionVisible(videoPosition)) {
                return;
            }
            resumeVideoIfWifi();
        }
    }

    /**
     * Inclusive range check on the main list. A videoPosition of -1 counts as visible only when
     * the layout manager reports -1 for both ends, which it does when nothing is laid out.
     */
    private boolean isPositionVisible(int position) {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (position >= firstVisible && position <= lastVisible) {
            return true;
        }
        return false;
    }

    /**
     * Posted to the main thread, and Wi-Fi is checked again when it runs. Re-binding lets the
     * target video holder resume.
     */
    void resumeVideoIfWifi() {
        MainThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!NetStatusWatcherCompact.isWifi()) {
                    return;
                }
                notifyDataChanged();
            }
        });
    }

    /**
     * Nulled after destroying, so repeated calls do nothing.
     */
    void destroyVideoHelper(Activity activity) {
        if (videoViewHelper != null) {
            videoViewHelper.onDestroy(activity);
            videoViewHelper = null;
        }
    }

    /**
     * Applies only when details are present. Next page is 2. Twenty or more latest comments enable
     * both footers; fewer show no-more unless the section ends in the empty placeholder. Example:
     * 20 enables paging, 7 shows no-more. The count button is re-checked 200 ms later, after
     * layout.
     */
    void onCommentsLoaded(Pair<List<CommentVoImpl>, List<CommentVoImpl>> comments) {
        if (dataSet.hasContents() && comments != null) {
            dataSet.setHotCommentData(comments.first, commentSortProvider);
            dataSet.setLatestCommentData(comments.second,
                    commentSortProvider,
                    article.replycnt);
            commentPage = 2;

            int commentActuallyLoaded = CommonUtil.nonnullList(comments.second).
                    size();

            boolean loadMoreEnable = commentActuallyLoaded >= 20;

            mainLoadMore.reset();
            commentLoadMore.reset();

            if (loadMoreEnable) {
                mainLoadMore.setEnable(true);
                commentLoadMore.setEnable(true);
            } else {
                mainLoadMore.setNoMore(!isLatestCommentDataEmpty());
                commentLoadMore.setNoMore(!isLatestCommentDataEmpty());
            }
        }
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    updateCommentCountVisibility(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Looks only at the last entry. With an empty section the index is -1, the thrown exception is
     * printed, and false is returned.
     */
    private boolean isLatestCommentDataEmpty() {
        try {
            return dataSet.latestCommentData
                    .getDataByIndex(dataSet.latestCommentData
                            .getDataCount() - 1) instanceof EmptyCommentVO2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 草稿重新编辑发布完成，需要重置章节信息
     *
     * @param result 草稿重新编辑发布完成
     */
    public void onPublishResultEvent(PublishResultEvent result) {
        // Resetting to the first heading and refreshing the label needs only a string resource, so
        // the application context is enough.
        catalogIndex = 0;
        updateCatalogText(ApplicationContext.getApplicationContext());
    }


    /**
     * Ignored until details are present, so recommendations cannot appear in an empty page.
     */
    void onRecommendLoaded(List<DataSet.Data> data) {
        if (dataSet.hasContents() && data != null) {
            dataSet.setRecommendData(data);
        }
    }

    /**
     * Disposes the carousel timers. The video helper is released separately through
     * destroyVideoHelper.
     */
    public void onDestroy(Context activity) {
        if (null != disposableHelper) {
            disposableHelper.dispose();
        }
    }

    /**
     * Both footers finish using a page size of 20. The next page is one past the one loaded, so
     * page 2 leads to 3. Rows are added to the latest section, which both lists show.
     */
    void onMoreCommentsLoaded(int currentPageIndex, List<CommentVoImpl> intoCache) {

        LoadMoreSupport.loadFinish(mainLoadMore, intoCache,
                20);
        LoadMoreSupport.loadFinish(commentLoadMore, intoCache,
                20);

        commentPage = ++currentPageIndex;

        if (!Check.isListNullOrEmpty(intoCache)) {
            Pandora.addAll(dataSet.latestCommentData, intoCache);
        }
    }

    /**
     * The same retry listener goes to both footers, so retrying from either list repeats one
     * query.
     */
    void showLoadError(OnRetryClickListener onRetryClickListener) {
        mainLoadMore.showError(onRetryClickListener);
        commentLoadMore.showError(onRetryClickListener);
    }

    /**
     * The count button stays visible while the panel is open.
     */
    void expandCommentPanel() {
        if (slidingUpPanelLayout != null) {
            if (slidingUpPanelLayout.getPanelState() !=
                    SlidingUpPanelLayout.PanelState.EXPANDED) {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
            DisplayUtils.setVisibility(View.VISIBLE, tvCommentCount);
        }
    }

    /**
     * Acts only when expanded. Forcing the visibility check lets the count button follow the main
     * list again right after collapsing.
     */
    void collapseCommentPanel() {
        if (slidingUpPanelLayout != null
                && slidingUpPanelLayout.getPanelState() ==
                SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            updateCommentCountVisibility(true);
        }
    }

    /**
     * Unless forced, any panel state other than collapsed keeps the count visible. Otherwise it
     * hides when the last visible main-list position belongs to a section whose alias starts with
     * "comment_", or to no section at all. Anything else, such as a recommendation row, shows it.
     */
    void updateCommentCountVisibility(boolean force) {
        if (!force && slidingUpPanelLayout != null && slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            DisplayUtils.setVisibility(View.VISIBLE, tvCommentCount);
            return;
        }

        LinearLayoutManager layoutManager =
                ((LinearLayoutManager) recyclerView.getLayoutManager());
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstVisibleItem);
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        int pos = lastVisibleItem;
        PandoraBoxAdapter adapter = dataSet.retrieveAdapterByDataIndex(pos);

        if (adapter != null) {
            String alias = adapter.getAlias();
            boolean isComment = !TextUtils.isEmpty(alias) && alias.startsWith("comment_");

            // 最后一项是评论时隐藏评论数
            if (isComment) {
                DisplayUtils.setVisibility(View.GONE, tvCommentCount);
            } else {
                DisplayUtils.setVisibility(View.VISIBLE, tvCommentCount);
            }
        } else {
            DisplayUtils.setVisibility(View.GONE, tvCommentCount);
        }
    }

    /**
     * Does nothing; resuming the video on return goes through the lifecycle delegate set up in
     * initView.
     */
    void onPause() {

    }

    public void onResume(Context context) {

    }

}
