/*
 * Shows one large zoomable image with its caption as a recycler list row. The adapter builds rows
 * through the nested Creator, which inflates the layout and passes its ItemInteract in. On each
 * bind, setData stores the item, sets the zoom steps and caption, and loads the image. An address
 * containing ".gif" goes through the custom loader with placeholder and failure images; any other
 * address goes to the lazy loader.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

import uk.co.senab.photoview.PhotoView;

public class BigImageVH2 extends AbsViewHolder2<BigImageVO2Impl> {
    private BigImageVO2Impl data;
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.tv_desc)
    TextView mTextDesc;
    private final ItemInteract interact;

    public BigImageVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(BigImageVO2Impl dt) {
        this.data = dt;

        // Sets minimum, medium and maximum zoom to 1x, 3x and 6x.
        mPhotoView.setScaleLevels(1.0f, 3.0f, 6.0f);
        mTextDesc.setText(data.getDesc());
        loadImage();
    }

    private void loadImage() {
        // getOrgUrl falls back to the thumbnail address, so this tests whichever address will
        // load. The match is a plain substring, so ".gif" anywhere in the address counts. A null
        // address skips this branch and goes to the lazy loader.
        if (data.getOrgUrl() != null && data.getOrgUrl().contains(".gif")) {
            ImageLoader.Factory.with(getContext())
                    .custom(mPhotoView)
                    .load(GlideUrlFactory.webp(data.getOrgUrl()))
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .into(mPhotoView);
        } else {
            ImageLoader.Factory.with(getContext())
                    .lazy(mPhotoView, data.getOrgUrl());
        }
    }

    /**
     * Rows get the same ItemInteract that this creator was built with.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<BigImageVO2Impl> createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_big_image, parent, false);
            return new BigImageVH2(v, interact);
        }
    }

    public interface ItemInteract {
    }


}
