/*
 * Stand-in for the RecyclerView swipe-menu library (osp.leobert.android.rvswipeitem), written for
 * this project from its callers; not the library's own code.
 */
package osp.leobert.android.rvswipeitem.swipe;

/**
 * Hears taps on the items of a swipe menu.
 */
public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable       the swiped item, to close its menu
     * @param adapterPosition adapter position of the swiped item
     * @param menuPosition    index of the tapped item in its menu
     * @param direction       1 for the left menu, -1 for the right menu
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
