/*
 * Base for detail screens that meet the detail view contract by delegating. Every ICommonView
 * method goes to hostTensor. Presenter callbacks and bus events go to a DetailViewBusiness built
 * in the constructor from the same id, type, playback time and helpers. Subclasses supply view
 * setup, life-cycle handling and publish-result handling through the abstract methods.
 * attachToHost adds the business root view to a parent once, and the bean stored by showDetail is
 * what onDeletePost uses to announce the deleted post.
 */
package com.ralrarix.motorfans.modules.detail.mvp.viewimpl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.ViewGroup;

import com.zenderen.android.log.L;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.event.CollectChangedEvent;
import com.ralrarix.motorfans.event.CommentSuccessEvent;
import com.ralrarix.motorfans.event.DeleteCommentEvent;
import com.ralrarix.motorfans.event.DeletePostEvent;
import com.ralrarix.motorfans.event.PraiseCommentEvent;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.mvp.DetailContract;
import com.ralrarix.motorfans.modules.detail.mvp.DetailPresenter;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVO2;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.video.AbsVideoInteractActivity;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.list.bean.VideoListItemBean;
import com.ralrarix.motorfans.track.VideoTrack;
import com.ralrarix.motorfans.ui.widget.rv.sticky.AlignTopSmoothScroller;
import com.ralrarix.mtvideo.external.ScreenOrientationHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.visitor.TypeVisitor;

public abstract class BaseDetailView implements DetailContract.View {
    /**
     * Created once in the constructor and reused for every navigate2FirstComment scroll.
     */
    private AlignTopSmoothScroller smoothScroller;

    public BaseDetailView(int id, String type, int playbackTime, VideoListItemBean videoListItemBean,
                          ICommonView hostTensor, InterceptDisplayTensor interceptDisplayTensor,
                          ScreenOrientationHelper screenOrientationHelper, DetailPresenter presenter,
                          CtrPresenter ctrPresenter, String autoCommentId) {
        this.id = id;
        this.type = type;
        this.playbackTime = playbackTime;
        this.videoItemBean = videoListItemBean;
        this.hostTensor = hostTensor;
        this.interceptDisplayTensor = interceptDisplayTensor;
        this.screenOrientationHelper = screenOrientationHelper;
        this.presenter = presenter;
        this.ctrPresenter = ctrPresenter;
        // The business gets the presenter, the playback inputs and the intercept and orientation
        // helpers, but not hostTensor.
        this.business =
                new DetailViewBusiness(
                        presenter,
                        type,
                        id,
                        playbackTime,
                        videoListItemBean,
                        screenOrientationHelper,
                        interceptDisplayTensor,
                        autoCommentId);

        // getAttachedContext reads hostTensor, so this must stay below the hostTensor assignment;
        // if it ran earlier the constructor would throw a NullPointerException.
        smoothScroller = new AlignTopSmoothScroller(getAttachedContext());
    }

    /**
     * Holds the root view, the comment data set, the comment list and the toolbar that the
     * callbacks below update.
     */
    protected final DetailViewBusiness business;
    protected final VideoListItemBean videoItemBean;
    /**
     * Every loading, error, empty-state and toast call, and getAttachedContext, go to this host.
     */
    protected ICommonView hostTensor;
    protected final InterceptDisplayTensor interceptDisplayTensor;
    protected final ScreenOrientationHelper screenOrientationHelper;
    protected DetailPresenter presenter;
    protected CtrPresenter ctrPresenter;
    protected final int id;
    protected final String type;
    protected int playbackTime;

    protected boolean hasAttached = false;

    public final void attachToHost(ViewGroup parent) {
        // Once attached, later calls return at once, so the root view is never added a second
        // time, even to another parent.
        if (hasAttached) return;
        hasAttached = true;

        parent.addView(business.rootView);
    }

    @Override
    public void showLoadingDialog() {
        hostTensor.showLoadingDialog();
    }

    @Override
    public void showLoadingDialog(String message) {
        hostTensor.showLoadingDialog(message);
    }

    @Override
    public void showLoadingDialog(String message, boolean cancelable) {
        hostTensor.showLoadingDialog(message, cancelable);
    }

    @Override
    public void showUnCancelableLoadingDialog(String message) {
        hostTensor.showUnCancelableLoadingDialog(message);
    }

    @Override
    public void dismissLoadingDialog() {
        hostTensor.dismissLoadingDialog();
    }

    @Override
    public void showLoadingView() {
        hostTensor.showLoadingView();
    }

    @Override
    public void showErrorView() {
        hostTensor.showErrorView();
    }

    @Override
    public void showErrorView(StateView.OnRetryClickListener onRetryClickListener) {
        hostTensor.showErrorView(onRetryClickListener);
    }

