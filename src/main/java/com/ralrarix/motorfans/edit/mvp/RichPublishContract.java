package com.ralrarix.motorfans.edit.mvp;

import android.app.Activity;

import com.zenderen.android.mvp.ICommonView;

/**
 * Contract of the rich (article / answer) publish screen.
 */
public class RichPublishContract {
    public interface View extends ICommonView {

        void setToolbarTitle(String title);

        /**
         * smoothScroll true puts the item at the top; false leaves it 500dp below the top edge.
         */
        void scrollToPosition(int index, boolean smoothScroll);

        /**
         * A null or empty tip hides the tip view.
         */
        void setToolBarTip(String tip);

        /**
         * Presenters start screens and show dialogs from this activity.
         */
        Activity getAttachActivity();
    }
}
