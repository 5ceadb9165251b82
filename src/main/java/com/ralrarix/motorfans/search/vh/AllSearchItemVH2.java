/*
 * Shows one section of the mixed search results: a title looked up from the section type, a nested
 * RecyclerView listing that section's items, and a bottom bar that opens the full tab for that
 * type. The nested list has its own Pandora data set and SearchDVRelation. That relation's follow
 * taps are passed on to the UserFollowListener given by Creator, so the outer screen handles login
 * and the request. setData replaces the nested data on each bind, since holders are reused across
 * sections.
 */
package com.ralrarix.motorfans.search.vh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.search.tab.SearchDVRelation;
import com.ralrarix.motorfans.search.tab.listener.UserFollowListener;
import com.ralrarix.motorfans.view.FollowStatusView;

import java.util.HashMap;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "搜索-综合", usage = {
        "Search *搜索通用*",
        "Search_All *搜索综合结果*"
}, version = 2)
public class AllSearchItemVH2 extends AbsViewHolder2<AllSearchItemVO2> {
    @BindView(R.id.item_title)
    TextView vTitleTV;
    @BindView(R.id.item_recyclerview)
    RecyclerView vRecyclerview;
    @BindView(R.id.item_bottom_container)
    LinearLayout vBottomContainerLL;
    @BindView(R.id.item_bottom_tip)
    TextView vBottomTipTV;
    // Maps section type to title; filled once, in the constructor.
    HashMap<String, String> titleMap;
    private final ItemInteract interact;
    private AllSearchItemVO2 data;
    UserFollowListener followListener;
    PandoraRealRvDataSet<DataSet.Data> dataSet;
    RvAdapter2 adapter;

    public AllSearchItemVH2(View itemView, ItemInteract interact, UserFollowListener followListener) {
        super(itemView);
        this.interact = interact;
        this.followListener = followListener;
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        SearchDVRelation relation = new SearchDVRelation(getContext(),"A_SS0038000911", "");
        // These callbacks only forward to followListener and drop the tap when none was given.
        relation.setOnUserFollowListener(new UserFollowListener() {
            @Override
            public void onFollowClicked(String userId, FollowStatusView view) {
                if (null != AllSearchItemVH2.this.followListener){
                    AllSearchItemVH2.this.followListener.onFollowClicked(userId, view);
                }
            }

            @Override
            public void onUnFollowClicked(String userId, FollowStatusView view) {
                if (null != AllSearchItemVH2.this.followListener){
                    AllSearchItemVH2.this.followListener.onUnFollowClicked(userId, view);
                }
            }
        });
        dataSet.registerDVRelation(relation);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerview.setLayoutManager(layoutManager);
        vRecyclerview.setItemAnimator(null);
        vRecyclerview.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int i) {
                        // The last item is skipped, so a section of three items draws dividers
                        // under positions 0 and 1 only.
                        return i == (dataSet.getCount() - 1);
                    }
                }));
        adapter = new RvAdapter2<>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(),adapter);
        // The plain adapter is used with no load-more footer; the nested list shows only what
        // setData gives it.
        vRecyclerview.setAdapter(adapter);
        // Needs getContext for one title, so it runs after super has stored the view.
        initTitleMap();
        this.vBottomContainerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != AllSearchItemVH2.this.interact) {
                    // Reads data at tap time, so the bar opens the tab of the section bound last.
                    AllSearchItemVH2.this.interact.navigate2Tab(AllSearchItemVH2.this.data.getType());
                }
            }
        });
    }

    @Override
    public void setData(AllSearchItemVO2 data) {
        this.data = data;
        String typeStr = getTitle(data.getType());
        vTitleTV.setText(typeStr);
        // With the threshold of 2, a section of two or more items shows the bar labelled with its
        // title, and a single item hides it.
        if (data.getList().size() >= getMoreThreshold(data.getType())) {
            vBottomContainerLL.setVisibility(View.VISIBLE);
            vBottomTipTV.setText("更多" + typeStr);
        } else
            vBottomContainerLL.setVisibility(View.GONE);
        // Utility.transform converts the section's items for the data set, replacing whatever the
        // previous section left.
        dataSet.setData(Utility.transform(data.getList()));
    }

    private void initTitleMap() {
        if (null == titleMap) {
            titleMap = new HashMap<>();
        }
        titleMap.put("essay_detail", "文章");
        titleMap.put("brand_detail", "品牌");
        titleMap.put("car_detail", "车辆");
        titleMap.put("short_topic", getContext().getString(R.string.hm_moment_team));
        titleMap.put("user_detail", "用户");
        titleMap.put("shop_detail", "商家");
        titleMap.put("topic_detail", "问答");
    }

    private String getTitle(String type) {
        if (null == titleMap) {
            return "";
        }
        // A type missing from the map gives null.
        return titleMap.get(type);
    }

    private int getMoreThreshold(String type) {
        // Ignores type, so every section uses the same threshold.
        return 2;
    }

    public interface ItemInteract {
        void navigate2Tab(String type);
    }

    // Keeps the two callbacks and hands them to every holder it creates.
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;
        private UserFollowListener followListener;

        public Creator(ItemInteract interact, UserFollowListener followListener) {
            this.interact = interact;
            this.followListener = followListener;
        }

        @Override
        public AbsViewHolder2<AllSearchItemVO2> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_all_search_item, parent, false);
            return new AllSearchItemVH2(root, interact, followListener);
        }
    }
}
