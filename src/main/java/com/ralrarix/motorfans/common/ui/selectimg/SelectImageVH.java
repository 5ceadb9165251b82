/*
 * Shows one image cell in the media grid: the thumbnail, a badge holding the pick order, and an
 * overlay while the image is picked. Taps are not handled here but passed to the ItemInteract
 * given at construction. The badge reports a select toggle, and the rest of the cell reports a
 * preview together with its adapter position. Creator inflates the cell layout and hands the same
 * ItemInteract to every holder it builds.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;

public class SelectImageVH extends AbsViewHolder<ISelectMediaVO> {
    @BindView(R.id.iv_image)
    ImageView mIVImage;
    @BindView(R.id.view_folder)
    View mViewFolder;
    @BindView(R.id.tv_select)
    TextView mTVSelect;

    ItemInteract interact;
    ISelectMediaVO data;

    public SelectImageVH(View view, ItemInteract interact) {
        super(view);
        this.interact = interact;
        ButterKnife.bind(this, view);
    }

    @Override
    public void setData(ISelectMediaVO data) {
        // The thumbnail is reloaded only when the cover path differs from the last bound item, so
        // rebinding the same image after only its index changed starts no new load. The first bind
        // always loads because data is still null.
        boolean coverChanged = this.data == null || !this.data.getCover().equals(data.getCover());
        this.data = data;
        if (coverChanged) {
            ImageLoader.Factory.with(getContext()).file(mIVImage, this.data.getCover());
        }

        // An index above zero means picked: the badge shows that number (e.g. 3) on the red oval
        // and the overlay is visible. Zero or below clears the text, hides the overlay and shows
        // the unpicked icon.
        if (this.data.getIndex() > 0) {
            mViewFolder.setVisibility(View.VISIBLE);
            mTVSelect.setText(String.valueOf(this.data.getIndex()));
            mTVSelect.setBackgroundResource(R.drawable.shape_oval_e5332c);
        } else {
            mViewFolder.setVisibility(View.GONE);
            mTVSelect.setText("");
            mTVSelect.setBackgroundResource(R.drawable.icon_fabu_img_weixuan);
        }
        // Both listeners read the field data at click time rather than the parameter, so a
        // recycled holder reports the item it was bound to last.
        mTVSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null) interact.onImageSelectClick(SelectImageVH.this.data);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null)
                    interact.onImageClick(getAdapterPosition(), SelectImageVH.this.data);
            }
        });
    }

    public interface ItemInteract {
        void onImageSelectClick(ISelectMediaVO data);

        void onImageClick(int position, ISelectMediaVO data);
    }


    public static class Creator extends ViewHolderCreator {
        private ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_select_image, parent, false);
            return new SelectImageVH(itemView, interact);
        }
    }
}
