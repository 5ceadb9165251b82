package com.ralrarix.motorfans.modules.home.tag.sub;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.base.ItemEntity;

import java.util.List;

/**
 * MVP contract of a sub tag's list: pages of a tag's items of one position type.
 */
public interface Contact {

    interface View extends ICommonView {

        void showTasks(List<ItemEntity> tasks);

        void showNetErrorView();
    }

    interface Presenter extends IBasePresenter<View> {

        void fetchNetTask(int id, int page, int positionType);
    }
}
