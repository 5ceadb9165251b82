/*
 * Fills the two view fields of IndexCollectionVH2 from a row's root view and later clears them.
 * The constructor looks up each view by id and fails if the view is missing or has the wrong type.
 * unbind drops the holder reference and sets both fields to null.
 */
package com.ralrarix.motorfans.modules.index.minivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class IndexCollectionVH2_ViewBinding implements Unbinder {
    private IndexCollectionVH2 collectionVH;

    @UiThread
    public IndexCollectionVH2_ViewBinding(IndexCollectionVH2 collectionVH, View source) {
        this.collectionVH = collectionVH;
        collectionVH.miniVideoTitle = Utils.findRequiredViewAsType(source, R.id.mini_video_title, "field 'miniVideoTitle'", TextView.class);
        collectionVH.miniVideoRecycler = Utils.findRequiredViewAsType(source, R.id.mini_video_recycler, "field 'miniVideoRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexCollectionVH2 collectionVH = this.collectionVH;
        // A second unbind finds the reference already null and throws.
        if (collectionVH == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.collectionVH = null;

        collectionVH.miniVideoTitle = null;
        collectionVH.miniVideoRecycler = null;
    }
}
