package com.ralrarix.motorfans.modules.mine.record;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import java.util.List;

/**
 * MVP contract for one record list tab. The view renders pages, and the presenter fetches them per
 * user and type.
 */
interface Contract {
    interface View extends ICommonView{

        // 装载新的或刷新记录list数据
        void displayRecords(int pageInit, List<PostRecordItemBean> records);

        /**
         * 加载下一页数据失败
         *
         * 初始化数据没影响
         */
        void onLoadMoreError(OnRetryClickListener listener);

        /**
         * 是否有已持有的数据
         *
         * 无需区分是刷新还是加载下一页
         * @return 是否
         */
        boolean hasHoldData();
    }

    interface Presenter extends IBasePresenter<View>{
        /**
         * Page size for record requests. The web API rejects a limit below 1.
         */
        int DEFAULT_PAGE_SIZE = 20;

        /**
         * 拉取发布记录列表数据
         * @param pageInit 初始页
         * @param type 类型 详见{@link RecordType}
         * @param listener 加载下一页 失败重试 监听
         */
        void fetchRecords(int uid, int pageInit, String type, OnRetryClickListener listener);
    }
}
