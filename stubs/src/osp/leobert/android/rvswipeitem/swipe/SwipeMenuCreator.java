/*
 * Stand-in for the RecyclerView swipe-menu library (osp.leobert.android.rvswipeitem), written for
 * this project from its callers; not the library's own code.
 */
package osp.leobert.android.rvswipeitem.swipe;

/**
 * Fills the left and right menus of a swipe item.
 */
public interface SwipeMenuCreator {

    /**
     * @param viewType the view type given to {@link SwipeMenuAdapterHelper#helpCreateSwipeView}
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
