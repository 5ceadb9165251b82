/*
 * Drives the question detail screen: it loads a question, loads pages of its answers, and toggles
 * whether the current user has collected the question. Each of these is an Rx request whose
 * subscription is handed to addDisposable. Each request gets its own inner subscriber, which turns
 * success, transport failure and server error codes into calls on the view. The current user's uid
 * is read from IUserInfoHolder on each call, not stored. Toggling collection logs an event before
 * the request is sent, and its subscriber shows a loading dialog that its completion and failure
 * callbacks dismiss.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.http.factory.ApiManager;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.qa.detail.bean.AnswerListDTO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionDetailDTO;

import io.reactivex.disposables.Disposable;

class QuestionDetailPresenter extends BasePresenter<Contract.View> implements Contract.Presenter {

    public QuestionDetailPresenter(Contract.View view) {
        super(view);
    }

    @Override
    public void fetchQuestionDetail(int questionId, OnRetryClickListener retryClickListener) {
        // A missing user and a uid of 0 both become null, so the request never carries 0 as a uid;
        // for example a logged-out user with userInfo null sends null.
        Integer uid = IUserInfoHolder.userInfo != null && IUserInfoHolder.userInfo.getUid() != 0 ? IUserInfoHolder.userInfo.getUid() : null;
        Disposable disposable = QuestionDetailWebApi.Factory.getInstance().getQuestionDetail(questionId, uid)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new QuestionDetailSubscriber(retryClickListener));
        // Registers the subscription with the base presenter so it is tracked with the presenter's
        // other requests.
        addDisposable(disposable);
    }

    @Override
    public void toggleCollect(int collect, int mid, int questionId) {
        // Any negative argument drops the request silently: no log entry, no dialog and no view
        // callback.
        if (collect < 0 || mid < 0 || questionId < 0) {
            return;
        }
        // collect 0 selects the first log key and any other value selects the second; the key
        // strings are passed through as they are.
        String laKey = collect == 0 ? "A_H1T0051000628" : "A_H1T0051000627";
        // The log records the question id under reality_id and the fixed type topic_detail, the
        // same type string sent to addFavorite below.
        MotorLogManager.getInstance().updateLog(laKey,new String[]{"reality_id", "reality_type"},new String[]{String.valueOf(questionId), "topic_detail"});
        Disposable d = ApiManager.getApi().addFavorite(collect, mid, "topic_detail", questionId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CollectSubscriber(collect));
        addDisposable(d);
    }

    @Override
    public void fetchAnswers(int questionId, int page, String sort, OnRetryClickListener retryClickListener) {
        // Same uid rule as fetchQuestionDetail: no user, or a uid of 0, sends null.
        Integer uid = IUserInfoHolder.userInfo != null && IUserInfoHolder.userInfo.getUid() != 0 ? IUserInfoHolder.userInfo.getUid() : null;
        // The page and sort are captured in AnswerListSubscriber so that the view gets them back
        // with the result and can place the page it receives.
        Disposable d = QuestionDetailWebApi.Factory.getInstance().getAnswerList(uid, questionId, page, DEFAULT_PAGE_SIZE, sort)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new AnswerListSubscriber(page, sort, retryClickListener));
        addDisposable(d);
    }

    /**
     * Shows the loading view when the request starts, then replaces it with the question, an empty
     * state, or an error view that carries the retry listener.
     */
    private class QuestionDetailSubscriber extends CommonRetrofitSubscriber<QuestionDetailDTO> {

        OnRetryClickListener retryListener;

        public QuestionDetailSubscriber(OnRetryClickListener retryListener) {
            this.retryListener = retryListener;
        }


        protected void onStart() {
            super.onStart();
            viewInterface().showLoadingView();
        }

        @Override
        public void onSuccess(QuestionDetailDTO o) {
            handleDetail(o);
        }

        /**
         * Calls the base onSuccess first, then shows the detail, and only then removes the loading
         * state view.
         */
        public void handleDetail(QuestionDetailDTO questionDetailDTO) {
            super.onSuccess(questionDetailDTO);
            viewInterface().displayQuestionDetail(questionDetailDTO);
            viewInterface().dismissStateView();
        }

        @Override
        public void onFailure(RetrofitException throwable) {
            super.onFailure(throwable);
            throwable.printStackTrace();
            viewInterface().showErrorView(retryListener);
        }

        /**
         * Codes 101006 and 101007 show the empty detail state with the server's message; every
         * other error code shows the error view with the retry listener.
         */
        @Override
        protected void onFailureCode(int code, Result<QuestionDetailDTO> result) {
            super.onFailureCode(code, result);
            switch (code) {
                case 101006:
                case 101007:
                    if (view != null) {
                        view.showDetailEmpty(result.msg);
                    }
                    break;
                default:
                    if (viewInterface() != null) {
                        viewInterface().showErrorView(retryListener);
                    }
                    break;
            }
        }
    }

    /**
     * Delivers answer pages to the view together with the page and sort they were requested with;
     * page itself is kept by the base pagination subscriber.
     */
    private class AnswerListSubscriber extends PaginationRetrofitSubscriber3<AnswerListDTO> {
        private String sort;

        public AnswerListSubscriber(int page, String sort, OnRetryClickListener retryClickListener) {
            super(page, retryClickListener);
            this.sort = sort;
        }

        @Override
        public void onSuccess(AnswerListDTO o) {
            handleAnswers(o);
        }

        public void handleAnswers(AnswerListDTO answerListDTO) {
            super.onSuccess(answerListDTO);
            if (viewInterface() != null) {
                viewInterface().displayAnswerList(page, sort, answerListDTO);
            }
        }


        /**
         * Reached through the base pagination subscriber; it tells the view that there is nothing
         * more to load.
         */
        @Override
        protected void onAlwaysEmpty() {
            viewInterface().onNoMore2Load();
        }

        /**
         * A failed page is shown as a load-more error with the retry listener, not as a
         * full-screen error view.
         */
        @Override
        protected void dispatchRetryListener(OnRetryClickListener retryListener) {
            if (viewInterface() != null) {
                viewInterface().onLoadMoreError(retryListener);
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }
    }


    /**
     * Keeps the requested state so that callbacks know which way the toggle went: 1 is a request
     * to collect, and any other value is a request to uncollect.
     */
    private class CollectSubscriber extends CommonRetrofitSubscriber<Void> {
        private final int collectState;

        public CollectSubscriber(int collectState) {
            this.collectState = collectState;
        }


        @Override
        public void onSuccess(Void o) {
            handleCollectSuccess(o);
        }

        @Override
        protected void onStart() {
            super.onStart();
            if (view != null) {
                view.showLoadingDialog("");
            }

        }


        /**
         * Success confirms the requested state: collectState 1 reports collected, and any other
         * value reports uncollected.
         */
        public void handleCollectSuccess(Void o) {
            if (view != null) {
                if (1 == collectState) {
                    view.onQuestionCollected();
                } else {
                    view.onQuestionUnCollected();
                }
            }
        }

        /**
         * A transport failure reports the opposite of the requested state, which puts the view
         * back where it was; for example a failed collect with collectState 1 reports uncollected.
         */
        @Override
        public void onFailure(RetrofitException throwable) {
            super.onFailure(throwable);
            if (view != null) {
                view.dismissLoadingDialog();
                if (1 == collectState) {
                    view.onQuestionUnCollected();
                } else {
                    view.onQuestionCollected();
                }
            }
        }

        /**
         * For the two handled codes the view shows the state the server reports, not the requested
         * one; any other code only dismisses the dialog and leaves the view state unchanged.
         */
        @Override
        protected void onFailureCode(int code, Result<Void> result) {
            super.onFailureCode(code, result);
            if (view != null) {
                view.dismissLoadingDialog();
                if (602001 == code) {  // 已收藏
                    view.onQuestionCollected();
                } else if (602002 == code) { // 尚未收藏
                    view.onQuestionUnCollected();
                }
            }
        }

        /**
         * Dismisses the dialog after a normal finish; the failure callbacks dismiss it themselves.
         */
        @Override
        public void onComplete() {
            super.onComplete();
            if (view != null) {
                view.dismissLoadingDialog();
            }
        }
    }
}
