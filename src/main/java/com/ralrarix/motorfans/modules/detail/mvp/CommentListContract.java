/*
 * Declares the callbacks a comment list screen gets from its presenter after comments are loaded,
 * added, deleted or praised. It also holds the two sort codes, AESC 0 and DESC 1, which the Sort
 * annotation allows as a sort argument.
 */
package com.ralrarix.motorfans.modules.detail.mvp;

import android.support.annotation.IntDef;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface CommentListContract {
    interface View extends ICommonView {
        void showList(List<CommentVoImpl> list);

        void showListError();

        void onAddCommentSuccess(CommentVoImpl commentVo);

        void onAddCommentFailure();

        void onDeleteCommentSuccess(int position);

        void onPraiseSuccess(int type, int position);
    }

    interface Presenter {

    }

    /**
     * With SOURCE retention the annotation only guides lint checks on int arguments and is gone at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AESC,DESC})
    @interface Sort {}

    /**
     * 时间：正序
     */
    int AESC=0;

    /**
     * 赞：倒叙
     */
    int DESC=1;

}
