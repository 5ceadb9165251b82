/*
 * Holds the loaded mini video moments and updates them in place when follow, praise, collect or
 * reply state changes, and marks which item is the play target. Each update walks every item, so
 * all entries sharing an id or author change together. No method here notifies observers, so
 * callers must refresh the display themselves.
 */
package com.ralrarix.motorfans.modules.video.list2;

import com.zenderen.android.http.api.AppApi;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniMomentVoImpl;

final class MiniVideoMomentDataSet extends DataSet.ListDataSet<DyMiniMomentVoImpl>{

    @Override
    public DataSet.Data getItem(int position) {
        return getMomentAt(position);
    }

    public DyMiniMomentVoImpl getMomentAt(int index){
        // The cast requires every stored item to be a DyMiniMomentVoImpl, or getItem and each
        // update throw.
        return (DyMiniMomentVoImpl) super.getItem(index);
    }

    public void updateFollowType(int userId,int fansState){
        DyMiniMomentVoImpl item;
        int count=getCount();
        // followType is stored as text, so for example fansState 1 becomes "1".
        String sPreFollowType=String.valueOf(fansState);
        for(int i=0;i<count;i++){
            item = getMomentAt(i);
            if(userId==item.autherid){
                item.followType=sPreFollowType;
            }
        }
    }

    public void updatePraise(int id, @PraiseState int praiseState) {
        int count=getCount();
        int currentPraiseCnt;
        DyMiniMomentVoImpl moment;
        for(int i=0;i<count;i++){
            moment = getMomentAt(i);
            // The state check turns a repeated update into a no-op, so the count never moves
            // twice. For example, praisecnt 5 switched to not praised becomes 4, and any other new
            // state adds one.
            if(id==moment.id&&moment.praise!=praiseState){
                moment.praise=praiseState;
                currentPraiseCnt=moment.praisecnt;
                if(praiseState==PraiseState.NOT_PRAISED){
                    moment.praisecnt=currentPraiseCnt-1;
                }else{
                    moment.praisecnt=currentPraiseCnt+1;
                }
            }
        }
    }

    public void updateCollectState(int id, @AppApi.CollectState int collectStatus){
        int count=getCount();
        DyMiniMomentVoImpl moment;
        for(int i=0;i<count;i++){
            moment = getMomentAt(i);
            if(id==moment.id){
                if(null==moment.collectState||moment.collectState!=collectStatus){
                    moment.collectState=collectStatus;
                }
            }
        }
    }

    public void setPlayTargetAt(int targetIndex){
        int count=getCount();
        for(int i=0;i<count;i++){
            // When targetIndex is in range, exactly one item ends up as the target; an
            // out-of-range index clears every item.
            getMomentAt(i).setPlayTarget(i==targetIndex);
        }
    }

    public void incrementReplyCount(int momentId){
        int count=getCount();
        DyMiniMomentVoImpl item;
        for(int i=0;i<count;i++){
            item = getMomentAt(i);
            if(item.id==momentId){
                // Adds one to every item whose id matches, for example replycnt 7 becomes 8.
                item.replycnt+=1;
            }
        }
    }
}
