/*
 * Binds one short topic entry to a list row that shows its name and reports taps to a
 * caller-supplied ItemInteract. Creator inflates the row layout and passes the same ItemInteract
 * to every holder it builds. setData stores the bound item, and the click listener set in the
 * constructor reads it later, so a tap is forwarded only after setData has run.
 */
package com.ralrarix.motorfans.group.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.StringUtil;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "短话题标签",
        version = 2,
        usage = {
                "Group_Topic_Detail *摩友圈圈子详情*",
                "Detail *文章各类详情*"}
)
public class ShortTopicVH2 extends AbsViewHolder2<ShortTopicVO2> {

    private final ItemInteract interact;
    // Last item given to setData; the click listener reads it, so it must be set before a tap can
    // be forwarded.
    private ShortTopicVO2 topicData;


    @BindView(R.id.vh_short_topic_tv_name) TextView tvName;

    public ShortTopicVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // The listener is attached once per holder and reads topicData at click time, so it always
        // reports whichever item is currently bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive with no interact or before the first setData are silently
                // ignored.
                if (null != ShortTopicVH2.this.interact && null != topicData) {
                    ShortTopicVH2.this.interact.navigate2TopicDetail(getAdapterPosition(), topicData);
                }
            }
        });
    }

    @Override
    public void setData(ShortTopicVO2 topicData) {
        this.topicData = topicData;
        // topicData must be non-null here; the name is passed through StringUtil.ellipsizeStr with
        // a limit of 12 before display.
        String toSet = StringUtil.ellipsizeStr(12, topicData.getTopicName());
        tvName.setText(toSet);
    }


    public interface ItemInteract {
        void navigate2TopicDetail(int position,ShortTopicVO2 shortTopicVO2);
    }


    // One Creator shares its ItemInteract with every holder it creates, so all rows report to the
    // same callback.
    public static final class Creator extends ViewHolderCreator<ShortTopicVO2> {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ShortTopicVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row itself once the holder
            // is returned.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_short_topic, parent, false);
            return new ShortTopicVH2(itemView, interact);
        }

    }
}
