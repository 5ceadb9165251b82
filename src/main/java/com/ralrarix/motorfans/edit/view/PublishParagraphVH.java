/*
 * Shows a paragraph heading's title and hint, and sends taps on the heading to
 * publishParagraphClick with the current adapter position and the bound record. It also wires the
 * shared tool bar from PublishToolVH. The typed callback kept here and the ToolInteract held by
 * the base class are the same object.
 */
package com.ralrarix.motorfans.edit.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ParagraphVO;

/**
 * Paragraph title row of the rich publisher; a tap opens the title editor for it.
 */
public class PublishParagraphVH extends PublishToolVH<ParagraphVO> {

    public interface ItemInteract extends ToolInteract {
        void publishParagraphClick(int position, ParagraphVO data);
    }

    private final TextView tvParagraph;
    private final ItemInteract interact;
    private ParagraphVO data;

    public PublishParagraphVH(View itemView, ItemInteract interact) {
        super(itemView, interact);
        this.interact = interact;
        tvParagraph = (TextView) itemView.findViewById(R.id.tv_paragraph);
        // Each of the eight tool ids must be in the paragraph layout, because setupToolClicks uses
        // every lookup without a null check.
        setupToolClicks();
        tvParagraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when no record is bound yet, or when the position is -1 while
                // the row leaves the adapter.
                if (PublishParagraphVH.this.interact != null && PublishParagraphVH.this.data != null
                        && getAdapterPosition() >= 0) {
                    PublishParagraphVH.this.interact.publishParagraphClick(getAdapterPosition(),
                            PublishParagraphVH.this.data);
                }
            }
        });
    }

    @Override
    public void setData(ParagraphVO data) {
        this.data = data;
        tvParagraph.setText(data.getTitle());
        tvParagraph.setHint(data.getHint());
        // Refreshes the tool bar's visibility and turns the arrow to 0 or 180 degrees from the
        // record's isSelect flag.
        bindToolState(data);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            return new PublishParagraphVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_publish_paragraph, parent, false), interact);
        }
    }
}
