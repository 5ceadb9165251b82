/*
 * Shows a horizontally scrolling row of recommendation items inside one feed cell. Each setData
 * call builds a new ListDataSet that maps RecommendEntity to RecommendItemVH through its Creater.
 * It fills the data set from the view object's recommend list and attaches a new RvAdapter to the
 * bound RecyclerView. Tapping an item opens the detail screen for its id and type and reports the
 * tap to two logging paths. Creater inflates the cell layout and hands its feed event and decor to
 * each holder it makes.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.data.event.FeedItemEvent;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.IntentUtil;

public class RecommendVH extends AbsViewHolder<RecommendVO> {
    @BindView(R.id.vh_home_tag_recyclerview)
    RecyclerView mRecyclerview;
    ItemInteractDecor interactDecor;
    FeedItemEvent feedEvent;
    DataSet.ListDataSet dataSet;
    RvAdapter adapter;

    public RecommendVH(View itemView, FeedItemEvent feedEvent, ItemInteractDecor interactDecor) {
        super(itemView);
        this.interactDecor = interactDecor;
        this.feedEvent = feedEvent;
    }

    @Override
    public void setData(RecommendVO data) {
        // Everything is rebuilt on every bind, so a recycled holder never keeps items from its
        // previous row; the cost is a new data set, adapter and layout manager per bind.
        dataSet = new DataSet.ListDataSet();
        dataSet.registerDVRelation(RecommendEntity.class,
                new RecommendItemVH.Creater(new RecommendItemVH.ItemInteractDecor() {
                    @Override
                    public void navigate2Detail(String id, String typeStr) {
                        // The same id and type string go to navigation, to the buried-point upload
                        // and to the log manager, so all three describe the same tap.
                        IntentUtil.toIntent(RecommendVH.this.getContext(), id, typeStr);
                        BuriedPointUtil.upData("109001", id, typeStr);
                        MotorLogManager.getInstance().updateLog("A_100290439", new String[]{"id", "type"}, new String[]{id, typeStr});
                    }
                }));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        adapter = new RvAdapter(dataSet);
        // The data is appended before the adapter is attached, so the RecyclerView sees the full
        // list the first time it asks the adapter for its items.
        dataSet.appendData(data.getRecommendList());
        mRecyclerview.setAdapter(adapter);
    }

    public interface ItemInteractDecor {

    }

    public final static class Creater extends ViewHolderCreator {
        ItemInteractDecor interactDecor;
        FeedItemEvent feedEvent;

        public Creater(FeedItemEvent feedEvent, ItemInteractDecor interactDecor) {
            this.interactDecor = interactDecor;
            this.feedEvent = feedEvent;
        }

        @Override
        public RecommendVH createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_home_tag, null);
            return new RecommendVH(view, feedEvent, interactDecor);
        }
    }
}
