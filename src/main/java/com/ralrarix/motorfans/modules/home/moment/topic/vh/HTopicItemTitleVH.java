/*
 * Binds a recommended-topic row that has a title but no pictures, and passes its taps to an
 * ItemInteractDecor. The constructor hands the Butter Knife views to fields inherited from
 * BasicTopicItemVH, so the base setData can fill them. setData keeps the item so the click and
 * follow callbacks can read the row's current topic id, name and type. Creator inflates the layout
 * and gives every holder it makes the same callback.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.vo.BasicTopicItemVO;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.TopicIconCirclerView;
import com.ralrarix.motorfans.view.follow.FollowStyle1View;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 推荐的话题 item vh  没有图片的，只有标题
 */
public class HTopicItemTitleVH extends BasicTopicItemVH<BasicTopicItemVO> {

    /**
     * May be null; every callback checks it before use.
     */
    ItemInteractDecor itemInteract;
    /**
     * Set by setData before the base class fills the views; the listeners read it at tap time, so
     * a recycled holder reports its newest topic.
     */
    BasicTopicItemVO item;

    @BindView(R.id.ll_short_topic)
    View vContainerView;

    @BindView(R.id.item_topic_iv)
    TopicIconCirclerView vTopicIV;

    @BindView(R.id.item_topic_name)
    TextView vTopicTitleTV;
    @BindView(R.id.item_topic_time)
    TextView vTopicTimeTV;
    @BindView(R.id.item_topic_follow)
    FollowStyle1View vFollowStatusView;
    @BindView(R.id.item_topic_guanfang)
    TextView vNearByTV;

    /**
     * The bound views are read right after super(itemView), so they must already be bound by then.
     */
    public HTopicItemTitleVH(View itemView, ItemInteractDecor itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        // Copies each bound view into the base class's field of the same role.
        this.topicIconView = vTopicIV;
        this.topicTitleTV = vTopicTitleTV;
        this.topicTimeTV = vTopicTimeTV;
        this.followStatusView = vFollowStatusView;
        this.nearByTV = vNearByTV;

        vContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != HTopicItemTitleVH.this.itemInteract) {
                    HTopicItemTitleVH.this.itemInteract.navigate2Detail(getAdapterPosition(), item.getShortTopicId(), item.getName(), item.getShortType());
                }
            }
        });
        // Uses followStatusView, which is only set by the assignment above, so this step must come
        // after it.
        followStatusView.setOnViewClickListener(new FollowStyle1View.OnViewClickListener() {
            @Override
            public void onFollowClicked(FollowStyle1View view) {
                if (null != HTopicItemTitleVH.this.itemInteract) {
                    HTopicItemTitleVH.this.itemInteract.onFollowClicked(view, item.getShortTopicId(), item.getShortType());
                }
            }

            @Override
            public void onUnFollowClicked(FollowStyle1View view) {
                if (null != HTopicItemTitleVH.this.itemInteract) {
                    HTopicItemTitleVH.this.itemInteract.onUnFollowClicked(view, item.getShortTopicId(), item.getShortType());
                }
            }
        });
    }

    @Override
    public void setData(BasicTopicItemVO item) {
        // Stores the item first, so the callbacks have a topic before the base class binds the
        // row.
        this.item = item;
        super.setData(item);
    }

    /**
     * navigate2Detail gets the row's position, the topic's id, name and type (forumCode); the
     * follow callbacks get the topic's id and type.
     */
    public interface ItemInteractDecor {
        void navigate2Detail(int position, int topicId, String topicName, String forumCode);

        void onFollowClicked(FollowStyle1View followView, int topicId, String forumCode);

        void onUnFollowClicked(FollowStyle1View followView, int topicId, String forumCode);
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself;
     * itemInteract may be null, and each callback checks for that.
     */
    public static final class Creator extends ViewHolderCreator {
        ItemInteractDecor itemInteract;

        public Creator(ItemInteractDecor itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<BasicTopicItemVO> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_moment_topic_title, parent, false);
            return new HTopicItemTitleVH(itemView, itemInteract);
        }
    }
}
