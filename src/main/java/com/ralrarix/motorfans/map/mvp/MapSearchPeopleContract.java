/*
 * Declares the View contract that a map search screen implements, covering the loading and end
 * states, the guide, the list, the total count, the range text and the map size.
 */
package com.ralrarix.motorfans.map.mvp;

import android.graphics.Point;

import com.zenderen.android.mvp.ICommonView;

public class MapSearchPeopleContract {

    public interface View extends ICommonView {

        void hideSearchLoadingView(String msg);

        Point getMapSize();

        void showSearchLoadingView();

        void setSearchRangeText(int range);

        void showCurrentTotalCount(int count);

        void showGuide();

        void openList();

        void setSearchEnd();
    }
}
