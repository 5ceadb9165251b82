/*
 * Shows a single publish card in a list and forwards a tap on its image to a callback supplied by
 * the host. The Creator inflates the card layout and hands its stored ItemInteract to each new
 * holder, so all holders from one Creator share the same callback. The holder wires the click once
 * in its constructor, and setData only keeps the item.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "我的-发布-大",
        version = 2,
        usage = "Mine_Index *我的-主页*"
)
public class BigPublishCardVH extends AbsViewHolder2<PublishCardVO> {

    @BindView(R.id.vh_publish_img) /*default*/ View imgPublish;
    private final ItemInteract interact;
    private PublishCardVO data;

    /**
     * Builds holders for the list. The layout is inflated with attachToRoot false, so the parent
     * list attaches the view itself.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<PublishCardVO> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_big_publish_card, parent, false);
            return new BigPublishCardVH(root, interact);
        }
    }

    public interface ItemInteract {
        void callPublish();
    }

    public BigPublishCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // imgPublish is used right after super(itemView), so it must already be bound when that
        // call returns. Only the image reacts to taps, not the whole item.
        imgPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null interact is allowed; the tap is then ignored.
                if(null!=BigPublishCardVH.this.interact) BigPublishCardVH.this.interact.callPublish();
            }
        });
    }

    @Override
    public void setData(PublishCardVO data) {
        this.data = data;
    }
}
