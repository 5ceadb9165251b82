/*
 * View contract for the image pager: select a tab by index, build tabs from image categories, and
 * show the index text.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.ImageList;

import java.util.List;

public interface MotorBarnImageContract {
    interface IView extends ICommonView {
        void setTabSelected(int modelIndex);

        void initTab(List<ImageList> imageLists);

        void showIndex(String totalIndex);
    }
}