    @Override
    public void showErrorView(String message, StateView.OnRetryClickListener onRetryClickListener) {
        hostTensor.showErrorView(message, onRetryClickListener);
    }

    @Override
    public void showErrorView(String message, int exCode, StateView.OnRetryClickListener onRetryClickListener) {
        hostTensor.showErrorView(message, exCode, onRetryClickListener);
    }

    @Override
    public void showEmptyView() {
        hostTensor.showEmptyView();
    }

    @Override
    public void dismissStateView() {
        hostTensor.dismissStateView();
    }

    @Override
    public void showToastMessage(String message) {
        hostTensor.showToastMessage(message);
    }

    @Override
    public final void initPresenter() {
        // The presenter is given through the constructor, so this only logs an error.
        L.e("never call this!");
    }

    @CallSuper
    @Override
    public void showDetail(ArticleDetailBean bean, ArticleDetailVO2 vo) {
        // Subclasses that override must call this, or onDeletePost has no bean and posts no
        // DeletePostEvent.
        articleDetailBean = bean;
    }

    /**
     * 删除成功
     */
    @Override
    public void onDeletePost() {
        // If showDetail never ran, no event is posted, but the toast and the finish still happen.
        if (null != articleDetailBean) {
            EventBus.getDefault().post(new DeletePostEvent(articleDetailBean.id, articleDetailBean.type));
        }
        OrangeToast.showToast("删除成功！");
        // The screen closes only when the host context is an Activity.
        if (null != getAttachedContext() && getAttachedContext() instanceof Activity) {
            ((Activity) getAttachedContext()).finish();
        }
    }

    @Override
    public void showDetailEmpty(String msg) {
        // An empty detail result is not shown; this only logs an error.
        L.e("never call this!");
    }

    @Override
    public @Nullable
    Context getAttachedContext() {
        return hostTensor.getAttachedContext();
    }


    @Override
    @Deprecated
    public final boolean isFrontendActivity() {
        // Final and fixed at false, so no subclass can report itself as the front activity.
        return false;
    }

    public abstract void initView(Activity activity);

    public abstract void initListener(Activity activity);

    public abstract void initCustomDVRelation(Activity activity);

    // region life cycle
    public abstract void onDestroy(Context context);

    public abstract void onResume(Context context);

    public abstract void onPause(Context context);

    public abstract boolean onBackPressed();

    @Nullable
    protected ArticleDetailBean articleDetailBean;

    public abstract void onPublishResultEvent(PublishResultEvent event);

    /**
     * Each bus-event handler skips a null event, and the comment events also skip null data,
     * before handing the event to business.
     */
    public final void onPraisePostEvent(PraisePostEvent event) {
        if (null != event) {
            business.updatePraiseState(event.detailId, event.praiseState);
        }
    }

    public final void onCommentSuccessEvent(CommentSuccessEvent event) {
        if (null == event || null == event.data) return;
        business.insertComment(event.articleId, event.data);
    }

    public final void onDeleteCommentSuccessEvent(DeleteCommentEvent event) {
        if (null == event || null == event.data) return;
        business.removeComment(event.detailId, event.data);
    }

    public final void onFollowSomeoneEvent(FollowPeopleEvent event) {
        if (null != event) {
            business.onFollowPeopleEvent(event);
        }
    }

    // endregion

    /**
     * 视频网络切换
     *
     * @param lastType      切换前的网络类型
     * @param currentType   切换后的网络类型
     */
    public void onNetWorkChanged(int lastType, int currentType) {
        // The change is passed to business with both the old and the new network type.
        business.onNetworkChanged(lastType, currentType);
    }

    public void onActivityFinishCalled(Activity host) {
        // The finishing host is handed over so business can destroy the video helper for that
        // activity.
        if (null != business) {
            business.destroyVideoHelper(host);
        }
    }

    public abstract void resetParagraphVhPos();

    public void navigate2FirstComment() {
        // This is the offset of the latest-comment block inside the comment data. If comment data
        // starts at 3 and latest comments start at 8, the target is 5.
        final int firstCommentIndex =
                business.dataSet.latestCommentData.getStartIndex() -
                        business.dataSet.commentData.getStartIndex();
        // The panel is expanded whether or not a scroll follows.
        business.expandCommentPanel();
        // The scroll is skipped when the offset is negative or not below the comment count; for
        // example, offset 5 with only 4 items does not scroll.
        if (firstCommentIndex >= 0 && firstCommentIndex < business.dataSet.commentData.getDataCount()) {
            smoothScroller.setTargetPosition(firstCommentIndex);
            business.rvComments.getLayoutManager().startSmoothScroll(smoothScroller);
            return;
        }

    }

