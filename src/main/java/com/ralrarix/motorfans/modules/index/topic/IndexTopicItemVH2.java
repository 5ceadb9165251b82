/*
 * Binds one topic card: the title text, a horizontal strip of cover pictures and a view-count
 * hint. The constructor sizes the card, builds the picture list's data set and adapter, and routes
 * clicks to an optional ItemInteract. setData stores the item so that those click handlers can
 * pass it on, and refills the picture data set on every bind. Creator inflates the card layout and
 * gives each new holder the same ItemInteract.
 */
package com.ralrarix.motorfans.modules.index.topic;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class IndexTopicItemVH2 extends AbsViewHolder2<IndexTopicItemVO2> {
    private final ItemInteract interact;

    @BindView(R.id.index_topic_title)
    TextView vTitleTV;
    @BindView(R.id.index_topic_pic)
    RecyclerView vPicRecyclerView;
    @BindView(R.id.index_collection_topic_container)
    RelativeLayout vTopicContainerLL;
    @BindView(R.id.index_topic_hint)
    TextView vTopicHintTV;

    PandoraRealRvDataSet<TopicPicEntity> picDataSet;
    RvAdapter2<PandoraRealRvDataSet<TopicPicEntity>> picAdapter;
    private IndexTopicItemVO2 currentData;

    @SuppressLint("ClickableViewAccessibility")
    public IndexTopicItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        int tempW = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(84f);
        ViewGroup.LayoutParams vTopicLP = vTopicContainerLL.getLayoutParams();
        // The card has a fixed height of 135dp and a width of 1.8 times that height, truncated to
        // an int. For example, at 3x density the height is 405px and the width is 729px.
        vTopicLP.height = Utility.dip2px(135f);
        vTopicLP.width = (int) (vTopicLP.height * 1.8);
        vTopicContainerLL.setLayoutParams(vTopicLP);


        // TopicPicEntity items are mapped to IndexTopicPicItemVH2 holders through an empty
        // ItemInteract. The adapter is built over the same data set that setData fills later.
        picDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        picDataSet.registerDVRelation(TopicPicEntity.class, new IndexTopicPicItemVH2.Creator(
                new IndexTopicPicItemVH2.ItemInteract() {

                }));
        picAdapter = new RvAdapter2<>(picDataSet);
        Pandora.bind2RecyclerViewAdapter(picDataSet.getRealDataSet(), picAdapter);

        // The picture strip is frozen and does not take part in nested scrolling. Each touch on it
        // is handed to the card container, and the container's result is returned. Because of
        // this, a tap on a picture fires the card's click listener.
        vPicRecyclerView.setLayoutFrozen(true);
        vPicRecyclerView.setNestedScrollingEnabled(false);
        vPicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        vPicRecyclerView.setAdapter(picAdapter);
        vPicRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vTopicContainerLL.onTouchEvent(event);
            }
        });

        vTopicContainerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentData is null until setData has run. If no ItemInteract was supplied,
                // clicks do nothing.
                if (interact != null) interact.navigate2Detail(currentData);
            }
        });

    }

    @Override
    public void setData(IndexTopicItemVO2 data) {
        // The click listener set up in the constructor reads this field.
        currentData = data;
        vTitleTV.setText(data.getContent());

        List<TopicPicEntity> picEntities = toPicEntities(data.getCover());

        // The picture list is always replaced; an empty cover yields an empty list.
        if (Check.isListNullOrEmpty(picEntities)) {
            picEntities = new ArrayList<>();
        }
        // The list is replaced on every bind, so a recycled holder does not keep the previous
        // item's pictures.
        picDataSet.setData(picEntities);

        // The count is formatted by Transformation.getViewCount, and a fixed suffix is appended.
        vTopicHintTV.setText(Transformation.getViewCount(data.getViewCnt()) + "人围观");
    }

    /**
     * Returns null for a null or empty cover. Otherwise the cover is split on commas, one entity
     * per piece. For example, "a.jpg,b.jpg" gives two entities and "a.jpg" gives one. Trailing
     * empty pieces are dropped by String.split, but an empty piece in the middle, as in "a,,b",
     * becomes an entity.
     */
    private List<TopicPicEntity> toPicEntities(String cover) {
        if (TextUtils.isEmpty(cover)) return null;

        List<TopicPicEntity> mList = new ArrayList<>();
        if (cover.contains(",")) {
            for (String s : cover.split(",")) {
                mList.add(new TopicPicEntity(s));
            }
        } else {
            mList.add(new TopicPicEntity(cover));
        }

        return mList;
    }

    /**
     * Callback for taps on the card. It receives the item last passed to setData.
     */
    public interface ItemInteract {
        void navigate2Detail(IndexTopicItemVO2 data);
    }

    /**
     * Holds one ItemInteract and passes it to every holder it creates.
     */
    public final static class Creator extends ViewHolderCreator<IndexTopicItemVO2> {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexTopicItemVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_index_topic_sub, parent, false);
            return new IndexTopicItemVH2(view, interact);
        }
    }
}
