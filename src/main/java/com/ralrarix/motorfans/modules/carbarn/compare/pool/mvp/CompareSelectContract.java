/*
 * Declares the compare-selection page contract. The view shows the candidate list, toggles the
 * compare button and scrolls to the top. The presenter takes page results, adds or removes
 * candidates and starts a comparison.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleCompareHistory;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.CompareCandidateVo;

import java.util.List;

public class CompareSelectContract {

    public interface View extends ICommonView {

        void setCompareButtonEnable(boolean enable);

        void scrollToTop();

        /**
         * 更新候选列表
         * @param entities 最新的候选列表
         */
        void resetCandidates(@Nullable List<CompareCandidateVo> entities);
    }

    public interface Presenter {

        /**
         * Action string that marks an intent as adding a candidate.
         */
        String ACTION_ADD = "action.add";

        /**
         * 页面分发过来的用户操作
         *
         * @param intent
         */
        void onResponse(Intent intent);

        void addOrUpdateCandidate(MotorStyleCompareHistory model);

        void removeCandidate(CompareCandidateVo model);

        void callCompare();
    }
}
