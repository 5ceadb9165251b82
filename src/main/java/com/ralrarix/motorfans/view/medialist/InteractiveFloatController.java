/*
 * Binds one InteractiveFloatBean to an InteractiveFloatView inside an Activity. render() pushes
 * the bean into the view; clicks on follow, praise, collect, comment, share, detail, profile and
 * circle start Rx requests whose Disposables go into one RxDisposableHelper. EventBus events keep
 * the bean and view in step with changes made by other screens, and this controller also posts the
 * outcome of its own actions. The constructor renders and registers; updateBean swaps the bean,
 * cancels in-flight requests and re-renders; onDestroy unregisters, disposes and nulls activity,
 * bean and view. Request callbacks check that the bean still has the detail id they were started
 * for before touching the view.
 */
package com.ralrarix.motorfans.view.medialist;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.api.AppApi.CollectState;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.http.factory.ApiManager;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.RxDisposableHelper;
import com.ralrarix.motorfans.burylog.BuryPoint;
import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.MotorTypeConfig;
import com.ralrarix.motorfans.entity.base.ICircleEntity;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.event.CollectChangedEvent;
import com.ralrarix.motorfans.event.CommentSuccessEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.CommentListActivity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.detail.source.DetailApiManager;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractiveFloatController {

    private Activity activity;
    /**
     * 数据
     */
    InteractiveFloatBean bean;
    /**
     * UI
     */
    private InteractiveFloatView view;

    /**
     * Tracking context passed to the share dialog and used for comment, follow and praise points.
     */
    @NonNull
    private BuryPointContext buryPointContext = new BuryPointContext() {
        @Override
        protected Set<BuryPoint> transferByKey(String contextKey) {
            // The share dialog reports this key; it is turned into this screen's share point
            // instead of the default set.
            if ("MoreDialog_transfer_share".equals(contextKey))
                return Collections.singleton(BuryPoint.normal(CollectPoint.EVENT_SHARE));

            return super.transferByKey(contextKey);
        }

        @Override
        public List<Pair<String, String>> createContextData(String contextKey) {
            // An empty key gets no extra data; only the share point carries any.
            if (TextUtils.isEmpty(contextKey)) return null;

            switch (contextKey) {
                case CollectPoint.EVENT_SHARE:
                    // Sends the current detail id with the share point; null once onDestroy has
                    // cleared the bean.
                    return bean != null ?
                            Collections.singletonList(Pair.create("id", String.valueOf(bean.getDetailId())))
                            : null;
                default:
                    return null;
            }
        }
    };
    /**
     * Gathers request subscriptions so updateBean and onDestroy can cancel them together; set to
     * null by onDestroy.
     */
    private RxDisposableHelper disposables;

    /**
     * Disposables must exist before render(), because render may call syncCollectState, which adds
     * to them; EventBus registration comes last, after the view already shows the bean.
     */
    InteractiveFloatController(@NonNull Activity activity, @NonNull InteractiveFloatView view, @NonNull InteractiveFloatBean bean) {
        this.activity = activity;
        this.bean = bean;
        this.view = view;
        this.disposables = new RxDisposableHelper();
        this.render();
        EventBus.getDefault().register(this);
    }

    /**
     * Lets the host add its own tracking context around this controller's context.
     */
    public void wrapBuryPointContext(@NonNull BuryPointContext.BuryPointContextWrapper contextWrapper) {
        buryPointContext.wrapBy(contextWrapper);
    }

    /**
     * Clears the follow guard so a request cancelled with the old bean can't leave the follow
     * button blocked for the new one.
     */
    private void resetFlags() {
        this.followInProgress = false;
        this.pending = false;
    }

    private boolean pending;

    /**
     * 更新数据
     */
    void updateBean(@NonNull InteractiveFloatBean bean) {
        // Does nothing once onDestroy has released the view.
        if (this.view == null) return;
        // EventBus throws if a subscriber registers twice, so this checks before registering
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The bean is replaced before the old requests are cancelled and before render(), so
        // render and any new collect sync use the new detail id.
        this.bean = bean;
        if (this.disposables != null) this.disposables.dispose();
        resetFlags();
        this.render();
    }

    /**
     * Fills every part of the view from the bean; called on construction and on each updateBean.
     */
    private void render() {
        this.view.setAvatar(this.bean.getGender(), this.bean.getAvatar());
        refreshFollow();
        setCommentNumber(this.bean.getCommentNumbers());
        refreshPraiseState();

        String circle = null;
        // A non-empty location takes priority; otherwise the first circle's name is shown as the
        // circle label.
        if (!TextUtils.isEmpty(this.bean.getLocation())) {
            circle = bean.getLocation();
            view.setLocation(circle);
        } else {
            if (!Check.isListNullOrEmpty(this.bean.circleList)) {
                // An exception while reading the name is printed and leaves circle null.
                try {
                    circle = this.bean.circleList.get(0).getCircleName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Called even when circle is null, i.e. when the list is null or empty.
            view.setCircle(circle);
        }

        setDescription(this.bean.getDescription());

        // region 可交互性
        int jumpDetailVisibility = View.VISIBLE;

        // Without a detail jump the entry is INVISIBLE, which keeps its space in the layout.
        if (bean.isCanJumpDetail())
            jumpDetailVisibility = View.VISIBLE;
        else jumpDetailVisibility = View.INVISIBLE;

        view.setDetailVisibility(jumpDetailVisibility);
        // endregion
        view.refreshLayout();


        // region 动态详情 [收藏]
        boolean isMomentDetail = "moment_detail".equals(bean.getType());

        // Side bar and location row appear only for "moment_detail". The row shows only if circle
        // (location or first circle name) has non-whitespace text.
        if (isMomentDetail) {
            boolean hasLocation = !(Check.isEmptyIncludeSpaceAndChangeLine(circle));
            view.setSideBarVisibility(View.VISIBLE);
            view.setLocationVisibility(hasLocation ? View.VISIBLE : View.GONE);
        } else {
            view.setSideBarVisibility(View.GONE);
            view.setLocationVisibility(View.GONE);
        }

        // A known state is shown directly; an unknown (null) one shows uncollected first, then
        // FavoredSubscriber corrects it when the server answers.
        if (bean.getCollectState() != null) {
            view.enableCollect(bean.getCollectState() == CollectState.Collected);
        } else {
            view.enableCollect(false);
            syncCollectState(bean.getType(), bean.getDetailId());
        }
        // endregion
    }

    /**
     * 同步收藏状态
     *
     * @param detailType 详情类型
     * @param detailId   详情id
     */
    public void syncCollectState(final String detailType, final int detailId) {
        // When logged out, nothing is requested and the button keeps whatever render() set.
        if (!Utility.checkHasLogin()) return;

        final FavoredSubscriber subscriber = new FavoredSubscriber(detailId, detailType);

        // The detail type is converted for the collect API; if the conversion gives an empty
        // string, the raw type is sent.
        final String realType = MotorTypeConfig.EssayDetailType.Transformer.toCollectParam(detailType);
        final String typeParam = TextUtils.isEmpty(realType) ? detailType : realType;

        // Assumes a logged-in user, which the check above guards, since the uid comes from the
        // current user info.
        final Disposable disposable = ApiManager.getApi()
                .hasFavored(
                        IUserInfoHolder.userInfo.getUid(),
                        typeParam,
                        detailId)
                .compose(RxSchedulers.<Integer>applyFlowableIo())
                .subscribeWith(subscriber);
        this.disposables.addDisposable(disposable);
    }


    // region 行为事件
    public void enableCollect(boolean collect) {
        view.enableCollect(collect);
        if (collect) {
            bean.setCollectState(CollectState.Collected);
        } else {
            bean.setCollectState(CollectState.UnCollected);
        }
    }

    /**
     * 切换点赞状态
     */
    private void refreshPraise() {
        // Changes the bean first, then redraws count and state from it.
        bean.togglePraise();
        refreshPraiseState();
    }


    private void refreshFollow() {
        // The follow button is hidden for the viewer's own content. onLoginEvent reruns this
        // because the uid changes at login.
        if (bean.getAuthorId() == IUserInfoHolder.userInfo.getUid()) {
            view.setFollowButtonVisibility(View.INVISIBLE);
        } else {
            view.setFollowButtonVisibility(View.VISIBLE);
            view.setFollowState(bean.getFollowState());
        }
    }

    /**
     * 评论增加了
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccessEvent(CommentSuccessEvent event) {
        // Ignores events without data or for another detail. A comment on this detail adds one to
        // the count.
        if (null == event || event.data == null || event.articleId != bean.getDetailId())
            return;
        // The bean is updated before redrawing, so later comment events keep adding to the new
        // count.
        bean.setCommentNumbers(bean.getCommentNumbers() + 1);
        setCommentNumber(bean.getCommentNumbers());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraisePostEvent(PraisePostEvent event) {
        // doPraise posts this event after toggling, so this controller receives its own post; the
        // state check stops it from toggling a second time.
        if (event.detailId == bean.getDetailId() && event.praiseState != bean.getPraiseState()) {
            refreshPraise();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent event) {
        // Matched by author id, not detail id, so every item by the same author updates its follow
        // button.
        if (event.getAuthorId() == bean.getAuthorId() &&
                bean.getFollowState() != event.getFollowType()) {
            bean.setFollowState(event.getFollowType());
            view.setFollowState(bean.getFollowState());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChangedEvent(CollectChangedEvent event) {
        if (null == event) return;

        // Also receives the events this controller's own subscribers post, which set the same
        // state again.
        if (event.detailId == bean.getDetailId()) {
            if (view != null) {
                view.enableCollect(event.collectState == CollectState.Collected);
                bean.setCollectState(event.collectState);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Logging out doesn't redraw the follow button; only a successful login does.
        if (event.hasLogin) {
            refreshFollow();
        }
    }

    /**
     * Count text and praised icon are both taken from the bean.
     */
    private void refreshPraiseState() {
        setPraiseNumber(bean.getPraiseNumbers());
        this.view.setPraiseState(bean.getPraiseState());
    }

    /**
     * Praise changes locally before the server request is sent; the posted event lets other
     * screens showing this detail follow the change.
     */
    private void doPraise() {
        refreshPraise();
        this.view.onPraiseToggled();
        EventBus.getDefault().post(new PraisePostEvent(null, bean.getDetailId(), bean.getPraiseState()));
    }

    void openAuthorProfile() {
        // Activity is null after onDestroy, so navigation does nothing then; the same applies to
        // the three methods below.
        if (this.activity != null)
            UserBio2Activity.startActivity(this.activity, bean.getAuthorId());
    }

    void openComments() {
        // Tracked before the activity check, so it is recorded even after onDestroy.
        buryPointContext.track(CollectPoint.EVENT_COMMENT);

        if (this.activity != null)
            CommentListActivity.newInstance(this.activity, bean.getDetailId(), bean.getCommentNumbers());
    }

    void showMore() {
        if (this.activity != null)
            More.of(bean.getShareConfig(), this.buryPointContext).show(this.activity);
    }

    void openDetail() {
        if (this.activity != null)
            DetailActivity2.newInstance(this.activity, bean.getDetailId(), bean.getType());
    }

    /**
     * 是否正在关注 防重复点击
     */
    private boolean followInProgress;

    /**
     * followInProgress is set before the request or dialog; it is cleared by FollowSubscriber
     * callbacks, the dialog's cancel button or resetFlags.
     */
    void toggleFollow() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(activity);
            return;
        }

        if (followInProgress) return;

        followInProgress = true;
        // 2 means not followed (see the bean's field comment); any other value, including a
        // default 0, leads to the unfollow confirmation.
        if (bean.getFollowState() == 2) {//关注
            buryPointContext.track(CollectPoint.EVENT_FOLLOW_SOMEONE);

            Disposable disposable = DetailApiManager.getApi()
                    .followSomeone(bean.getAuthorId(), IUserInfoHolder.userInfo.getUid())
                    .compose(RxSchedulers.<Integer>applyFlowableIo())

                    .subscribeWith(new FollowSubscriber<Integer>() {
                        @Override
                        public void onSuccess(Integer followType) {
                            handleFollowSuccess(followType);
                        }

                        public void handleFollowSuccess(Integer followType) {
                            // Posts the follow type returned by the server; this controller's own
                            // onFollowPeopleEvent then updates bean and button.
                            EventBus.getDefault().post(new FollowPeopleEvent(
                                    bean.getDetailId(),
                                    bean.getAuthorId(),
                                    followType.intValue()));
                            // The base onSuccess clears followInProgress.
                            super.onSuccess(followType);
                        }
                    });
            disposables.addDisposable(disposable);

        } else {
            //取消关注
            new CommonDialog(activity,
                    null,
                    "确定要取消关注么?",
                    "确定", "再想想",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//确定
                            Disposable disposable = DetailApiManager.getApi()
                                    .unfollowSomeone(bean.getAuthorId(), IUserInfoHolder.userInfo.getUid())
                                    .compose(RxSchedulers.<Void>applyFlowableIo())
                                    .subscribeWith(new FollowSubscriber<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            handleUnfollowSuccess(aVoid);
                                        }

                                        public void handleUnfollowSuccess(Void aVoid) {
                                            // Unfollowing always reports 2, the not-followed
                                            // state.
                                            EventBus.getDefault().post(new FollowPeopleEvent(
                                                    bean.getDetailId(),
                                                    bean.getAuthorId(),
                                                    2));
                                            super.onSuccess(aVoid);
                                        }
                                    });
                            disposables.addDisposable(disposable);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {// 取消
                            // Without this, cancelling the dialog would leave the button blocked
                            // until the next updateBean.
                            followInProgress = false;
                        }
                    })
                    .showDialog();
        }
    }

    /**
     * Every end state clears followInProgress, so one finished request re-enables the follow
     * button.
     */
    class FollowSubscriber<T> extends CommonRetrofitSubscriber<T> {
        @Override
        public void onSuccess(T obj) {
            followInProgress = false;
        }

        @Override
        protected void onFailureCode(int code, Result result) {
            followInProgress = false;
            // Code 118 skips the base handler and posts follow type 0 for this author, which
            // onFollowPeopleEvent writes into the bean and button.
            if (code == 118) {
                EventBus.getDefault().post(new FollowPeopleEvent(
                        bean.getDetailId(),
                        bean.getAuthorId(),
                        0));
            } else super.onFailureCode(code, result);
        }

        @Override
        public void onTokenInvalid() {
            followInProgress = false;
            super.onTokenInvalid();
        }

        @Override
        public void onFailure(RetrofitException e) {
            followInProgress = false;
            super.onFailure(e);
        }
    }

    private void setPraiseNumber(int number) {
        String showNumber;
        // Below 1 shows the praise label instead of a number: 0 shows the label, 3 shows
        // Transformation.getViewCount(3).
        if (number < 1) {
            showNumber = "点赞";
        } else {
            showNumber = Transformation.getViewCount(number);
        }
        view.setPraiseNumbers(showNumber);
    }

    public void onCollectClick() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(view.getContext());
            return;
        }

        // An unknown state counts as uncollected, so the first click collects.
        Integer favoriteState = bean.getCollectState() == null ? CollectState.UnCollected : bean.getCollectState();
        final int nextState;

        // A negative detail id shows a failure toast and sends nothing.
        if (bean.getDetailId() < 0) {
            OrangeToast.showToast("收藏失败");
            return;
        }

        // Only collecting is tracked; uncollecting is not.
        if (favoriteState == CollectState.UnCollected) {
            MotorLogManager.track("A_60165000955",
                    Pair.create("id", String.valueOf(bean.getDetailId())),
                    Pair.create("type", bean.getType())
            );
        }

        // The request asks for the opposite of the shown state; the view only changes when
        // CollectSubscriber gets the answer.
        nextState = favoriteState == CollectState.Collected ? CollectState.UnCollected : CollectState.Collected;

        // Always sends "essay_detail" as the type, while syncCollectState converts the bean's
        // type.
        final Disposable disposable = ApiManager.getApi().addFavorite(nextState,
                IUserInfoHolder.userInfo.getUid(),
                "essay_detail",
                bean.getDetailId())
                .compose(RxSchedulers.<Void>applyFlowableIo())
                .subscribeWith(new CollectSubscriber(
                        nextState,
                        bean.getDetailId(),
                        bean.getType()));

        if (disposables != null) disposables.addDisposable(disposable);
    }

    public void startPraise(boolean isClick) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(activity);
            return;
        }
        // Chosen before doPraise flips the state: currently praised sends "cancel", otherwise
        // "collect".
        String code = bean.getPraiseState() == PraiseState.PRAISED ? "cancel" : "collect";

        String track = null;

        // A click only adds a praise: if already praised, it just tracks the praise point and
        // returns without a request.
        if (isClick) {// 仅点赞
            track = CollectPoint.EVENT_PRAISE;
            if (bean.getPraiseState() == PraiseState.PRAISED) {
                buryPointContext.track(CollectPoint.EVENT_PRAISE);
                return;
            }
            doPraise();
        } else {
            // Picks the point from the state before doPraise toggles it.
            track = bean.getPraiseState() == PraiseState.PRAISED ?
                    CollectPoint.EVENT_UN_PRAISE
                    : CollectPoint.EVENT_PRAISE;
            doPraise();
        }

        buryPointContext.track(track);

        // "autherid" carries the logged-in user's uid, not the item author's.
        Map<String, String> map = new HashMap<>();
        map.put("autherid", "" + IUserInfoHolder.userInfo.getUid());
        map.put("id", "" + bean.getDetailId());
        map.put("code", code);
        map.put("idtype", "essay_detail");
        // The local toggle stays in place whatever the server answers; failure codes are ignored.
        Disposable praiseSubscribe = (Disposable) DetailApiManager.getApi().praise(map)
                .compose(RxSchedulers.<String>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    protected void onFailureCode(int code, Result result) {
                        //点赞失败,不做处理
                    }
                });
        disposables.addDisposable(praiseSubscribe);
    }

    // endregion

    public void setPraiseVisibility(int visibility) {
        view.setPraiseVisibility(visibility);
    }

    public void setCommentVisibility(int visibility) {
        view.setCommentVisibility(visibility);
    }

    public void setDescription(String description) {
        view.setDescription(description);
    }


    public void setCommentNumber(int number) {
        String showNumber;
        // Same rule as the praise count: below 1 the comment label is shown instead of a number.
        if (number < 1) {
            showNumber = "评论";
        } else {
            showNumber = Transformation.getViewCount(number);
        }
        view.setCommentNumbers(showNumber);
    }

    /**
     * After this, updateBean returns early and navigation methods do nothing, because view and
     * activity are null.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (this.disposables != null) {
            this.disposables.dispose();
            this.disposables = null;
        }

        resetFlags();
        this.activity = null;
        this.bean = null;
        this.view = null;
    }

    /**
     * 打开位置或标签对应的圈子
     */
    void openCircle() {
        ICircleEntity circle = null;
        if (!TextUtils.isEmpty(bean.getLocation())) {
            if (!Check.isListNullOrEmpty(bean.circleList)) {
                ICircleEntity last = bean.circleList.get(bean.circleList.size() - 1);
                if (bean.getLocation().contains(last.getCircleName())) {
                    circle = last;
                }
                if (circle != null) {
                    MotorLogManager.track("A_60165000954",
                            Pair.create("id", circle.getCircleId()),
                            Pair.create("type", "位置"));
                }
            }
        } else if (!Check.isListNullOrEmpty(bean.circleList)) {
            circle = bean.circleList.get(0);
            if (circle != null) {
                MotorLogManager.track("A_60165000954",
                        Pair.create("id", circle.getCircleId()),
                        Pair.create("type", "标签"));
            }
        }

        if (circle != null) {
            // Does nothing when no circle matched, e.g. a location that doesn't contain the last
            // circle's name.
            ShortTopicDetailActivity2.startActivity(view.getContext(), circle.getCircleId(), circle.getCircleType());
        }
    }

    /**
     * Remembers the requested state and detail id at send time, so a late answer is checked
     * against the bean now shown.
     */
    private class CollectSubscriber extends CommonRetrofitSubscriber<Void> {
        private final int favoriteState;
        private final int detailId;
        private final String type;

        @Override
        public void onSuccess(Void aVoid) {
            handleCollectSuccess(aVoid);
        }

        private boolean isBeanMatching() {
            return bean != null && bean.getDetailId() == this.detailId;
        }

        public CollectSubscriber(int favoriteState, int detailId, String type) {
            this.favoriteState = favoriteState;
            this.detailId = detailId;
            this.type = type;
        }

        public void handleCollectSuccess(Void aVoid) {
            // The view is touched only if this controller still shows the same detail; the event
            // is posted either way so other listeners follow.
            if (view != null && isBeanMatching()) {
                view.onCollectResponse();

                if (favoriteState == CollectState.Collected) enableCollect(true);
                else enableCollect(false);
            }

            if (favoriteState == CollectState.Collected)
                EventBus.getDefault().post(new CollectChangedEvent(type, detailId, CollectState.Collected));
            else EventBus.getDefault().post(new CollectChangedEvent(type, detailId, CollectState.UnCollected));
        }

        @Override
        public void onFailure(RetrofitException e) {
            // On a network failure the button returns to the state before the click, the opposite
            // of the one requested.
            super.onFailure(e);

            if (view != null && isBeanMatching()) {
                if (favoriteState == CollectState.Collected) {// 收藏
                    enableCollect(false);
                } else {
                    enableCollect(true);
                }
            }
        }

        @Override
        protected void onFailureCode(int code, Result result) {
            // After base handling, the two known codes set the view to the state the server
            // reports.
            super.onFailureCode(code, result);

            if (view != null && isBeanMatching()) {
                view.onCollectResponse();

                if (code == 602001) {
                    enableCollect(true);
                } else if (code == 602002) {
                    enableCollect(false);
                }
            }

            if (code == 602001) { // 已经收藏了[602001] 需要发散成已收藏
                EventBus.getDefault().post(new CollectChangedEvent(type, detailId, CollectState.Collected));
            } else if (code == 602002) { // 没有收藏状态[602002] 发散成未收藏
                EventBus.getDefault().post(new CollectChangedEvent(type, detailId, CollectState.UnCollected));
            }
        }
    }

    /**
     * Result 1 means collected; null or any other value means uncollected.
     */
    private class FavoredSubscriber extends CommonRetrofitSubscriber<Integer> {
        private final int detailId;
        private final String type;

        @Override
        public void onSuccess(Integer integer) {
            handleCheckResult(integer);
        }

        private boolean isBeanMatching() {
            return bean != null && bean.getDetailId() == this.detailId;
        }

        public FavoredSubscriber(int detailId, String type) {
            this.detailId = detailId;
            this.type = type;
        }

        public void handleCheckResult(Integer integer) {
            // 保证数据和View校对过是同一份数据来源
            if (view != null && isBeanMatching()) {
                if (integer != null && integer == 1)
                    enableCollect(true);
                else enableCollect(false);
            }

            if (integer != null && integer == 1)
                EventBus.getDefault().post(new CollectChangedEvent(type, detailId, CollectState.Collected));
            else EventBus.getDefault().post(new CollectChangedEvent(type, detailId, CollectState.UnCollected));
        }

        @Override
        public void onFailure(RetrofitException e) {
            super.onFailure(e);

            // Any failure marks the item uncollected in view and bean.
            enableCollect(false);
        }

        @Override
        protected void onFailureCode(int code, Result result) {
            super.onFailureCode(code, result);
            enableCollect(false);
        }
    }

    /**
     * 动态点位
     */
    public @interface CollectPoint {
        /**
         * Tracking point ids; they also serve as keys passed to buryPointContext.track.
         */
        String EVENT_FOLLOW_SOMEONE = "A_60165000730";
        String EVENT_COMMENT = "A_60165000733";
        String EVENT_SHARE = "A_60165000734";
        String EVENT_PRAISE = "A_60165000731";
        String EVENT_UN_PRAISE = "A_60165000732";
    }
}
