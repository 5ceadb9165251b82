/*
 * Holds one detail page view per content kind and routes page calls to the one chosen for the
 * loaded content. The constructor always builds the PGC view and, depending on the type tag, at
 * most one of the essay, opinion or moment views. loadRealWorkView then picks currentView from the
 * bean's propertyType and type, drops references to the other views, and attaches the chosen one
 * to the given parent. initView and initListener reach every view still held. The lifecycle,
 * display and event calls go to currentView only, and most of them do nothing while it is null.
 */
package com.ralrarix.motorfans.modules.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.zenderen.android.log.L;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.event.CollectChangedEvent;
import com.ralrarix.motorfans.event.CommentSuccessEvent;
import com.ralrarix.motorfans.event.DeleteCommentEvent;
import com.ralrarix.motorfans.event.PraiseCommentEvent;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.mvp.DetailPresenter;
import com.ralrarix.motorfans.modules.detail.mvp.viewimpl.BaseDetailView;
import com.ralrarix.motorfans.modules.detail.mvp.viewimpl.EssayDetailViewImpl2;
import com.ralrarix.motorfans.modules.detail.mvp.viewimpl.MomentDetailViewImpl;
import com.ralrarix.motorfans.modules.detail.mvp.viewimpl.OpinionDetailViewImpl;
import com.ralrarix.motorfans.modules.detail.mvp.viewimpl.PGCEssayDetailViewImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVO2;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.video.list.bean.VideoListItemBean;
import com.ralrarix.mtvideo.external.ScreenOrientationHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 提供PGC、essay(文章)、opinion(观点)、moment(动态)类型的页面
 */
public final class BaseDetailViewWrapper {

    /**
     * Chosen by loadRealWorkView and null until then. It stays null when the bean's tags point at
     * a view the constructor did not build, and every forwarding method targets it.
     */
    private BaseDetailView currentView;
    /**
     * 文章、观点、动态、PGC页面分离
     */
    private PGCEssayDetailViewImpl pgcEssayDetailView;
    /**
     * These three are built only when the constructor's type argument matches, so two or three of
     * them are always null. loadRealWorkView also clears whichever ones it does not choose.
     */
    private EssayDetailViewImpl2 essayDetailView;
    private OpinionDetailViewImpl opinionDetailView;
    private MomentDetailViewImpl momentDetailView;

    /**
     * All views receive the same arguments. The PGC view is built unconditionally because the
     * choice between PGC and a type view only happens when loadRealWorkView reads the bean's
     * propertyType. For example, type "opinion_detail" builds the PGC and opinion views and leaves
     * the essay and moment views null.
     */
    BaseDetailViewWrapper(int id,
                          String type,
                          int playbackTime,
                          VideoListItemBean dto,
                          ICommonView hostActivity,
                          BaseDetailView.InterceptDisplayTensor interceptDisplayTensor,
                          ScreenOrientationHelper screenOrientationHelper,
                          DetailPresenter presenter,
                          CtrPresenter ctrPresenter,
                          String autoCommentId) {

        pgcEssayDetailView = new PGCEssayDetailViewImpl(id,
                type, playbackTime,
                dto,
                hostActivity,
                interceptDisplayTensor,
                screenOrientationHelper,
                presenter,
                ctrPresenter,
                autoCommentId);

        // The type argument is matched against the type tags. At most one of the three type
        // views is created, and none for any other value.
        if (TextUtils.equals("essay_detail", type)) {
            essayDetailView = new EssayDetailViewImpl2(id,
                    type, playbackTime,
                    dto,
                    hostActivity,
                    interceptDisplayTensor,
                    screenOrientationHelper,
                    presenter,
                    ctrPresenter,
                    autoCommentId);
        } else if (TextUtils.equals("opinion_detail", type)) {
            opinionDetailView = new OpinionDetailViewImpl(id,
                    type, playbackTime,
                    dto,
                    hostActivity,
                    interceptDisplayTensor,
                    screenOrientationHelper,
                    presenter,
                    ctrPresenter,
                    autoCommentId);
        } else if (TextUtils.equals("moment_detail", type)) {
            momentDetailView = new MomentDetailViewImpl(id,
                    type, playbackTime,
                    dto,
                    hostActivity,
                    interceptDisplayTensor,
                    screenOrientationHelper,
                    presenter,
                    ctrPresenter,
                    autoCommentId);
        }
    }

