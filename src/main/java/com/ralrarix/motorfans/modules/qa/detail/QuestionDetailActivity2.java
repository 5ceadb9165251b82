/*
 * Shows one question page: it reads the question id from the launching intent, asks the Contract
 * presenter for the question detail and the first page of answers, and renders both through one
 * QuestionDetailDataSet behind a load-more RecyclerView. The presenter answers through the
 * display, empty, collect and load-more callbacks. The shared page counter, the answer order held
 * by the data set and LoadMoreSupport are reset together whenever answers restart from page one:
 * on a detail retry, a new sort order or a successful answer publish. Collect state is kept in
 * questionDetail and mirrored in the title-bar checkbox. An inline mini video is followed through
 * playingVideo and a lifecycle delegate that tracks the activity's resume, pause, finish and
 * destroy.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.BP_QuestionDetailPage;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.event.CollectChangedEvent;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.voImpl.CoverVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.EndVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ImageVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.LocationVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.MiniVideoVOImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ParagraphVoImplFix;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CoverCardVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EmptyCommentVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EmptyCommentVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EndVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ImageVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LocationVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ParagraphVH;
import com.ralrarix.motorfans.modules.global.vh.qa.AnswerSortFunctionVH;
import com.ralrarix.motorfans.modules.global.vh.qa.AnswerSortFunctionVO;
import com.ralrarix.motorfans.modules.global.vh.qa.CollapsedTextCardVH;
import com.ralrarix.motorfans.modules.global.vh.qa.CollapsedTextCardVO;
import com.ralrarix.motorfans.modules.global.vh.qa.ImageSetCardVH;
import com.ralrarix.motorfans.modules.global.vh.qa.ImageSetCardVO;
import com.ralrarix.motorfans.modules.global.vh.qa.MomentSingleImageCardVH;
import com.ralrarix.motorfans.modules.global.vh.qa.QuestionDetailInfoVH;
import com.ralrarix.motorfans.modules.global.vh.qa.QuestionDetailInfoVO;
import com.ralrarix.motorfans.modules.global.vh.qa.QuestionDetailTitleVH;
import com.ralrarix.motorfans.modules.global.vh.qa.QuestionDetailTitleVO;
import com.ralrarix.motorfans.modules.global.vh.video.AbsMiniVideoVH;
import com.ralrarix.motorfans.modules.global.vh.video.MiniVideoVO;
import com.ralrarix.motorfans.modules.global.vh.video.MomentMiniVideoLandscapeVH;
import com.ralrarix.motorfans.modules.global.vh.video.MomentMiniVideoPortraitVH;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.modules.mine.history.HistoryFactory;
import com.ralrarix.motorfans.modules.mine.history.cache.ViewHistoryCache;
import com.ralrarix.motorfans.modules.qa.detail.bean.AnswerListDTO;
import com.ralrarix.motorfans.modules.qa.detail.bean.ImageSetVOImpl;
import com.ralrarix.motorfans.modules.qa.detail.bean.PlainTextVOImpl;
import com.ralrarix.motorfans.modules.qa.detail.bean.QDetailContentBean;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionDetailDTO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionDetailInfoVOImpl;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionPageWholeVO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionTitleVOImpl;
import com.ralrarix.motorfans.modules.qa.detail.bean.ReplyListItemVO;
import com.ralrarix.motorfans.modules.report.ReportActivity;
import com.ralrarix.motorfans.modules.video.AbsVideoInteractActivity;
import com.ralrarix.motorfans.modules.video.DetailPageAutoPlayVideoPlugin;
import com.ralrarix.motorfans.modules.video.list2.MiniVideoListActivity;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniMomentVoImpl;
import com.ralrarix.motorfans.modules.video.mini.AbsMiniVideoViewLifecycleDelegate;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView;
import com.ralrarix.motorfans.net.NetStatusWatcherCompact;
import com.ralrarix.motorfans.util.Check;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
@BP_QuestionDetailPage
public class QuestionDetailActivity2 extends AbsVideoInteractActivity
        implements Contract.View {
    /**
     * Intent extra key for the int question id. startActivity writes it and getIntentInfo reads it
     * back, using 0 when the extra is absent.
     */
    public static final String EXTRA_INT_QUESTION_ID = "extra_int_question_id";
    private ImageView backButton, moreButton;
    private TextView titleView;
    private CheckBox collectCheckBox;
    private RelativeLayout titleBarLayout, contentLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the header items (title, author info, content blocks) and the answer items, and
     * supplies the current answer order to every fetchAnswers call. It is wrapped by RvAdapter and
     * then by HeaderFooterAdapter in initView.
     */
    private QuestionDetailDataSet adapter;
    private Contract.Presenter presenter;
    private View publishArea;

    private int questionId;
    /**
     * Null until displayQuestionDetail runs. Before that, the answer editor opened from the
     * publish area receives a null title.
     */
    private String questionTitle;
    private LoadMoreSupport loadMoreSupport;
    /**
     * Passed to the presenter with each fetch. The answer listener also records which page a retry
     * should request.
     */
    private OnRetryClickListener answerRetryListener, detailRetryListener;
    /**
     * Created lazily by bindVideoDelegate on the first playing video. It is cleared in finish so
     * that onDestroy does not destroy it a second time.
     */
    private @Nullable
    AbsMiniVideoViewLifecycleDelegate<MiniVideoView> videoDelegate;

    /**
     * Convenience launcher that puts the question id under EXTRA_INT_QUESTION_ID, the only extra
     * this activity reads.
     */
    public static void startActivity(Context context, int questionId) {
        Intent intent = new Intent(context, QuestionDetailActivity2.class);
        intent.putExtra(EXTRA_INT_QUESTION_ID, questionId);
        context.startActivity(intent);
    }

    /**
     * Binds the StateView to the content layout rather than the whole root, so the title bar stays
     * outside the loading, empty and error states. The listener then hides the publish area,
     * collect box and more button whenever real content is not shown.
     */
    @Override
    protected View decorRootView(View activityContentView) {
        View rs = super.decorRootView(activityContentView);
        contentLayout = (RelativeLayout) findViewById(R.id.question_detail_content);
        stateView = StateView.bind(contentLayout);
        stateView.setEmptyViewStyle("内容已不存在，再出去看看其他内容吧", R.drawable.qsy_no_drafts);
        stateView.setTopMargin();
        stateView.setStateChangeListener(new StateView.OnStateChangedListener() {
            @Override
            public void onStateChanged(@StateView.State int state) {
                // state 3 is the content state
                if (state != 3) {
                    // Raises the title bar above the state overlay so the back button stays usable
                    // on an empty or error page.
                    if (titleBarLayout != null) titleBarLayout.bringToFront();
                    if (null != publishArea) {
                        publishArea.setVisibility(View.GONE);
                    }
                    //show or hide collectCheckBox
                    if (collectCheckBox != null) {
                        collectCheckBox.setVisibility(View.GONE);
                    }
                    if (moreButton != null) {
                        moreButton.setVisibility(View.GONE);
                    }

                } else {
                    if (null != publishArea) {
                        publishArea.setVisibility(View.VISIBLE);
                    }
                    //show or hide collectCheckBox
                    if (collectCheckBox != null) {
                        collectCheckBox.setVisibility(View.VISIBLE);
                    }
                    if (moreButton != null) {
                        moreButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        return rs;
    }

    /**
     * A missing extra leaves questionId at 0. That 0 is still logged here and later sent to the
     * presenter.
     */
    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        questionId = getIntent().getIntExtra(EXTRA_INT_QUESTION_ID, 0);

        MotorLogManager.getInstance().updateLog("P_H1T0051", new String[]{"reality_id", "reality_type"}, new String[]{String.valueOf(questionId), "topic_detail"
        });
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.question_detail_bar_img_left);
        titleView = (TextView) findViewById(R.id.question_detail_bar_tv_tilte);
        collectCheckBox = (CheckBox) findViewById(R.id.question_detail_bar_cb_collect);
        moreButton = (ImageView) findViewById(R.id.question_detail_bar_img_right);
        // The more button is forced visible here, but the state listener hides it again as soon as
        // the page leaves the content state.
        moreButton.setImageResource(R.drawable.nav_more);
        moreButton.setVisibility(View.VISIBLE);
        titleBarLayout = (RelativeLayout) findViewById(R.id.question_detail_bar);
        // The listener is empty, but setting it makes the bar clickable, so touches on it are
        // consumed instead of reaching views behind it.
        titleBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Starts unchecked. The real collect state is applied once the detail arrives, through
        // onQuestionCollected or onQuestionUnCollected.
        collectCheckBox.setChecked(false);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.publishArea = findViewById(R.id.question_detail_publish_area);

        recyclerView = (RecyclerView) findViewById(R.id.question_detail_rv);
        // View types are registered on the data set before it is wrapped in RvAdapter and attached
        // to the list.
        adapter = new QuestionDetailDataSet();
        registerDVRelations();
        RvAdapter rvAdapter = new RvAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter given to the RecyclerView is LoadMoreSupport's own, so its loading, error
        // and no-more footer is part of the list. Positions passed to notifyItemChanged therefore
        // refer to this outer adapter.
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView).withAdapter(new HeaderFooterAdapter(rvAdapter));
        recyclerView.setAdapter(loadMoreSupport.getAdapter());

        // No divider is drawn for positions up to and including the header count, or for positions
        // at or beyond the data set's count. For example, with 3 header items and a count of 10,
        // positions 0 to 3 and from 10 on are skipped, and positions 4 to 9 get dividers.
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(this, RecyclerView.VERTICAL, R.drawable.divider_list_dark, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int itemPosition) {
                return itemPosition <= adapter.getHeaderCount() || itemPosition >= adapter.getCount();
            }
        }));
        // Plays a 300 ms slide-in from the bottom on the publish bar.
        YoYo.with(Techniques.SlideInUp).duration(300).playOn(publishArea);
    }

    /**
     * Left empty because loading starts from initListener through initPresenter.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        // Replying requires a login. Only after every check passes is the click logged and the
        // answer editor opened with the question title and the id as a string.
        publishArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                MotorLogManager.track("A_H1T00510539", Pair.create("id", String.valueOf(questionId)));
                                RichPublishActivity.newAnswer(getActivity(), questionTitle, String.valueOf(questionId));
                            }
                        }).start();
            }
        });

        // This listener remembers the page it was last given and copies it into the activity's
        // page field. A retry refetches exactly that page with whatever order the data set holds
        // at retry time.
        this.answerRetryListener = new OnRetryClickListener() {
            private int currentPage;

            @Override
            public void setPage(int page) {
                this.currentPage = page;
                QuestionDetailActivity2.this.page = page;
            }

            @Override
            public void onRetryClick() {
                QuestionDetailActivity2.this.presenter.fetchAnswers(QuestionDetailActivity2.this.questionId,
                        currentPage, QuestionDetailActivity2.this.adapter.getOrder(), this);
            }
        };

        // A detail retry reloads everything. It refetches the detail, rewinds answers to page 1,
        // clears the load-more state and refetches answers. setPage is ignored because the detail
        // has no pages.
        this.detailRetryListener = new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                QuestionDetailActivity2.this.presenter.fetchQuestionDetail(QuestionDetailActivity2.this.questionId, this);
                QuestionDetailActivity2.this.page = 1;
                QuestionDetailActivity2.this.loadMoreSupport.reset();
                QuestionDetailActivity2.this.presenter.fetchAnswers(QuestionDetailActivity2.this.questionId,
                        QuestionDetailActivity2.this.page, QuestionDetailActivity2.this.adapter.getOrder(),
                        QuestionDetailActivity2.this.answerRetryListener);
            }

            @Override
            public void setPage(int page) {

            }
        };

        // Must run after both retry listeners exist, because initPresenter passes them straight
        // into the first fetches.
        initPresenter();

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_H1T00510538");
                showMoreMenu();
            }
        });

        // A CheckBox flips its checked state before its click listener runs. isChecked therefore
        // already holds the requested state: checked sends 1 (collect) and unchecked sends 0.
        collectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                int operation = collectCheckBox.isChecked() ? 1 : 0;
                                presenter.toggleCollect(operation, IUserInfoHolder.userInfo.getUid(), questionId);
                            }
                        }).start();
            }
        });

        // The page is advanced before the request. If it fails, the answer retry listener keeps
        // that same page number for the retry.
        this.loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                QuestionDetailActivity2.this.page++;
                QuestionDetailActivity2.this.presenter.fetchAnswers(QuestionDetailActivity2.this.questionId,
                        QuestionDetailActivity2.this.page,
                        QuestionDetailActivity2.this.adapter.getOrder(),
                        QuestionDetailActivity2.this.answerRetryListener);
            }
        });

        // Needed for the publish-result and collect-changed subscribers below. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The first call builds the delegate around the given view. Later calls stop the previously
     * bound view if it is a different view and still playing, then point the delegate at the new
     * one. On resume, a player that exists but is not playing triggers refreshOnWifi, which
     * rebinds items only when the connection is wifi.
     */
    private void bindVideoDelegate(MiniVideoView videoView) {
        if (videoDelegate == null) {
            videoDelegate = new AbsMiniVideoViewLifecycleDelegate<MiniVideoView>(videoView, true) {
                @Override
                protected void onContextResume(Context context, TXVodPlayer player) {
                    if (player != null && !player.isPlaying()) {
                        QuestionDetailActivity2.this.refreshOnWifi();
                    }
                }

                @Override
                protected void onContextPause(Context context, TXVodPlayer player) {

                }
            };
        } else {
            MiniVideoView old = videoDelegate.getVideoView();
            if (old != null && !old.equals(videoView)) {
                if (old.isPlaying()) {
                    old.stopPlay(true);
                }
            }
            videoDelegate.delegate(videoView);
        }
    }

    @Override
    protected void initVideoView() {

    }

    /**
     * 1-based answer page counter. It is shared by load-more, the answer retry listener, the sort
     * menu and the publish handler, and each of them resets it to 1 before starting over.
     */
    private int page = 1;


    /**
     * The detail request and the first answer page are fired one after the other without waiting.
     * Their results may therefore arrive in either order, and each is applied by its own display
     * callback.
     */
    @Override
    public void initPresenter() {
        this.presenter = new QuestionDetailPresenter(this);
        this.presenter.fetchQuestionDetail(this.questionId, detailRetryListener);
        this.presenter.fetchAnswers(questionId, page, adapter.getOrder(), answerRetryListener);
    }

    /**
     * Null until the presenter delivers the detail. Collect toggling, the share and report menu,
     * the mini video page and the history save in onDestroy all read from it.
     */
    private QuestionDetailDTO questionDetail;
    private PlainTextVOImpl questionTextVo;

    /**
     * A null detail shows the empty view. Otherwise the header is rebuilt from a
     * QuestionPageWholeVO while descendant focus is blocked, so no child view can take focus
     * during the refill. Focus is allowed again 500 ms later, and the runnable rechecks the list
     * because it may run after teardown.
     */
    @Override
    public void displayQuestionDetail(QuestionDetailDTO detailDTO) {
        this.questionDetail = detailDTO;
        if (detailDTO != null) {
            if (null != this.recyclerView) {
                this.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            this.questionTitle = detailDTO.getTitle();

            // A collect value of 1 means collected, and any other value is treated as not
            // collected. Both branches also write the value back into questionDetail.
            if (detailDTO.getCollect() == 1) {
                onQuestionCollected();
            } else {
                onQuestionUnCollected();
            }
            QuestionPageWholeVO wholeVO = QuestionPageWholeVO.newInstance(detailDTO, true);
            // When the built VO has no question contents, questionTextVo keeps its previous value.
            // Share text and the mini video page then use that value, or none.
            if (null != wholeVO.questionContents) {
                this.questionTextVo = wholeVO.questionContents.textVo;
            }

            // Marks the first video in the page model as not auto-playing before the header items
            // are handed to the data set.
            DetailPageAutoPlayVideoPlugin.findFirstVideoAndSetNotPlay(wholeVO);

            this.adapter.fillHeader(wholeVO);

            if (null != this.recyclerView) {
                this.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != QuestionDetailActivity2.this.recyclerView) {
                            QuestionDetailActivity2.this.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        }
                    }
                }, 500);
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * Reapplies the stored collect value, so the checkbox matches questionDetail after returning
     * from another screen. A toggle that no presenter callback confirmed is reverted here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != questionDetail) {
            if (questionDetail.getCollect() == 1) {
                onQuestionCollected();
            } else {
                onQuestionUnCollected();
            }
        }

        screenOrientationHelper.postOnResume();
        AbsMiniVideoViewLifecycleDelegate<MiniVideoView> delegate = videoDelegate;
        if (delegate != null) {
            delegate.onResume(this);
        }
    }

    /**
     * The footer's loading state is ended first. A null DTO means nothing more to load. A full
     * page (DEFAULT_PAGE_SIZE or more replies) keeps load-more enabled. A short page marks the
     * end, except when page 1 comes back empty, which calls setNoMore(false). For example, page 3
     * returning fewer than a full page sets no-more. The answers are still handed to the data set
     * with their page and order, including empty lists.
     */
    @Override
    public void displayAnswerList(int page, String order, AnswerListDTO answerListDTO) {
        this.loadMoreSupport.endLoadMore();

        if (null == answerListDTO) {
            onNoMore2Load();
        } else {
            List<ReplyListItemVO> listItemVOS = answerListDTO.getReplyList();
            if (null != listItemVOS && listItemVOS.size() >= Contract.Presenter.DEFAULT_PAGE_SIZE) {
                this.loadMoreSupport.endLoadMore();
            } else {
                if (page == 1 && Check.isListNullOrEmpty(listItemVOS)) {
                    this.loadMoreSupport.setNoMore(false);
                } else {
                    onNoMore2Load();
                }
            }
            this.adapter.updateAnswers(page, order, answerListDTO);
        }
    }

    /**
     * An empty or null description falls back to the default empty-state text before the empty
     * view is shown.
     */
    @Override
    public void showDetailEmpty(String desc) {
        stateView.setEmptyViewText(TextUtils.isEmpty(desc) ? "暂无数据" : desc);
        showEmptyView();
    }

    /**
     * Keeps the checkbox and the cached detail in step, so the more menu's collect action and
     * onResume read the same state. Before the detail loads, only the checkbox changes.
     */
    @Override
    public void onQuestionCollected() {
        this.collectCheckBox.setChecked(true);
        if (null != this.questionDetail) this.questionDetail.setCollect(1);
    }

    @Override
    public void onQuestionUnCollected() {
        this.collectCheckBox.setChecked(false);
        if (null != this.questionDetail) this.questionDetail.setCollect(0);
    }

    /**
     * Shows the footer error state. Its retry listener is supplied by the presenter, not by this
     * activity.
     */
    @Override
    public void onLoadMoreError(LoadMoreLayout.OnRetryClickListener onRetryClickListener) {
        this.loadMoreSupport.showError(onRetryClickListener);
    }

    @Override
    public void onNoMore2Load() {
        this.loadMoreSupport.setNoMore();
    }

    /**
     * Only a successful publish of type "opinion_detail" reloads the answers. It does so from page
     * 1 with the current order and a cleared load-more state, so the new answer can appear in the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onPublishSuccessEvent(PublishResultEvent event) {
        if (event.isSuccess() && "opinion_detail".equals(event.getType())) {
            loadMoreSupport.reset();
            page = 1;
            presenter.fetchAnswers(questionId, page, adapter.getOrder(), answerRetryListener);
        }
    }

    /**
     * Applies collect changes broadcast from elsewhere, but only for this question id. A
     * collectState of 1 marks it collected, and any other value marks it uncollected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onCollectChangedEvent(CollectChangedEvent event) {
        if (null == event) {
            return;
        }

        if (event.detailId == this.questionId) {
            if (event.collectState == 1) {
                onQuestionCollected();
            } else {
                onQuestionUnCollected();
            }
        }
    }

    /**
     * The video delegate is paused before super.onPause runs, mirroring onResume, where it resumes
     * after super.onResume.
     */
    @Override
    protected void onPause() {
        screenOrientationHelper.postOnPause();
        AbsMiniVideoViewLifecycleDelegate<MiniVideoView> delegate = videoDelegate;
        if (delegate != null) {
            delegate.onPause(this);
        }
        super.onPause();
    }

    // the mini video currently marked as play target
    private @Nullable
    MiniVideoVO playingVideo;

    /**
     * Destroys the video delegate and clears it, so onDestroy finds nothing left to release. If
     * the main activity is not in the ActivityCollector, it is started first so that closing this
     * page does not leave the app without it.
     */
    @Override
    public void finish() {
        AbsMiniVideoViewLifecycleDelegate<MiniVideoView> delegate = videoDelegate;
        if (delegate != null) {
            delegate.onDestroy(this);
            videoDelegate = null;
        }

        if (!ActivityCollector.isActivityExist(MTMainActivity.class)) {
            startActivity(new Intent(this, MTMainActivity.class));
        }
        super.finish();
    }

    /**
     * A view-history entry is saved only when the detail was loaded and the stored uid is greater
     * than 0. A page that never loaded, or a user without a positive uid, leaves no history.
     */
    @Override
    protected void onDestroy() {
        AbsMiniVideoViewLifecycleDelegate<MiniVideoView> delegate = videoDelegate;
        if (delegate != null) {
            delegate.onDestroy(this);
        }
        EventBus.getDefault().unregister(this);
        this.presenter.onDestroy();

        if (null != this.questionDetail) {
            int uid = IUserInfoHolder.userInfo.getUid();
            if (uid > 0) {
                ViewHistoryCache.getInstance(IUserInfoHolder.userInfo.getUid())
                        .saveOrUpdate(HistoryFactory.newQuestionViewHistory(this.questionDetail, uid));
            }
        }
        super.onDestroy();
    }


    /**
     * Maps each item VO class to the view holder creator the data set uses. For image sets and
     * mini videos, one class maps to two holder types through a sub-type token.
     */
    private void registerDVRelations() {
        adapter.registerDVRelation(CoverVoImpl.class, new CoverCardVH.Creator(null));
        adapter.registerDVRelation(EmptyCommentVO.class, new EmptyCommentVH.Creator(null));
        // The bar title is blank while the title card is attached and shows the question text once
        // the card detaches, so the question is named in the bar only after it scrolls out of
        // view.
        adapter.registerDVRelation(QuestionTitleVOImpl.class, new QuestionDetailTitleVH.Creator(new QuestionDetailTitleVH.ItemInteract() {
            @Override
            public void onAttachedToWindow(QuestionDetailTitleVH targetHolder, QuestionDetailTitleVO dataInfo) {
                titleView.setText("");
            }

            @Override
            public void onDetachedFromWindow(QuestionDetailTitleVH targetHolder, QuestionDetailTitleVO dataInfo) {
                titleView.setText(dataInfo.getQuestion());
            }
        }));

        adapter.registerDVRelation(QuestionDetailInfoVOImpl.class, new QuestionDetailInfoVH.Creator(new QuestionDetailInfoVH.ItemInteract() {
            @Override
            public void onAttachedToWindow(QuestionDetailInfoVH targetHolder, QuestionDetailInfoVO dataInfo) {

            }

            @Override
            public void onDetachedFromWindow(QuestionDetailInfoVH targetHolder, QuestionDetailInfoVO dataInfo) {

            }

            @Override
            public void navigate2Profile(QuestionDetailInfoVO dataInfo) {
                UserBio2Activity.startActivity(QuestionDetailActivity2.this.getContext(), dataInfo.getAuthorUid());
            }
        }));

        // When a collapsed text card expands or collapses, its holder position is passed to the
        // adapter currently set on the list, which is the load-more wrapper, so the item is
        // rebound.
        adapter.registerDVRelation(PlainTextVOImpl.class, new CollapsedTextCardVH.Creator(new CollapsedTextCardVH.ItemInteract() {
            @Override
            public void onAttachedToWindow(CollapsedTextCardVH targetHolder, CollapsedTextCardVO dataInfo) {

            }

            @Override
            public void onDetachedFromWindow(CollapsedTextCardVH targetHolder, CollapsedTextCardVO dataInfo) {

            }

            @Override
            public void onChanged(int holderPosition) {
                QuestionDetailActivity2.this.recyclerView.getAdapter().notifyItemChanged(holderPosition);
            }
        }));
        adapter.registerDVRelation(ImageVoImplFix.class, new ImageVH.Creator(null));
        // Image sets are split by size: exactly one image gives "single"
        // (MomentSingleImageCardVH), while a null set or any other count, including 0, gives
        // "multi" (ImageSetCardVH). Both image click handlers open ImageActivity at the clicked
        // image.
        adapter.registerDVRelation(new DataSet.DVRelation<ImageSetVOImpl>() {
            @Override
            public String subTypeToken(@NonNull ImageSetVOImpl dataInfo) {
                return resolveImageSetType(dataInfo);
            }

            @Override
            public Class getDataClz() {
                return ImageSetVOImpl.class;
            }

            private String resolveImageSetType(@NonNull ImageSetVOImpl imageSetVO) {
                if (imageSetVO.getImageSet() == null) return "multi";
                return imageSetVO.getImageSet().size() != 1 ? "multi" : "single";
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String token) {
                if ("single".equals(token)) {
                    return new MomentSingleImageCardVH.Creator(new MomentSingleImageCardVH.ItemInteract() {
                        @Override
                        public void onItemImageClick(Context context, ImageView targetImage, int targetImagePosition, List<ImageEntity> images) {
                            ImageActivity.startSelf(context, targetImage, images, targetImagePosition);
                        }
                    });
                } else {
                    return new ImageSetCardVH.Creator(new ImageSetCardVH.ItemInteract() {
                        @Override
                        public void onItemImageClick(Context context, ImageView targetImage, int targetImagePosition, List<ImageEntity> images) {
                            ImageActivity.startSelf(context, targetImage, images, targetImagePosition);
                        }

                        @Override
                        public void onAttachedToWindow(ImageSetCardVH targetHolder, ImageSetCardVO dataInfo) {

                        }

                        @Override
                        public void onDetachedFromWindow(ImageSetCardVH targetHolder, ImageSetCardVO dataInfo) {

                        }

                    });
                }
            }

            // 2 matches the number of distinct tokens that subTypeToken can return for this class.
            @Override
            public int one2N() {
                return 2;
            }
        });
        adapter.registerDVRelation(LinkVoImpl.class, new LinkVH.Creator(new LinkVH.ItemInteract() {
            @Override
            public void onClick(LinkVO data) {
                if (null != data) {
                    MotorLogManager.track("A_H1T0051000625", Pair.create("id", data.getId()),
                            Pair.create("type", data.getRelationType()));
                } else {
                    MotorLogManager.track("A_H1T0051000625");
                }
            }

            @Override
            public void onAttachedToWindow(LinkVH targetHolder, LinkVO dataInfo) {

            }

            @Override
            public void onDetachedFromWindow(LinkVH targetHolder, LinkVO dataInfo) {

            }
        }));
        adapter.registerDVRelation(LocationVoImpl.class, new LocationVH.Creator(new LocationVH.ItemInteract() {
        }));
        adapter.registerDVRelation(ParagraphVoImplFix.class, new ParagraphVH.Creator(null));
        adapter.registerDVRelation(EndVoImpl.class, new EndVH.Creator(null));
        // isWideVideoInPortrait selects the landscape token, and everything else gets the portrait
        // token. Both holder creators share the one itemInteract defined below.
        adapter.registerDVRelation(new DataSet.DVRelation<MiniVideoVOImpl>() {
            private static final String LANDSCAPE = "landscape";
            private static final String PORTRAIT = "portrait";

            @Override
            public String subTypeToken(@NonNull MiniVideoVOImpl miniVideoVO) {
                return resolveMiniVideoType(miniVideoVO);
            }

            @Override
            public Class getDataClz() {
                return MiniVideoVOImpl.class;
            }

            private String resolveMiniVideoType(@NonNull MiniVideoVOImpl miniVideoVO) {
                return miniVideoVO.isWideVideoInPortrait() ? LANDSCAPE : PORTRAIT;
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String token) {
                if (PORTRAIT.equals(token)) {
                    return new MomentMiniVideoPortraitVH.Creator(itemInteract);
                }
                return new MomentMiniVideoLandscapeVH.Creator(itemInteract);
            }

            @Override
            public int one2N() {
                return 2;
            }

            // This field initializer runs when the anonymous relation is constructed, so
            // itemInteract is already set before getVhCreator can be called.
            AbsMiniVideoVH.ItemInteract itemInteract = new AbsMiniVideoVH.ItemInteract() {
                @Override
                public void notifyVideoPlaying(int startIndex, MiniVideoVO video, final MiniVideoView miniVideoView) {
                    playingVideo = video;
                    playingVideo.setPlayTarget(true);
                    bindVideoDelegate(miniVideoView);
                }

                @Override
                public void notifyVideoStop(int stopIndex, MiniVideoVO video, MiniVideoView miniVideoView) {

                    // A playback position of 0 is reported as the full duration. For example, a 30
                    // s video stopped at 0 reports 30, while one stopped at 12 reports 12.
                    int time = video.getPlaybackSeconds() == 0 ? video.getVideoDuration() : video.getPlaybackSeconds();
                    trackVideo("问题", questionId, video.getVideoFileId(), time, video.getVideoDuration());

                    // Clears the resume and play-target flags. Binding null then stops the
                    // previously bound view if it is still playing and leaves the delegate with no
                    // view.
                    video.setNeedResumeWhenAttach(false);
                    video.setPlayTarget(false);
                    // 取消播放
                    playingVideo = null;
                    bindVideoDelegate(null);
                }

                @Override
                public void notifyVideoPaused(int pauseIndex, MiniVideoVO video, MiniVideoView miniVideoView) {
                    trackVideo("问题", questionId, video.getVideoFileId(), video.getPlaybackSeconds(), video.getVideoDuration());
                }

                // Opens the mini video list with a moment built from the loaded question. The
                // content falls back to an empty string when no text VO exists, the image list is
                // empty, and the only video is the clicked one.
                @Override
                public void onClick(View itemView, int clickIndex, MiniVideoVO dataInfo) {
                    MiniVideoListActivity.startActivity(getAttachedContext(), String.valueOf(questionId), true,
                            DyMiniMomentVoImpl.newBuilder()
                                    .auther(questionDetail.getAuther())
                                    .autherid(questionDetail.getAutherId())
                                    .autherimg(questionDetail.getAutherImg())
                                    .gender(String.valueOf(questionDetail.getGender()))
                                    .content(questionTextVo == null ? "" : questionTextVo.content)
                                    .followType(String.valueOf(questionDetail.getFollowType()))
                                    .dateline(questionDetail.getDateline())
                                    .id(questionId)
                                    .image(new ArrayList<>())
                                    .vodInfo(Collections.singletonList(dataInfo.createVodInfoEntity()))
                                    .location(questionDetail.getLocation())
                                    .praise(questionDetail.getPraise())
                                    .praisecnt(questionDetail.getPraisecnt())
                                    .relatedId(questionDetail.getRelatedid())
                                    .replycnt(questionDetail.getReplycnt())
                                    .title(questionDetail.getTitle())
                                    .type(questionDetail.getType())
                                    .collectState(questionDetail.getCollect())
                                    .build());
                }

                @Override
                public boolean needIntercept(MiniVideoView miniVideoView, int clickIndex) {
                    return QuestionDetailActivity2.this.needIntercept(AbsVideoInteractActivity.Playable.MiniVideoPlayable.of(miniVideoView), 3);
                }
            };
        });
        adapter.registerDVRelation(new ReplyDVRelation(this));
        // Both sort choices run the same sequence: store the new order on the data set, log it,
        // rewind to page 1, clear the load-more state and refetch. The data set must hold the new
        // order before fetchAnswers reads it.
        adapter.registerDVRelation(
                AnswerSortFunctionVO.class,
                new AnswerSortFunctionVH.Creator(new AnswerSortFunctionVH.ItemInteract() {
                    @Override
                    public void onSortClicked(View targetView, AnswerSortFunctionVO dataInfo) {
                        MenuPopWin menuPopWin = new MenuPopWin(targetView.getContext());
                        menuPopWin.setItemInteract(new MenuPopWin.ItemInteract() {
                            @Override
                            public void onOrderOutstanding() {
                                adapter.setOrder(AnswerSortFunctionVO.ORDER_OUTSTANDING);
                                MotorLogManager.getInstance().updateLog("A_H1T0051000799", new String[]{"reality_id", "reality_type", "tag"},
                                        new String[]{String.valueOf(questionId), "topic_detail", "精选"});
                                page = 1;
                                loadMoreSupport.reset();
                                presenter.fetchAnswers(questionId, page, adapter.getOrder(), answerRetryListener);
                            }

                            @Override
                            public void onOrderNewest() {
                                adapter.setOrder(AnswerSortFunctionVO.ORDER_NEWEST);
                                MotorLogManager.getInstance().updateLog("A_H1T0051000799", new String[]{"reality_id", "reality_type", "tag"},
                                        new String[]{String.valueOf(questionId), "topic_detail", "最新"});
                                page = 1;
                                loadMoreSupport.reset();
                                presenter.fetchAnswers(questionId, page, adapter.getOrder(), answerRetryListener);
                            }
                        });

                        // measure(0, 0) measures with an UNSPECIFIED spec to get natural widths.
                        // An x offset of anchor width minus popup width aligns their right edges.
                        // For example, a 200 px anchor and a 300 px popup give an offset of -100.
                        View popView = menuPopWin.getContentView();
                        popView.measure(0, 0);
                        int width = popView.getMeasuredWidth();
                        targetView.measure(0, 0);
                        int pWidth = targetView.getMeasuredWidth();
                        menuPopWin.showAsDropDown(targetView, pWidth - width, 0);
                    }
                })
        );
    }

    /**
     * Does nothing until the detail has loaded, because both the share config and the actions read
     * it. The collect action computes |collect - 1|, so 1 becomes 0 (uncollect) and 0 becomes 1
     * (collect). The report action is added only when the author is not the current user.
     */
    private void showMoreMenu() {
        if (null != questionDetail) {
            com.ralrarix.motorfans.common.ui.share.More more = More.of(buildShareConfig(), new MoreEvent("A_H1T00510541", "", Pair.create("reality_id", "" + questionId), Pair.create("reality_type", "topic_detail")));

            more.addCollectAction(questionDetail.getCollect(), new More.ActionClickListener() {
                @Override
                public void onClick() {
                    CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                            .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                                @Override
                                public void onAllCheckLegal() {
                                    int operation = Math.abs(questionDetail.getCollect() - 1);
                                    presenter.toggleCollect(operation, IUserInfoHolder.userInfo.getUid(), questionId);
                                }
                            }).start();
                }
            });

            if (!Check.isCurrentUser(questionDetail.getAutherId())) {
                more.addAction(new More.ActionConfig(R.drawable.icon_report, "举报",
                        new More.ActionClickListener() {
                            @Override
                            public void onClick() {
                                onReport();
                            }
                        }));
            }

            more.show(getActivity());
        }
    }


    /**
     * Requires a login first and redirects to the login screen without one. It then needs the
     * loaded detail to pass the author id, author name and question id to the report screen.
     */
    public void onReport() {
        //防止没登录入口漏
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }

        if (null == questionDetail)
            return;
        ReportActivity.startActivity(getContext(), String.valueOf(questionDetail.getAutherId()), questionDetail.getAuther(), questionDetail.getId(), "topic_detail");
    }

    /**
     * The share cover is chosen in order: the question cover, then the first image-type content
     * block with a non-empty img, then the first video-type block, then the first link that has
     * images (its first image URL, or the link's img when that URL is empty), and finally the
     * fixed share logo.
     */
    private More.ShareConfig buildShareConfig() {
        if (null == questionDetail) {
            return null;
        }

        String coverIML;
        coverIML = questionDetail.getCover();

        if (TextUtils.isEmpty(coverIML)) {
            // Within each pass, a matching block with an empty img leaves the cover empty and the
            // loop continues to the next block.
            for (int i = 0; i < questionDetail.getContent().size(); i++) {
                ContentBean bean = (ContentBean) questionDetail.getContent().get(i);
                if (null != bean && (TextUtils.equals(bean.type, ContentBean.Type.TYPE_IMAGE_SINGLE) || TextUtils.equals(bean.type, ContentBean.Type.TYPE_IMAGE_TEXT))) {
                    coverIML = bean.img;
                    if (!TextUtils.isEmpty(coverIML)) {
                        break;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(coverIML)) {
            for (int i = 0; i < questionDetail.getContent().size(); i++) {
                ContentBean bean = (ContentBean) questionDetail.getContent().get(i);
                if (null != bean && (TextUtils.equals(bean.type, ContentBean.Type.TYPE_VIDEO_SINGLE) || TextUtils.equals(bean.type, ContentBean.Type.TYPE_VIDEO_TEXT))) {
                    coverIML = bean.img;
                    if (!TextUtils.isEmpty(coverIML)) {
                        break;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(coverIML)) {
            List<QDetailContentBean> links = questionDetail.getLink();
            if (!Check.isListNullOrEmpty(links)) {
                for (QDetailContentBean linkBean :
                        links) {
                    if (!Check.isListNullOrEmpty(linkBean.images)) {
                        coverIML = linkBean.images.get(0).imgUrl;
                        if (TextUtils.isEmpty(coverIML)) {
                            coverIML = linkBean.img;
                        }
                        if (!TextUtils.isEmpty(coverIML)) {
                            break;
                        }
                    }
                }
            }
        }

        coverIML = TextUtils.isEmpty(coverIML) ? ConstantUtil.SHARE_LOGO_URL : coverIML;

        String shareContent = null;
        if (null != questionTextVo) {
            // Appending "" turns a null plain text into the string "null", which the check below
            // treats as missing. Text longer than 100 characters is cut to its first 100. For
            // example, a 250-character question shares characters 0 to 99.
            shareContent = questionTextVo.getPlainText() + "";
            if (null != shareContent && shareContent.length() > 100) {
                shareContent = shareContent.substring(0, 100);
            }
        }

        // With no usable text, the share body falls back to a message built from the view count.
        if (TextUtils.isEmpty(shareContent) || "null".equals(shareContent)) {
            shareContent = "已经有" + questionDetail.getViewCnt() + "人阅读了这个问题，一起关注一下！";
        }
        return new More.ShareConfig(questionDetail.getTitle(),
                shareContent,
                coverIML,
                "https://wap.share-site.example/answer-details/" + questionDetail.getId() + "?share=true",//移动端
                "topic_detail",
                questionDetail.getId());
    }

    /**
     * A switch to wifi rebinds the list only while this activity is in front. Any other status is
     * ignored.
     */
    @Override
    public void onNetWorkChanged(int originalNetStatus, int currentNetStatus) {
        // status 2 is wifi
        if (currentNetStatus == 2) {
            L.i("tmsg", "onNetworkChanged:" + currentNetStatus);
            boolean isFront = isFrontendActivity();
            if (!isFront) {
                return;
            }
            refreshOnWifi();
        }
    }

    /**
     * Posts to the UI thread and checks wifi again when the runnable runs. If the connection
     * changed in between, nothing is rebound. notifyChanged lets the video items bind again under
     * wifi.
     */
    private void refreshOnWifi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NetStatusWatcherCompact.isWifi()) {
                    return;
                }
                adapter.notifyChanged();
            }
        });
    }

    /**
     * Supplies the layout that holds the title bar, content layout, list and publish area looked
     * up in decorRootView and initView.
     */
    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_question_detail2;
    }

    @Override
    protected void onOrientationChanged(int screenState) {

    }
}
