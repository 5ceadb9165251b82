/*
 * Base view holder for the AbsViewHolder2 adapter family. setData takes an untyped Object and
 * passes it to bindCard. bindCard fills the author certification view from the item's user info,
 * or hides it, then sets the hint text. Subclasses can override either method but must call super.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

/**
 * 单图子Viewholder基类
 */
class SubPicCardBaseVH2<T extends SubPicCardItem> extends AbsViewHolder2 {

    protected MotorAuthorCertifyView2 authorCertifyView;
    protected TextView tvHintInfo;

    @CallSuper
    @Override
    public void setData(Object o) {
        // This cast is unchecked. Through erasure it checks only for SubPicCardItem, so an object
        // of any other type throws ClassCastException here.
        bindCard((T) o);
    }

    public SubPicCardBaseVH2(View itemView) {
        super(itemView);
    }

    @CallSuper
    public void bindCard(T t) {
        if (t.hasGenderAvatar()) {
            authorCertifyView.setVisibility(View.VISIBLE);
            // The author ID is made a String by adding an empty string. getUserInfo is marked
            // @Nullable and is read again for each argument.
            authorCertifyView.setData(t.getUserInfo().autherid + "",
                    t.getUserInfo().auther,
                    t.getUserInfo().autherimg,
                    t.getUserInfo().certifyList);
        } else {
            authorCertifyView.setVisibility(View.GONE);
        }

        tvHintInfo.setText(t.getHintInfo());
    }
}
