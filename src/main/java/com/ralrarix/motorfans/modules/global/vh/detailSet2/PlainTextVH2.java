/*
 * Shows a block of plain article text in a selectable TextView within an article detail list. The
 * Creator inflates the text layout and passes its interact to each holder; the interact interface
 * declares no methods.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 适配V2版本API
 */

@ViewHolder(
        alias = "文章-纯文本",
        usage = "Detail *文章各类详情*",
        version = 2)
public class PlainTextVH2 extends AbsViewHolder2<PlainTextVO2> {
    @BindView(R.id.text) TextView text;
    private PlainTextVO2 data;
    private final ItemInteract interact;

    public PlainTextVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(PlainTextVO2 data) {
        this.data = data;

        // Clickable, focusable, enabled and selectable are set again on every bind, so the text
        // stays selectable whatever state the view was left in.
        text.setClickable(true);
        text.setFocusable(true);
        text.setEnabled(true);
        text.setTextIsSelectable(true);

        // Marks this holder as not recyclable, so RecyclerView keeps it out of the shared pool and
        // never rebinds it to another item.
        setIsRecyclable(false);
        text.setText(this.data.getText());
    }


    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_detailset_text, null);
            return new PlainTextVH2(v, interact);
        }
    }

}
