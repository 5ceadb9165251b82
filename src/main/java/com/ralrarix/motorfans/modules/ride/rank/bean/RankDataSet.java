/*
 * Keeps one ranked list per rank type for a single group tab and exposes the current type's list
 * to the adapter, with an optional pinned row in front. setData numbers each row, builds the
 * pinned row for the signed-in user, and stores both by type. switch2Type later shows a stored
 * type without refetching it. While a pinned row exists for the current type, getCount and getItem
 * shift every list index by one.
 */
package com.ralrarix.motorfans.modules.ride.rank.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.data.ListDataSetLM;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.ride.rank.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankDataSet extends ListDataSetLM<RankData> {
    private Map<String,List<RankData>> rankListsByType = new HashMap<>();
    /**
     * Pinned row per rank type. Once setData has run for a type, its entry is never null, because
     * a placeholder is stored when the user is absent from the list.
     */
    private Map<String,RankData> stickyRowsByType = new HashMap<>();

    @Contact.Presenter.RankTypeTag
    private String currentRankType = "1";
    @Contact.Presenter.GroupTag
    private final String group;

    public RankDataSet(@Contact.Presenter.GroupTag String group) {
        this.group = group;
    }

    private int currentUid(){
        return IUserInfoHolder.userInfo.getUid();
    }

    public String getCurrentRankType() {
        return currentRankType;
    }

    /**
     * Check this before calling switch2Type, which throws for a type that has no stored list.
     */
    public boolean hasDataFor(@Contact.Presenter.RankTypeTag String rankType){
        return rankListsByType.containsKey(rankType);
    }

    public void switch2Type(@Contact.Presenter.RankTypeTag String rankType){
        if (!rankListsByType.containsKey(rankType)){
            throw new IllegalStateException("have not set data for rank type:"+rankType);
        }

        this.currentRankType = rankType;
        setData(rankListsByType.get(rankType));
    }

    @Override
    public DataSet.Data getItem(int index) {
        // Index 0 is the pinned row and the other indexes are shifted down by one; with a pinned
        // row, index 3 returns list item 2.
        if (hasStickyRow()&&index==0){
            return stickyRowsByType.get(currentRankType);
        }else {
            return super.getItem(index-stickyRowCount());
        }
    }

    private boolean hasStickyRow(){
        return stickyRowsByType.get(currentRankType)!=null;
    }

    @Override
    public int getCount() {
        return super.getCount()+stickyRowCount();
    }

    private int stickyRowCount(){
        return stickyRowsByType.get(currentRankType)==null? 0:1;
    }

    public void setData(@Contact.Presenter.RankTypeTag String rankType,List<RankData> responseList,boolean isLoadMore){
        // A load-more response is stored for its type, but it neither switches the current type
        // nor replaces the shown list.
        if (!isLoadMore){
            this.currentRankType = rankType;
        }
        if (responseList==null){
            responseList = new ArrayList<>();
        }
        int uid = currentUid();
        // With a uid of 0 no row is matched, so the pinned row stays the placeholder.
        boolean needUserObj = (uid!=0);
        // This placeholder stands for a user who is not in the list; its rank of -1 makes it
        // render as VIEW_TYPE_NEGATIVE.
        RankData currentUser=new RankData();
        currentUser.setRank(-1);
        currentUser.setUserSticky(true);
        for (int i=0;i<responseList.size();i++) {
            RankData data = responseList.get(i);
            // Each row's rank is its zero-based position in this response.
            data.setRank(i);
            if (needUserObj&&data.getUid()==uid){
                // The clone keeps the rank that was found but gets userSticky set, so the list row
                // and the pinned row render with different layouts.
                currentUser = data.clone();
                currentUser.setUserSticky(true);
            }
        }
        // The pinned row is stored before filtering, so it is kept even when filterSelfOnlyList
        // empties the list.
        stickyRowsByType.put(rankType,currentUser);
        responseList = filterSelfOnlyList(responseList);
        // Replaces any list stored earlier for this type.
        rankListsByType.put(rankType,responseList);

        if (!isLoadMore){
            setData(rankListsByType.get(rankType));
        }
    }

    /**
     * In the friends group, a result whose only entry is the signed-in user (uid above 0) becomes
     * an empty list. Other groups and longer lists pass through unchanged.
     */
    private List<RankData> filterSelfOnlyList(List<RankData> list){
        /**
         * 好友排行且返回结果只有自己本人
         * 那么就显示未上榜
         */
        if ( "rank_pager_friend".equals(group)
                && list.size()==1
                &&list.get(0)!=null
                &&list.get(0).getUid()==currentUid()&&currentUid()>0){
            list = new ArrayList<>();
        }
        return list;
    }

}
