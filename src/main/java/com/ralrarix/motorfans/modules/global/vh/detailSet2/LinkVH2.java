/*
 * Binds one linked-content item in an article detail list to a MotorLinkView that spans the screen
 * width, and reports clicks and window attach and detach events to an optional ItemInteract. The
 * Creator builds the view in code and gives its interact to each holder it creates. setData pushes
 * the item into the view and installs a click listener that logs the item's id and type, then
 * forwards the item. With a null interact, clicks do nothing and lifecycle events are not
 * forwarded.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.view.View;
import android.view.ViewGroup;

import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 适配V2版本API
 */
@ViewHolder(
        alias = "文章-单个关联组件",
        usage = "Detail *文章各类详情*",
        version = 2)
public class LinkVH2 extends AbsViewHolder2<LinkVO2> {
    /**
     * Holds the item from the last setData call; it stays null until the first bind.
     */
    private LinkVO2 data;
    private final ItemInteract interact;

    public LinkVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(LinkVO2 data) {
        // Every LinkVO2 bound here must also be a ContentBean, or the casts below and in the click
        // handler throw ClassCastException. The listener is replaced on each bind, so it always
        // serves the latest item.
        this.data = data;
        ((MotorLinkView) this.itemView).setLinkData((ContentBean) this.data);
        ((MotorLinkView) this.itemView).setOnClickListenerSpecial(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (interact != null) {
                    // The log entry is written before the callback runs, and only when an interact
                    // exists, so a holder without one neither logs nor forwards the click.
                    MotorLogManager.getInstance().updateLog("A_DT0042000821", new String[]{"id", "type"}, new String[]{((ContentBean) LinkVH2.this.data).id, ((ContentBean) LinkVH2.this.data).type});
                    interact.onClick(data);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (this.interact != null) {
            this.interact.onAttachedToWindow(this, data);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (this.interact != null) {
            this.interact.onDetachedFromWindow(this, data);
        }

    }

    public interface ItemInteract {

        void onClick(LinkVO2 data);


        void onAttachedToWindow(LinkVH2 holder, LinkVO2 data);

        void onDetachedFromWindow(LinkVH2 holder, LinkVO2 data);

    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            MotorLinkView motorLinkView = new MotorLinkView(parent.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Replaces the MATCH_PARENT width with the screen width in pixels, while the height
            // still wraps the content.
            params.width = ScreenUtil.getScreenWidth(parent.getContext());
            motorLinkView.setLayoutParams(params);
            return new LinkVH2(motorLinkView, interact);
        }
    }


}
