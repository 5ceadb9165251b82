/*
 * Sets the terms between view and presenter for the question detail screen. The presenter loads
 * the question, pages answers by sort order and toggles collection, and it reports each result
 * through the matching View callback.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.base.LoadMoreLayout;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.event.CollectChangedEvent;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.qa.detail.bean.AnswerListDTO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionDetailDTO;

public interface Contract {
    interface View extends ICommonView {
        void displayQuestionDetail(QuestionDetailDTO detail);
        void showDetailEmpty(String message);
        /**
         * Passes back the page and order of the request. QuestionDetailDataSet.updateAnswers takes
         * the same three values and ignores lists whose order is no longer the current one.
         */
        void displayAnswerList(int page, String order, AnswerListDTO answerList);
        void onNoMore2Load();
        void onLoadMoreError(LoadMoreLayout.OnRetryClickListener retryListener);
        void onQuestionCollected();
        void onQuestionUnCollected();

        void onCollectChangedEvent(CollectChangedEvent event);

        void onPublishSuccessEvent(PublishResultEvent event);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Answer page size. As an interface field it is implicitly public, static and final.
         */
        public static final int DEFAULT_PAGE_SIZE = 20;
        void fetchQuestionDetail(int autherId, OnRetryClickListener retryListener);
        void fetchAnswers(int page, int autherId, String order, OnRetryClickListener retryListener);
        void toggleCollect(int targetId, int to, int autherId);
    }
}
