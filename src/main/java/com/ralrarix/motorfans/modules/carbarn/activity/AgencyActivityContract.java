/*
 * Declares only the view side, which adds nothing to ICommonView.
 */
package com.ralrarix.motorfans.modules.carbarn.activity;

import com.zenderen.android.mvp.ICommonView;

/**
 * 经销商活动列表(某经销商的活动，或我收藏的活动)
 */
public interface AgencyActivityContract {

    interface IView extends ICommonView {
    }
}