    public void onCollectChanged(CollectChangedEvent event) {
        business.onCollectChanged(event);
    }

    /**
     * Supplied by the host and passed on to DetailViewBusiness; the one-argument form is
     * deprecated in favor of the form that takes a VideoPriority.
     */
    public interface InterceptDisplayTensor {
        boolean needIntercept(AbsVideoInteractActivity.Playable playable, @VideoPriority int targetDisplayType);

        /**
         * 暂不使用
         *
         * @deprecated 用 needIntercept(AbsVideoInteractActivity.Playable playable, @VideoPriority int targetDisplayType)
         */
        @Deprecated
        boolean needIntercept(AbsVideoInteractActivity.Playable playable);
    }

    protected void trackVideo(@VideoTrack.VideoTrackType String action,
                              int duration, String bizCode, int inFullScreen, int autoNext) {
        // The concrete class's simple name is passed along, so each subclass reports under its own
        // name.
        VideoTrack.Helper.trackVideo(
                getAttachedContext(),
                action,
                getClass().getSimpleName(),
                duration,
                bizCode,
                inFullScreen,
                autoNext);
    }

    // region presenter callback
    @Override
    public final void showCommentList(Pair<List<CommentVoImpl>, List<CommentVoImpl>> data) {
        // business is set in the constructor, so the call always reaches onCommentsLoaded once
        // construction is done.
        if (null == business) return;
        business.onCommentsLoaded(data);
    }

    @Override
    public void showLatestComment(int total, List<CommentVoImpl> data) {
        if (null == business) return;
        business.onMoreCommentsLoaded(total, data);
    }

    @Override
    public void onFetchLatestCommentFailure(OnRetryClickListener listener) {
        if (null == business) return;
        business.showLoadError(listener);
    }

    @Override
    public final void onAddCommentSuccess(CommentVoImpl data) {
        business.onCommentAdded(data);
    }

    @Override
    public void onCommentPraiseToggled(final CommentVoImpl comment, final int praiseState) {
        if (null == comment) return;
        // The visitor acts only on CommentVoImpl items. It changes the praise state of each item
        // whose id equals the given comment's id and leaves items with other ids alone.
        TypeVisitor typeVisitor =
                new TypeVisitor(CommentVoImpl.class) {

                    @Override
                    public void onHit(Object data) {
                        updatePraiseIfMatch((CommentVoImpl) data);
                    }

                    private void updatePraiseIfMatch(CommentVoImpl data) {
                        if (data.getId() != comment.getId()) return;
                        data.changePraiseState(praiseState);
                    }
                };
        // Transactions open outer then inner and close inner then outer, bracketing every visit
        // over the comment data.
        business.dataSet.startTransaction();
        {
            business.dataSet.commentData.startTransaction();
            // Every index is visited and the count is read once, so all entries with the matching
            // id are updated, not just the first.
            for (int i = 0, n = business.dataSet.commentData.getDataCount(); i < n; i++) {
                business.dataSet.commentData.accept(i, typeVisitor);
            }
            business.dataSet.commentData.endTransaction();
        }
        business.dataSet.endTransaction();
    }

    /**
     * Handed to business with the event's detail id instead of walking the comment data here as
     * onCommentPraiseToggled does.
     */
    public void onPraiseCommentSuccessEvent(PraiseCommentEvent event) {
        if (null == event || null == event.data) return;
        business.updateCommentPraise(event.detailId, event.data);
    }

    @Override
    public final void onFavoriteSuccess() {
        business.onFavoriteSuccess();
    }

    @Override
    public final void showDetailError() {
        // On a detail error only the toolbar's second right image is hidden, and only when a
        // toolbar exists.
        if (null != business.toolbar) {
            business.toolbar.hideRightImage2();
        }
    }

    @Override
    public final void onPraiseSuccess(int type, int status) {
        business.onPraiseSuccess(type, status);
    }

    @Override
    public final void onFollowSomeoneSuccess(Integer uId) {
        // A null uid is dropped without updating any follow state.
        if (null != uId) {
            business.onFollowSuccess(uId);
        }
    }

    @Override
    public final void onUnfollowSomeone() {
        business.onUnfollowSuccess();
    }

    @Override
    public final void onAddCommentFailure() {
        business.onCommentFailed();
    }

    @Override
    public final void onDeleteCommentSuccess() {
        business.onCommentDeleted();
    }

    @Override
    public final void showRecommendList(List<DataSet.Data> data) {
        // A null business stops the call; otherwise the recommendation data goes straight to
        // business.
        if (null == business) return;
        business.onRecommendLoaded(data);
    }


    //endregion

    public void notifyChangedExcludeTitle() {
        business.notifyDataChanged();
    }
}
