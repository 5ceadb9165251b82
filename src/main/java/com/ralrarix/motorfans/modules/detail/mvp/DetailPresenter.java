/*
 * Drives an article detail screen: it loads one article and, once it arrives, starts the
 * recommendation and first-page comment requests, then serves the user's actions (favorite,
 * praise, comment, delete, follow) as separate requests. Each request is an RxJava chain handed to
 * addDisposable, and its subscriber reports back through DetailContract.View only while view is
 * non-null. The two list fields act as fallback values when a recommendation or comment request
 * fails or returns a non-success code. The audio focus handler is created with the presenter and
 * released in onDestroy. Later comment pages come from queryCommentList, which refuses page 1
 * because queryWholeDetailV3 already fetched it.
 */
package com.ralrarix.motorfans.modules.detail.mvp;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.zenderen.android.constant.C;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.http.api.AppApi;
import com.zenderen.android.http.factory.ApiManager;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.entity.base.ItemEntity2;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.event.CollectChangedEvent;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.source.DetailApiManager;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.home.HomeMotorLinkHandler;
import com.ralrarix.motorfans.modules.video.AudioFocusChangeHandler;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Extends BasePresenter, which supplies the view field and addDisposable; callbacks here test view
 * for null before using it, since a request can finish after the screen has gone.
 */
public class DetailPresenter extends BasePresenter<DetailContract.View> {

    /**
     * Fallback list emitted by loadRecommendations when the recommendation call fails or answers
     * with a non-success code, so the view still receives a list.
     */
    private final List<ItemEntity2> recommendCache = new ArrayList<>();
    /**
     * Fallback list emitted by the comment queries on failure or a non-success code, which keeps
     * the zip in queryComments from ending in onError.
     */
    private final List<CommentVoImpl> hotCommentCache = new ArrayList<>();
    /**
     * Fixed at construction; when false, setMotorLinkFromDetail never passes a link to
     * HomeMotorLinkHandler.
     */
    private boolean motorLinkEnabled;
    /**
     * Created in the constructor and set to null in onDestroy, after which the register and
     * unregister methods do nothing.
     */
    private AudioFocusChangeHandler audioFocusHandler;

    /**
     * The view must be non-null here, because its context is read at once to build the audio focus
     * handler.
     */
    public DetailPresenter(DetailContract.View view, boolean motorLinkEnabled) {
        super(view);
        this.motorLinkEnabled = motorLinkEnabled;
        this.audioFocusHandler = new AudioFocusChangeHandler(view.getAttachedContext());
    }

    /**
     * Releases the audio handler before super.onDestroy, and nulls it so a late register or
     * unregister call cannot reach a destroyed handler.
     */
    @Override
    public void onDestroy() {
        if (this.audioFocusHandler != null) {
            this.audioFocusHandler.onDestroy();
            this.audioFocusHandler = null;
        }
        super.onDestroy();
    }

    public void registerAudioChangeListener() {
        if (this.audioFocusHandler != null) {
            this.audioFocusHandler.registerAudioChangeListener();
        }
    }

    public void unregisterAudioChangeListener() {
        if (this.audioFocusHandler != null) {
            this.audioFocusHandler.unregisterAudioChangeListener();
        }
    }

    /**
     * Passes on a link only when the detail type is "essay_detail", the link list has entries and
     * motorLinkEnabled is set; the loop takes the first link whose relationType is "car_detail"
     * and stops there, so later car links are ignored.
     */
    private void setMotorLinkFromDetail(ArticleDetailBean detail) {
        if (TextUtils.equals(detail.type, "essay_detail")
                && !Check.isListNullOrEmpty(detail.link)
                && motorLinkEnabled) {
            for (ContentBean link : detail.link) {
                if (TextUtils.equals(link.relationType, "car_detail")) {
                    HomeMotorLinkHandler.getInstance().setMotorLink(link);
                    break;
                }
            }
        }
    }

