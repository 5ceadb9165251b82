/*
 * Declares the view and presenter pair for the nearby home tab. The presenter loads data, sets up
 * the list and its sticky header, and reacts to a popup filter choice. The view gets a hook before
 * data is handled.
 */
package com.ralrarix.motorfans.modules.home.near;

import android.support.v7.widget.RecyclerView;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.home.vo.ActivityListDTO;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;

/**
 * 首页附近tab view + presenter
 */
class HomeNearContract2 {

    interface IPresenter extends IBasePresenter<IView> {
        void requestData();

        void initStickyHeaderView(RecyclerView recyclerView, FakeStickyHeaderContainer headerContainer);

        void onPopSelected(String index, @ActivityListDTO.TypeName String typeName);

        void initRecyclerView(RecyclerView recyclerView);
    }

    interface IView extends ICommonView {

        void onBeforeHandleData();

    }
}
