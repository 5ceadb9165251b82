package com.ralrarix.motorfans.edit.mvp;

import com.zenderen.android.mvp.ICommonView;

/**
 * Contract of the screen that picks ridings to relate to an article.
 */
public class ChooseRidingContract {
    public interface View extends ICommonView {

        /**
         * The last page was short: nothing more to load.
         */
        void onListNoMore();

        /**
         * A full page arrived: more may follow.
         */
        void onListEndMore();

        /**
         * A later page failed; the items already loaded stay.
         */
        void onLoadError(String msg);
    }

    /**
     * The presenter side declares nothing; the view side is the whole contract.
     */
    public interface Presenter {
    }
}
