/*
 * Shows one followed tag as a row holding only the tag's name. The creator inflates the row and
 * hands it the page's callback, and setData stores the bound item. A tap on the row reads that
 * stored item to open the tag's label page.
 */
package com.ralrarix.motorfans.modules.mine.follow.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Row for one followed tag: its name. A tap opens the tag's label page.
 */
public class FollowTagItemVH2 extends AbsViewHolder2<FollowTagItemVO2> {

    @BindView(R.id.tv_item)
    TextView vTextView;

    /**
     * Null until the first setData, so a tap before binding does nothing.
     */
    private FollowTagItemVO2 itemData;

    public FollowTagItemVH2(View itemView, final ItemInteract interact) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null && itemData != null) {
                    // The tag's id goes in as the label id and its type as the group id, in that
                    // order.
                    interact.navigate2Detail(itemData.getId(), itemData.getType());
                }
            }
        });
    }

    @Override
    public void setData(FollowTagItemVO2 data) {
        itemData = data;
        vTextView.setText(data.getName());
    }

    public interface ItemInteract {
        void navigate2Detail(String labelId, String groupId);
    }

    /**
     * One creator serves every row, so all rows share the same callback.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<FollowTagItemVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_follow_tag_item, parent, false);
            return new FollowTagItemVH2(view, interact);
        }
    }
}
