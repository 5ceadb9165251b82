/*
 * Shows one followed topic as a card with its name, a topic icon and an optional view-count hint.
 * setData stores the item and fills the views. The card's click listener is set once in the
 * constructor and reads the stored item when tapped, forwarding its topic id and type to
 * ItemInteract. Creator inflates the card and passes the same callback to every holder it builds.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.TopicIconCirclerView;
import com.ralrarix.motorfans.util.Transformation;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * @description:加入的话题 某个 话题item
 */
public class FollowTopicItemVH2 extends AbsViewHolder2<FollowTopicItemVO2> {
    /**
     * This is the last item passed to setData. The click listener reads it when it fires, so a tap
     * reports whichever topic is bound at that moment.
     */
    private FollowTopicItemVO2 item;

    @BindView(R.id.icon_topic)
    TopicIconCirclerView vImageview;

    @BindView(R.id.item_name)
    TextView vTitleTV;

    @BindView(R.id.item_hint)
    TextView vHintTV;

    @BindView(R.id.cardview)
    CardView vCardView;

    private final ItemInteract itemInteract;

    public interface ItemInteract {
        void navigate2Detail(int shortTopicId, String shortType);
    }


    public FollowTopicItemVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        // vCardView is read right after super(itemView), so the binding must already have filled
        // the fields. dismissNumTV runs before the callback, even when no callback was given.
        vCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                vImageview.dismissNumTV();
                if (null != itemInteract) {
                    itemInteract.navigate2Detail(item.getShortTopicId(), item.getShortType());
                }
            }
        });
    }


    @Override
    public void setData(FollowTopicItemVO2 item) {
        this.item = item;
        vTitleTV.setText(item.getName());
        vImageview.setData(item.getTitleImgs(), item.getName(), item.getNewNum());


        // A null or empty view string hides the hint with GONE so it takes no space. Any other
        // value must parse as an int, or Integer.valueOf throws NumberFormatException. The
        // formatted count gets the suffix 围观.
        if (TextUtils.isEmpty(item.getView())) {
            vHintTV.setVisibility(View.GONE);
        } else {
            vHintTV.setVisibility(View.VISIBLE);
            vHintTV.setText((Transformation.getViewCount(Integer.valueOf(item.getView()))) + "围观");
        }
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<FollowTopicItemVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false so the RecyclerView, not the inflater, adds the card to the
            // parent.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_moment_topic_follow_item, parent, false);
            return new FollowTopicItemVH2(itemView, itemInteract);
        }
    }
}
