/*
 * Shows a recommended-topic card whose body is a nested list of topics, with a change control that
 * asks the host for a new batch. The constructor builds the inner list once: a data set, a
 * divider, and an adapter bound to the data set. The data set picks a title row or a picture row
 * for each topic, depending on whether the topic has content images. Each setData puts the new
 * topic list into that same data set and syncs the change control with the view object's change
 * flag. Row clicks and follow actions go to the host's ItemInteract, which may be null.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.follow.FollowStyle1View;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 这个vh里面套了recycleView
 */
public class RecommendTopicVH2 extends AbsViewHolder2<RecommendTopicVO2> {
    @BindView(R.id.tv_change)
    TextView vChangeTV;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    @BindView(R.id.progressbar)
    ProgressBar vProgressBar;

    /**
     * Set by setData and read by the change click handler, so a row needs data bound before the
     * control is tapped.
     */
    private RecommendTopicVO2 viewObject;
    private final ItemInteract interact;

    /**
     * The adapter and data set are created once per holder and reused across every setData; only
     * their contents change.
     */
    RvAdapter2 adapter;
    PandoraRealRvDataSet<TopicItemEntity> dataSet;//这是俩layout的，信息流

    public RecommendTopicVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // The inner list is wired once here, so binding this holder to another card later only
        // replaces the list data.
        initRecyclerView();

        setChangeClickListener();

    }

    /**
     * A tap switches to the loading state at once. It also marks the view object as changed, so if
     * the row is rebound before new data arrives, setData keeps showing the progress bar.
     */
    private void setChangeClickListener(){
        vChangeTV.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                vProgressBar.setVisibility(View.VISIBLE);
                vChangeTV.setVisibility(View.GONE);

                viewObject.setChange(true);

                if(interact !=null){
                    interact.actionChange();
                }
            }
        });
    }

    private void initRecyclerView(){
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());//init but leave the data empty here

        // Maps TopicItemEntity to one of two row holders; the sub-type token computed below
        // selects which one.
        DateVhMappingPool.DVRelation relation = new DateVhMappingPool.DVRelation() {


            @Override
            public String subTypeToken(@NonNull Object dataItem) {
                return getSubType((TopicItemEntity) dataItem);
            }

            @Override
            public Class getDataClz() {
                return TopicItemEntity.class;
            }

            // A topic whose content image list is null or empty becomes "title". For example, a
            // topic with three images becomes "pic", and one with an empty list becomes "title".
            public String getSubType(@NonNull TopicItemEntity item) {
                if (Check.isListNullOrEmpty(item.getContentImgs())) {
                    return "title";
                } else {
                    return "pic";
                }
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String subType) {
                // Only the token "title" gets the text row; any other token falls through to the
                // picture row below.
                if ("title".equals(subType))
                    return new HTopicItemTitleVH.Creator(new HTopicItemTitleVH.ItemInteractDecor() {
                        @Override
                        public void navigate2Detail(int position, int topicId, String topicName, String forumCode) {
                            if(interact!=null){
                                // The topic id goes in the position argument of
                                // ItemInteract.navigate2Detail, like picture items do.
                                interact.navigate2Detail(topicId,forumCode);
                            }
                        }

                        @Override
                        public void onFollowClicked(FollowStyle1View followView, int position, String forumCode) {
                            if(interact!=null){
                                interact.onFollowClicked(followView,position,forumCode);
                            }
                        }

                        @Override
                        public void onUnFollowClicked(FollowStyle1View followView, int position, String forumCode) {
                            if(interact!=null){
                                interact.onUnFollowClicked(followView,position,forumCode);
                            }
                        }
                    });
                // Picture rows pass their position through unchanged to the host.
                return new HTopicItemPicVH.Creator(new HTopicItemPicVH.ItemInteractDecor() {
                    @Override
                    public void navigate2Detail(int position, String forumCode) {
                        if(interact!=null){
                            interact.navigate2Detail(position,forumCode);
                        }
                    }

                    @Override
                    public void onFollowClicked(FollowStyle1View followView, int position, String forumCode) {
                        if(interact!=null){
                            interact.onFollowClicked(followView,position,forumCode);
                        }
                    }

                    @Override
                    public void onUnFollowClicked(FollowStyle1View followView, int position, String forumCode) {
                        if(interact!=null){
                            interact.onUnFollowClicked(followView,position,forumCode);
                        }
                    }
                });
            }

            @Override
            public int one2N() {
                // two sub types: "title" without pictures, "pic" with pictures
                return 2;
            }
        };

        // Registering the relation lets the data set choose the holder for each item through the
        // mapping above.
        dataSet.registerDVRelation(relation);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(layoutManager);

        // Draws a divider of size 1 between rows using the given drawable. The ignore delegate
        // skips the last row, so with four topics, position 3 gets no divider.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(),
                1, R.drawable.listview_divider_eaeaea, new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        return position == dataSet.getCount() - 1;
                    }
                }));

        adapter = new RvAdapter2(dataSet);

        // Ties the data set to the adapter, so notifyChanged in setData refreshes the inner list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        vRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(RecommendTopicVO2 data) {
        viewObject = data;
        // While a change is pending, the loading state is kept. Once data is bound with the flag
        // false, the progress bar is hidden and the change control is shown again, ending the
        // loading state a click started.
        if(viewObject.isChange()){
            vChangeTV.setVisibility(View.GONE);
            vProgressBar.setVisibility(View.VISIBLE);
        }else{
            if(vProgressBar.getVisibility()==View.VISIBLE){
                vProgressBar.setVisibility(View.GONE);
            }
            vChangeTV.setVisibility(View.VISIBLE);
        }

        // Replaces the inner list's items in the shared data set, then notifies, so the nested
        // RecyclerView redraws with the new topics.
        dataSet.setData(viewObject.getList());
        dataSet.notifyChanged();
    }

    /**
     * Inflates the recommend-card layout for each new holder and hands every holder it creates the
     * same ItemInteract.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<RecommendTopicVO2> createViewHolder(ViewGroup parent) {
            return new RecommendTopicVH2(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.app_topic_recommend_item, parent, false),
                    interact);
        }

    }

    /**
     * Host callbacks for the card. The position argument of navigate2Detail carries the topic id
     * for title rows, and for picture rows it carries whatever position that row passes.
     */
    public interface ItemInteract {
        // 更换话题
        void actionChange();
        // 跳转到详情
        void navigate2Detail(int position,String forumCode);
        // 关注话题
        void onFollowClicked(FollowStyle1View view, int position, String forumCode);
        // 取消关注
        void onUnFollowClicked(FollowStyle1View view, int position, String forumCode);
    }
}
