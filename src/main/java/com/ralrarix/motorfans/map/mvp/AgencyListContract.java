package com.ralrarix.motorfans.map.mvp;

import com.zenderen.android.mvp.ICommonView;

/**
 * Contract of the service-point list (MotorServiceListActivity with AgencyListPresenter).
 */
public interface AgencyListContract {

    interface View extends ICommonView {

        /**
         * The chosen province/city changed to name; the list is loaded again.
         */
        void displayLocation(String name);

        /**
         * A new first page arrived: back to the top of the list.
         */
        void notifyRecyclerScroll2Top();
    }
}
