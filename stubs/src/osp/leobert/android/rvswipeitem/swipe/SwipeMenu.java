/*
 * Stand-in for the RecyclerView swipe-menu library (osp.leobert.android.rvswipeitem), written for
 * this project from its callers; not the library's own code.
 */
package osp.leobert.android.rvswipeitem.swipe;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one side of a swipe item, laid out in a row or a column.
 */
public class SwipeMenu {
    private int orientation = LinearLayout.HORIZONTAL;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    /**
     * @param orientation {@link LinearLayout#HORIZONTAL} or {@link LinearLayout#VERTICAL}
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    int getOrientation() {
        return orientation;
    }

    List<SwipeMenuItem> getItems() {
        return items;
    }
}