    /**
     * Loads the article and, in doOnNext, starts the follow-up requests before onNext renders it,
     * so recommendations and comments load in parallel with the rendering; loadRecommendations
     * gets type 0 (essay) and queryComments gets order 1.
     */
    public void queryWholeDetailV3(long id, long authorId, String pageTag,
                                   @Nullable String noticeId) {
        // Start time for the elapsed-time value computed in onNext.
        final long startMs = System.currentTimeMillis();
        // The request runs on the io scheduler and results come back on the Android main thread,
        // which is where doOnNext and onNext both run.
        addDisposable(queryDetail(id, authorId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ArticleDetailBean>() {
                    @Override
                    public void accept(ArticleDetailBean articleDetailBean) throws Exception {
                        loadRecommendations(id, 0, pageTag);
                        queryComments(id, authorId, 1, noticeId);
                    }
                })
                .subscribeWith(new DisposableSubscriber<ArticleDetailBean>() {

                    @Override
                    public void onNext(ArticleDetailBean articleDetailBean) {
                        // Any exception thrown while rendering (for example inside toVo2 or
                        // showDetail) is caught and turned into the error state instead of
                        // reaching the subscriber's onError.
                        try {
                            if (view != null) {
                                setMotorLinkFromDetail(articleDetailBean);
                                view.dismissStateView();
                                view.showDetail(articleDetailBean, articleDetailBean.toVo2());
                                // Elapsed time in seconds: a 1500 ms gap gives 1500 / 1000f = 1.5.
                                L.d("onNext耗时--》" + (System.currentTimeMillis() - startMs) / 1000f);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (view != null) {
                                view.showDetailError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        L.d("onError->" + t.getMessage());
                        // Flowable.just rejects null, so a success result without a value also
                        // lands here as a non-Retrofit error.
                        if (t instanceof RetrofitException) {
                            RetrofitException exception = (RetrofitException) t;
                            switch (exception.code) {
                                case 101006:
                                case 101007:
                                    if (view != null) {
                                        view.showDetailEmpty(exception.msg);
                                    }
                                    break;
                                default:
                                    if (view != null) {
                                        view.showDetailError();
                                    }
                                    break;
                            }
                        } else {
                            if (view != null) {
                                view.showDetailError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        L.d("onComplete->");
                    }
                }));
    }

    /**
     * Builds the detail request; an id or authorId that is zero or negative is left out of the
     * parameter map rather than sent.
     */
    public Flowable<ArticleDetailBean> queryDetail(long id, long authorId) {
        Map<String, Long> jsonParam = new HashMap<>();
        if (id > 0) {
            jsonParam.put("id", id);
        }
        if (authorId > 0) {
            jsonParam.put("autherid", authorId);
        }
        return DetailApiManager.getApi()
                .queryDetail(jsonParam)
                .flatMap(new Function<Result<ArticleDetailBean>, Flowable<ArticleDetailBean>>() {
                    @Override
                    public Flowable<ArticleDetailBean> apply(Result<ArticleDetailBean> result)
                            throws Exception {
                        return toDetailOrThrow(result);
                    }

                    Flowable<ArticleDetailBean> toDetailOrThrow(Result<ArticleDetailBean> result)
                            throws Exception {
                        // A success code passes the payload through unchanged.
                        if (result != null && TextUtils.equals(result.code, C.http.HTTP_SUCCESS_STR)) {
                            return Flowable.just(result.value);
                        }
                        if (result != null) {
                            // 101007 throws with a fixed message and 101006 throws with the
                            // server's msg; the thrown RetrofitException becomes onError in
                            // queryWholeDetailV3, where both codes map to the empty state.
                            switch (result.code) {
                                case "101007":
                                    throw new RetrofitException(CommonUtil.toInt(result.code), "内容已不存在，再出去看看其他内容吧");
                                case "101006":
                                    throw new RetrofitException(CommonUtil.toInt(result.code), result.msg);
                                default:
                                    // Any other failure code yields a fresh ArticleDetailBean, so
                                    // the subscriber renders that bean instead of an error state.
                                    return Flowable.just(new ArticleDetailBean());
                            }
                        }
                        // A null result is treated the same as an unknown code.
                        return Flowable.just(new ArticleDetailBean());
                    }
                });
    }

    /**
     * Fetches first-page latest and hot comments together; zipWith waits until each side has
     * emitted one list and then delivers both as a single pair.
     */
    public void queryComments(long id, long authorId,
                              int order, @Nullable String noticeId) {
        addDisposable(
                queryLatestComments(id, order, noticeId).zipWith(
                        queryHotComments(id, authorId, order),
                        new BiFunction<List<CommentVoImpl>, List<CommentVoImpl>, Pair<List<CommentVoImpl>,
                                List<CommentVoImpl>>>() {
                            @Override
                            public Pair<List<CommentVoImpl>, List<CommentVoImpl>> apply(
                                    List<CommentVoImpl> latestComments, List<CommentVoImpl> hotComments)
                                    throws Exception {
                                // The pair is built hot first, latest second, the reverse of the
                                // zip's argument order, so showCommentList reads first as hot and
                                // second as latest.
                                return Pair.create(hotComments, latestComments);
                            }
                        }
                ).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSubscriber<Pair<List<CommentVoImpl>,
                                List<CommentVoImpl>>>() {
                            @Override
                            public void onNext(Pair<List<CommentVoImpl>, List<CommentVoImpl>> listListPair) {
                                L.d("queryComments onNext--->");
                                if (view != null) {
                                    view.showCommentList(listListPair);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                L.d("queryComments onError--->" + t.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                L.d("onComplete--->queryComments");
                            }
                        })
        );
    }

    /**
     * Sends the collect state for an essay; any negative argument aborts before a request is made.
     */
    public void addFavorite(@AppApi.CollectState final int code, int userId, final int essayId) {
        if (code < 0 || userId < 0 || essayId < 0) return;
        addDisposable(
                ApiManager.getApi().addFavorite(code, userId, "essay_detail", essayId)
                        .compose(RxSchedulers.<Void>applyFlowableIo())
                        .doOnTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                                if (view != null) {
                                    view.dismissLoadingDialog();
                                }
                            }
                        })
                        .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                if (view != null) {
                                    view.onFavoriteSuccess();
                                }
                                // Broadcasts the new collect state with the essay id over the
                                // EventBus default instance, so other subscribers can update their
                                // copies; the empty first argument is passed as is.
                                EventBus.getDefault().post(new CollectChangedEvent("", essayId, code));
                            }

                            // Shows the loading dialog as the subscription starts, pairing with
                            // the dismissal in doOnTerminate.
                            @Override
                            protected void onStart() {
                                super.onStart();
                                if (view != null) {
                                    view.showLoadingDialog();
                                }
                            }
                        })
        );
    }

