/*
 * Shows the small publish card, whose whole row asks ItemInteract to start publishing when tapped.
 * setData only stores the item and changes no view, and Creator inflates the small card layout and
 * passes its interact to each holder.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "我的-发布-小",
        usage = "Mine_Index *我的-主页*",
        version = 2)
public class SmallPublishCardVH extends AbsViewHolder2<PublishCardVO> {

    /**
     * Stored for reference only; neither the click handler nor the view reads it.
     */
    private PublishCardVO data;
    private final ItemInteract interact;
  @BindView(R.id.vh_publish_img)
  ImageView img;
  public SmallPublishCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null interact makes taps do nothing.
                if (null != SmallPublishCardVH.this.interact)
                    SmallPublishCardVH.this.interact.callPublish();
            }
        });
    }

    @Override
    public void setData(PublishCardVO data) {
        // The image keeps whatever the layout defines, since nothing here sets it.
        this.data = data;
    }

    public interface ItemInteract {
        void callPublish();
    }

    /**
     * Every holder it creates shares the same interact.
     */
    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<PublishCardVO> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_small_publish_card, parent, false);

            return new SmallPublishCardVH(view, interact);
        }
    }
}
