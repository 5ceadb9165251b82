/*
 * Displays one official-assistant message in a recycled row. The Creator inflates the row layout
 * and shares one ItemInteract across holders. setData fills the three text views and remembers the
 * bound item, and a click hands that item to navigate2Detail. The click listener is set once, in
 * the constructor, and reads currentItem only at click time, so it always acts on the latest bound
 * item; a click before the first bind is ignored.
 */
package com.ralrarix.motorfans.message.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * One message of the official assistant: title, content and time. A click opens what it names.
 */
public class MessageSystemItemVH2 extends AbsViewHolder2<MessageSystemItemVO2> {
    private final TextView vTitleTV, vContentTV, vTimeTV;
    private MessageSystemItemVO2 currentItem;

    public MessageSystemItemVH2(View itemView, final ItemInteract interact) {
        super(itemView);
        vTitleTV = itemView.findViewById(R.id.tv_title);
        vContentTV = itemView.findViewById(R.id.tv_content);
        vTimeTV = itemView.findViewById(R.id.tv_time);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null && currentItem != null) interact.navigate2Detail(currentItem);
            }
        });
    }

    @Override
    public void setData(MessageSystemItemVO2 data) {
        this.currentItem = data;
        // A null or empty title hides its view so the content moves up. A recycled row shows the
        // title again when the next item has one.
        vTitleTV.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
        vTitleTV.setText(data.getTitle());
        vContentTV.setText(data.getContent());
        // Seconds to milliseconds.
        vTimeTV.setText(TimeFormatChain.getDefaultHandler().format(data.getDateline() * 1000));
    }

    public interface ItemInteract {
        void navigate2Detail(MessageSystemItemVO2 item);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        /**
         * interact may be null, in which case clicks do nothing.
         */
        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MessageSystemItemVO2> createViewHolder(ViewGroup parent) {
            return new MessageSystemItemVH2(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_news_item_system, parent, false), interact);
        }
    }
}
