/*
 * Stand-in for the RecyclerView swipe-menu library (osp.leobert.android.rvswipeitem), written for
 * this project from its callers; not the library's own code.
 */
package osp.leobert.android.rvswipeitem.swipe;

/**
 * Something whose swipe menu can be closed.
 */
public interface Closeable {

    void smoothCloseMenu();
}
