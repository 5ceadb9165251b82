/*
 * Shows a list of link items in a horizontal RecyclerView nested inside one row of the detail
 * page. The constructor wires the inner list once: it maps LinkVO2 items to LinkVH2 holders, sets
 * a horizontal layout manager and attaches an adapter over linkDataSet. Each bind replaces the
 * data set's contents and scrolls back to the start. Attach and detach hand the inner RecyclerView
 * to the ItemInteract.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.ArrayList;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * The links of an article, one page each, side by side in a horizontal list; the host turns the
 * pages while the row is on screen.
 */
@ViewHolder(alias = "文章-关联组件集合", usage = "Detail *文章各类详情*", version = 2)
public class LinkSetVH2 extends AbsViewHolder2<LinkSetVO2> {

    @BindView(R.id.rv_link)
    RecyclerView rvLink;

    private final ItemInteract interact;
    private final PandoraRealRvDataSet<DataSet.Data> linkDataSet =
            new PandoraRealRvDataSet<>(Pandora.<DataSet.Data>real());
    private LinkSetVO2 data;

    public LinkSetVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // Registered with a null interact, so the nested link rows get no callbacks from this
        // holder.
        linkDataSet.registerDVRelation(LinkVO2.class, new LinkVH2.Creator(null));
        // rvLink is read right after super(itemView), so it must be bound by then.
        rvLink.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvLink.setAdapter(new RvAdapter2<>(linkDataSet, "detail-links"));
    }

    @Override
    public void setData(LinkSetVO2 data) {
        this.data = data;
        // The list is copied, so later changes to the VO's list do not reach the adapter's data. A
        // null list clears whatever links a recycled row showed before.
        linkDataSet.setData(data.linkList == null ? new ArrayList<DataSet.Data>() : new ArrayList<DataSet.Data>(data.linkList));
        // Returns to the first link so a recycled row does not keep the previous article's scroll
        // offset.
        rvLink.scrollToPosition(0);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (interact != null) {
            interact.onViewAttachedToWindow(rvLink);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (interact != null) {
            interact.onViewDetachedFromWindow(rvLink);
        }
    }

    public interface ItemInteract {
        void onViewAttachedToWindow(RecyclerView rvLink);

        void onViewDetachedFromWindow(RecyclerView rvLink);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            // Unlike the creators that inflate with a null root, passing parent with false applies
            // the root's layout params without attaching the view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_link_set, parent, false);
            return new LinkSetVH2(view, interact);
        }
    }
}
