/*
 * Declares the view callbacks for a short topic's detail: one receives the result, the other a
 * failure message.
 */
package com.ralrarix.motorfans.group.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.group.vo.ShortTopicDetailVo;

public interface ShortTopicDetailContract {

    interface View extends ICommonView{
        void showTopicDetail(ShortTopicDetailVo vo);
        void showTopicDetailFailed(String msg);
    }

}
