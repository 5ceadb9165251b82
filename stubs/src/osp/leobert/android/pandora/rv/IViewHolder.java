/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora.rv;

/**
 * A view holder that shows one item of type T.
 */
public interface IViewHolder<T> {

    void setData(T data);
}
