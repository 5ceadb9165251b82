/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora.rv;

import android.view.ViewGroup;

/**
 * Makes the view holders of one view type; the holder must be a RecyclerView.ViewHolder.
 */
public abstract class ViewHolderCreator<T> {

    public abstract IViewHolder createViewHolder(ViewGroup parent);
}
