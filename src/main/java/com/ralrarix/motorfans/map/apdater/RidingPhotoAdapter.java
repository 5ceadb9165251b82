/*
 * Shows photos from a list of file path strings: each row inflates the riding-photo item layout
 * and hands its path to the shared image loader.
 */
package com.ralrarix.motorfans.map.apdater;

import android.widget.ImageView;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;

public class RidingPhotoAdapter extends BaseRecyclerViewAdapter<String> {

    public RidingPhotoAdapter() {
        super(R.layout.item_riding_photo);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder viewHolder, int position, String item) {
        ImageView ivPhoto = (ImageView) viewHolder.getView(R.id.iv_photo);
        // The loader is bound to this row's image view and reads the item as a local file path.
        ImageLoader.Factory.with(ivPhoto).file(ivPhoto, item);
    }
}
