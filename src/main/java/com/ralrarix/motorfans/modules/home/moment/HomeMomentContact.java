/*
 * Pairs the presenter and view interfaces of the moment home screen: the presenter fetches message
 * status and checks the mine-tab dot, and the view shows those results and switches pages.
 */
package com.ralrarix.motorfans.modules.home.moment;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;

public class HomeMomentContact {

    interface Presenter extends IBasePresenter<View2> {

        void getMessageStatusFromNet();

        void checkMineNewDote(int mineNotify);
    }

    interface View2 extends ICommonView {

        void showMessage(MessageEntity messageEntity);

        void showMineMessageNote();

        void switchViewPager(int position);
    }

}
