/*
 * Shows the post title and sends a tap anywhere on the row, not just on the text, to onTitleClick
 * with the title view and the bound record. The row has no tool bar and passes no position. Taps
 * before setData are ignored.
 */
package com.ralrarix.motorfans.edit.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.global.vh.detailSet.TitleVO;

/**
 * Title row of the rich publisher; a tap opens the title editor.
 */
public class PublishTitleVH extends AbsViewHolder<TitleVO> {

    public interface ItemInteract {
        void onTitleClick(TextView textView, TitleVO data);
    }

    private final TextView tvTitle;
    private final ItemInteract interact;
    private TitleVO data;

    public PublishTitleVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublishTitleVH.this.interact != null && PublishTitleVH.this.data != null) {
                    PublishTitleVH.this.interact.onTitleClick(tvTitle, PublishTitleVH.this.data);
                }
            }
        });
    }

    @Override
    public void setData(TitleVO data) {
        this.data = data;
        tvTitle.setText(data.getTitle());
        // TextUtils.isEmpty covers both null and an empty string, so either one falls back to the
        // publish_title_hint resource; a non-empty record hint is used as it is. Setting the hint
        // on every bind keeps a recycled row from showing a previous record's hint.
        tvTitle.setHint(TextUtils.isEmpty(data.getHintText())
                ? getContext().getString(R.string.publish_title_hint) : data.getHintText());
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            return new PublishTitleVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_publish_title, parent, false), interact);
        }
    }
}
