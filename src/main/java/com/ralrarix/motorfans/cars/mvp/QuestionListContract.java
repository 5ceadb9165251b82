package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;

import java.util.List;

/**
 * 云问答列表
 */
public interface QuestionListContract {

    interface View extends ICommonView {

        /**
         * @param data 一页的问答(含广告)
         * @param pc   下一页的游标(本页最后一条的id)
         */
        void showQuestionList(List<DataSet.Data> data, String pc);

        void showQuestionListError();
    }

    interface Presenter {

        /**
         * @param topicId    车型id
         * @param lastPartId 上一页最后一条的id，首页为 "-1"
         */
        void queryQuestionList(String topicId, String lastPartId);
    }
}
