/*
 * Narrower MVP contract for hot search keys only: the presenter exposes fetch and interval
 * methods, and the view shows one current key.
 */
package com.ralrarix.motorfans.modules.home;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;

public interface HomeContactV2 {
    interface Presenter extends IBasePresenter<View>{
        void intervalSearchKeys();
        void fetchHotSearchKeys();
    }
    interface View extends ICommonView{
        void displayHotSearchKey(String currentKey);
    }
}
