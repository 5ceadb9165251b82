/*
 * Contract for a view that, besides the common view behaviour, exposes its fragment, a dialog root
 * layout and hooks for starting and finishing a refresh.
 */
package com.ralrarix.motorfans.modules.home.near;

import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.zenderen.android.mvp.ICommonView;

public interface HomeNearContract {

    interface IView extends ICommonView {
        Fragment getSupportFragment();
        FrameLayout getDialogRootView();
        void startRefresh();
        void refreshFinish();
    }
}
