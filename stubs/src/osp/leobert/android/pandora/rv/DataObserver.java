/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora.rv;

/**
 * Hears the changes of a data set.
 */
public interface DataObserver {

    void onDataSetChanged();
}
