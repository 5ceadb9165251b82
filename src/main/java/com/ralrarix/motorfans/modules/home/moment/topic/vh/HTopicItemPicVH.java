/*
 * Shows a topic row whose body is a three-column grid of pictures. The header views are bound here
 * but copied into BasicTopicItemVH's fields, so the base class fills the header when super.setData
 * runs; this class then loads the content images into the grid. Taps anywhere on the row,
 * including the grid, reach the detail callback. The follow control reports follow and unfollow
 * through the same ItemInteractDecor.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.vo.HTopicItemPicVO;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.TopicIconCirclerView;
import com.ralrarix.motorfans.view.follow.FollowStyle1View;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 *  加入的话题 item vh  全是图片的
 */
public class HTopicItemPicVH extends BasicTopicItemVH<HTopicItemPicVO> {

    /**
     * Either may be null: itemInteract when the Creator was given none, and item until the first
     * setData. The listeners read item only when they fire.
     */
    ItemInteractDecor itemInteract;
    HTopicItemPicVO item;

    PandoraRealRvDataSet dataSet;
    RvAdapter2 adapter;

    @BindView(R.id.ll_short_topic)
    View vContainerView;

    @BindView(R.id.item_topic_iv)
    TopicIconCirclerView vTopicIV;

    @BindView(R.id.item_topic_name)
    TextView                vTopicTitleTV;
    @BindView(R.id.item_topic_time)
    TextView                vTopicTimeTV;
    @BindView(R.id.item_topic_recyclerview)
    RecyclerView            vRecyclerView;
    @BindView(R.id.item_topic_follow)
    FollowStyle1View vFollowStatusView;
    @BindView(R.id.item_topic_guanfang)
    TextView                vNearByTV;

    public HTopicItemPicVH(View itemView, ItemInteractDecor itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        // The bound views are copied into the base-class fields before bindListeners, which reads
        // followStatusView, and before the base setData uses them.
        this.topicIconView = vTopicIV;
        this.topicTitleTV = vTopicTitleTV;
        this.topicTimeTV = vTopicTimeTV;
        this.followStatusView = vFollowStatusView;
        this.nearByTV = vNearByTV;

        setupRecyclerView();
        bindListeners();

    }

    private void bindListeners() {
        // Each listener reads item when it fires, so it reports the topic bound most recently, not
        // the one bound when the holder was created.
        vContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemInteract) {
                    itemInteract.navigate2Detail(item.getShortTopicId(), item.getShortType());
                }
            }
        });
        followStatusView.setOnViewClickListener(new FollowStyle1View.OnViewClickListener() {
            @Override
            public void onFollowClicked(FollowStyle1View view) {
                if (null != itemInteract) {
                    itemInteract.onFollowClicked(view, item.getShortTopicId(), item.getShortType());
                }
            }

            @Override
            public void onUnFollowClicked(FollowStyle1View view) {
                if (null != itemInteract) {
                    itemInteract.onUnFollowClicked(view, item.getShortTopicId(), item.getShortType());
                }
            }
        });
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView() {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // The picture holders get an empty callback, so a tap on a picture does nothing through
        // it. Navigation comes from the touch forwarding below.
        dataSet.registerDVRelation(TopicItemEntity.ContentImgsBean.class
                , new HTopicGridPicVH.Creator(new HTopicGridPicVH.ItemInteractDecor() {
                    @Override
                    public void navigate2Detail() {
                    }
                }));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        vRecyclerView.setLayoutManager(layoutManager);
        adapter = new RvAdapter2<>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        vRecyclerView.setAdapter(adapter);

        // The layout manager and divider both use three columns. One gap is 4dp converted to
        // pixels and the other is zero.
        vRecyclerView.addItemDecoration(Divider.generalGridSpace(3, Utility.dip2px(4), 0, false));
        // touches on the picture grid are forwarded to the item container
        vRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The container has a click listener and is therefore clickable, so its
                // onTouchEvent returns true. Returning that result means the grid's own
                // onTouchEvent is not called, and a tap on a picture fires the container's click,
                // opening the detail.
                return vContainerView.onTouchEvent(event);
            }
        });
    }

    @Override
    public void setData(HTopicItemPicVO item) {
        // item is stored first so the listeners read the new topic. The base call then fills the
        // header from the copied views, and the grid gets the content images last.
        this.item = item;
        super.setData(item);

        dataSet.setData(item.getContentImgs());
    }

    /**
     * The follow callbacks receive the FollowStyle1View itself along with the topic id and type,
     * so the caller can update that control.
     */
    public interface ItemInteractDecor {
        void navigate2Detail(int shortTopicId, String shortType);

        void onFollowClicked(FollowStyle1View view, int shortTopicId, String shortType);

        void onUnFollowClicked(FollowStyle1View view, int shortTopicId, String shortType);
    }

    public static final class Creator extends ViewHolderCreator {
        ItemInteractDecor itemInteract;

        public Creator(ItemInteractDecor itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<HTopicItemPicVO> createViewHolder(ViewGroup parent) {
            // app_moment_topic_pic must contain every id that HTopicItemPicVH_ViewBinding looks
            // up, because each of those lookups is required.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_moment_topic_pic, parent, false);
            return new HTopicItemPicVH(itemView, itemInteract);
        }
    }
}
