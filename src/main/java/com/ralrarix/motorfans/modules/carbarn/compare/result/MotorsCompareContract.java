/*
 * Declares the contract between the compare-result screen and its presenter. The View side
 * receives float-button data, sticky group headers, the config adapter and scroll requests, and it
 * exposes its header RecyclerView and Activity. Presenter declares no methods.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorAttrV2;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultGroupVOImpl;

import java.util.List;

public class       MotorsCompareContract {

    interface Presenter {

    }

    public interface View extends ICommonView {
        void setFloatButtonData(List<MotorAttrV2> data);

        void refreshStickyView(ResultGroupVOImpl resultGroupVO);

        void initConfigAdapter(RvAdapter2 adapter2);

        void outerRecyclerViewScroll(int position);

        RecyclerView getHeadRecyclerView();

        Activity getAttachedActivity();
    }


}