    /**
     * 加载真实的内容 文章与PGC
     * propertyType 0文章 1 PGC
     */
    public void loadRealWorkView(ArticleDetailBean articleDetailBean, ViewGroup videoParent) {
        // A null bean changes nothing and attaches nothing.
        if (articleDetailBean != null) {
            // propertyType is compared as a string: "0" selects by type, "1" selects the PGC view,
            // and any other value, null included, is only reported.
            if (TextUtils.equals("0", articleDetailBean.propertyType)) {
                if (TextUtils.equals("essay_detail", articleDetailBean.type)) {
                    // If the constructor got a different type than this bean carries,
                    // essayDetailView is null here, so currentView becomes null and nothing is
                    // attached.
                    currentView = essayDetailView;
                    // Clearing the unused views means later initView and initListener calls reach
                    // only the chosen view.
                    pgcEssayDetailView = null;
                    momentDetailView = null;
                    opinionDetailView = null;
                } else if (TextUtils.equals("opinion_detail", articleDetailBean.type)) {
                    currentView = opinionDetailView;
                    pgcEssayDetailView = null;
                    momentDetailView = null;
                    essayDetailView = null;
                } else if (TextUtils.equals("moment_detail", articleDetailBean.type)) {
                    currentView = momentDetailView;
                    pgcEssayDetailView = null;
                    opinionDetailView = null;
                    essayDetailView = null;
                } else {
                    // An unknown type leaves currentView and all views untouched. The problem is
                    // sent to the crash reporter as a caught exception and also logged.
                    CrashReport.postCatchedException(new IllegalArgumentException("unknown dto.type->" + articleDetailBean.type));
                    L.e("unknown dto.type->" + articleDetailBean.type);
                }
            } else if (TextUtils.equals("1", articleDetailBean.propertyType)) {
            // The PGC view is kept and every type view is dropped, whichever one the constructor
            // built.
            currentView = pgcEssayDetailView;
              momentDetailView = null;
              opinionDetailView = null;
              essayDetailView = null;
            } else {
                // The crash report carries the bean id, while the log line carries the
                // unrecognised propertyType.
                CrashReport.postCatchedException(new IllegalArgumentException("unknown dto.propertyType！ id=" + articleDetailBean.id));
                L.e("unknown dto.propertyType->" + articleDetailBean.propertyType);
            }
            // Attaching only happens once a view was chosen; with unknown tags the parent stays
            // empty.
            if (null != currentView) {
                currentView.attachToHost(videoParent);
            }
        }
    }


    /**
     * Before loadRealWorkView this initializes the PGC view plus at most one type view. Afterwards
     * it initializes only the chosen view, or all built views if the tags were unknown.
     */
    public void initView(Activity hostActivity) {
        if (pgcEssayDetailView != null) {
           pgcEssayDetailView.initView(hostActivity);
        }
        if (essayDetailView != null){
            essayDetailView.initView(hostActivity);
        }
        if (momentDetailView != null) {
            momentDetailView.initView(hostActivity);
        }
        if (opinionDetailView != null) {
            opinionDetailView.initView(hostActivity);
        }

    }

    public void initVideoView() {
    }


    /**
     * This reaches the same set of views as initView, so whether it runs before or after
     * loadRealWorkView decides which views get listeners.
     */
    public void initListener(Activity hostActivity){
        if (pgcEssayDetailView != null) {
            pgcEssayDetailView.initListener(hostActivity);
        }
        if (essayDetailView != null) {
            essayDetailView.initListener(hostActivity);
        }
        if (momentDetailView != null) {
            momentDetailView.initListener(hostActivity);
        }
        if (opinionDetailView != null) {
            opinionDetailView.initListener(hostActivity);
        }
    }

    /**
     * Lifecycle calls go only to currentView; views that were dropped or never chosen receive
     * none.
     */
    public void onPause(Context context) {
        if (currentView != null) {
            currentView.onPause(context);
        }
    }

    public void onResume(Context context) {
        if (currentView != null) {
            currentView.onResume(context);
        }
    }

    public void onDestroy(Context context) {
        if (currentView != null) {
            currentView.onDestroy(context);
        }
    }

    /**
     * This only has an effect after loadRealWorkView chose a view; earlier calls are dropped, not
     * queued.
     */
    public void showDetail(ArticleDetailBean articleDetailBean, ArticleDetailVO2 detailVO){
        if (currentView != null) {
            currentView.showDetail(articleDetailBean, detailVO);
        }
    }

    /**
     * 收藏成功
     */
    @Deprecated
    public void onFavoriteSuccess() {
        // Unlike the guarded forwards, this calls currentView directly, so it must only run after
        // loadRealWorkView has set a view.
        currentView.onFavoriteSuccess();
    }

    /**
     * 展示详情失败
     */
    public void showDetailError() {
        if (currentView != null) {
            currentView.showDetailError();
        }
    }

    /**
     * 点赞成功
     *
     * @param type 点赞对象的类型（DetailContract.COMMENT 或 POST）
     */
    public void onPraiseSuccess(int type, int status) {
        // type and status pass through unchanged; this also needs currentView to be set
        // beforehand.
        currentView.onPraiseSuccess(type, status);
    }