    private static final int CODE_ALREADY_PRAISED = 603001;//已赞
    private static final int CODE_NOT_PRAISED = 603002;//未赞

    /**
     * Praises or un-praises one comment (idtype "essaypid"); realityid is sent only for a positive
     * receiver, and a negative essayId or userId aborts.
     */
    public void toggleCommentPraise(final @CommentVoImpl.OpCode String code,
                                    int userId, final int essayId, int receiver,
                                    final CommentVoImpl data) {
        if (essayId < 0 || userId < 0) return;
        Map<String, String> map = new HashMap<>(4);
        map.put("autherid", String.valueOf(userId));
        map.put("id", String.valueOf(essayId));
        map.put("code", code);
        map.put("idtype", "essaypid");

        if (receiver > 0) {
            map.put("realityid", String.valueOf(receiver));
        }

        addDisposable(
                DetailApiManager.getApi().praise(map)
                        .compose(RxSchedulers.<String>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (view != null) {
                                    // The new state is derived from the request code: "collect"
                                    // means PRAISED, any other code means NOT_PRAISED.
                                    int state = PraiseState.NOT_PRAISED;
                                    if ("collect".equals(code)) {
                                        state = PraiseState.PRAISED;
                                    }
                                    view.onCommentPraiseToggled(data, state);
                                }
                            }

                            @Override
                            protected void onFailureCode(int errorCode, Result result) {
                                super.onFailureCode(errorCode, result);
                                OrangeToast.showToast("toggle fail:" + errorCode);
                                switch (errorCode) {
                                    case CODE_ALREADY_PRAISED://已赞
                                        OrangeToast.showToast(result.msg);
                                        if (view != null) {
                                            view.onCommentPraiseToggled(data, PraiseState.PRAISED);
                                        }
                                        break;

                                    case CODE_NOT_PRAISED://未赞
                                        if (view != null) {
                                            view.onCommentPraiseToggled(data, PraiseState.NOT_PRAISED);
                                        }
                                        break;
                                }

                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                            }
                        })
        );
    }

    /**
     * Praises or un-praises a comment or the post itself depending on commentType; for a type
     * other than COMMENT or POST no idtype is put into the map.
     */
    public void praise(final String code,
                       int userId,
                       final int essayId,
                       int receiver,
                       final int commentType,
                       final int position) {
        if (essayId < 0 || userId < 0) return;
        Map<String, String> map = new HashMap<>(4);
        map.put("autherid", String.valueOf(userId));
        map.put("id", String.valueOf(essayId));
        map.put("code", code);
        switch (commentType) {
            // Comments use idtype "essaypid" and may name the comment author in realityid when
            // receiver is positive.
            case DetailContract.COMMENT:
                map.put("idtype", "essaypid");
                if (receiver > 0) map.put("realityid", String.valueOf(receiver));
                break;

            // The post itself uses idtype "essay_detail" and never carries realityid.
            case DetailContract.POST:
                map.put("idtype", "essay_detail");
                break;

        }

        addDisposable(
                DetailApiManager.getApi().praise(map)
                        .compose(RxSchedulers.<String>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // A post praise is announced over EventBus with a state derived
                                // from the code ("collect" means PRAISED), and the view is not
                                // called; comment praises go to the view with the position it
                                // passed in.
                                if (commentType == DetailContract.POST) {
                                    EventBus.getDefault().post(new PraisePostEvent(this, essayId, TextUtils.equals(code, "collect") ? PraiseState.PRAISED : PraiseState.NOT_PRAISED));
                                } else {
                                    if (view != null) {
                                        view.onPraiseSuccess(commentType, position);
                                    }
                                }

                            }

                            @Override
                            protected void onFailureCode(int errorCode, Result result) {
                                super.onFailureCode(errorCode, result);
                                if (errorCode == CODE_ALREADY_PRAISED)
                                    OrangeToast.showToast(result.msg);
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                            }
                        })
        );
    }

    /**
     * Posts a comment on the essay repostId; a negative repostId or userId aborts before any
     * request.
     */
    public void addComment(String content, int userId, int repostId, int replyCommentId, int replyCommentType) {
        if (repostId < 0 || userId < 0) return;
        Map<String, String> map = new HashMap<>(4);
        map.put("autherid", String.valueOf(userId));
        map.put("repostid", String.valueOf(repostId));
        map.put("content", content);
        map.put("type", "essay_detail");

        // 如果是回复评论的话，就需要传递这个参数
        if (replyCommentType == DetailContract.COMMENT && replyCommentId > 0) {
            // With realityid the server treats the comment as a reply; replyCommentId is ignored
            // unless the reply target is a COMMENT.
            map.put("realityid", String.valueOf(replyCommentId));
        }

        addDisposable(
                DetailApiManager.getApi().addComment(map)
                        .compose(RxSchedulers.<CommentVoImpl>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<CommentVoImpl>() {
                            @Override
                            public void onSuccess(CommentVoImpl result) {
                                if (view != null) {
                                    view.onAddCommentSuccess(result);
                                    OrangeToast.showToast("评论成功！");
                                }

                            }

                            @Override
                            public void onSuccessButToast(CommentVoImpl result, String msg) {
                                if (view != null) {
                                    view.onAddCommentSuccess(result);
                                    OrangeToast.showToast(msg);
                                }
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                // After the base failure handling, the view is told so it can
                                // react to the failed submission.
                                super.onFailure(e);

                                if (view != null) {
                                    view.onAddCommentFailure();
                                }
                            }
                        })
        );
    }

    /**
     * Deletes a comment; a negative commentId or selfId returns before any request.
     */
    public void deleteComment(int selfId, int commentId) {
        if (commentId < 0 || selfId < 0) return;

        addDisposable(
                DetailApiManager.getApi()
                        .deleteComment(commentId, selfId)
                        .compose(RxSchedulers.<Void>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                if (view != null) {
                                    view.onDeleteCommentSuccess();
                                }
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                            }
                        })
        );
    }

    /**
     * Fetches up to three recommended items for the article and injects ads before handing them to
     * the view; type 1 selects "topic_detail", any other value selects "essay_detail", and
     * queryWholeDetailV3 always passes 0.
     */
    private void loadRecommendations(long itemId, int type, String pageTag) {
        String labelType;
        if (type != 1) { // 动态
            labelType = "essay_detail";
        } else { // 话题
            labelType = "topic_detail";
        }

        Map<String, String> param = new HashMap<>(6);
        param.put("itemId", String.valueOf(itemId));
        param.put("page", "1");
        param.put("labelType", labelType);

        // The "type" parameter is a URL-encoded JSON array with one entry, for example
        // [{"type":"essay_detail","limit":3}]; if building the JSON throws, the parameter is left
        // out and the request is still sent.
        try {
            JSONArray array = new JSONArray();
            JSONObject typeItem = new JSONObject();
            typeItem.put("type", labelType);
            typeItem.put("limit", 3);
            array.put(typeItem);
            param.put("type", URLEncoder.encode(array.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addDisposable(
                DetailApiManager.getApi().queryRecommendation2(param)
                        .flatMap(new Function<Result<List<ItemEntity2>>, Flowable<List<ItemEntity2>>>() {
                            @Override
                            public Flowable<List<ItemEntity2>> apply(
                                    Result<List<ItemEntity2>> result) throws Exception {
                                return toRecommendationsOrFallback(result);
                            }

                            Flowable<List<ItemEntity2>> toRecommendationsOrFallback(Result<List<ItemEntity2>> result) throws Exception {
                                if (result != null && TextUtils.equals(result.code, C.http.HTTP_SUCCESS_STR)) {
                                    // take(3) caps the list at three items even if the server
                                    // returns more; the blockingGet works over an in-memory list,
                                    // and a null value makes fromIterable throw, which the handler
                                    // below turns into recommendCache.
                                    return Flowable.just(Observable.fromIterable(result.value)
                                            .take(3).toList().blockingGet());
                                }
                                return Flowable.just(recommendCache);
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, Flowable<List<ItemEntity2>>>() {
                            @Override
                            public Flowable<List<ItemEntity2>> apply(Throwable throwable)
                                    throws Exception {
                                return fallbackToCache(throwable);
                            }

                            Flowable<List<ItemEntity2>> fallbackToCache(Throwable throwable) throws Exception {
                                return Flowable.just(recommendCache);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSubscriber<List<ItemEntity2>>() {
                            @Override
                            public void onNext(List<ItemEntity2> recommendations) {
                                if (view != null) {
                                    List<DataSet.Data> results = new ArrayList<>();
                                    // A null list becomes an empty one, so the ad injectors always
                                    // get a list.
                                    if (recommendations != null) { results.addAll(recommendations); }

                                    List<DataSet.Data> tData = results;
                                    // Ads are injected in two passes, Mtg first and then Mob, each
                                    // using the ad point mapped from pageTag and the value 1; the
                                    // Mob pass needs an Activity and is skipped, with a log entry,
                                    // when none can be found from the view's context.
                                    tData = MtgAdInjector.injectV2(AdPoint.DetailPageHelper.transfer(pageTag), 1, tData);
                                    Activity context = ApplicationContext.getActivityContext(view.getAttachedContext());
                                    if (context != null) {
                                        tData = MobAdInjector.injectV2(context
                                                , AdPoint.DetailPageHelper.transfer(pageTag), 1, tData);
                                    } else {
                                        L.e("lmsg", "mobad activity null");
                                    }

                                    view.showRecommendList(tData);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    /**
     * Builds the hot-comment request; zero or negative ids are left out, and sort always carries
     * orderFlag.
     */
    private Flowable<List<CommentVoImpl>> queryHotComments(long itemId, long authorId,
                                                           long orderFlag) {
        Map<String, Long> params = new HashMap<>(6);
        if (itemId > 0) params.put("id", itemId);
        if (authorId > 0) params.put("autherid", authorId);
        params.put("sort", orderFlag);

        return DetailApiManager.getApi()
                .queryHotCommentList(params)
                .flatMap(new Function<Result<List<CommentVoImpl>>, Flowable<List<CommentVoImpl>>>() {
                    @Override
                    public Flowable<List<CommentVoImpl>> apply(Result<List<CommentVoImpl>> result)
                            throws Exception {
                        return toHotCommentsOrFallback(result);
                    }

                    Flowable<List<CommentVoImpl>> toHotCommentsOrFallback(Result<List<CommentVoImpl>>
                                                                                  result) throws Exception {
                        // Success passes the server list through; a non-success code yields
                        // hotCommentCache.
                        if (result != null && TextUtils.equals(result.code, C.http.HTTP_SUCCESS_STR)) {
                            return Flowable.just(result.value);
                        }
                        return Flowable.just(hotCommentCache);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Flowable<List<CommentVoImpl>>>() {
                    @Override
                    public Flowable<List<CommentVoImpl>> apply(Throwable throwable) throws Exception {
                        return fallbackToCache(throwable);
                    }

                    Flowable<List<CommentVoImpl>> fallbackToCache(Throwable throwable)
                            throws Exception {
                        return Flowable.just(hotCommentCache);
                    }
                });
    }

    /**
     * Builds the first-page latest-comment request: page 1, 20 items, the given sort order,
     * noticeId only when non-empty, and autherid only when the current user's uid is positive.
     */
    private Flowable<List<CommentVoImpl>> queryLatestComments(long itemId,
                                                              int order, @Nullable String noticeId) {
        Map<String, String> params = new HashMap<>(6);
        params.put("page", "1");
        params.put("type", "essay_detail");
        params.put("repostid", String.valueOf(itemId));
        params.put("limit", String.valueOf(20));
        params.put("sort", String.valueOf(order));
        if (!TextUtils.isEmpty(noticeId)) {
            params.put("noticeId", noticeId);
        }

        // For a signed-in user the uid is sent as autherid.
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }

        return DetailApiManager.getApi()
                .queryLatestCommentList(params)
                .flatMap(new Function<Result<List<CommentVoImpl>>, Flowable<List<CommentVoImpl>>>() {
                    @Override
                    public Flowable<List<CommentVoImpl>> apply(Result<List<CommentVoImpl>> result)
                            throws Exception {
                        return toLatestCommentsOrFallback(result);
                    }

                    Flowable<List<CommentVoImpl>> toLatestCommentsOrFallback(Result<List<CommentVoImpl>>
                                                                                     result) throws Exception {
                        // Success passes the server list through; a non-success code or an error
                        // below yields a fallback list, so this side of the zip always emits.
                        if (result != null && TextUtils.equals(result.code, C.http.HTTP_SUCCESS_STR)) {
                            return Flowable.just(result.value);
                        }
                        return Flowable.just(hotCommentCache);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Flowable<List<CommentVoImpl>>>() {
                    @Override
                    public Flowable<List<CommentVoImpl>> apply(Throwable throwable) throws Exception {
                        return fallbackToCache(throwable);
                    }

                    Flowable<List<CommentVoImpl>> fallbackToCache(Throwable throwable) throws Exception {
                        return Flowable.just(hotCommentCache);
                    }
                });
    }

    /**
     * Loads later pages of latest comments; page 1 or lower is refused because queryComments loads
     * it, and lastCommentId is sent as lastPartId alongside the page number.
     */
    public void queryCommentList(long repostId,
                                 int page,
                                 int lastCommentId,
                                 @Nullable String noticeId,
                                 int order,
                                 OnRetryClickListener listener) {

        if (page <= 1) return;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("type", "essay_detail");
        map.put("lastPartId", String.valueOf(lastCommentId));
        map.put("repostid", String.valueOf(repostId));
        map.put("sort", String.valueOf(order));
        map.put("limit", String.valueOf(20));

        if (!TextUtils.isEmpty(noticeId)) {
            map.put("noticeId", noticeId);
        }

        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }

        addDisposable(
                DetailApiManager.getApi().queryLatestCommentList(map)
                        .compose(RxSchedulers.<List<CommentVoImpl>>applyFlowableIo())
                        .subscribeWith(new PaginationRetrofitSubscriber3<List<CommentVoImpl>>(page, listener) {
                            @Override
                            public void onSuccess(List<CommentVoImpl> data) {
                                // The base class handles the page first, then the view receives
                                // the data with its page number.
                                super.onSuccess(data);
                                if (view != null) {
                                    view.showLatestComment(page, data);
                                }
                            }

                            @Override
                            protected void onAlwaysEmpty() {
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                                if (view != null) {
                                    // On failure the view still gets a call for this page, with
                                    // null data.
                                    view.showLatestComment(page, null);
                                }
                            }

                            @Override
                            protected void dispatchRetryListener(OnRetryClickListener retryListener) {
                                if (null != view) view.onFetchLatestCommentFailure(retryListener);
                            }
                        })
        );
    }

    /**
     * Deletes the post; unlike the comment methods there is no early return, and a non-positive id
     * is just left out of the map.
     */
    public void deletePost(long repostId, long selfId) {
        Map<String, Long> map = new HashMap<>(4);
        if (repostId > 0) map.put("id", repostId);
        if (selfId > 0) map.put("autherid", selfId);

        addDisposable(
                DetailApiManager.getApi().deletePost(map)
                        .compose(RxSchedulers.<String>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                if (view != null) {
                                    view.onDeletePost();
                                }
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                            }
                        })
        );
    }

    /**
     * Follows userId on behalf of the current user, whose uid is read from IUserInfoHolder at call
     * time; the Integer the server returns is passed to the view unchanged.
     */
    public void followSomeone(long userId) {
        addDisposable(
                DetailApiManager.getApi()
                        .followSomeone(userId, IUserInfoHolder.userInfo.getUid())
                        .compose(RxSchedulers.<Integer>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<Integer>() {
                            @Override
                            public void onSuccess(Integer result) {
                                super.onSuccess(result);
                                if (view != null) {
                                    view.onFollowSomeoneSuccess(result);
                                }
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                            }
                        })
        );
    }

    /**
     * Unfollows userId on behalf of the current user; the view is told only on success.
     */
    public void unfollowSomeone(long userId) {
        addDisposable(
                DetailApiManager.getApi()
                        .unfollowSomeone(userId, IUserInfoHolder.userInfo.getUid())
                        .compose(RxSchedulers.<Void>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                super.onSuccess(result);
                                if (view != null) {
                                    view.onUnfollowSomeone();
                                }
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                            }
                        })
        );
    }

    /**
     * Returns false once the view is detached, and otherwise asks the view.
     */
    public boolean isFrontendActivity() {
        if (null == view) return false;
        return view.isFrontendActivity();
    }
}
