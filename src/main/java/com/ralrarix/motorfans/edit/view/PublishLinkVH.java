/*
 * Shows a linked item's image, type and title, with the shared tool bar as its only interaction.
 * ItemInteract adds nothing to ToolInteract, and the row keeps no reference to its record because
 * no tap needs it. Tool-bar state is read from the record on each bind.
 */
package com.ralrarix.motorfans.edit.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkVO;

/**
 * Related-content row (e.g. a riding trace) of the rich publisher.
 */
public class PublishLinkVH extends PublishToolVH<LinkVO> {

    public interface ItemInteract extends ToolInteract {
    }

    private final ImageView ivImage;
    private final TextView tvType;
    private final TextView tvTitle;

    public PublishLinkVH(View itemView, ItemInteract interact) {
        super(itemView, interact);
        ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
        tvType = (TextView) itemView.findViewById(R.id.tv_type);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        // Required for any tap to work here: this row has no other listener, and each of the eight
        // tool ids must be present in the layout.
        setupToolClicks();
    }

    @Override
    public void setData(LinkVO data) {
        loadImage(ivImage, data.getImageUrl());
        tvType.setText(data.getType());
        tvTitle.setText(data.getTitle());
        // bindToolState hides the tool bar when the record is not a ContentBean.
        bindToolState(data);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            return new PublishLinkVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_publish_link, parent, false), interact);
        }
    }
}
