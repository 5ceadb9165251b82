/*
 * Contract for one new-motor list. The presenter loads the page that is set in the search dto, and
 * the view either appends that page with its number or, when a later page fails, shows a retry in
 * the footer using the listener it is given.
 */
package com.ralrarix.motorfans.modules.carbarn.neo;

import android.support.annotation.NonNull;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.carbarn.neo.bean.NeoMotorInfo;
import com.ralrarix.motorfans.modules.carbarn.neo.bean.NeoMotorsSearchDto;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.util.List;

/**
 * 新车列表(一个月份或即将上市)
 */
interface Contract {

    interface Presenter {
        void getNewMotorList(@NonNull NeoMotorsSearchDto dto, @NonNull OnRetryClickListener listener);
    }

    interface View extends ICommonView {

        /**
         * @param page 这页的页码，1 为首页
         */
        void appendData(int page, List<NeoMotorInfo> items);

        /**
         * 非首页加载失败，在列表尾部重试
         */
        void onLoadMoreError(OnRetryClickListener listener);
    }
}
