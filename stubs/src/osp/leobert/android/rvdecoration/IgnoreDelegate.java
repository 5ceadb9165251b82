/*
 * Stand-in for the RecyclerView decoration library (osp.leobert.android.rvdecoration), written
 * for this project from its callers; not the library's own code.
 */
package osp.leobert.android.rvdecoration;

/**
 * Tells which adapter positions get no group header.
 */
public interface IgnoreDelegate {

    boolean isIgnore(int position);
}
