/*
 * Shows a VO's images in a nine-cell grid and reports image taps. One adapter is created per
 * holder and installed in the grid once. setData only swaps the adapter's list, and the adapter
 * loads each cell through ImageLoader with placeholder and failure images. Taps go to ItemInteract
 * with the tapped index and the full list. Attach and detach are forwarded with the last bound VO.
 * Creator gives every holder it builds the same interact.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.view.nineimg.NineImageSetView;
import com.ralrarix.motorfans.view.nineimg.NineImageSetViewAdapter;
import com.ralrarix.motorfans.view.nineimg.OnItemImageClickListener;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * Several pictures in a nine-cell grid; a tap passes the tapped index and the whole set on.
 */
@ViewHolder(alias = "问答-多图", usage = "QuestionDetail *问答详情*", version = 1)
public class ImageSetCardVH extends AbsViewHolder<ImageSetCardVO> {

    /**
     * Must be bound by the time super returns, because the constructor sets its adapter and click
     * listener right away.
     */
    @BindView(R.id.vh_img_set_view)
    NineImageSetView<ImageEntity> nineImageSetView;

    /**
     * Created with an empty list, so the grid has something valid before the first bind.
     */
    private final NineImageSetViewAdapter<ImageEntity> imageSetAdapter;
    private final ItemInteract interact;
    /**
     * Null until the first bind, so the attach and detach callbacks can receive null.
     */
    private ImageSetCardVO data;

    public ImageSetCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // onDisplayImage runs once per visible cell, each time the grid needs that cell's picture.
        imageSetAdapter = new NineImageSetViewAdapter<ImageEntity>(new ArrayList<ImageEntity>()) {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ImageEntity model) {
                // A null entry is handled here without throwing. The placeholder and failure image
                // ids are read from DayNightDao on every load rather than kept in the holder.
                ImageLoader.Factory.with(imageView)
                        .custom(imageView)
                        .load(GlideUrlFactory.webp(model == null ? "" : model.getImgUrl()))
                        .apply(ImageLoader.newDefaultCenterCropRoundConner())
                        .placeholder(DayNightDao.getPlaceHolderId())
                        .fallback(DayNightDao.getLoadFailedLargeImageId())
                        .error(DayNightDao.getLoadFailedLargeImageId())
                        .into(imageView);
            }
        };
        nineImageSetView.setAdapter(imageSetAdapter);
        // The listener is set once per holder and passes through whatever index and list the grid
        // supplies. Without an interact, a tap does nothing.
        nineImageSetView.setItemImageClickListener(new OnItemImageClickListener<ImageEntity>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<ImageEntity> list) {
                if (ImageSetCardVH.this.interact != null) {
                    ImageSetCardVH.this.interact.onItemImageClick(context, imageView, index, list);
                }
            }
        });
    }

    @Override
    public void setData(ImageSetCardVO data) {
        this.data = data;
        // A null image set becomes an empty list so the adapter never receives null. Otherwise the
        // VO's list is handed over as it is.
        imageSetAdapter.setDatas(data.getImageSet() == null ? new ArrayList<ImageEntity>() : data.getImageSet());
    }

    @Override
    public void onViewAttachedToWindow() {
        // super runs first, then the host sees the holder together with its current VO.
        super.onViewAttachedToWindow();
        if (interact != null) {
            interact.onAttachedToWindow(this, data);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Mirrors the attach callback, so a host can pair the two per holder.
        super.onViewDetachedFromWindow();
        if (interact != null) {
            interact.onDetachedFromWindow(this, data);
        }
    }

    public interface ItemInteract {
        /**
         * 图片点击事件
         *
         * @param context    上下文
         * @param imageView  点击的ImageView
         * @param index      点击的索引
         * @param categories 图片集合数据
         */
        void onItemImageClick(Context context, ImageView imageView, int index, List<ImageEntity> categories);

        void onAttachedToWindow(ImageSetCardVH holder, ImageSetCardVO data);

        void onDetachedFromWindow(ImageSetCardVH holder, ImageSetCardVO data);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated against parent without attaching, so the root's layout params fit the list.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_image_set_card, parent, false);
            return new ImageSetCardVH(view, interact);
        }
    }
}
