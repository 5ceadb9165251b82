/*
 * Binds a summary row for one notification category: a title, optional preview text, an
 * unread-count badge and an icon chosen by type. Tapping the row passes the bound item's type to
 * ItemInteract.navigate2SubList. That listener is set once in the constructor and reads
 * currentItem, so setData must have run first. A Creator inflates the row layout and passes its
 * ItemInteract to every holder.
 */
package com.ralrarix.motorfans.message.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.view.NumBadge;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MessageNotifyTopVH2 extends AbsViewHolder2<MessageNotifyTopVO2> {
    private final ItemInteract interact;
    /**
     * Item from the latest setData, read by the row's click listener.
     */
    private MessageNotifyTopVO2 currentItem;

    @BindView(R.id.icon_img) CircleImageView vIconIV;
    @BindView(R.id.tv_name)
    TextView vNameTV;
    @BindView(R.id.tv_guanfan)
    TextView vGuanFanTV;
    @BindView(R.id.tv_content)
    TextView vContentTV;
    @BindView(R.id.item_container)
    View vItemView;
    @BindView(R.id.numBadge)
    NumBadge numBadge;

    public MessageNotifyTopVH2(View view,ItemInteract interact) {
        super(view);
        this.interact = interact;
        // The listener is skipped when interact is null, so a holder without a host ignores taps.
        vItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null)
                    interact.navigate2SubList(currentItem.getType());
            }
        });
    }


    @Override
    public void setData(MessageNotifyTopVO2 obj) {
        this.currentItem = obj;
        vNameTV.setText(obj.getTitle());

        if (TextUtils.isEmpty(obj.getContent())) {
            vContentTV.setVisibility(View.GONE);
        } else {
            vContentTV.setVisibility(View.VISIBLE);
            vContentTV.setText(obj.getContent());
        }

       // The badge shows only for a positive count; zero or a negative count hides it, although
       // the count is still handed to the badge.
       numBadge.setVisibility(obj.getRedNot() > 0 ? View.VISIBLE : View.GONE);
        numBadge.updateWithFriendlyMode(obj.getRedNot(),99);
        // Type 1 uses the app icon and is the only type that shows vGuanFanTV. Type 3 gets its own
        // icon, and every other type falls back to a third one. Each branch sets vGuanFanTV's
        // visibility, so a reused row cannot keep the label from an earlier item.
        if (obj.getType() == 1) {
            vIconIV.setImageResource(R.mipmap.ic_launcher);
            vGuanFanTV.setVisibility(View.VISIBLE);
        }  else if (obj.getType() == 3){
            vIconIV.setImageResource(R.drawable.icon_news_guanzhu);
            vGuanFanTV.setVisibility(View.GONE);
        } else {
            vIconIV.setImageResource(R.drawable.icon_news_zan);
            vGuanFanTV.setVisibility(View.GONE);
        }

    }

    public interface ItemInteract {
        void navigate2SubList(int type);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MessageNotifyTopVO2> createViewHolder(ViewGroup parent) {
            return new MessageNotifyTopVH2(LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.app_news_notify_top, parent, false),interact);
        }
    }

}
