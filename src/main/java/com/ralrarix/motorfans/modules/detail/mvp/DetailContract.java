/*
 * Defines the callbacks the detail screen's presenter calls for loading the detail, favoriting,
 * praising posts and comments, following, comment lists and paging, adding and deleting comments,
 * deleting the post, and recommendations. COMMENT 261 and POST 606 tell whether a praise or a
 * comment targets a comment item or the article itself. The Target annotation limits int arguments
 * to these two values at compile time. CommentListPresenter switches on the same constants.
 */
package com.ralrarix.motorfans.modules.detail.mvp;

import android.support.annotation.IntDef;
import android.util.Pair;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVO2;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface DetailContract {
    interface View extends ICommonView {
        void showDetail(ArticleDetailBean bean, ArticleDetailVO2 vo);

        void showDetailError();

        void onFavoriteSuccess();

        void onPraiseSuccess(int type, int status);

        void onFollowSomeoneSuccess(Integer uId);

        void onUnfollowSomeone();

        void showDetailEmpty(String message);

        void showCommentList(Pair<List<CommentVoImpl>, List<CommentVoImpl>> data);

        void showLatestComment(int total, List<CommentVoImpl> comments);

        /**
         * The listener is passed in with the failure so the view can offer the same fetch again.
         */
        void onFetchLatestCommentFailure(OnRetryClickListener listener);

        void onAddCommentSuccess(CommentVoImpl data);

        void onCommentPraiseToggled(CommentVoImpl comment, int praiseState);

        void onAddCommentFailure();

        void onDeleteCommentSuccess();

        void onDeletePost();

        void showRecommendList(List<DataSet.Data> data);

        /**
         * BaseDetailView fixes this at false and marks it deprecated.
         */
        boolean isFrontendActivity();
    }

    interface Presenter {

    }

    /**
     * 评论项
     */
    int COMMENT = 261;
    /**
     * 文章
     */
    int POST = 606;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({COMMENT, POST})
    @interface Target {
    }
}
