/*
 * Loads one picture of a topic card's strip into a rounded, center-cropped ImageView through
 * ImageLoader. setData is the only binding step, and the holder keeps interact without calling it.
 * Creator inflates the item layout and passes the same interact to each holder.
 */
package com.ralrarix.motorfans.modules.index.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 话题卡片图片条中的一张图
 */
@ViewHolder(usage = "Index *\u9996\u9875*")
public class IndexTopicPicItemVH2 extends AbsViewHolder2<TopicPicEntity> {

    @BindView(R.id.item_image)
    ImageView vImageView;

    private final ItemInteract interact;

    public IndexTopicPicItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(TopicPicEntity data) {
        // The URL goes through GlideUrlFactory.webp before loading. The placeholder shows while
        // the image loads, the fallback shows when the model is null, and the error image shows
        // when the load fails; DayNightDao supplies both drawables.
        ImageLoader.Factory.with(vImageView).custom(vImageView)
                .load(GlideUrlFactory.webp(data.getPicUrl()))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .into(vImageView);
    }

    /**
     * No callbacks: a tap goes to the topic card around the strip.
     */
    public interface ItemInteract {
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<TopicPicEntity> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_index_topic_pic_item, parent, false);
            return new IndexTopicPicItemVH2(view, interact);
        }
    }
}
