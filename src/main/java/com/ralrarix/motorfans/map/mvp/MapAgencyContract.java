/*
 * Declares the calls a presenter makes on its view: map pixel size, search range and count text,
 * opening a list, search loading state, a guide drawable and search end.
 */
package com.ralrarix.motorfans.map.mvp;

import android.graphics.Point;
import android.support.annotation.DrawableRes;

import com.zenderen.android.mvp.ICommonView;

public interface MapAgencyContract {

    interface IView extends ICommonView {
        Point getMapSize();

        void setSearchRangeText(int distance);

        void showCurrentTotalCount(int currentAgencyCount);

        void openList();

        void hideSearchLoadingView(String text);

        void showSearchLoadingView();

        void showGuide(@DrawableRes int res);

        void setSearchEnd();
    }
}
