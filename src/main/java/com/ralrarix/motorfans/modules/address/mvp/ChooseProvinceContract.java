/*
 * Declares the roles on the province screen: the presenter receives the list, the all-city flag
 * and forwarded activity results, and the view adds nothing to ICommonView.
 */
package com.ralrarix.motorfans.modules.address.mvp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;

public interface ChooseProvinceContract {
    interface IPresenter extends IBasePresenter<ChooseProvinceContract.IView>{
        void initRecyclerView(RecyclerView rv);
        void initData(boolean showAllCity);
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface IView extends ICommonView {
    }
}
