/*
 * Base view holder for one picture sub-card: setData shows or hides the gender and avatar view
 * from the item's flag and fills the hint line. Subclasses call it through @CallSuper.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * 单图子Viewholder基类
 */
class SubPicCardBaseVH<T extends SubPicCardItem> extends AbsViewHolder<T> {

    /**
     * Nothing in this class assigns these views. A subclass must bind them before setData runs, or
     * the calls below fail on null.
     */
    protected MotorGenderView superMotorGenderView;
    protected TextView superTvTitle;
    protected TextView superTvInfo;
    protected TextView superTvContent;

    public SubPicCardBaseVH(View itemView) {
        super(itemView);
    }

    @CallSuper
    @Override
    public void setData(T t) {
        // If hasGenderAvatar is false, the view is set to GONE, so it takes no space in the
        // layout.
        if(t.hasGenderAvatar()){
            superMotorGenderView.setVisibility(View.VISIBLE);
            superMotorGenderView.setData(t.getGender(),t.getAvatarUrl());
        }else {
            superMotorGenderView.setVisibility(View.GONE);
        }

        superTvInfo.setText(t.getHintInfo());
    }
}
