/*
 * Shows the detail page for one item, chosen by an id and a type string in the launch Intent, and
 * hands nearly all drawing and interaction to a BaseDetailViewWrapper. The static launch helpers
 * build the Intent, and getIntentInfo reads it and registers for EventBus. initView then builds
 * the presenters and the wrapper from those fields, so it has to run after getIntentInfo. initData
 * asks DetailPresenter for the whole detail, and the presenter answers through the
 * DetailContract.View callbacks below, most of which pass the result on to the wrapper. EventBus
 * subscribers forward app-wide login, comment, praise, follow and collect events the same way. On
 * destroy, a loaded detail is written into the logged-in user's view history.
 */
package com.ralrarix.motorfans.modules.detail;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.event.CollectChangedEvent;
import com.ralrarix.motorfans.event.CommentSuccessEvent;
import com.ralrarix.motorfans.event.DeleteCommentEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.PraiseCommentEvent;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.mvp.DetailContract;
import com.ralrarix.motorfans.modules.detail.mvp.DetailPresenter;
import com.ralrarix.motorfans.modules.detail.mvp.viewimpl.BaseDetailView;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVO2;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.history.HistoryFactory;
import com.ralrarix.motorfans.modules.mine.history.cache.ViewHistoryCache;
import com.ralrarix.motorfans.modules.video.AbsVideoInteractActivity;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.list.bean.VideoListItemBean;
import com.ralrarix.motorfans.util.SoftKeyboardManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.pandora.rv.DataSet;

/**
 * @Description 新版本细节页面（入口）
 */
@KeepSuperState
public class DetailActivity2 extends AbsVideoInteractActivity implements DetailContract.View {

    /**
     * Optional comment id. It is kept only if it converts to a positive int, and then the page
     * jumps once to the first comment after the comment list arrives.
     */
    private static final String EXTRA_COMMENT_ID_NAVIGATED_KEY = "extra_str_comment_id_navigated";// 首次跳转id，用来直接跳对应评论的id

    private static final String ARG_ID_KEY = "args_id";
    private static final String ARG_TYPE_KEY = "args_type";

    private static final String ARG_PLAYBACK_TIME_KEY = "args_playbacktime";
    private static final String ARG_VIDEO_ITEM_KEY = "args_videoitem";

    /**
     * Boolean extra, written only by markFromMain. initPresenter reads it with a default of false
     * and passes it to DetailPresenter.
     */
    private static final String FROM_MAIN_KEY = "a";

    /**
     * Null unless the Intent held a comment id above zero. It is also passed to the detail query
     * and to the wrapper.
     */
    private String commentIdNavigated = null;

    /**
     * Makes showCommentList jump to the first comment at most once, even when later reloads, such
     * as after a login, deliver the comment list again.
     */
    private boolean firstCommentNavigated = false;

    /**
     * Only a context that is an MTMainActivity sets the extra. Any other caller leaves it out, and
     * that reads as false later.
     */
    private static void markFromMain(@NonNull Context context, @NonNull Intent intent) {
        if (context instanceof MTMainActivity) {
            intent.putExtra(FROM_MAIN_KEY, true);
        }
    }

    /**
     * @param type    @see{#Type}
     */
    public static void newInstance(Context context, int id, @Type String type) {
        Intent intent = new Intent(context, DetailActivity2.class);
        intent.putExtra(ARG_ID_KEY, id);
        intent.putExtra(ARG_TYPE_KEY, type);
        markFromMain(context, intent);
        // When no activity resolves the Intent, the launch is silently skipped instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
    }


    /**
     * @param type      @see{#Type}
     * @param commentId 首次跳转id，用来直接跳对应评论的id，可为null
     */
    public static void newInstance(Context context, int id, @Type String type, String commentId) {
        Intent intent = new Intent(context, DetailActivity2.class);
        intent.putExtra(ARG_ID_KEY, id);
        intent.putExtra(ARG_TYPE_KEY, type);
        // commentId may be null. A null string extra reads back as null in getIntentInfo, which
        // behaves the same as the first overload.
        intent.putExtra(EXTRA_COMMENT_ID_NAVIGATED_KEY, commentId);
        markFromMain(context, intent);
        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
    }

