/*
 * Shows a list of banners as an auto-playing carousel inside a feed row. The constructor sets up
 * the Banner widget once: its style, its image loader and its click listener. setData runs on
 * every bind: it stores the row's BannerVO, gives its banners to the widget and starts paging. A
 * tap turns the page position back into a BannerEntity through the stored BannerVO and passes it
 * to the ItemInteractDecor supplied by Creator.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Banner carousel of the car barn home. Images load through Glide, and a tap hands the tapped
 * banner to ItemInteractDecor.
 */
public class BannerVH extends AbsViewHolder2<BannerVO> {

    @BindView(R.id.banner_home)
    Banner moShuffViewPager;
    private final ItemInteractDecor interact;
    private BannerVO data;

    public BannerVH(View view, ItemInteractDecor interact) {
        super(view);
        this.interact = interact;
        // Style and indicator position are set only once per holder, because the holder is reused
        // for every bind.
        moShuffViewPager.setBannerStyle(1);
        moShuffViewPager.setIndicatorGravity(7);
        moShuffViewPager.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                // The cast holds because the widget passes back the view made by createImageView
                // below.
                loadImage(context, path, (ImageView) imageView);
            }

            public void loadImage(final Context context, Object path, ImageView imageView) {
                // The item's path is turned into text and requested as webp. The placeholder
                // follows the day/night setting, and the picture is cropped to fill with a 9-pixel
                // corner radius.
                GlideApp.with(getContext()).load(GlideUrlFactory.webp(path.toString()))
                        .placeholder(DayNightDao.getPlaceHolderDrawableId())
                        .transforms(new CenterCrop(), new RoundedCorners(9))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        });
        moShuffViewPager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes the banners last given to setData, so setData must run
                // before the first tap.
                BannerEntity entity = data.getBannerEntity(position);
                if (interact != null)
                    interact.interactItem(entity);
            }
        });
    }

    @Override
    public void setData(BannerVO data) {
        // The data is stored first so that taps look up the banners now on screen.
        this.data = data;
        moShuffViewPager.setImages(data.getBanners());
        // Pages change every 8000 ms, and start runs only after the images and the delay are set.
        moShuffViewPager.setDelayTime(8000);
        moShuffViewPager.start();
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteractDecor interact;

        public Creator(ItemInteractDecor interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<BannerVO> createViewHolder(ViewGroup parent) {
            // The view is inflated against the parent without attaching, so it keeps its layout
            // params from the XML.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_banner, parent, false);
            return new BannerVH(view, this.interact);
        }
    }

    /**
     * This receives banner taps; when it is null, taps do nothing.
     */
    public interface ItemInteractDecor {
        void interactItem(BannerEntity banner);
    }
}
