/*
 * Shows the comments of one target as a sheet over a dimmed window, with paging, sorting, praise,
 * reply, delete, report and posting. The view events call a CommentListPresenter, which answers
 * through the CommentListContract.View callbacks further down: showList, showListError,
 * onAddCommentSuccess and others. Those callbacks update the shared dataSet, the adapter,
 * commentTotal and the title, and post EventBus events with cloned comments. The presenter's page
 * counter is shared state: showList advances it, and sorting resets it to 1. replyToId picks
 * between a top-level comment (below 0) and a reply to that comment id.
 */
package com.ralrarix.motorfans.modules.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.checkable.AbsOnAllCheckLegalListener;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.event.CommentSuccessEvent;
import com.ralrarix.motorfans.event.DeleteCommentEvent;
import com.ralrarix.motorfans.event.PraiseCommentEvent;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.detail.mvp.CommentListContract;
import com.ralrarix.motorfans.modules.detail.mvp.CommentListPresenter;
import com.ralrarix.motorfans.modules.detail.mvp.DetailContract;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CommentVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CommentVO;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.report.ReportActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.SoftKeyboardManager;
import com.ralrarix.motorfans.view.PullBackLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
public class CommentListActivity extends CommonActivity implements CommentListContract.View {

    /**
     * Intent extra keys shared by newInstance (writing) and getIntentInfo (reading).
     */
    private static final String EXTRA_ID = "ARGS_ID";
    private static final String EXTRA_TOTAL = "args_total";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.input_comment)
    EditText editComment;

    @BindView(R.id.id_commit)
    TextView tvCommit;

    @BindView(R.id.layout_input_comment)
    LinearLayout layoutInputComment;

    @BindView(R.id.layout_comment)
    PullBackLayout layoutComment;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.img_close)
    ImageView imgClose;

    @BindView(R.id.img_sort)
    ImageView imgSort;

    @BindView(R.id.layout_recyclerView)
    FrameLayout layoutRecyclerView;

    @BindView(R.id.blankView)
    View blankView;

    CommentListPresenter presenter;
    RvAdapter adapter;
    DataSet.ListDataSet dataSet;
    private LoadMoreSupport loadMoreSupport;
    /**
     * Id of the comment being replied to, or -1 for a top-level comment. showInput and hideInput
     * reset it; replyToComment sets it.
     */
    private int replyToId;

    SoftKeyboardManager keyboardManager;

    int targetId;
    int commentTotal;

    /**
     * Starts the activity only when the intent resolves. The default transition is turned off
     * because entry and exit are drawn by this screen's own layout and exitWithAnimation.
     */
    public static void newInstance(Activity activity, int targetId, int commentTotal) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra(EXTRA_ID, targetId);
        intent.putExtra(EXTRA_TOTAL, commentTotal);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void getIntentInfo() {
        // A missing extra gives -1. A total of -1 fails the > 0 test in updateTitle, so the title
        // without a count is used.
        targetId = getIntent().getIntExtra(EXTRA_ID, -1);
        commentTotal = getIntent().getIntExtra(EXTRA_TOTAL, -1);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_detailset_comment_list;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done on every start so the window behind the sheet is dimmed, with 0.4 as a fraction of
        // full dim.
        setDimAmount(0.4f);
    }

    private void setDimAmount(float dimAmount) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // FLAG_DIM_BEHIND must be set, or dimAmount has no effect.
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = dimAmount;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void initView() {
        // The presenter is created first because the load-more and sort listeners call into it.
        initPresenter();
        keyboardManager = new SoftKeyboardManager();
        updateTitle();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        dataSet = new DataSet.ListDataSet();
        dataSet.registerDVRelation(CommentVoImpl.class
                , new CommentVH.Creator(new CommentVH.ItemInteract() {
                    @Override
                    public void onItemClicked(CommentVO commentVO, int position) {
                        showCommentMoreDialog(commentVO, position);
                    }

                    @Override
                    public void onLikeClicked(CommentVO commentVO, ImageView iv, int position) {
                        praiseComment((CommentVoImpl) commentVO, position);
                    }

                    @Override
                    public void onReplyClicked(CommentVO commentVO) {
                        replyToComment((CommentVoImpl) commentVO);
                    }
                }));
        adapter = new RvAdapter(dataSet);
        // The list adapter is wrapped in a HeaderFooterAdapter so the load-more footer sits after
        // the comment rows. The recycler view gets the wrapped adapter, not the raw one.
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments();
            }
        });
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
        recyclerView.addItemDecoration(

                Divider.generalRvDividerPlus(this
                        , 1
                        , R.drawable.listview_divider_lm55
                        , new Divider.IgnoreDelegate() {
                            @Override
                            public boolean isIgnore(int index) {

                                // Indices at or past the data count belong to the footer and get
                                // no divider. With 3 comments, index 3 is the footer and is
                                // skipped.
                                return dataSet.getCount() <= index;
                            }
                        }));

        stateView = StateView.bind(layoutRecyclerView);
        // The keyboard manager is injected last, after the layout and views exist.
        keyboardManager.inject(this);
    }

    private void updateTitle() {

        // A positive total is formatted into the title. Zero or below falls back to the plain
        // title, for example after deleting the last comment.
        if (commentTotal > 0) {
            tvTitle.setText(getString(R.string.title_comment_list, commentTotal));
        } else {
            tvTitle.setText(getString(R.string.title_comment_list_default));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first page is requested with the loading state showing. showList or showListError
        // later dismisses it.
        showLoadingView();
        loadComments();
    }

    private void praiseComment(CommentVoImpl commentVO, int position) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }
        if (presenter != null && commentVO != null) {
            // The toggle direction comes from the current state: an already praised comment sends
            // "cancel", otherwise "collect". The position is carried so onPraiseSuccess can find
            // the row.
            String type = commentVO.praise == PraiseState.PRAISED ? "cancel" : "collect";
            presenter.praise(type, IUserInfoHolder.userInfo.getUid(), targetId, commentVO.id, DetailContract.COMMENT, position);
        }
    }

    /**
     * Sort mode shared by the sort button and loadComments. true sends order 0 to queryList, false
     * sends 1, so the first load uses 1.
     */
    boolean sortByPraise = false;

    @Override
    protected void initListener() {
        tvCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                submitComment();
            }
        });
        blankView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                exitWithAnimation();
            }
        });
        imgClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {
                exitWithAnimation();
            }
        });
        imgSort.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (dataSet == null || presenter == null) {
                    return;
                }
                // Toggling restarts paging. Page goes back to 1, the footer is reset and the list
                // is cleared, so the new order is not appended to old rows.
                sortByPraise = (!sortByPraise);
                presenter.page.page = 1;
                loadMoreSupport.reset();
                if (sortByPraise) {
                    imgSort.setImageResource(R.drawable.pinglun_rank_pressed);
                } else {
                    imgSort.setImageResource(R.drawable.pinglun_rank);
                }
                if (presenter != null) {
                    dataSet.clear();
                    showLoadingView();
                    presenter.queryList(targetId, sortByPraise ? 0 : 1);
                    // The button stays disabled until showList or showListError re-enables it,
                    // which blocks overlapping sort requests.
                    imgSort.setEnabled(false);
                }
            }
        });
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments();
            }
        });


        keyboardManager.setListener(new SoftKeyboardManager.onKeyboardListener() {
            @Override
            public void show() {

            }

            @Override
            public void hide() {
                hideInput();
            }
        });

        editComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When the input gains focus, a login check and then a mobile-number check run
                    // in order. If either fails, focus is cleared so the keyboard does not stay
                    // open for an unchecked user.
                    CheckableJobs.getInstance()
                            .next(new HasLoginCheckJob(CommentListActivity.this, true) {
                                @Override
                                public void onCheckIllegal() {
                                    super.onCheckIllegal();
                                    editComment.clearFocus();
                                }
                            })
                            .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_COMMENT, CommentListActivity.this) {
                                @Override
                                public void onCheckIllegal() {
                                    super.onCheckIllegal();
                                    editComment.clearFocus();
                                }
                            })
                            .start();
                }
            }
        });

        // Asks the pull-back layout's parent not to intercept touches, and sets a callback where
        // only a completed pull closes the screen.
        layoutComment.requestDisallowInterceptTouchEvent(true);
        layoutComment.setCallback(new PullBackLayout.Callback() {
            @Override
            public void onPullStart() {

            }

            @Override
            public void onPull(float progress) {

            }

            @Override
            public void onPullCancel() {

            }

            @Override
            public void onPullComplete() {
                exitWithAnimation();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling collapses the input and the keyboard. Through hideInput this
                // also drops a pending reply target.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hideInput();
                    SoftKeyboardManager.hideSoftKeyboard(CommentListActivity.this);
                }
            }
        });
    }

    private void hideInput() {
        // Clearing replyToId switches the next submit back to a top-level comment.
        replyToId = -1;
        if (editComment != null) {
            editComment.clearFocus();
            editComment.setHint("评论一下...");
            CommonUtil.hideInputMethod(context, editComment.getWindowToken());
        }
    }

    private void submitComment() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }
        if (presenter != null) {
            String commentText = editComment.getText().toString().trim();
            if (TextUtils.isEmpty(commentText)) {
                OrangeToast.showToast("还是说点什么吧~");
                return;
            }
            // A negative replyToId posts a top-level comment of type POST with parent -1.
            // Otherwise it posts a COMMENT reply to that id.
            if (replyToId < 0) {
                presenter.addComment(commentText, IUserInfoHolder.userInfo.getUid(), targetId, -1, DetailContract.POST);
            } else {
                presenter.addComment(commentText, IUserInfoHolder.userInfo.getUid(), targetId, replyToId, DetailContract.COMMENT);
            }
            // Disabled until onAddCommentSuccess or onAddCommentFailure, so one tap cannot send
            // the same text twice.
            tvCommit.setEnabled(false);
        }
    }

    /**
     * Shared by the initial load, load-more and retries. The page number itself is tracked inside
     * the presenter.
     */
    private void loadComments() {
        if (presenter != null) {
            presenter.queryList(targetId, sortByPraise ? 0 : 1);
        }
    }

    @Override
    public void initPresenter() {
        if (this.presenter == null) {
            this.presenter = new CommentListPresenter(this);
        }
    }

    private void showCommentMoreDialog(CommentVO commentVO, final int position) {
        final CommentVoImpl commentVoImpl = (CommentVoImpl) commentVO;
        if (commentVoImpl == null) {
            return;
        }
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }
        // Comments written by the current user get a delete-only menu. Other comments get report
        // and reply actions.
        if (commentVoImpl.autherid == IUserInfoHolder.userInfo.getUid()) {
            DialogUtils.getMineTiem(getContext(), new DialogUtils.OnForumMoreClickListener() {
                @Override
                public void onClickRepot() {
                    new CommonDialog(getActivity(), null, "确定要删除该评论吗？", "点错了", "删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (presenter != null) {
                                // The adapter position is passed through so onDeleteCommentSuccess
                                // can remove the matching row.
                                presenter.deleteComment(IUserInfoHolder.userInfo.getUid(), commentVoImpl.id, position);
                            }
                        }
                    }).showDialog();

                }
            }, "删除").show();


        } else {
            DialogUtils.getTopicReplayDialog(getContext(), new DialogUtils.OnForumMoreClickListener() {
                @Override
                public void onClickRepot() {
                    MotorLogManager.getInstance().updateLog("A_DT00420074", new String[]{"tag"}, new String[]{"举报"});
                    //举报
                    ReportActivity.startActivity(getContext(), String.valueOf(commentVoImpl.autherid), commentVoImpl.auther, commentVoImpl.id, "essaypid");

                }
            }, new DialogUtils.OnTopicReplayClickListener() {
                @Override
                public void onClickReplay() {
                    MotorLogManager.getInstance().updateLog("A_DT00420074", new String[]{"tag"}, new String[]{"回复"});
                    //回复
                    replyToComment(commentVoImpl);
                }
            }).show();
        }
    }

    private void showInput() {
        // Resets the reply target before focusing. For that reason replyToComment must set
        // replyToId after calling this, or its value would be wiped.
        this.replyToId = -1;
        if (this.editComment != null) {
            editComment.requestFocus();
            editComment.setHint("评论一下...");
            CommonUtil.showInputMethod(context, editComment);
        }
    }

    private void replyToComment(CommentVoImpl commentVO) {
        // The reply input opens only after the login and mobile-number checks both pass. The
        // comment is kept in the listener and read back with getSavedParam.
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(this, true))
                .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_COMMENT, this))
                .onAllCheckLegal(new AbsOnAllCheckLegalListener<CommentVoImpl>(commentVO) {
                    @Override
                    public void onAllCheckLegal() {
                        showInput();
                        if (editComment != null) {
                            editComment.setHint(String.format("回复%s:", getSavedParam().auther));
                        }
                        replyToId = getSavedParam().id;
                    }
                }).start();
    }

    @Override
    public void onPraiseSuccess(int target, int position) {
        // Flips the local praise state of the row at the given position and redraws only that row.
        // A clone is posted so other screens get their own copy.
        CommentVoImpl commentVO = (CommentVoImpl) dataSet.getItem(position);
        commentVO.changePraiseStatus();
        adapter.notifyItemChanged(position);
        EventBus.getDefault().post(new PraiseCommentEvent(targetId, commentVO.clone()));

    }

    @Override
    public void onAddCommentSuccess(CommentVoImpl comment) {
        dismissStateView();
        if (editComment != null) {
            editComment.setText("");
            editComment.setHint("评论一下...");
            editComment.clearFocus();
            // The comment is marked here as hiding the keyboard after the user taps publish.
            CommonUtil.hideInputMethod(context, editComment.getWindowToken()); // 主动点击发布评论隐藏键盘
        }
        if (tvCommit != null) {
            tvCommit.setEnabled(true);
        }
        // The count is updated locally instead of reloaded. A new comment is inserted at index 0
        // so it shows at the top.
        commentTotal++;
        updateTitle();
        if (comment != null) {
            dataSet.appendData(0, comment);
        }
        // The event is posted even when the returned comment is null, in which case its payload is
        // null.
        CommentSuccessEvent event = new CommentSuccessEvent(targetId, comment == null ? null : comment.clone());
        EventBus.getDefault().post(event);

    }

    @Override
    public void onAddCommentFailure() {
        if (tvCommit != null) {
            tvCommit.setEnabled(true);
        }
    }

    @Override
    public void onDeleteCommentSuccess(int position) {
        // The row is looked up before removal so the same object can be removed from the backing
        // list and sent in the event.
        CommentVoImpl vo = (CommentVoImpl) dataSet.getItem(position);
        OrangeToast.showToast("删除评论成功！");
        if (editComment != null) {
            editComment.setText("");
            editComment.clearFocus();
        }
        // The count goes down before the title refreshes. For example, going from 1 to 0 makes
        // updateTitle show the plain title.
        commentTotal--;
        updateTitle();
        if (vo != null) {
            List data = dataSet.getData();
            if (data.contains(vo)) {
                // The backing list is changed directly, so the adapter is told about the removal
                // by position.
                data.remove(vo);
                adapter.notifyItemRemoved(position);
            }
            if(data.isEmpty()){
                loadMoreSupport.setNoMore(false);
                // When the last row is gone, the state view is bound again to the list container
                // and the empty state is shown.
                stateView = StateView.bind(layoutRecyclerView);
                showEmptyState();
            }
            EventBus.getDefault().post(new DeleteCommentEvent(targetId, vo.clone()));
        }


    }

    @Override
    public void showEmptyView() {
        showEmptyState();
    }

    /**
     * Null-checked because stateView is assigned in initView and again after deleting the last
     * comment.
     */
    private void showEmptyState() {
        if (stateView != null) {
            stateView.showEmpty();
            stateView.setEmptyViewStyle(R.string.no_data_forum_detail_comment,
                    R.drawable.qsy_no_tips);
        }
    }

    @Override
    public void showList(List<CommentVoImpl> list) {
        dismissStateView();
        if (imgSort != null) {
            imgSort.setEnabled(true);
        }

        // An empty result on page 1 means there are no comments at all. On later pages it only
        // ends paging.
        if (Check.isListNullOrEmpty(list)) {
            if (presenter.page.page == 1) {
                showEmptyView();
            }
            loadMoreSupport.setNoMore();
        } else {
            dataSet.appendData(list);
            // A page with fewer than 20 items is treated as the last one. For example, 20 items
            // keep load-more open and page goes from 1 to 2, while 7 items end it.
            if (list.size() < 20) {
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
            }
            // The page only advances after a non-empty result, so a retry requests the same page
            // again.
            presenter.page.page++;
        }
    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    @Override
    protected void onPause() {
        hideInput();
        super.onPause();
    }

    @Override
    public void showListError() {
        dismissStateView();
        // On page 1 with nothing shown, the full-screen error view is used. If rows are already
        // present, or on a later page, the footer shows a retry instead.
        if (presenter.page.page == 1) {
            if (dataSet.getCount() == 0) {
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        loadComments();
                    }
                });
            } else {
                loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        // A first-page retry with rows present scrolls back to the top before
                        // reloading.
                        if (presenter.page.page == 1) {
                            recyclerView.scrollToPosition(0);
                        }
                        loadComments();
                    }
                });
            }
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadComments();
                }
            });
        }

        if (imgSort != null) {
            imgSort.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        if (keyboardManager != null) {
            keyboardManager.destroy();
        }
        if (presenter != null) {
            // Paging state is reset and the presenter is released before the activity is torn
            // down.
            presenter.page.reset();
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Slides the sheet down by its own height from wherever a pull left it, then finishes with no
     * transition. For example, translationY 150 and height 1200 animate from 150 to 1350 over 200
     * ms.
     */
    private void exitWithAnimation() {
        if (layoutComment == null) {
            return;
        }
        float translationY = layoutComment.getTranslationY();
        int screenHeight = layoutComment.getHeight();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutComment, View.TRANSLATION_Y, translationY, translationY + screenHeight);
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        objectAnimator.start();
    }
}