    @Deprecated
    public static void newInstanceWithVideo(Activity activity, int id, String type, int playbackTime, VideoListItemBean videoItem) {
        Intent intent = new Intent(activity, DetailActivity2.class);
        intent.putExtra(ARG_ID_KEY, id);
        intent.putExtra(ARG_TYPE_KEY, type);
        intent.putExtra(ARG_PLAYBACK_TIME_KEY, playbackTime);
        intent.putExtra(ARG_VIDEO_ITEM_KEY, videoItem);
        markFromMain(activity, intent);
        // Started for a result with request code 999. The same resolve check guards the launch.
        if (intent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivityForResult(intent, 999);
    }

    /**
     * Marker annotation on the type parameters. It lists no values, so it does not limit which
     * strings callers pass.
     */
    public @interface Type {
    }

    DetailPresenter presenter;
    CtrPresenter ctrPresenter;

    String type;
    int id;
    VideoListItemBean videoItem;
    /**
     * These stay at -1 and null unless the page was opened through newInstanceWithVideo. They
     * reach the wrapper unchanged.
     */
    int playbackTime;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    SoftKeyboardManager softKeyboardManager;


    /**
     * Assigned by showDetail, even when the value is null. The collect-event filter and the
     * history save in onDestroy depend on it.
     */
    ArticleDetailBean articleDetail;


    /**
     * Created in initView. The lifecycle overrides and onBackPressed call it without a null check,
     * so they rely on initView having run.
     */
    BaseDetailViewWrapper viewWrapper;

    @Override
    protected void getIntentInfo() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A missing id becomes -1.
        this.id = getIntent().getIntExtra(ARG_ID_KEY, -1);
        this.type = getIntent().getStringExtra(ARG_TYPE_KEY);
        commentIdNavigated = getIntent().getStringExtra(EXTRA_COMMENT_ID_NAVIGATED_KEY);

        try {
            // For example, "0" or "-5" gives a value of zero or less and is dropped. If the
            // conversion throws, the catch below drops the id as well.
            if (!TextUtils.isEmpty(commentIdNavigated)) {
                if (CommonUtil.toInt(commentIdNavigated) <= 0)
                    commentIdNavigated = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            commentIdNavigated = null;
        }

        this.playbackTime = getIntent().getIntExtra(ARG_PLAYBACK_TIME_KEY, -1);
        this.videoItem = (VideoListItemBean) getIntent().getSerializableExtra(ARG_VIDEO_ITEM_KEY);

    }

    @Override
    protected void initView() {
        // Both presenters must exist before the wrapper is built, because they are passed into its
        // constructor.
        initPresenter();
        softKeyboardManager = new SoftKeyboardManager();

        // The anonymous InterceptDisplayTensor sends both overloads to the activity's own
        // needIntercept methods, so the wrapper's views follow the activity's decision about video
        // display.
        viewWrapper = new BaseDetailViewWrapper(id, type, playbackTime, videoItem,
                this, new BaseDetailView.InterceptDisplayTensor() {
            @Override
            public boolean needIntercept(AbsVideoInteractActivity.Playable item) {
                return DetailActivity2.this.needIntercept(item);
            }

            @Override
            public boolean needIntercept(AbsVideoInteractActivity.Playable item, @VideoPriority int priority) {
                return DetailActivity2.this.needIntercept(item, priority);
            }
        }, screenOrientationHelper, presenter, ctrPresenter, commentIdNavigated);

        // Inflates the wrapper's views using this activity. The soft-keyboard manager is attached
        // only afterwards.
        viewWrapper.initView(this);

        softKeyboardManager.inject(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_fragment_container;
    }


    @Override
    @Deprecated
    protected void initVideoView() {
    }

    @Override
    protected void onOrientationChanged(int orientation) {

    }

    @Override
    protected void initData(Bundle state) {
        // The saved Bundle is ignored, and every creation sends a fresh request.
        requestDetail();
    }

    private void requestDetail() {
        // The loading view shows first, and the static paragraph index is reset before the query.
        // A reload therefore numbers paragraph view holders from the start again.
        showLoadingView();
        resetParagraphPosition();
        // Passes the current user's uid and the checked comment id, so the presenter can load
        // around that comment.
        presenter.queryWholeDetailV3(id, IUserInfoHolder.userInfo.getUid(), type, commentIdNavigated);
    }

    /**
     * reset ArticleDetailVO2# paragraph vh pos.
     * vo has a static member vhIndex, should be reset manually after request detail or enter activity.
     */
    private void resetParagraphPosition() {
        viewWrapper.resetParagraphVhPos();
    }

    @Override
    protected boolean needShowToolbar() {
        return false;
    }

    @Override
    protected void initListener() {
        viewWrapper.initListener(this);
    }

    @Override
    public void initPresenter() {
        // The null checks make a repeated call reuse the existing presenters instead of replacing
        // them.
        if (presenter == null) {
            boolean fromMain = getIntent().getBooleanExtra(FROM_MAIN_KEY, false);
            presenter = new DetailPresenter(this, fromMain);
        }

        if (ctrPresenter == null) {
            ctrPresenter = new CtrPresenter();
        }

    }


    @Override
    protected void onPause() {
        // The wrapper is paused before super.onPause and resumed after super.onResume, so it runs
        // while the activity is still in its active state.
        viewWrapper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewWrapper.onResume(this);
    }

    @Override
    public void finish() {
        // The wrapper gets a chance to act before any navigation below.
        viewWrapper.onActivityFinishCalled(this);

        // When ActivityCollector reports no MTMainActivity, one is started, so leaving this page
        // lands on the main screen.
        if (!ActivityCollector.isActivityExist(MTMainActivity.class)) {
            Intent intent = new Intent(this, MTMainActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        viewWrapper.onDestroy(this);
        // The paragraph index is static, so it must be reset here or the next detail page would
        // start numbering where this one stopped.
        ArticleDetailVO2.resetVhIndex();
        // Unregistering here matches the registration in getIntentInfo.
        EventBus.getDefault().unregister(this);

        //保存浏览记录
        if (null != articleDetail) {
            int uid = IUserInfoHolder.userInfo.getUid();
            // History is saved only for a logged-in uid above zero, into that user's cache, and
            // only when a detail was actually loaded.
            if (uid > 0) {
                ViewHistoryCache.getInstance(IUserInfoHolder.userInfo.getUid()).saveOrUpdate(HistoryFactory.newDetailViewHistory(articleDetail, uid));
            }
        }

        softKeyboardManager.destroy();
        if (presenter != null) {
            presenter.onDestroy();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(PublishResultEvent event) {
        // Failed or null publish results are ignored.
        if (null == event || !event.isSuccess()) return;

        if (viewWrapper != null) viewWrapper.onPublishResultEvent(event);

        // The event id is compared as a string, so id 42 matches "42". Only a publish for this
        // same item reloads the whole detail.
        if (TextUtils.equals(event.getId(), id + ""))
            requestDetail();
        else {
            if (articleDetail != null && "opinion_detail".equals(articleDetail.type)) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccessEvent(CommentSuccessEvent event) {
        if (null == event || null == event.data) return;
        if (viewWrapper != null) viewWrapper.onCommentSuccessEvent(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEventEvent(LoginEvent event) {
        // Only a successful login reloads, so the detail reflects the new user's state.
        if (null == event || !event.hasLogin) return;

        requestDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentEvent(DeleteCommentEvent event) {
        if (null == event || null == event.data) return;
        if (viewWrapper != null) viewWrapper.onDeleteCommentEvent(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseCommentEvent(PraiseCommentEvent event) {
        if (null == event || null == event.data) return;
        if (viewWrapper != null) viewWrapper.onPraiseCommentEvent(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraisePostEvent(PraisePostEvent event) {
        if (null == event) return;
        if (viewWrapper != null) viewWrapper.onPraisePostEvent(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowSomeoneEvent(FollowPeopleEvent event) {
        if (null == event) return;
        if (viewWrapper != null) viewWrapper.onFollowSomeoneEvent(event);
    }


    @Override
    public void onBackPressed() {

        // When the wrapper reports the back press as handled, the activity does not close.
        if (viewWrapper.onBackPressed()) return;
        super.onBackPressed();

    }

    @Override
    public void onTrimMemory(int level) {
        // At TRIM_MEMORY_MODERATE or higher, Glide's memory cache is cleared completely.
        // trimMemory still runs for every level.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            Glide.get(this).clearMemory();
        }

        Glide.get(this).trimMemory(level);

        super.onTrimMemory(level);
    }


    /**
     * 低内存的时候，系统会调onLowMemory方法
     * 开发者可以在这个方法中释放一些不必要的资源来优化内存的开销
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        L.e(TAG, "onLowMemory");
        Glide.get(this).clearMemory();
    }

    @Override
    public void showDetail(ArticleDetailBean data, ArticleDetailVO2 vo2) {
        this.articleDetail = data;
        // Null data only records the null. No view is loaded, and no history is saved later.
        if (data != null) {
            // The wrapper first gets the container to load its view into, and is then filled with
            // the bean and its view object.
            viewWrapper.loadRealWorkView(data, flContainer);
            viewWrapper.showDetail(data, vo2);
        }
    }

    @Deprecated
    @Override
    public void onFavoriteSuccess() {
        if (viewWrapper != null) viewWrapper.onFavoriteSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChangedEvent(CollectChangedEvent event) {
        if (null == event) return;

        // detailId is turned into a string to compare with articleDetail.id. Events for other
        // items, or arriving before the detail loads, are dropped.
        if (articleDetail != null && String.valueOf(event.detailId).equals(articleDetail.id)) {
            if (viewWrapper != null) viewWrapper.onCollectChanged(event);
        }
    }

    @Override
    public void showDetailError() {
        if (viewWrapper != null) viewWrapper.showDetailError();

        // The retry button runs the full request again, including the loading view and the
        // paragraph reset.
        showErrorView(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                requestDetail();
            }
        });
    }

    @Override
    public void onPraiseSuccess(int type, int status) {
        if (viewWrapper != null) viewWrapper.onPraiseSuccess(type, status);
    }

    @Override
    public void onDeletePost() {
        if (viewWrapper != null) viewWrapper.onDeletePost();
    }

    @Override
    public void showDetailEmpty(String tips) {
        // Empty or null tips fall back to the default text "暂无数据".
        stateView.setEmptyViewText(TextUtils.isEmpty(tips) ? "暂无数据" : tips);
        showEmptyView();

        if (viewWrapper != null) viewWrapper.showDetailEmpty(tips);
    }


    @Override
    public void onFollowSomeoneSuccess(Integer userId) {
        if (viewWrapper != null) viewWrapper.onFollowSomeoneSuccess(userId);
    }


    @Override
    public void onUnfollowSomeone() {
        if (viewWrapper != null) viewWrapper.onUnfollowSomeone();
    }

    /*******
     * *
     * //---------------------------------------------------------------------------------
     * //commentview callbacks start
     * *
     **/

    @Override
    public void onAddCommentSuccess(CommentVoImpl latest) {
        if (viewWrapper != null) viewWrapper.onAddCommentSuccess(latest);
    }

    @Override
    public void onAddCommentFailure() {
        if (viewWrapper != null) viewWrapper.onAddCommentFailure();
    }


    @Override
    public void onDeleteCommentSuccess() {
        if (viewWrapper != null) viewWrapper.onDeleteCommentSuccess();
    }


    @Override
    public void showRecommendList(List<DataSet.Data> list) {
        if (viewWrapper != null) viewWrapper.showRecommendList(list);
    }


    @Override
    public void showCommentList(Pair<List<CommentVoImpl>, List<CommentVoImpl>> pair) {
        if (viewWrapper != null) viewWrapper.showCommentList(pair);

        // The jump happens only when a checked comment id exists and has not been used yet. The
        // flag is set before navigating.
        if (!firstCommentNavigated && viewWrapper != null && !TextUtils.isEmpty(commentIdNavigated)) {
            firstCommentNavigated = true;
            viewWrapper.navigate2FirstComment();
        }
    }

    @Override
    public void showLatestComment(int totalSize, List<CommentVoImpl> latestList) {
        if (viewWrapper != null) viewWrapper.showLatestComment(totalSize, latestList);
    }

    @Override
    public void onFetchLatestCommentFailure(OnRetryClickListener onRetryClickListener) {
        if (viewWrapper != null) viewWrapper.onFetchLatestCommentFailure(onRetryClickListener);
    }

    @Override
    public void onCommentPraiseToggled(CommentVoImpl comment, int praiseState) {
        if (viewWrapper != null) viewWrapper.onCommentPraiseToggled(comment, praiseState);
    }


    /*******
     * *
     * //---------------------------------------------------------------------------------
     * //commentview callbacks end
     * *
     **/


    @Override
    public void onNetWorkChanged(int lastType, int currentType) {
        if (viewWrapper != null) viewWrapper.onNetWorkChanged(lastType, currentType);
    }
}
