/*
 * A cover-image card for the detail screen. setData loads the image with rounded corners and uses
 * placeholder and failure images taken from DayNightDao. The holder forwards its window attach and
 * detach events to an optional ItemInteract together with the cover bound at that time. This lets
 * outside code react while the card is on screen.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "详情页封面图",
        usage = "Detail *文章各类详情*",
        version = 1
)
public class CoverCardVH extends AbsViewHolder<CoverVo> {

    public interface ItemInteract {
        void onAttachedToWindow(CoverCardVH vh, CoverVo data);

        void onDetachedFromWindow(CoverCardVH vh, CoverVo data);

    }

    /**
     * Null when built through the no-argument Creator, and the window callbacks are then skipped.
     */
    private ItemInteract itemInteract;

    /**
     * 当前的对象
     */
    private CoverVo currentCover;

    @BindView(R.id.img)
    ImageView img;


    public CoverCardVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(CoverVo vo) {
        // Kept for the attach and detach callbacks. Before the first bind those callbacks receive
        // null.
        currentCover = vo;
        ImageLoader.Factory.with(img).loadRoundedCorners(img, vo.getImgUrl(),
                DayNightDao.getPlaceHolderId(),
                DayNightDao.getLoadFailedLargeImageId(), null);
    }

    @Override
    public void onViewDetachedFromWindow() {
        // The superclass runs first, then the listener is told which cover left the window.
        super.onViewDetachedFromWindow();
        if (itemInteract != null) {
            itemInteract.onDetachedFromWindow(this, currentCover);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (itemInteract != null) {
            itemInteract.onAttachedToWindow(this, currentCover);
        }
    }

    public static final class Creator extends ViewHolderCreator {
        private ItemInteract itemInteract;
        /**
         * Leaves itemInteract null, so holders from this Creator report no window events.
         */
        public Creator() {
        }

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = View.inflate(parent.getContext(), R.layout.app_vh_detailset_cover, null);
            return new CoverCardVH(view, itemInteract);
        }
    }

}
