/*
 * Shows a text block's text and hint, opens editing through publishContentClick when the text is
 * tapped, and wires the shared tool bar from PublishToolVH. The base class keeps the callback as a
 * ToolInteract for the tool buttons, and this class keeps the same object typed as ItemInteract
 * for its own callback.
 */
package com.ralrarix.motorfans.edit.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PlainTextVO;

/**
 * Text row of the rich publisher; a tap opens the text editor.
 */
public class PublishContentVH extends PublishToolVH<PlainTextVO> {

    public interface ItemInteract extends ToolInteract {
        void publishContentClick(int position, PlainTextVO data, TextView textView);
    }

    private final TextView tvContent;
    private final ItemInteract interact;
    private PlainTextVO data;

    public PublishContentVH(View itemView, ItemInteract interact) {
        super(itemView, interact);
        this.interact = interact;
        tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        // The layout must hold views with all eight tool ids, because setupToolClicks sets a
        // listener on each lookup without a null check.
        setupToolClicks();
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first setData, or on a row that no longer has an adapter
                // position, are ignored.
                if (PublishContentVH.this.interact != null && PublishContentVH.this.data != null
                        && getAdapterPosition() >= 0) {
                    PublishContentVH.this.interact.publishContentClick(getAdapterPosition(),
                            PublishContentVH.this.data, tvContent);
                }
            }
        });
    }

    @Override
    public void setData(PlainTextVO data) {
        this.data = data;
        tvContent.setText(data.getText());
        tvContent.setHint(data.getHintText());
        // Shows or hides the tool bar from the record's isSelect flag on each bind, so a recycled
        // row does not keep another item's open state.
        bindToolState(data);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            return new PublishContentVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_publish_content, parent, false), interact);
        }
    }
}