    /**
     * 删除动态成功回调
     */
    public void onDeletePost() {
        // Same precondition as the other unguarded forwards: currentView must already be chosen.
        currentView.onDeletePost();
    }

    /**
     * 成功关注的人的id
     *
     * @param userId id
     */
    public void onFollowSomeoneSuccess(Integer userId) {
        currentView.onFollowSomeoneSuccess(userId);
    }

    /**
     * 成功取消关注
     */
    public void onUnfollowSomeone() {
        currentView.onUnfollowSomeone();
    }

    /**
     * 评论成功
     * @param vo vo
     */
    public void onAddCommentSuccess(CommentVoImpl vo) {
        // The new comment object is handed over as is; currentView must be set.
        currentView.onAddCommentSuccess(vo);
    }


    public void onDeleteCommentSuccess() {
        currentView.onDeleteCommentSuccess();
    }

    /**
     * 加载为空
     */
    public void showDetailEmpty(String emptyHint) {
        if (currentView != null) {
            currentView.showDetailEmpty(emptyHint);
        }
    }

    /**
     * Returns false when no view is chosen; otherwise it returns the view's own answer.
     */
    public boolean onBackPressed() {
        if (currentView != null) {
            return currentView.onBackPressed();
        }
        return false;
    }

    public void onCommentSuccessEvent(CommentSuccessEvent event) {
        if (currentView != null) {
            currentView.onCommentSuccessEvent(event);
        }
    }

    public void onPublishResultEvent(PublishResultEvent event) {
        if (currentView != null) {
            currentView.onPublishResultEvent(event);
        }
    }

    /**
     * The delete event is routed to the view's onDeleteCommentSuccessEvent.
     */
    public void onDeleteCommentEvent(DeleteCommentEvent event) {
        if (currentView != null) {
            currentView.onDeleteCommentSuccessEvent(event);
        }
    }

    public void resetParagraphVhPos() {
        if (currentView != null) {
            currentView.resetParagraphVhPos();
        }
    }

    /**
     * The praise event is routed to the view's onPraiseCommentSuccessEvent.
     */
    public void onPraiseCommentEvent(PraiseCommentEvent event) {
        if (currentView != null) {
            currentView.onPraiseCommentSuccessEvent(event);
        }
    }

    public void onAddCommentFailure() {
        if (currentView != null) {
            currentView.onAddCommentFailure();
        }
    }

    public void onPraisePostEvent(PraisePostEvent event) {
        if (currentView != null) {
            currentView.onPraisePostEvent(event);
        }
    }

    public void onFollowSomeoneEvent(FollowPeopleEvent event) {
        if (currentView != null) {
            currentView.onFollowSomeoneEvent(event);
        }
    }

    /**
     * The old and new network state codes reach the view unchanged.
     */
    public void onNetWorkChanged(int oldSate, int newState) {
        if (currentView != null) {
            currentView.onNetWorkChanged(oldSate, newState);
        }
    }

    public void onActivityFinishCalled(Activity activity) {
        if (currentView != null) {
            currentView.onActivityFinishCalled(activity);
        }
    }

    public void showCommentList(Pair<List<CommentVoImpl>, List<CommentVoImpl>> pair) {
        if (currentView != null) {
            currentView.showCommentList(pair);
        }
    }

    public void showRecommendList(List<DataSet.Data> dataList) {
        if (currentView != null) {
            currentView.showRecommendList(dataList);
        }
    }

    /**
     * total is passed alongside the list unchanged, with no check against the list size.
     */
    public void showLatestComment(int total, List<CommentVoImpl> voList) {
        if (currentView != null) {
            currentView.showLatestComment(total, voList);

        }

    }

    /**
     * The retry listener is handed to the view as is, so what a retry does is decided by the
     * caller.
     */
    public void onFetchLatestCommentFailure(OnRetryClickListener retryClickListener) {
        if (currentView != null) {
            currentView.onFetchLatestCommentFailure(retryClickListener);
        }
    }

    /**
     * The comment and its new praise state go straight to the view, which applies the change.
     */
    public void onCommentPraiseToggled(CommentVoImpl targetComment, int praiseState) {
        if (currentView != null) {
            currentView.onCommentPraiseToggled(targetComment, praiseState);
        }
    }

    public void navigate2FirstComment() {
        if (currentView != null) {
            currentView.navigate2FirstComment();
        }
    }

    /**
     * Collection changes reach only the chosen view and are dropped while none is chosen.
     */
    public void onCollectChanged(CollectChangedEvent event) {
        if (currentView != null) {
            currentView.onCollectChanged(event);
        }

    }
}
