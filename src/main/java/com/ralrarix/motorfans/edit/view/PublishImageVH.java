/*
 * Shows a picture block's image and description and sends each tap to its own callback: the
 * picture goes to publishImageClick, and the description goes to publishImageDesClick along with
 * the description view. The tool bar buttons go through PublishToolVH, and bindToolState refreshes
 * their state on every bind. Both tap handlers read the adapter position when tapped, so they
 * follow the row after moves above it.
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
import com.ralrarix.motorfans.modules.global.vh.detailSet.ImageVO;

/**
 * Picture row of the rich publisher: the picture and its description.
 */
public class PublishImageVH extends PublishToolVH<ImageVO> {

    public interface ItemInteract extends ToolInteract {
        void publishImageClick(int position, ImageVO data);

        /**
         * The index argument receives the row's adapter position.
         */
        void publishImageDesClick(int index, ImageVO data, TextView textView);
    }

    private final ImageView ivImage;
    private final TextView tvDesc;
    private final ItemInteract interact;
    private ImageVO data;

    public PublishImageVH(View itemView, ItemInteract interact) {
        super(itemView, interact);
        this.interact = interact;
        ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        // Every tool id must exist in the picture layout, because each lookup is used without a
        // null check.
        setupToolClicks();
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipped when no record is bound yet or the row has left the adapter (position
                // -1).
                if (PublishImageVH.this.interact != null && PublishImageVH.this.data != null
                        && getAdapterPosition() >= 0) {
                    PublishImageVH.this.interact.publishImageClick(getAdapterPosition(), PublishImageVH.this.data);
                }
            }
        });
        tvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublishImageVH.this.interact != null && PublishImageVH.this.data != null
                        && getAdapterPosition() >= 0) {
                    PublishImageVH.this.interact.publishImageDesClick(getAdapterPosition(),
                            PublishImageVH.this.data, tvDesc);
                }
            }
        });
    }

    @Override
    public void setData(ImageVO data) {
        this.data = data;
        // The image is loaded through ImageLoader's lazy call on the view's context, and the
        // description and tool state are set from the same record.
        loadImage(ivImage, data.getImageUrl());
        tvDesc.setText(data.getDesc());
        bindToolState(data);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            return new PublishImageVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_publish_image, parent, false), interact);
        }
    }
}
