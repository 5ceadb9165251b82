/*
 * Shows the first picture of an ImageSetCardVO at full original size through ImageLoader, with a
 * placeholder and error image from DayNightDao. It forwards taps on the picture, and the item's
 * attach and detach events, to an optional ItemInteract. Each holder keeps the last item passed to
 * setData; the click handler and the window callbacks read it. Creator inflates
 * app_vh_single_img_card and shares one ItemInteract with every holder.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.request.target.Target;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.util.List;

import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "文章-单图",
        usage = "暂无使用",
        version = 1
)
public class SingleImageCardVH extends AbsViewHolder<ImageSetCardVO> {

    /**
     * The window callbacks get the holder and its current data, which is null before the first
     * setData.
     */
    public interface ItemInteract {
        void onAttachedToWindow(SingleImageCardVH holder, ImageSetCardVO data);

        void onDetachedFromWindow(SingleImageCardVH holder, ImageSetCardVO data);

        /**
         * 图片点击事件
         *
         * @param context    上下文
         * @param imageView  点击的ImageView
         * @param index      点击的索引
         * @param categories 图片集合数据
         */
        void onItemImageClick(Context context,
                              ImageView imageView,
                              int index,
                              List<ImageEntity> categories);
    }

    /**
     * The last bound item. A tap reads its image set, so a tap before setData would dereference
     * null.
     */
    private ImageSetCardVO data;

    @BindView(R.id.photo_1)
    ImageView imageView;

    private final ItemInteract interact;

    public SingleImageCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // Relies on super(itemView) having bound imageView already; otherwise registering the
        // listener would fail on a null field.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an interact, taps are ignored.
                if (null == SingleImageCardVH.this.interact) return;
                // Always reports index 0, since only the first picture is shown, together with the
                // full image list.
                SingleImageCardVH.this.interact.onItemImageClick(
                        getContext(),
                        imageView,
                        0,
                        data.getImageSet()
                );
            }
        });
    }

    @Override
    public void setData(ImageSetCardVO data) {
        this.data = data;
        // Uses only the first entry; an empty image set makes get(0) throw
        // IndexOutOfBoundsException.
        String imageUrl = this.data.getImageSet().get(0).getImgUrl();
        // The URL goes through GlideUrlFactory.webp before loading. The same DayNightDao resource
        // id is used while loading and on failure. SIZE_ORIGINAL makes Glide keep the image's own
        // pixel size instead of shrinking it to fit the view.
        ImageLoader.Factory.with(imageView).custom(imageView).load(GlideUrlFactory.webp(imageUrl))
                .error(DayNightDao.getPlaceHolderId())
                .placeholder(DayNightDao.getPlaceHolderId())
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imageView);
    }


    @Override
    public void onViewAttachedToWindow() {
        // The base hook runs first, then the listener gets this holder and its bound data.
        super.onViewAttachedToWindow();
        if (null != interact) {
            interact.onAttachedToWindow(this, data);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (null != interact) {
            interact.onDetachedFromWindow(this, data);
        }
    }

    /**
     * Builds SingleImageCardVH holders, each sharing the ItemInteract passed in, which may be
     * null.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract intent) {
            this.interact = intent;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated without a parent, so root layout_ attributes in the XML are not applied;
            // lint is suppressed for this.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_single_img_card, null);
            return new SingleImageCardVH(view, interact);
        }
    }

}
