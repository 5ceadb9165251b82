/*
 * Stand-in for the RecyclerView decoration library (osp.leobert.android.rvdecoration), written
 * for this project from its callers; not the library's own code.
 */
package osp.leobert.android.rvdecoration.listener;

/**
 * Names the group of each adapter position; neighbouring positions of the same name form a group.
 */
public interface GroupDataSet {

    String getGroupName(int position);
}
