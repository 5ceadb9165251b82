/*
 * Shows one picture cell of a topic row's grid. setData shows the play mark only for video items
 * and loads the picture as webp, centre-cropped with rounded corners, using DayNightDao's
 * placeholder both while loading and on error. A tap anywhere on the cell asks the optional
 * ItemInteractDecor to open the detail, and does nothing when none was given. Creator inflates the
 * cell layout and passes one shared decor to each holder it builds.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.vo.HTopicGridPicVO;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * One square of a topic row's picture grid; a video shows the play mark over its cover.
 */
public class HTopicGridPicVH extends AbsViewHolder2<HTopicGridPicVO> {

    @BindView(R.id.topic_pic_grid_container)
    FrameLayout vTopicContainerFL;
    @BindView(R.id.topic_pic_grid)
    ImageView vTopicPicIV;
    @BindView(R.id.topic_pic_grid_play)
    ImageView vTopicPlayIV;

    /**
     * May be null.
     */
    private final ItemInteractDecor itemInteract;

    public HTopicGridPicVH(View itemView, ItemInteractDecor itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        vTopicContainerFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers a Creator built with no decor.
                if (null != HTopicGridPicVH.this.itemInteract) {
                    HTopicGridPicVH.this.itemInteract.navigate2Detail();
                }
            }
        });
    }

    @Override
    public void setData(HTopicGridPicVO data) {
        // equals is called on the constant, so a null type hides the play mark instead of
        // throwing.
        vTopicPlayIV.setVisibility(TopicItemEntity.TYPE_IMG.TYPE_VIDEO.equals(data.getType()) ? View.VISIBLE : View.GONE);
        // The same placeholder id serves loading and error, so a missing or failed picture keeps
        // the placeholder in the cell.
        ImageLoader.Factory.with(vTopicPicIV)
                .custom(vTopicPicIV)
                .load(GlideUrlFactory.webp(data.getImg()))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .error(DayNightDao.getPlaceHolderId())
                .into(vTopicPicIV);
    }

    /**
     * navigate2Detail receives no position or data, so the decor cannot tell which cell was
     * tapped; it only knows that one was.
     */
    public interface ItemInteractDecor {
        void navigate2Detail();
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteractDecor itemInteract;

        public Creator(ItemInteractDecor itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<HTopicGridPicVO> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_moment_topic_grid_pic, parent, false);
            return new HTopicGridPicVH(itemView, itemInteract);
        }
    }
}
