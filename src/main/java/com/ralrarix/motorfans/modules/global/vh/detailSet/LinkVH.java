/*
 * Shows one linked content item in a MotorLinkView that the Creator builds in code, as wide as the
 * screen and wrap-content high. setData hands the item to that view and sets a click handler,
 * which logs the item's id and type and then forwards the item to ItemInteract. Attach and detach
 * of the row are also forwarded with the last bound item, so the caller can follow which links are
 * on screen.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.View;
import android.view.ViewGroup;

import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "文章-单个关联组件", usage = "Detail *文章各类详情*", version = 1)
public class LinkVH extends AbsViewHolder<LinkVO> {
    private final ItemInteract interact;
    private LinkVO data;

    public LinkVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(LinkVO data) {
        // The item must be a ContentBean, because setData and the click handler both cast it. Any
        // other LinkVO type throws ClassCastException here.
        this.data = data;
        ((MotorLinkView) itemView).setLinkData((ContentBean) this.data);

        ((MotorLinkView) itemView).setOnClickListenerSpecial(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Without an interact nothing happens, not even the log entry. When there is one,
                // the log is written before the click is forwarded.
                if (null != interact) {
                    MotorLogManager.getInstance().updateLog("A_DT0042000821",
                            new String[]{"id", "type"},
                            new String[]{((ContentBean) data).id, ((ContentBean) data).type});

                    interact.onClick(data);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Passes whatever item was bound last, which is null before the first setData.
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

    public interface ItemInteract {
        void onClick(LinkVO data);

        void onAttachedToWindow(LinkVH vh, LinkVO data);

        void onDetachedFromWindow(LinkVH vh, LinkVO data);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            MotorLinkView motorLinkView = new MotorLinkView(parent.getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The fixed screen width replaces MATCH_PARENT, so the row is as wide as the screen
            // whatever the parent's width.
            lp.width = ScreenUtil.getScreenWidth(parent.getContext());
            motorLinkView.setLayoutParams(lp);
            return new LinkVH(motorLinkView, interact);
        }
    }
}
