/*
 * Binds one followed topic: its name, and its icon with a new-post count drawn by
 * TopicIconCirclerView. A tap clears the count on both the item and the icon, then hands the
 * topic's short id, as a string, and its short type to the listener. The creator passes the same
 * listener to every holder it makes.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.TopicIconCirclerView;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * One followed topic in the horizontal list of the follow tab: its icon with the new-post badge
 * and its name.
 */
public class MomentFollowItemVH2 extends AbsViewHolder2<MomentFollowItemVO2> {

    private final TopicIconCirclerView vIconView;
    private final TextView vNameTV;
    private final ItemInteract interact;
    private MomentFollowItemVO2 data;

    public MomentFollowItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        vIconView = itemView.findViewById(R.id.icon_topic);
        vNameTV = itemView.findViewById(R.id.item_name);
        // The layout's hint view is never shown in this list.
        itemView.findViewById(R.id.item_hint).setVisibility(View.GONE);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first setData do nothing.
                if (data == null) return;
                // Opening the topic reads its new posts, so the badge goes.
                data.clearNewNum();
                vIconView.dismissNumTV();
                if (MomentFollowItemVH2.this.interact != null) {
                    // The int id is turned into text, so 42 is sent as "42".
                    MomentFollowItemVH2.this.interact.navigate2Detail(String.valueOf(data.getShortTopicId()), data.getShortType());
                }
            }
        });
    }

    @Override
    public void setData(MomentFollowItemVO2 data) {
        this.data = data;
        vNameTV.setText(data.getName());
        // The badge takes its number from getNewNum, so after clearNewNum a later rebind draws
        // whatever that value has become.
        vIconView.setData(data.getTitleImgs(), data.getName(), data.getNewNum());
    }

    public interface ItemInteract {
        void navigate2Detail(String id, String group);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MomentFollowItemVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_moment_topic_follow_item, parent, false);
            return new MomentFollowItemVH2(view, interact);
        }
    }
}
