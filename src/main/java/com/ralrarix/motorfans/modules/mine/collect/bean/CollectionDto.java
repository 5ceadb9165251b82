/*
 * Collected-item record that extends ItemEntity and backs the image, text and video collection
 * cards as well as the base collection row. It adds a deletion status, a lazily computed day-start
 * timestamp used for grouping, and the summary line shown under a card.
 */
package com.ralrarix.motorfans.modules.mine.collect.bean;

import android.support.annotation.Keep;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.mine.collect.vh.BaseCollectionVO;
import com.ralrarix.motorfans.modules.mine.collect.vh.CollectionImageCardVO2;
import com.ralrarix.motorfans.modules.mine.collect.vh.CollectionTextCardVO2;
import com.ralrarix.motorfans.modules.mine.collect.vh.CollectionVideoCardVO2;
import com.ralrarix.motorfans.util.Transformation;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class CollectionDto extends ItemEntity
        implements BaseCollectionVO, CollectionImageCardVO2, CollectionTextCardVO2 , CollectionVideoCardVO2 {

    //正常状态为1，其他状态视为已删除
    public @interface STATUS_DELETE {
        int STATUS_NOT_DELETE = 1;
    }

    @STATUS_DELETE
    int status;

    /**
     * Cache for getDayStartMilliSecondTs, which stays null until it is first requested.
     */
    private Long dayStartMilliSecondTs;

    public Long getDayStartMilliSecondTs() {
        if (dayStartMilliSecondTs == null) {
            // dateline is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
            // so the product cannot overflow an int. The result is computed once, so later changes
            // to dateline are not reflected.
            dayStartMilliSecondTs = TimeUtil.getDayBeginning(dateline * 1000L);

        }
        return dayStartMilliSecondTs;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getVoType() {
        return this.vodType;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status=status;
    }

    @Override
    public CharSequence getInfo() {
        // getType() must be non-null here. A "topic_detail" item shows getViewcnt and getReplycnt.
        // Every other type shows getViewcnt, getPraisecnt and getReplycnt.
        if(getType().equals("topic_detail")){
            return Transformation.getViewCount(getViewcnt()) + " 浏览 · "
                    + Transformation.getViewCount(getReplycnt()) + "回答";
        }else{
            return Transformation.getViewCount(getViewcnt()) + " 浏览 · "
                    + Transformation.getViewCount(getPraisecnt()) + " 赞 · "
                    + Transformation.getViewCount(getReplycnt()) + " 回复";
        }
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }

    @Override
    public String getUniqueId() {
        return null;
    }

    @Override
    public boolean isShowSpanImg() {
        // Always false, so CollectionTextCardVH2 never takes its drawable-span title path for this
        // class.
        return false;
    }

    public boolean needDivider() {
        return true;
    }
}
